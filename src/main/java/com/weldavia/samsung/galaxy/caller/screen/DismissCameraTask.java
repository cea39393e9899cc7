/*
 * Runnable posted by CameraClickListener that closes the photo popup dialog once the slide-down
 * delay has passed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissCameraTask implements Runnable {
    final CameraClickListener owner;

    private final Dialog dialog;

    DismissCameraTask(CameraClickListener cameraClickListener, Dialog popupDialog) {
        owner = cameraClickListener;
        dialog = popupDialog;
    }

    @Override
    public void run() {
    	dialog.dismiss();
	}
}
