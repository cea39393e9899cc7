/*
 * Posted by GalleryPickClickListener after openGallery() and the slide-down have started; run()
 * dismisses the dialog 800 ms later.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

/**
 * Runnable for dismissing gallery dialog
 */
class DismissGalleryRunnable implements Runnable {
    final GalleryPickClickListener parent;
    private final Dialog dialog;

    DismissGalleryRunnable(GalleryPickClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void run() {
        dialog.dismiss();
    }
}
