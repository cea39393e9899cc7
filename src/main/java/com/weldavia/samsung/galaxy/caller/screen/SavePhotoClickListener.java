/*
 * Saves the edited contact picture. It captures the given layout as a bitmap, stores it in
 * CardDialerApp.editedPhoto, shows it in the detail screen's contactPhoto and writes it as PNG to
 * the display-photo file of the contact's first raw contact. The success toast and dialog
 * dismissal follow; an IOException shows a failure toast and leaves the dialog open.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Listener for saving photo to contact
 */
class SavePhotoClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    private final Dialog dialog;
    private final RelativeLayout layout;

    SavePhotoClickListener(ContactDetailActivity activity, RelativeLayout layout, Dialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Bitmap bitmap = CallScreenActivity
                .getBitmapFromView(layout);
        // A null capture does nothing: no toast, and the dialog stays open.
        if (bitmap != null) {
            CardDialerApp.editedPhoto = bitmap;
            activity.contactPhoto.setImageBitmap(CardDialerApp.editedPhoto);
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (activity.contactId != null
                        && CardDialerApp.editedPhoto != null) {
                    // PNG is lossless, so the quality value 100 does not change the output.
                    CardDialerApp.editedPhoto.compress(Bitmap.CompressFormat.PNG,
                            100, stream);
                    // A contact can have several raw contacts; the query matches all rows with
                    // this CONTACT_ID, and only the first is used.
                    Cursor rawContactCursor = activity.getContentResolver()
                            .query(RawContacts.CONTENT_URI, null,
                                    RawContacts.CONTACT_ID + "=?",
                                    new String[]{activity.contactId},
                                    null);
                    // Only IOException is caught in this block, so an empty or null cursor ends
                    // onClick with an exception instead of a toast.
                    rawContactCursor.moveToFirst();
                    long rawContactId = rawContactCursor
                            .getLong(rawContactCursor
                                    .getColumnIndex(RawContacts._ID));
                    rawContactCursor.close();
                    Uri rawContactUri = ContentUris.withAppendedId(
                            RawContacts.CONTENT_URI, rawContactId);
                    // For example, raw contact id 7 gives the raw contacts URI ending in /7 plus
                    // the display_photo directory, which is opened read-write below.
                    Uri photoUri = Uri.withAppendedPath(rawContactUri,
                            RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
                    AssetFileDescriptor fd = activity.getContentResolver()
                            .openAssetFileDescriptor(photoUri, "rw");
                    OutputStream os = fd.createOutputStream();
                    os.write(stream.toByteArray());
                    os.close();
                    fd.close();
                }
            } catch (IOException ex) {
                Toast.makeText(activity, "Photo not saved !!", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached whenever a bitmap was captured, including when contactId is null, but not
            // when the write threw IOException.
            Toast.makeText(activity, "Update Photo Successfully !!",
                    Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }
}
