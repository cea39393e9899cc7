/*
 * Handles the Cancel button of the photo source popup: it plays R.anim.down on
 * activity.popupLayout and posts DismissCancelRunnable to close the dialog 800 ms later, so the
 * slide-down plays before the window goes. Unlike the gallery and camera listeners, it opens
 * nothing.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for canceling photo pick popup
 */
class CancelPopupClickListener implements View.OnClickListener {
    final ShowPhotoDialogClickListener parent;
    private final Dialog dialog;

    CancelPopupClickListener(ShowPhotoDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            Animation slideDown = AnimationUtils.loadAnimation(this.parent.activity.getApplicationContext(),
                    R.anim.down);
            parent.activity.popupLayout.startAnimation(slideDown);
            new Handler()
                    .postDelayed(new DismissCancelRunnable(this, dialog), 800);
        } catch (Exception e) {
        }
    }
}
