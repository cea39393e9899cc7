/*
 * Handles the gallery button of the photo source popup: openGallery() is called first, then
 * R.anim.down plays on activity.popupLayout and DismissGalleryRunnable closes the dialog 800 ms
 * later. The Handler is created on the click's thread, so the dismissal runs on that same looper,
 * after the slide-down has had time to play.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for gallery pick option
 */
class GalleryPickClickListener implements View.OnClickListener {
    final ShowPhotoDialogClickListener parent;
    private final Dialog dialog;

    GalleryPickClickListener(ShowPhotoDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            this.parent.activity.openGallery();
            Animation slideDown = AnimationUtils.loadAnimation(this.parent.activity.getApplicationContext(),
                    R.anim.down);
            parent.activity.popupLayout.startAnimation(slideDown);
            new Handler()
                    .postDelayed(new DismissGalleryRunnable(this, dialog), 800);
        } catch (Exception e) {
        }
    }
}
