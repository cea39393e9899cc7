/*
 * Rotates the shared CardDialerApp.editedPhoto a quarter turn clockwise on each tap and shows the
 * result in the TouchImageView.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.view.dialers.TouchImageView;

/**
 * Listener for rotating image
 */
class RotateImageClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    private final TouchImageView photoView;

    RotateImageClickListener(ContactDetailActivity activity, TouchImageView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    public void onClick(View v) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            // Rotating by 90 degrees swaps the dimensions, so 400x300 becomes 300x400, and the
            // filter flag smooths the resampled pixels. The new bitmap replaces the static field,
            // so each tap builds on the last one and four taps return to the start. If editedPhoto
            // is null, the exception is caught and nothing changes.
            CardDialerApp.editedPhoto = Bitmap
                    .createBitmap(CardDialerApp.editedPhoto, 0, 0,
                            CardDialerApp.editedPhoto.getWidth(), CardDialerApp.editedPhoto.getHeight(),
                            matrix, true);
            photoView.setImageBitmap(CardDialerApp.editedPhoto);
        } catch (Exception e) {
        }
    }
}
