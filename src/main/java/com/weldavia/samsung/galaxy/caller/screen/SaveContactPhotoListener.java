/*
 * Saves the composed photo. It renders the given layout to a bitmap, makes that the shared
 * CardDialerApp.editedPhoto and shows it in the activity's photoView. When contactId is set, it
 * also writes the photo as a PNG display photo of the contact's first raw contact. An IOException
 * shows a failure toast and leaves the dialog open; otherwise the success toast shows and the
 * dialog closes. A null bitmap makes the tap do nothing.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SaveContactPhotoListener implements View.OnClickListener {
  final AddContactActivity activity;
  private final RelativeLayout layout;
  private final Dialog dialog;
  SaveContactPhotoListener(AddContactActivity activity,RelativeLayout layout,Dialog dialog){
      this.activity=activity;
      this.layout=layout;
      this.dialog=dialog;

  }

  @Override
  public void onClick(View v) {

          Bitmap bitmapImage = CallScreenActivity.getBitmapFromView(layout);
          if (bitmapImage != null) {
              CardDialerApp.editedPhoto=bitmapImage;
              activity.  photoView.setImageBitmap(CardDialerApp.editedPhoto);
              try {


                  ByteArrayOutputStream stream = new ByteArrayOutputStream();

                  // With no contactId the provider write is skipped, yet the success toast still
                  // shows, since only the in-app copy changed.
                  if( activity. contactId != null && CardDialerApp.editedPhoto != null )
                  {
                      // Quality 100 has no effect for PNG, which is lossless.
                      CardDialerApp.editedPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);

                      String where = ContactsContract.RawContacts.CONTACT_ID + "=?";
                      String[] params = new String[] { activity.contactId };

                      // The query returns the raw contacts of the aggregate and only the first is
                      // used, so with several raw contacts just that one gets the photo.
                      Cursor cursor = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, where, params, null);
                      cursor.moveToFirst();
                      long rawId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                      cursor.close();
                      Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId),ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
                      // Writing the encoded bytes through this rw descriptor on the raw contact's
                      // display-photo entry sets its full-size photo.
                      AssetFileDescriptor fd =activity.getContentResolver().openAssetFileDescriptor(rawContactPhotoUri, "rw");
                      OutputStream os = fd.createOutputStream();
                      os.write(stream.toByteArray());
                      os.close();
                      fd.close();
                  }
              } catch (IOException e) {
                  Toast.makeText(activity, "Photo not saved !!", Toast.LENGTH_LONG).show();
                  return;
              }
              Toast.makeText(activity, "Update Photo Successfully !!", Toast.LENGTH_LONG).show();
              dialog.dismiss();
          }
	}
}
