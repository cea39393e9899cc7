package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the gallery, then slides the popup down and closes it 800 ms later, as Cancel does.
 */
class GalleryAnimationListener implements View.OnClickListener {
    final PhotoPickerClickListener owner;

    private final Dialog dialog;

    GalleryAnimationListener(PhotoPickerClickListener photoPickerClickListener, Dialog popupDialog) {
        owner = photoPickerClickListener;
        dialog = popupDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.owner.pickImageFromGallery();
            new DismissPopupClickListener(owner, dialog).onClick(view);
        } catch (Exception e) {
        }
    }
}
