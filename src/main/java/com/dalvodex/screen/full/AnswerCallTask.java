/*
 * Simulates a press and release of the wired headset hook key as two ordered ACTION_MEDIA_BUTTON
 * broadcasts. Both are sent through the context of the call view that the MediaKeyListener holds.
 */
package com.dalvodex.screen.full;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Answers the ringing call on versions before 22 by sending a headset button press and release.
 */
class AnswerCallTask implements Runnable {
    final MediaKeyListener listener;

    AnswerCallTask(MediaKeyListener mediaKeyListener) {
        this.listener = mediaKeyListener;
    }

    @Override
    public void run() {
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        // Only receivers holding CALL_PRIVILEGED get this broadcast. The down event is sent before
        // the up event so that the pair forms one key press.
        listener.callView.context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        listener.callView.context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
    }
}
