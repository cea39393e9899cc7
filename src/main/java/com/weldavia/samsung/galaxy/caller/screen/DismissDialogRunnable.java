/*
 * Posted by DismissDialogClickListener 800 ms after the popup starts sliding down; run() then
 * dismisses the photo source dialog.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

/**
 * Runnable for dismissing photo picker popup
 */
class DismissDialogRunnable implements Runnable {
    final DismissDialogClickListener parent;
    private final Dialog dialog;

    DismissDialogRunnable(DismissDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void run() {
        dialog.dismiss();
    }
}
