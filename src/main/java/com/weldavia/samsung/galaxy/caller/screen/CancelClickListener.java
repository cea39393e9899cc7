/*
 * Handles the cancel button of the photo popup. It slides popupLayout down with R.anim.down and
 * posts DismissCancelTask to close the dialog 800 ms later, without opening anything.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CancelClickListener implements View.OnClickListener {
    final PhotoPopupListener owner;

    private final Dialog dialog;

    CancelClickListener(PhotoPopupListener photoPopupListener, Dialog popupDialog) {
        owner = photoPopupListener;
        dialog = popupDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Animation slideDown = AnimationUtils.loadAnimation(owner.owner.getApplicationContext(), R.anim.down);
            owner.owner.popupLayout.startAnimation(slideDown);
            // The Handler posts to the clicking thread's looper, and the 800 ms wait lets the
            // slide-down animation be seen before the dialog disappears.
            final Handler handler = new Handler();
            Runnable runnable = new DismissCancelTask(this, dialog);
            handler.postDelayed(runnable, 800);
        } catch (Exception e) {
        }
    }
}
