/*
 * Handles a tap on the photo popup's RelativeLayout, which ShowPhotoDialogClickListener wires to
 * it. It slides activity.popupLayout down with R.anim.down, then a Handler on the click thread's
 * looper runs DismissDialogRunnable 800 ms later, once the animation has had time to play.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for dismissing photo picker popup
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ShowPhotoDialogClickListener parent;
    private final Dialog dialog;

    DismissDialogClickListener(ShowPhotoDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            Animation slideDown = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(),
                    R.anim.down);
            parent.activity.popupLayout.startAnimation(slideDown);
            new Handler()
                    .postDelayed(new DismissDialogRunnable(this, dialog), 800);
        } catch (Exception e) {
        }
    }
}
