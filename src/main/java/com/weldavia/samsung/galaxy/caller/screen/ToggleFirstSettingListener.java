/*
 * Flips the incoming caller-screen setting stored in CallerPrefs. Turning it off updates the icon
 * and the setting at once. Turning it on below API 23 also starts the caller service, while API 23
 * and up hands off to enableCallerScreen. After any tap, even one whose toggle threw, a pending
 * incoming ad is shown once and its flag cleared.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Build;
import android.view.View;

class ToggleFirstSettingListener implements View.OnClickListener {
  final MainSettingsActivity activity;

  ToggleFirstSettingListener(MainSettingsActivity mainSettingsActivity)
  {
	  this.activity=mainSettingsActivity;

  }

  @Override
  public void onClick(View v) {
 	 try {

    	 if(CallerPrefs.isIncomingEnabled(activity.getApplicationContext())) {
    		 activity. incomingToggle.setImageResource(R.drawable.btn_off);
    		 CallerPrefs.setIncomingEnabled(activity.getApplicationContext(), false);
    	 } else {
    		 // From API 23, turning on goes through enableCallerScreen instead of saving the
    		 // setting here. enablingIncoming = true marks which toggle started it.
    		 if (Build.VERSION.SDK_INT >= 23) {
    			 activity. enablingIncoming = true;
    			 activity.  enableCallerScreen();
    		 } else {
				 activity.   incomingToggle.setImageResource(R.drawable.btn_on);
				 CallerPrefs.setIncomingEnabled(activity.getApplicationContext(), true);
				 activity.  startCallerService();
			 }

    	 }

     }catch(Exception e) {
     }


				if(activity.
						incomingAdPending)
			{
				activity.  showInterstitial();
				activity.incomingAdPending=false;
			}
  }
}
