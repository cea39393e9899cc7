/*
 * Runnable that, when run, dismisses the popup dialog it was given; it also keeps a reference to
 * the DismissAnimationListener that created it.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissPopupTask implements Runnable {
    final DismissAnimationListener owner;

    private final Dialog dialog;

    DismissPopupTask(DismissAnimationListener dismissAnimationListener, Dialog popupDialog) {
        owner = dismissAnimationListener;
        dialog = popupDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
