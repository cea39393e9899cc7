/*
 * Flips the outgoing caller-screen setting stored in CallerPrefs. Off updates outgoingToggle and
 * the setting at once. On either starts the caller service directly below API 23 or goes through
 * enableCallerScreen from API 23. outgoingAdPending lets one interstitial show after a tap, even a
 * failed one, and is then cleared.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Build;
import android.view.View;

class ToggleSecondSettingListener implements View.OnClickListener {
  final MainSettingsActivity activity;

  ToggleSecondSettingListener(MainSettingsActivity mainSettingsActivity)
  {
	  this.activity=mainSettingsActivity;
  }

  @Override
  public void onClick(View v) {
 	 try
     {
 		 if(CallerPrefs.isOutgoingEnabled(activity.getApplicationContext())) {
 			 activity. outgoingToggle.setImageResource(R.drawable.btn_off);
 			 CallerPrefs.setOutgoingEnabled(activity.getApplicationContext(), false);
 		 } else {
 			 if (Build.VERSION.SDK_INT >= 23) {
 				 // enablingIncoming = false marks the outgoing toggle as the one that started
 				 // enableCallerScreen.
 				 activity. enablingIncoming = false;
 				 activity.   enableCallerScreen();
 			 } else {
				 activity.   outgoingToggle.setImageResource(R.drawable.btn_on);
				 CallerPrefs.setOutgoingEnabled(activity.getApplicationContext(), true);
				 activity.   startCallerService();
			 }

 		 }
     }catch(Exception e) {
     }


				if(activity.
						outgoingAdPending)
			{
				activity. showInterstitial();
				activity.outgoingAdPending=false;
			}
  }
}
