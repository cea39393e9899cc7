/*
 * Closes the AddContactActivity on tap, setting the right-slide enter and exit animations just
 * before finish.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class CloseWithTransitionListener implements View.OnClickListener {
  final AddContactActivity activity;

  CloseWithTransitionListener(AddContactActivity addContactActivity)
  {
	  this.activity=addContactActivity;
  }

  @Override
  public void onClick(View v) {
		activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	      activity.finish();
  }
}
