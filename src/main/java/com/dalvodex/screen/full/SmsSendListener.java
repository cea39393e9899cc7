/*
 * Handles the yes button of the SMS dialog. It dismisses the dialog and sends the CallerPrefs
 * message to the number shown on the incoming-call view with sendTextMessage, along with sent and
 * delivered broadcast intents. It then calls a nine-argument sendMultipartTextMessage by
 * reflection with the message split into parts. Only a failure in that reflective step leads to
 * teardown: the receiver is unregistered, the screen is hidden and the call is ended.
 */
package com.dalvodex.screen.full;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;

class SmsSendListener implements View.OnClickListener { 
    final SmsButtonListener buttonListener;
    private final AlertDialog dialog;
      
    SmsSendListener(SmsButtonListener buttonListener, AlertDialog dialog) {
        this.buttonListener = buttonListener;
          
        this.dialog = dialog;
    }
      
    
    @Override 
    public void onClick(View v) {

		dialog.dismiss();

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Both intents use request code 0 and no flags. Their actions differ, so each one gets its
		// own PendingIntent.
		PendingIntent sentPI = PendingIntent.getBroadcast(buttonListener.callScreen.context, 0, new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(buttonListener.callScreen.context, 0, new Intent(DELIVERED), 0);

		SmsManager sms = SmsManager.getDefault();

		// The destination is read back from numberView, so it is whatever number the view
		// currently shows.
		sms.sendTextMessage(buttonListener.callScreen.numberView.getText().toString(), null, CallerPrefs.getSmsMessage(buttonListener.callScreen.context), sentPI, deliveredPI);

		try {

			// Found by its exact parameter types. If this overload is not present, getMethod
			// throws NoSuchMethodException and the teardown in the catch runs.
			Method method = sms.getClass().getMethod("sendMultipartTextMessage", new Class[] { String.class, String.class, ArrayList.class, ArrayList.class, ArrayList.class, boolean.class, int.class, int.class, int.class });

			ArrayList<String> divideMessage = sms.divideMessage(CallerPrefs.getSmsMessage(buttonListener.callScreen.context));

			// Passes null for the service centre and for both intent lists, then false and three
			// zeros for the remaining arguments.
			method.invoke(sms, buttonListener.callScreen.numberView.getText().toString(), null, divideMessage, null, null, false, 0, 0, 0);

		} catch (Exception e) {

			e.printStackTrace();
			if (buttonListener.callScreen.receiver != null) {
				buttonListener.callScreen.context.unregisterReceiver(buttonListener.callScreen.receiver);
				buttonListener.callScreen.receiver = null;
			}
			App.hideCallScreen();
			try {
				buttonListener.callScreen.endCall();
			} catch (Exception es) {

			}

		}

		

      
    }
}
