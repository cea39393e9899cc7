/*
 * Works through the owner field of its PhotoPickerClickListener to reach the activity, and hands
 * the later close to DismissPopupTask, which is given this listener and the dialog.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Opens the camera, slides popupLayout down, and closes the dialog 800 ms later.
 */
class DismissAnimationListener implements View.OnClickListener {
    final PhotoPickerClickListener owner;

    private final Dialog dialog;

    DismissAnimationListener(PhotoPickerClickListener photoPickerClickListener, Dialog popupDialog) {
        owner = photoPickerClickListener;
        dialog = popupDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.owner.openCamera();
            Animation animation = AnimationUtils.loadAnimation(owner.owner.getApplicationContext(), R.anim.down);
            owner.owner.popupLayout.startAnimation(animation);
            // The delay is 800 milliseconds. If openCamera throws, neither the animation nor the
            // dismiss is scheduled, and the dialog stays open.
            new Handler().postDelayed(new DismissPopupTask(this, dialog), 800L);
        } catch (Exception e) {
        }
    }
}
