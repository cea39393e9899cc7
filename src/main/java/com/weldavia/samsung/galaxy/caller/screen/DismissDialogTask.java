/*
 * Runnable posted by PhotoDismissListener that closes the photo popup dialog once the slide-down
 * delay has passed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissDialogTask implements Runnable {
    final PhotoDismissListener owner;

    private final Dialog dialog;

    DismissDialogTask(PhotoDismissListener photoDismissListener, Dialog popupDialog) {
        owner = photoDismissListener;
        dialog = popupDialog;
    }

    @Override
    public void run() {
    	dialog.dismiss();
	}
}
