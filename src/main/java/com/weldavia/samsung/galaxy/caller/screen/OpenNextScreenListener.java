/*
 * Opens SendSmsActivity on tap with no extras, without finishing ContactDetailActivity, so Back
 * returns to the contact.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class OpenNextScreenListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  OpenNextScreenListener(ContactDetailActivity contactDetailActivity)
  {
	  this.activity=contactDetailActivity;

  }

  @Override
  public void onClick(View v) {

		 	    Intent intent = new Intent(activity,SendSmsActivity.class);
		 	    activity.startActivity(intent);
	}
}
