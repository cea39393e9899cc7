/*
 * Dismisses the dialog passed to its constructor when the bound view is tapped, for popups shown
 * over ContactDetailActivity.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.view.View;

class DismissPopupListener implements View.OnClickListener {
  final ContactDetailActivity activity;
  private final Dialog dialog;

  DismissPopupListener(ContactDetailActivity activity,Dialog dialog){
      this.activity=activity;
      this.dialog=dialog;
  }

  @Override
  public void onClick(View v) {
		 dialog.dismiss();
	}
}
