/*
 * A ViewCallback whose onCallback does nothing; the stored AddContactActivity is never read.
 */
package com.weldavia.samsung.galaxy.caller.screen;

class NoOpCallback implements com.view.dialers.ViewCallback {
    final AddContactActivity activity;

  NoOpCallback(AddContactActivity addContactActivity)
  {
      this.activity=addContactActivity;
  }

  @Override
  public void onCallback() {
    // Do nothing.
  }
}
