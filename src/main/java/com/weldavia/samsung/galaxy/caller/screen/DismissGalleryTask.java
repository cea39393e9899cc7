/*
 * Runnable posted by GalleryClickListener that closes the photo popup dialog once the slide-down
 * delay has passed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissGalleryTask implements Runnable {
    final GalleryClickListener owner;

    private final Dialog dialog;

    DismissGalleryTask(GalleryClickListener galleryClickListener, Dialog popupDialog) {
        owner = galleryClickListener;
        dialog = popupDialog;
    }

    @Override
    public void run() {
    	dialog.dismiss();
	}
}
