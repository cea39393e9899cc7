/*
 * Click handler for the answer button. On API 22 and up, it goes through the media sessions
 * visible to MyNotificationService and sends a headset-hook press and release to each one owned by
 * com.android.server.telecom. On older versions it starts AnswerCallTask on a new thread. Unless
 * notification access was refused, it then opens OutgoingCallActivity as single-top in a new task.
 */
package com.dalvodex.screen.full;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

class MediaKeyListener implements View.OnClickListener
{
    final IncomingCallView callView;

    MediaKeyListener(IncomingCallView callView)
    {
        this.callView = callView;  
    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v)
    {
		try {

			// Answer the call by sending a headset button press to the telecom session

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				try {

					MediaSessionManager manager = (MediaSessionManager) callView.context.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
					// getActiveSessions requires the given listener component to have notification
					// access, and without it a SecurityException is thrown and handled below.
					List<MediaController> controllers = manager.getActiveSessions(new ComponentName(callView.context.getApplicationContext(), MyNotificationService.class));
					for (MediaController controller : controllers) {
						if ("com.android.server.telecom".equals(controller.getPackageName())) {
							// A down event and then an up event make one press, and each matching
							// controller gets its own pair.
							controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
							controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
						}
					}
				} catch (SecurityException e) {
					// Without notification access the call is not answered: no in-call screen opens,
					// and the access settings do, as MainSettingsActivity opens them.
					e.printStackTrace();
					callView.context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return;
				}
			}

			else {

				// The thread is not awaited, so OutgoingCallActivity starts while AnswerCallTask
				// may still be running.
				new Thread(new AnswerCallTask(this)).start();

			}

			Intent activeCallIntent = new Intent(callView.context, OutgoingCallActivity.class);// call
																								// intent

			activeCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed
																		// when
																		// starting

			activeCallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// An exception from this launch, or from the older-version branch, is dropped by the
			// outer catch.
			callView.context.startActivity(activeCallIntent);

		} catch (Exception e) {

		}

	}
}
