/*
 * Handles the camera button of the photo popup. It calls openCamera on the activity reached
 * through PhotoPopupListener, slides popupLayout down with R.anim.down, and posts
 * DismissCameraTask to close the dialog 800 ms later.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CameraClickListener implements View.OnClickListener {
    final PhotoPopupListener owner;

    private final Dialog dialog;

    CameraClickListener(PhotoPopupListener photoPopupListener, Dialog popupDialog) {
        owner = photoPopupListener;
        dialog = popupDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.owner.openCamera();
            Animation slideDown = AnimationUtils.loadAnimation(owner.owner.getApplicationContext(), R.anim.down);
            owner.owner.popupLayout.startAnimation(slideDown);
            // The dialog closes only after the delay, so the slide-down animation can play first.
            // If openCamera throws, no dismiss is posted and the dialog stays open.
            final Handler handler = new Handler();
            Runnable runnable = new DismissCameraTask(this, dialog);
            handler.postDelayed(runnable, 800);
        } catch (Exception e) {
        }
    }
}
