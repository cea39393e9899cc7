/*
 * On tap, starts DialerKeyActivity and then calls MainSettingsActivity.showInterstitial right
 * after the start request, within the same click.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class OpenSecondScreenListener implements View.OnClickListener {
  final MainSettingsActivity activity;

  OpenSecondScreenListener(MainSettingsActivity mainSettingsActivity)
  {
	  this.activity=mainSettingsActivity;

  }

  @Override
  public void onClick(View v) {

    Intent intent = new Intent(activity,DialerKeyActivity.class);
     activity. startActivity(intent);
	    activity.  showInterstitial();
  }
}
