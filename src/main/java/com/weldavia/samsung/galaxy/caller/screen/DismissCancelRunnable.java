/*
 * Posted by CancelPopupClickListener 800 ms after the slide-down animation starts; run() dismisses
 * the dialog passed to its constructor.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

/**
 * Runnable for dismissing cancel popup
 */
class DismissCancelRunnable implements Runnable {
    final CancelPopupClickListener parent;
    private final Dialog dialog;

    DismissCancelRunnable(CancelPopupClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void run() {
        dialog.dismiss();
    }
}
