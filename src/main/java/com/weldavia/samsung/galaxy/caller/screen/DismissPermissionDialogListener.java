/*
 * Dismisses the permission dialog it was given when tapped; MainTabActivity binds it to the
 * dialog's later button, so nothing is requested.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.view.View;

class DismissPermissionDialogListener implements View.OnClickListener {
  final MainTabActivity activity;
  private final Dialog dialog;

  DismissPermissionDialogListener(MainTabActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
