/*
 * Looks up CardDialerApp.selectedNumber through the contacts' phone lookup and shows the matching
 * name, number and photo. It binds the call, SMS, edit, delete, favourite and photo views to
 * listeners built around this activity. The public photo methods are checkPhotoPermissions,
 * setupPopup, openGallery and openCamera. A picture from either source comes back in
 * onActivityResult, which decodes a scaled bitmap into CardDialerApp.editedPhoto and opens
 * showCropDialog, whose save and rotate buttons pass the work to SavePhotoClickListener and
 * RotateImageClickListener.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.dialers.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the number in CardDialerApp.selectedNumber with the name and photo of the contact that has
 * it, or "Unknown" when no contact has it.
 */
public class ContactDetailActivity extends Activity {

    /**
     * Shown unchanged when the lookup finds nothing or fails.
     */
    String contactName = "Unknown";
    // Stays null when no contact has the number.
    String contactId = null;
    TextView editButton;
    ImageView contactPhoto;
    LinearLayout popupLayout;
    TextView callButton;
    TextView smsButton;
    private File tempPhotoFile; // the camera writes the picture here

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.contact_detail);
        // Both branches use the same file name, so each new camera picture overwrites the last
        // one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        editButton = (TextView) findViewById(R.id.txt_edit);
        contactPhoto = (ImageView) findViewById(R.id.img_contact_photo);
        callButton = (TextView) findViewById(R.id.btn_call);
        smsButton = (TextView) findViewById(R.id.btn_sms);
        TextView deleteButton = (TextView) findViewById(R.id.btn_delete);
        TextView favouriteButton = (TextView) findViewById(R.id.btn_favourite);

        // Any failure in the lookup or the photo read, such as a SecurityException without
        // contacts permission, is swallowed. The screen then shows "Unknown", no photo and the Add
        // label.
        try {
            // Uri.encode escapes characters such as '+' or '#' so that the whole number stays one
            // path segment of the filter URI.
            Cursor cursor = getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(CardDialerApp.selectedNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                // When several contacts share the number, only the first row returned is used.
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(0);
                    contactId = cursor.getString(1);
                }
                cursor.close();
            }
            if (contactId != null) {
                // The lookup's contact ID is parsed as a long to build the contact URI. A null
                // stream means the contact has no photo, and the view keeps whatever image the
                // layout gave it.
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)));
                if (input != null) {
                    contactPhoto.setImageBitmap(BitmapFactory.decodeStream(input));
                    input.close();
                }
            }
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.txt_contact_name)).setText(contactName);
        ((TextView) findViewById(R.id.txt_contact_number)).setText(CardDialerApp.selectedNumber);
        // EditContactClickListener edits a known contact and adds an unknown one.
        editButton.setText(contactId != null ? "Edit" : "Add");

        callButton.setOnClickListener(new CallNumberClickListener(this));
        smsButton.setOnClickListener(new OpenNextScreenListener(this));
        editButton.setOnClickListener(new EditContactClickListener(this));
        deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
        favouriteButton.setOnClickListener(new SaveContactClickListener(this));
        contactPhoto.setOnClickListener(new ShowPhotoDialogClickListener(this));
    }

    /**
     * The photo permission check: true when camera and storage are granted. Otherwise both are
     * requested and false is returned at once.
     */
    public boolean checkPhotoPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    /**
     * Slides the photo popup's panel up.
     */
    public void setupPopup() {
        popupLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up));
    }

    /**
     * Request code 1 marks a gallery pick in onActivityResult, which reads the chosen image from
     * data.getData().
     */
    public void openGallery() {
        Intent openGallery = new Intent(Intent.ACTION_PICK);
        openGallery.setType("image/*");
        startActivityForResult(openGallery, 1);
    }

    public void openCamera() {
        // Lets the file Uri be handed to the camera app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 2: the camera writes the full picture to tempPhotoFile instead of returning
        // it in the result intent, so onActivityResult reads that file.
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        startActivityForResult(takePicture, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures do nothing, and editedPhoto keeps its previous value.
        if (resultCode == RESULT_OK) {
            try {
                // 1: picked in the gallery, 2: taken by the camera into tempPhotoFile.
                CardDialerApp.editedPhoto = decodeBitmap(requestCode == 1 ? data.getData() : Uri.fromFile(tempPhotoFile));
                // A decode that fails returns null, and then no crop dialog is opened.
                if (CardDialerApp.editedPhoto != null) {
                    showCropDialog();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes the image, halving its size until the longer side is at most 1024 pixels.
     */
    private Bitmap decodeBitmap(Uri uri) throws IOException {
        // The first pass reads only the image's dimensions into opt and allocates no pixels.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, opt);
        input.close();
        int sampleSize = 1;
        // Example: a 4000x3000 image gives 4000/1 = 4000, then 4000/2 = 2000, then 4000/4 = 1000,
        // which is at most 1024. So sampleSize is 4 and the bitmap is about 1000x750. If the
        // bounds could not be read, outWidth and outHeight stay -1 and the loop does not run.
        while (Math.max(opt.outWidth, opt.outHeight) / sampleSize > 1024) {
            sampleSize *= 2;
        }
        // Fresh options turn inJustDecodeBounds off again. The stream is reopened because the
        // first pass consumed the old one.
        opt = new BitmapFactory.Options();
        opt.inSampleSize = sampleSize;
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, opt);
        input.close();
        return bitmap;
    }

    /**
     * Shows CardDialerApp.editedPhoto in a square crop area, with rotate and save buttons.
     */
    public void showCropDialog() {
        Dialog cropDialog = new Dialog(this, R.style.FullHeightDialog);
        // The dialog window's background is transparent, so only the layout's own views are drawn.
        cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cropDialog.setContentView(R.layout.croping_dialog);
        RelativeLayout relCrop = (RelativeLayout) cropDialog.findViewById(R.id.relImgCrop);
        TouchImageView imgCrop = (TouchImageView) cropDialog.findViewById(R.id.imgCrop);
        // The crop area is a square 1/1.1 of the screen width, as on the add-contact screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 pixels wide gives 1080 / 1.1 = 981.8, which is truncated to 981
        // for both sides.
        relCrop.getLayoutParams().width = (int) (width / 1.1);
        relCrop.getLayoutParams().height = (int) (width / 1.1);
        imgCrop.setImageBitmap(CardDialerApp.editedPhoto);
        Button btnSave = (Button) cropDialog.findViewById(R.id.crop_img_save);
        btnSave.setOnClickListener(new SavePhotoClickListener(this, relCrop, cropDialog));
        Button btnRotate = (Button) cropDialog.findViewById(R.id.crop_img_rotate);
        btnRotate.setOnClickListener(new RotateImageClickListener(this, imgCrop));
        cropDialog.show();
    }
}
