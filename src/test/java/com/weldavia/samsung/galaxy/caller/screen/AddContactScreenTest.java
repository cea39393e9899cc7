/*
 * Robolectric tests for the add-contact form, CallScreenActivity. They reuse ContactDetailTest's
 * static helpers to add contacts, drive the photo popup and build PNG bytes. The form opens for
 * CardDialerApp.selectedNumber. One test picks a gallery photo, edits the fields, presses Insert,
 * reads the Data rows back by mimetype and type, and then presses Cancel. The other tests check
 * the "Not Updated !!" toast for a number with no contact, the popup's Cancel, and a camera shot
 * that leads to the crop dialog.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.addContact;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.grantPhotoPermissions;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.idle;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.photoOf;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.pickFromPopup;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.png;
import static com.weldavia.samsung.galaxy.caller.screen.ContactDetailTest.rotateAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import host.provider.HostProviders;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-contact form with its photo popup (CallScreenActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddContactScreenTest {

    /**
     * The application's resolver, which both the tests and the activity read and write.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        HostProviders.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Photo permissions are granted in setUp, before any test opens the popup.
        grantPhotoPermissions();
    }

    /**
     * Adds one Data row to an existing contact; DATA2 holds the type, for example Phone.TYPE_HOME.
     */
    private void addData(long id, String mimetype, String value, int type) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        values.put(ContactsContract.Data.DATA1, value);
        values.put(ContactsContract.Data.DATA2, type);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Returns data1 of the first row with the given mimetype and type. With no matching row,
     * getString fails, so every asserted pair must exist.
     */
    private String data(String mimetype, int type) {
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"},
                "mimetype=? AND data2=?", new String[]{mimetype, String.valueOf(type)}, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formPhotoInsertAndCancel() throws Exception {
        // Carol starts with three numbers and a home email, so the test can see which rows Insert
        // changes and which it leaves alone.
        long id = addContact(resolver, "Carol", "5550001");
        addData(id, Phone.CONTENT_ITEM_TYPE, "5550002", Phone.TYPE_HOME);
        addData(id, Phone.CONTENT_ITEM_TYPE, "5550003", Phone.TYPE_WORK);
        addData(id, Email.CONTENT_ITEM_TYPE, "old@example.org", Email.TYPE_HOME);
        // The form reads this static when it is created, which is why it is set before
        // setupActivity.
        CardDialerApp.selectedNumber = "5550001";
        CallScreenActivity activity = Robolectric.setupActivity(CallScreenActivity.class);
        assertEquals("5550001", ((EditText) activity.findViewById(R.id.edt_save_number)).getText().toString());

        Intent pick = pickFromPopup(activity, R.id.addcontimg, R.id.btn_from_gallary);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/9");
        // The resolver hands back a 40×20 PNG for the picked Uri, standing in for the gallery's
        // file.
        shadowOf(resolver).registerInputStream(image, new ByteArrayInputStream(png(40, 20)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        rotateAndSave();
        assertNotNull(photoOf(resolver, id));
        ImageView photo = (ImageView) activity.findViewById(R.id.addcontimg);
        // The ImageView shows the very same Bitmap object held in CardDialerApp.editedPhoto.
        assertSame(CardDialerApp.editedPhoto, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        type(activity, R.id.edt_save_number, "5559999");
        type(activity, R.id.edt_save_number_work, "5558888");
        type(activity, R.id.edt_email, "carol@example.org");
        activity.findViewById(R.id.buttonInsert).performClick();
        // Insert overwrote the mobile and work numbers and the home email, and kept the home
        // number 5550002, which the form left untouched.
        assertEquals("5559999", data(Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE));
        assertEquals("5558888", data(Phone.CONTENT_ITEM_TYPE, Phone.TYPE_WORK));
        assertEquals("5550002", data(Phone.CONTENT_ITEM_TYPE, Phone.TYPE_HOME));
        assertEquals("carol@example.org", data(Email.CONTENT_ITEM_TYPE, Email.TYPE_HOME));
        // The toast confirms the update; the contact in the next test gets "Not Updated !!"
        // instead.
        assertEquals("Update", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.AddContact_btn_Cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the form with the right-in transition.
        assertEquals(R.anim.trans_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void numberOfNoContactIsNotUpdatedAndSaysSo() {
        // No contact has this number, so Insert has no row to update.
        CardDialerApp.selectedNumber = "5550404";
        CallScreenActivity activity = Robolectric.setupActivity(CallScreenActivity.class);
        activity.findViewById(R.id.buttonInsert).performClick();
        assertEquals("Not Updated !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupCancelClosesAndCameraShotGoesToCrop() throws Exception {
        CardDialerApp.selectedNumber = "5550001";
        CallScreenActivity activity = Robolectric.setupActivity(CallScreenActivity.class);
        // Cancel in the popup starts nothing, so no intent comes back.
        assertNull(pickFromPopup(activity, R.id.addcontimg, R.id.btn_Cancel));

        Intent capture = pickFromPopup(activity, R.id.addcontimg, R.id.btn_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is handed a Uri to write its shot to instead of returning the image in its
        // result.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the shot to the output Uri it was handed.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // A 20×30 PNG written to that Uri stands in for the photo.
            out.write(png(20, 30));
        }
        // The result data is null, as a camera that wrote to EXTRA_OUTPUT returns it.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle(0);
        Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop.isShowing());
        assertNotNull(crop.findViewById(R.id.imgCrop));
        // A height of 30 shows that editedPhoto was decoded from the 20×30 shot.
        assertEquals(30, CardDialerApp.editedPhoto.getHeight());
        // The crop dialog is open over the form, which is still running.
        assertFalse(activity.isFinishing());
    }
}
