/*
 * Waits 100 ms, then starts OutgoingCallActivity with the extras of the broadcast that
 * CallReceiver stored, but only when OutgoingCallActivity.callActive is false. Before starting it,
 * it records the dialed number in CallerPrefs. The number and intent are read from the receiver's
 * fields when the task runs, not when it is created.
 */
package com.dalvodex.screen.full;

import android.content.Intent;

import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;

class ActivityLaunchTask implements Runnable {
	final CallReceiver receiver;

	ActivityLaunchTask(CallReceiver receiver) {
		this.receiver = receiver;

	}

	@Override
	public void run() {
		try {
			String phoneNumber = receiver.intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			Thread.sleep(100);
			// The flag is read after the pause, so a value set during those 100 ms is seen.
			if (!OutgoingCallActivity.callActive) {
				CallerPrefs.outgoingCallStarted = true;
				CallerPrefs.outgoingNumber = phoneNumber;
				Intent intent = new Intent(receiver.context, OutgoingCallActivity.class);
				intent.putExtras(receiver.intent);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed when starting

				
				receiver.context.startActivity(intent);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
