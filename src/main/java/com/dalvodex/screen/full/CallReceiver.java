/*
 * Handles phone broadcasts in three stages. First it stores the caller's number in CallerPrefs.
 * Then, while the incoming flag in CallerPrefs is set, it shows or hides the call screen by call
 * state. Last, while the outgoing flag is set, it posts ActivityLaunchTask on off-hook and closes
 * the screen on idle. The broadcast's context and intent are kept in fields for the posted task to
 * read. The static callHandled flag is shared with IncomingCallView, which sets it back to true.
 */
package com.dalvodex.screen.full;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;

public class CallReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every receiver instance. An outgoing-call broadcast sets it to
	 * false, and later broadcasts then stop overwriting the stored number until IncomingCallView
	 * resets it on build and attach.
	 */
	public static Boolean callHandled = true;

	Context context;
	Intent intent;

	@Override
	public void onReceive(Context context, Intent intent) {
		// These are fields rather than locals because ActivityLaunchTask reads them after
		// onReceive has returned.
		this.context = context;
		this.intent = intent;

		
		if (CallerPrefs.isIncomingEnabled(context)) {
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
				try {
					if (callHandled) {
						callHandled = false;
						String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
						CallerPrefs.setCallerNumber(this.context, outgoingNumber);
						Log.d("APP ir ", "outgoing,ringing:" + outgoingNumber);
					}

				} catch (Exception e) {

					Log.d("APP ir ", "Exception,Exception:");
				}
			}
			else {

				try {
					if (callHandled) {

						// A broadcast without this extra gives null, and that null is what gets
						// stored.
						String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
						CallerPrefs.setCallerNumber(this.context, phoneNumber);
						Log.d("APP or", "outgoing,ringing:" + phoneNumber);

					}

				} catch (Exception e) {

					Log.d("APP or ", "Exception,Exception:");
				}
			}
			if (CallerPrefs.isIncomingEnabled(this.context)) {

				try {

					Bundle bundle = intent.getExtras();
					boolean isScreenEnabled = CallerPrefs.isIncomingEnabled(this.context);

					if (bundle != null) {
						String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
						if (isScreenEnabled) {
							// Ringing shows the full-screen view and idle hides it. If the
							// broadcast has extras but no EXTRA_STATE, state is null, the equals
							// call throws, and the empty catch drops it.
							if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

								App.showCallScreen();

							} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

								App.hideCallScreen();

							} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

								CallerPrefs.isOutgoingEnabled(this.context);

							}
						}
					}

				} catch (Exception e) {

				}
			} else if (CallerPrefs.isOutgoingEnabled(this.context)) {

				try {

					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
						if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
							String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
							CallerPrefs.outgoingCallStarted = true;
							CallerPrefs.outgoingNumber = phoneNumber;
							// The 100 ms sleep blocks the thread delivering the broadcast before
							// the launch.
							Thread.sleep(100);
							Intent launchIntent = new Intent(this.context, com.dalvodex.screen.full.OutgoingCallActivity.class);
							// The EXIT extra is sent with SINGLE_TOP, so an OutgoingCallActivity
							// already on top can receive it instead of a new instance being made.
							launchIntent.putExtra("EXIT", true);
							launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed when
																			// starting

							launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							this.context.startActivity(launchIntent);
						} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

							// If the context is not an Activity, the cast throws and the catch
							// calls System.exit(0), which ends the process, so the finish after it
							// does not run.
							OutgoingCallActivity.callActive = false;
							try {
								((Activity) this.context).finish();
							}
							catch (Exception e) {
								System.exit(0);
								((Activity) this.context).finish();
							}
						}
					}
				} catch (Exception e)
				{

				}
			}

		}
		// This check uses the method's own context parameter and does not depend on the block
		// above, so with both flags set one broadcast runs both blocks.
		if (CallerPrefs.isOutgoingEnabled(context)) {

			try {

				String state = this.intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				if (state != null) {
					if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						// new Handler() binds to the calling thread's looper. Posting with zero
						// delay lets onReceive return before ActivityLaunchTask runs, and the task
						// still reads this receiver's intent field.
						Handler handler = new Handler();

						Runnable launch = new ActivityLaunchTask(this);

						handler.postDelayed(launch, 0);
					}
					if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						// Only an active screen is closed here, with the same exit fallback as
						// above when the context is not an Activity.
						if (OutgoingCallActivity.callActive) {

							OutgoingCallActivity.callActive = false;

							try {
								((Activity) this.context).finish();
							} catch (Exception e) {
								System.exit(0);

							}
						}
					}
				}

			} catch (Exception e) {

				try {
					e.printStackTrace();
				} catch (Exception es) {

				}
			}
		}

	}

}
