/*
 * Shows a form prefilled with CardDialerApp.selectedNumber for editing a contact's mobile and work
 * numbers and email, and lets the user attach a photo from the gallery or the camera. onCreate
 * binds the views, looks up the ID of the contact whose number matches the selected number, and
 * attaches listener objects that each receive this activity. Both photo paths share tempPhotoFile:
 * the gallery stream is copied into it, and the camera writes into it directly.
 * decodeSampledBitmap then reads that file back at reduced size into CardDialerApp.editedPhoto,
 * and showCropDialog displays that bitmap for cropping and rotating.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.view.dialers.CircularImageView;
import com.view.dialers.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AddContactActivity extends Activity {

    public static String prefix = "e";
    private AbstractSmsHelper versionHelper = null;
    // bitmap processing
    final int maxImageSize = 1024; // max pixels of bitmap
    private ContentResolver contentResolver; // needed for getting bitmap
    private File tempPhotoFile; // temporary file for the picked photo
    private TextView insertButton;
    private TextView cancelButton;
    CircularImageView photoView;
    private EditText numberEdit;
    private EditText workNumberEdit;
    private EditText firstNameEdit;
    /**
     * ID of the contact matched to CardDialerApp.selectedNumber by onCreate, or null when the
     * lookup found no match or failed.
     */
    String contactId = null;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText workEmailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.add_new_contact);

        // Wrapped on its own, so a failure while loading the ad does not stop the rest of the
        // screen setup.
        try {
            CardDialerApp.loadNonMutedAd(this);
        } catch (Exception e) {
        }

        CardDialerApp.forceGc();
        try {
            contentResolver = getContentResolver();
            // External storage is used only when it is mounted; otherwise the file is placed in
            // the app's internal files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            } else {
                tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
            }
            versionHelper = new PlainScreen();
            // Devices at FROYO or later get AppConstants and earlier ones get PlainScreen; both
            // are held as AbstractSmsHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                versionHelper = new AppConstants();
            } else {
                versionHelper = new PlainScreen();
            }

            // Must run before the listener calls below, because it assigns photoView, cancelButton
            // and insertButton, which those calls dereference.
            initViews();

            photoView.setOnClickListener(new RetryClickListener(this));

            cancelButton.setOnClickListener(new CloseWithTransitionListener(this));

            // get contact ID
            try {
                contactId = null;
                // query execution
                Cursor cursor = contentResolver.query(
                        Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(CardDialerApp.selectedNumber)),
                        new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID}, null, null, null);
                if (cursor != null) {
                    // Each matching contact gives one row, and each row overwrites contactId, so
                    // the last row read wins.
                    while (cursor.moveToNext()) {
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }
            // Attached after the lookup, so contactId already holds its final value by the time
            // this button can be tapped.
            insertButton.setOnClickListener(new UpdateClickListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Any exception here, such as a missing view ID, is swallowed, and every field after the
     * failing line stays null.
     */
    private void initViews() {
        try {
            photoView = (CircularImageView) findViewById(R.id.addcontimg);
            insertButton = (TextView) findViewById(R.id.buttonInsert);
            cancelButton = (TextView) findViewById(R.id.AddContact_btn_Cancel);


            TextView tvNewContact = (TextView) findViewById(R.id.txt_newcontact);

            TextView tvMobile = (TextView) findViewById(R.id.txt_mobile);
            TextView tvhome = (TextView) findViewById(R.id.txt_home);

            TextView tvTiltleWork = (TextView) findViewById(R.id.txt_titlework);
            TextView txtWork = (TextView) findViewById(R.id.txtwork);

            TextView txtTitleEmail = (TextView) findViewById(R.id.txt_tiltleemail);
            TextView txtEmailHome = (TextView) findViewById(R.id.txt_emailhome);

            TextView txtEmailTitleWork = (TextView) findViewById(R.id.txt_emailtitlework);
            TextView txtEmailWork = (TextView) findViewById(R.id.txt_emailwork);

            numberEdit = (EditText) findViewById(R.id.edt_save_number);
            workNumberEdit = (EditText) findViewById(R.id.edt_save_number_work);
            firstNameEdit = (EditText) findViewById(R.id.edt_firstname);
            lastNameEdit = (EditText) findViewById(R.id.edt_last_name);
            emailEdit = (EditText) findViewById(R.id.edt_email);
            workEmailEdit = (EditText) findViewById(R.id.edt_email_work);
            // The mobile field starts with the number the screen was opened for, which is the same
            // number used for the contact lookup.
            numberEdit.setText(CardDialerApp.selectedNumber);


            CardDialerApp.applyFont(getApplicationContext(), insertButton);
            CardDialerApp.applyFont(getApplicationContext(), cancelButton);

            CardDialerApp.applyFont(getApplicationContext(), numberEdit);
            CardDialerApp.applyFont(getApplicationContext(), workNumberEdit);
            CardDialerApp.applyFont(getApplicationContext(), firstNameEdit);
            CardDialerApp.applyFont(getApplicationContext(), lastNameEdit);
            CardDialerApp.applyFont(getApplicationContext(), emailEdit);
            CardDialerApp.applyFont(getApplicationContext(), workEmailEdit);

            CardDialerApp.applyFont(getApplicationContext(), tvNewContact);

            CardDialerApp.applyFont(getApplicationContext(), tvMobile);
            CardDialerApp.applyFont(getApplicationContext(), tvhome);

            CardDialerApp.applyFont(getApplicationContext(), tvTiltleWork);
            CardDialerApp.applyFont(getApplicationContext(), txtWork);

            CardDialerApp.applyFont(getApplicationContext(), txtTitleEmail);
            CardDialerApp.applyFont(getApplicationContext(), txtEmailHome);

            CardDialerApp.applyFont(getApplicationContext(), txtEmailTitleWork);
            CardDialerApp.applyFont(getApplicationContext(), txtEmailWork);
        } catch (Exception e) {
        }
    }

    /**
     * Builds three update operations on the ContactsContract.Data rows of contactId: the mobile
     * phone row gets numberEdit, the work phone row gets workNumberEdit, and the home email row
     * gets emailEdit. They are applied as one batch through updateScreen's resolver. The
     * operations only change rows that already exist and never insert any. The row counts are
     * summed, so a contact that has only a mobile row gives a sum of 1 and the call succeeds. Any
     * RuntimeException is rewrapped as OperationApplicationException, so callers handle a single
     * checked type.
     */
    @SuppressLint("InlinedApi")
    public void updateContactNumbers(String contactId, String number, Activity updateScreen)
            throws RemoteException, OperationApplicationException {
        try {

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            // update cell phone
            String where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                    ContactsContract.Data.MIMETYPE + " = ? AND " +
                    ContactsContract.CommonDataKinds.Phone.TYPE + " = ?";
            String[] params = new String[]{
                    contactId,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)};
            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(where, params)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numberEdit.getText().toString())
                    .build());

            // update work phone with the work number field
            where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                    ContactsContract.Data.MIMETYPE + " = ? AND " +
                    ContactsContract.CommonDataKinds.Phone.TYPE + " = ?";
            params = new String[]{
                    contactId,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_WORK)};
            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(where, params)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, workNumberEdit.getText().toString())
                    .build());

            // update email
            where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                    ContactsContract.Data.MIMETYPE + " = ? AND " +
                    ContactsContract.CommonDataKinds.Phone.TYPE + " = ?";
            params = new String[]{
                    contactId,
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    String.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_HOME)};
            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(where, params)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, emailEdit.getText().toString())
                    .build());


            // A failure in the batch, such as a missing permission, or no row updated, as for a
            // null contactId, reaches the caller, which tells the user.
            int updated = 0;
            // The results come back in the same order as the operations, and each count is the
            // number of rows that operation changed.
            for (ContentProviderResult result : updateScreen.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations)) {
                updated += result.count;
            }
            if (updated == 0) {
                throw new OperationApplicationException("No row updated for contact " + contactId);
            }
        } catch (RuntimeException e) {
            throw new OperationApplicationException(e);
        }
    }


    /**
     * Opens a transparent-backed full-height dialog with a square crop area, an image view that
     * shows the shared edited photo, and save and rotate buttons.
     */
    @SuppressLint("NewApi")
    public void showCropDialog() {
        // Shows CardDialerApp.editedPhoto, so that field must be set before this is called.
        final Dialog customDialog = new Dialog(AddContactActivity.this, R.style.FullHeightDialog);
        // Fully transparent, so only the dialog layout shows.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setContentView(R.layout.croping_dialog);
        final RelativeLayout relCrop = (RelativeLayout) customDialog.findViewById(R.id.relImgCrop);

        final TouchImageView imgCrop = (TouchImageView) customDialog.findViewById(R.id.imgCrop);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Sets a square crop box of width / 1.1, about 91% of the screen width. For example, a
        // 1080 px wide screen gives 1080 / 1.1 = 981.8, which is cast down to 981 px for both
        // sides.
        relCrop.getLayoutParams().width = (int) (width / 1.1);
        relCrop.getLayoutParams().height = (int) (width / 1.1);
        imgCrop.setImageBitmap(CardDialerApp.editedPhoto);
        imgCrop.setOnTouchImageViewListener(new NoOpCallback(this));

        Button btnCrop = (Button) customDialog.findViewById(R.id.crop_img_save);

        // The save listener receives the crop RelativeLayout and the dialog, not the
        // TouchImageView; the rotate listener below receives the image view.
        btnCrop.setOnClickListener(new SaveContactPhotoListener(this, relCrop, customDialog));

        Button btnRotate = (Button) customDialog.findViewById(R.id.crop_img_rotate);
        btnRotate.setOnClickListener(new RotateImageListener(this, imgCrop));
        customDialog.show();
    }

    /**
     * Request code 1 sends the pick result to the gallery branch of onActivityResult.
     */
    final void pickImageFromGallery() {
        // Intent to open native Gallery
        Intent openGallery = new Intent(Intent.ACTION_PICK);
        openGallery.setType("image/*");

        startActivityForResult(openGallery, 1);
    }

    final void openCamera() {
        // Lets the file Uri be handed to the camera app, which writes the picture into
        // tempPhotoFile; case 2 of onActivityResult reads it from there.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        // Request code 2 sends the result to the camera branch of onActivityResult, which ignores
        // the result Intent and reads only tempPhotoFile.
        startActivityForResult(takePicture, 2);
    }


    /**
     * Handles only RESULT_OK, so a cancelled pick or capture leaves editedPhoto and the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1: { // 1: from gallery

                    // Any failure in this branch, including a null data Intent or an unreadable
                    // Uri, is logged, and no dialog or toast is shown.
                    try {
                        // get image from gallery and store in temporary file
                        InputStream input = getContentResolver().openInputStream(data.getData());
                        // The picked content is copied to tempPhotoFile first, so the gallery and
                        // camera branches both decode from the same file path.
                        FileOutputStream output = new FileOutputStream(tempPhotoFile);
                        copyStream(input, output);
                        output.close();
                        input.close();

                        // read bitmap from temp file
                        CardDialerApp.editedPhoto = decodeSampledBitmap(tempPhotoFile.getPath());
                        if (CardDialerApp.editedPhoto != null) {
                            showCropDialog();
                        } else {
                            Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Log.e("Act_Camera_Gallary", "Error while creating temp file", e);
                    }
                }
                break;
                case 2: { // 2: take a picture

                    // read bitmap from temp file
                    CardDialerApp.editedPhoto = decodeSampledBitmap(tempPhotoFile.getPath());
                    if (CardDialerApp.editedPhoto != null) {
                        showCropDialog();
                    } else {
                        Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                case 3: { // 3: read bitmap from temp file
                    BitmapFactory.decodeFile(tempPhotoFile.getPath());

                }
                break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It closes neither stream, so the caller
     * must close both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
            output.write(buffer, 0, bytesRead);
    }


    /**
     * Subsamples a bitmap from the specified path
     *
     * @param path  file system path
     * @return the subsampled bitmap
     */
    private Bitmap decodeSampledBitmap(String path) {

        // Stays 1 when both sides are within maxImageSize, so the bitmap is then loaded at full
        // resolution.
        int sampleSize = 1; // initialize subsample size to load all pixels by default

        Uri uri = fileToUri(path);

        try {
            // read size
            InputStream input = contentResolver.openInputStream(uri);
            // This first pass only fills outWidth and outHeight, without allocating any pixels. It
            // uses up the stream, so the stream is reopened for the real decode.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, opt);

            input.close();

            // calculate subsample size
            if (opt.outHeight > maxImageSize || opt.outWidth > maxImageSize) {
                // log(1024 / max) / log(0.5) equals log2(max / 1024); it is rounded, and 2 is
                // raised to that power. For 3000 px: log2(2.93) = 1.55, which rounds to 2, giving
                // a sample size of 4 and about 750 px. Because of the rounding, the result can
                // stay above the limit: 1400 px gives log2(1.37) = 0.45, which rounds to 0, giving
                // a sample size of 1.
                sampleSize = (int) Math.pow(2d,
                        (int) Math.round(
                                Math.log(maxImageSize / (double)
                                        Math.max(opt.outHeight, opt.outWidth))
                                        / Math.log(0.5d)));
            }

            // read again and subsample
            opt = new BitmapFactory.Options();
            opt.inSampleSize = sampleSize;
            input = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, opt);

            input.close();

            return bitmap;

        } catch (FileNotFoundException e) {
            // Both exception types are logged the same way, and both fall through to the null
            // return.
            Log.e("Act_Camera_Gallary", "file " + path + " not found");
        } catch (IOException e) {
            Log.e("Act_Camera_Gallary", "file " + path + " not found");
        }

        return null;
    }

    /**
     * Creates a content uri to a file system path
     *
     * @param path  system file path
     * @return content uri for file
     */
    private Uri fileToUri(String path) {
        // ContentResolver.openInputStream accepts file-scheme Uris, so this lets
        // decodeSampledBitmap open a plain path through contentResolver.
        return Uri.fromFile(new File(path));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the right-side transition, the reverse of the left-side one set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
}
