/*
 * Calls AddContactActivity.pickImageFromGallery on tap. Any exception it throws is swallowed, so a
 * failed pick leaves the screen as it was.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AddContactActivity activity;

  RetryClickListener(AddContactActivity addContactActivity)
  {
      this.activity=addContactActivity;
  }
  @Override
  public void onClick(View v) {
    	try
	   {
		   activity. pickImageFromGallery();
	   }
	   catch(Exception e)
	   {
	   }
  }
}
