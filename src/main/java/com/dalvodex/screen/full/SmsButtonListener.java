/*
 * Click handler for the SMS button. It shows a custom dialog asking whether to send an SMS, with
 * the yes button wired to SmsSendListener and the no button to SmsCancelListener, each given this
 * listener and the dialog. If building or showing the dialog throws, it unregisters the view's
 * phone-state receiver and hides the call screen instead.
 */
package com.dalvodex.screen.full;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.weldavia.samsung.galaxy.caller.screen.CardDialerApp;
import com.weldavia.samsung.galaxy.caller.screen.R;

class SmsButtonListener implements View.OnClickListener { 
    final IncomingCallView callScreen;

    SmsButtonListener(IncomingCallView callScreen) {
        this.callScreen = callScreen; 
          
    }
      
    
    @Override
     
    public void onClick(View v) {

    	try {
				AlertDialog alertDialog = new AlertDialog.Builder(callScreen.context).create();
				// Sets a system window type so the dialog can be shown from the view's context. If
				// showing it fails, control goes to the catch below.
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
				alertDialog.show();

				// Called after the first show, so this layout replaces the content the dialog
				// installs when it is first created. The findViewById calls below depend on it.
				alertDialog.setContentView(R.layout.send_sms_alert);

				TextView text = (TextView) alertDialog.findViewById(R.id.text);
				CardDialerApp.applyFont(callScreen.context, text);
				text.setText("Would You Like to Send SMS");

				Button btn_yes = (Button) alertDialog.findViewById(R.id.btn_yes);
				Button btn_no = (Button) alertDialog.findViewById(R.id.btn_no);

				btn_no.setOnClickListener(new SmsCancelListener(this, alertDialog));

				btn_yes.setOnClickListener(new SmsSendListener(this, alertDialog));

				alertDialog.show();
			

		} catch (Exception e) {

			if (callScreen.receiver != null) {
				callScreen.context.unregisterReceiver(callScreen.receiver);
				callScreen.receiver = null;
			}
			App.hideCallScreen();
		}

	}

}
