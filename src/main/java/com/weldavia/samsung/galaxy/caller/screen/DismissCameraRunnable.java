/*
 * Posted by CameraPickClickListener 800 ms after the popup's slide-down starts; run() dismisses
 * the dialog it was built with.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

/**
 * Runnable for dismissing camera dialog
 */
class DismissCameraRunnable implements Runnable {
    final CameraPickClickListener parent;
    private final Dialog dialog;

    DismissCameraRunnable(CameraPickClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void run() {
        dialog.dismiss();
    }
}
