/*
 * On tap, marks the contact named contactName as starred through ContactUtils.setStarred, then
 * shows a success toast without checking the call's outcome.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;
import android.widget.Toast;

class SaveContactClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  SaveContactClickListener(ContactDetailActivity activity)
  {
	  this.activity=activity;

  }

  @Override
  public void onClick(View v) {

					ContactUtils.setStarred(activity. getApplicationContext(), activity.   contactName);

					Toast.makeText(activity. getApplicationContext(),activity.  contactName+" name contact add successfully !!", Toast.LENGTH_SHORT).show();
	}
}
