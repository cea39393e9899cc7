/*
 * Plays R.anim.down on parent.owner.popupLayout and, 800 ms later, hands the dialog to
 * DismissDialogRunnable2 on the click thread's looper. It follows the same slide-then-delay
 * pattern as the photo popup listeners, but reaches its activity through
 * PhotoPickerClickListener's owner field.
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
class DismissPopupClickListener implements View.OnClickListener {
    final PhotoPickerClickListener parent;
    private final Dialog dialog;

    DismissPopupClickListener(PhotoPickerClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            Animation slideDown = AnimationUtils.loadAnimation(parent.owner.getApplicationContext(),
                    R.anim.down);
            parent.owner.popupLayout.startAnimation(slideDown);
            new Handler()
                    .postDelayed(new DismissDialogRunnable2(this, dialog), 800);
        } catch (Exception e) {
        }
    }
}
