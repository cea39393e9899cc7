/*
 * Runnable posted by CancelClickListener that closes the photo popup dialog once the slide-down
 * delay has passed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissCancelTask implements Runnable {
    final CancelClickListener owner;

    private final Dialog dialog;

    DismissCancelTask(CancelClickListener cancelClickListener, Dialog popupDialog) {
        owner = cancelClickListener;
        dialog = popupDialog;
    }

    @Override
    public void run() {
    	dialog.dismiss();
	}
}
