/*
 * Drives the two contact detail screens under Robolectric against contact rows that the tests
 * insert through the application's content resolver. Each test seeds a contact with addContact and
 * sets CardDialerApp.selectedNumber, because setupActivity passes no extras and the screen finds
 * its contact through that static. It then starts the activity, clicks its views, and checks
 * started intents, toasts, dialogs and provider rows. The photo tests grant permissions, open the
 * popup with pickFromPopup, deliver an activity result and finish in rotateAndSave, which reads
 * the shared CardDialerApp.editedPhoto before and after rotating. The main looper is advanced by
 * hand with idle so that queued popup and dialog work runs before the assertions.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import host.provider.HostProviders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contact detail screens (ContactDetailActivity and ContactDetailActivity2). */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

    /**
     * Resolver of the Robolectric application, fetched in setUp only after the providers are
     * installed.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Installed before the resolver is taken, so that every insert and query in the tests
        // below reaches the installed contact and data providers.
        HostProviders.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts an unstarred contact, parses its id from the returned Uri, and links a mobile phone
     * data row to it. DATA1 and DATA2 are the raw columns behind Phone.NUMBER and Phone.TYPE. The
     * id is returned for later photo and row lookups.
     */
    static long addContact(ContentResolver resolver, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // Starting unstarred lets the favourite test count exactly one starred row after its
        // click.
        values.put(ContactsContract.Contacts.STARRED, 0);
        long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.DATA1, number);
        values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        return id;
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as lossless PNG bytes. Tests tell images
     * apart by their size; for example, png(30, 20) is later checked as a 30-pixel-wide photo.
     */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * Returns null when the contact has no stored photo, which tests use to check the state before
     * and after saving.
     */
    static InputStream photoOf(ContentResolver resolver, long id) {
        return ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
    }

    /**
     * Without these grants, a photo tap requests CAMERA instead of showing the popup, as
     * unknownNumberAsksPermissionsThenOffersAdd shows.
     */
    static void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs the tasks due by then.
     * idle(0) runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the photo and a popup button; checks the popup closes after its slide-down. */
    static Intent pickFromPopup(Activity activity, int photoId, int buttonId) {
        activity.findViewById(photoId).performClick();
        // Runs the work queued by the tap so that the popup is showing before the latest dialog is
        // fetched.
        idle(0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(buttonId).performClick();
        // The dialog must be closed after 800 ms of looper time, so the dismissal has to be
        // scheduled within that window.
        idle(800);
        assertFalse(popup.isShowing());
        // Pops the next intent the button started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Rotates and saves in the crop dialog that the result opened. */
    static Dialog rotateAndSave() {
        // Runs the work queued by the result handling, so the crop dialog opened for the result is
        // the latest dialog.
        idle(0);
        Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop.isShowing());
        // editedPhoto is static state holding the bitmap being cropped. Rotate replaces it with a
        // copy whose width and height are swapped, so a 40x20 gallery image becomes 20x40.
        Bitmap before = CardDialerApp.editedPhoto;
        crop.findViewById(R.id.crop_img_rotate).performClick();
        assertEquals(before.getWidth(), CardDialerApp.editedPhoto.getHeight());
        assertEquals(before.getHeight(), CardDialerApp.editedPhoto.getWidth());
        // Save must both close the dialog and show the success toast. Callers then check that the
        // contact's photo is stored.
        crop.findViewById(R.id.crop_img_save).performClick();
        assertFalse(crop.isShowing());
        assertEquals("Update Photo Successfully !!", ShadowToast.getTextOfLatestToast());
        return crop;
    }

    /**
     * Casts the found view to TextView, so passing the id of any other kind of view throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsCallSmsEditFavouriteAndDelete() throws Exception {
        long id = addContact(resolver, "Alice", "5551234");
        // The display photo lives under the raw contact, at RawContacts/<id>/display_photo, so the
        // raw contact id for the new contact is looked up first.
        Cursor raw = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, "contact_id=?",
                new String[]{String.valueOf(id)}, null);
        raw.moveToFirst();
        Uri photo = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                raw.getLong(raw.getColumnIndex("_id"))), ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
        raw.close();
        // Stores a 30x20 PNG before the screen starts, so the loaded photo can be recognised by
        // its width of 30.
        try (OutputStream out = resolver.openAssetFileDescriptor(photo, "rw").createOutputStream()) {
            out.write(png(30, 20));
        }
        CardDialerApp.selectedNumber = "5551234";
        ContactDetailActivity activity = Robolectric.setupActivity(ContactDetailActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("Alice", text(activity, R.id.txt_contact_name));
        assertEquals("5551234", text(activity, R.id.txt_contact_number));
        assertEquals("Edit", text(activity, R.id.txt_edit));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_contact_photo)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());

        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        // SMS opens SendSmsActivity. Building that activity with the captured intent checks the
        // second hop: it starts the composer with an smsto: Uri and then finishes itself.
        activity.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadow.getNextStartedActivity();
        assertEquals(SendSmsActivity.class.getName(), sms.getComponent().getClassName());
        SendSmsActivity smsScreen = Robolectric.buildActivity(SendSmsActivity.class, sms).setup().get();
        Intent composer = shadowOf(smsScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("smsto:5551234", composer.getDataString());
        assertTrue(smsScreen.isFinishing());

        // Because the contact is known, the label reads Edit, and it opens insert-or-edit with the
        // number in the "phone" extra.
        activity.findViewById(R.id.txt_edit).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
        assertEquals("5551234", edit.getStringExtra("phone"));

        // Favourite writes starred=1 to the provider. Alice is the only contact, so the count must
        // be exactly 1.
        activity.findViewById(R.id.btn_favourite).performClick();
        Cursor starred = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "starred=1", null, null);
        assertEquals(1, starred.getCount());
        starred.close();

        // Delete asks for confirmation first. The negative button must leave both the contact and
        // its photo in place and keep the screen open.
        activity.findViewById(R.id.btn_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("Are you sure"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNotNull(photoOf(resolver, id));
        assertFalse(activity.isFinishing());
        // Confirming removes the contact, leaving zero contact rows, then opens ContactScreen and
        // finishes this screen.
        activity.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Cursor left = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
        assertEquals(ContactScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoPickedInGalleryIsCroppedAndSaved() throws Exception {
        long id = addContact(resolver, "Alice", "5551234");
        CardDialerApp.selectedNumber = "5551234";
        grantPhotoPermissions();
        ContactDetailActivity activity = Robolectric.setupActivity(ContactDetailActivity.class);
        // There is no photo yet, so the non-null check at the end proves that the save wrote one.
        assertNull(photoOf(resolver, id));

        Intent pick = pickFromPopup(activity, R.id.img_contact_photo, R.id.btn_from_gallary);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is a 40x20 PNG in the cache directory, returned as a file Uri in the
        // result data.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 20));
        }
        Uri image = Uri.fromFile(file);
        // Delivers the result to the activity's result handling, which opens the crop dialog that
        // rotateAndSave works on.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        rotateAndSave();

        assertNotNull(photoOf(resolver, id));
        ImageView photo = (ImageView) activity.findViewById(R.id.img_contact_photo);
        // The view must hold the very bitmap instance that was saved, not one reloaded from the
        // provider.
        assertSame(CardDialerApp.editedPhoto, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void unknownNumberAsksPermissionsThenOffersAdd() {
        // No contact has this number, so the screen shows Unknown with an Add label.
        CardDialerApp.selectedNumber = "999";
        ContactDetailActivity activity = Robolectric.setupActivity(ContactDetailActivity.class);
        assertEquals("Unknown", text(activity, R.id.txt_contact_name));
        assertEquals("Add", text(activity, R.id.txt_edit));

        // Nothing is granted yet, so the tap requests CAMERA first and shows no toast.
        activity.findViewById(R.id.img_contact_photo).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once the permissions are granted, an unknown contact still cannot take a photo: the tap
        // only toasts and opens no popup.
        grantPhotoPermissions();
        activity.findViewById(R.id.img_contact_photo).performClick();
        assertEquals("Please add new contact first !!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Add hands over to CallScreenActivity and closes this screen.
        activity.findViewById(R.id.txt_edit).performClick();
        assertEquals(CallScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromListsTheSameScreenWorksThroughItsOwnListeners() throws Exception {
        long id = addContact(resolver, "Bob", "5557777");
        CardDialerApp.selectedNumber = "5557777";
        grantPhotoPermissions();
        // The variant opened from the lists shares layout ids with ContactDetailActivity but uses
        // its own click handling, so the same clicks are repeated here.
        ContactDetailActivity2 activity = Robolectric.setupActivity(ContactDetailActivity2.class);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Bob", text(activity, R.id.txt_contact_name));

        activity.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:5557777", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_sms).performClick();
        assertEquals(SendSmsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txt_edit).performClick();
        // Insert.PHONE is the "phone" key that the first test reads by literal.
        assertEquals("5557777", shadow.getNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // The camera path hands the capture app an EXTRA_OUTPUT Uri, which the test then writes
        // through the resolver.
        Intent capture = pickFromPopup(activity, R.id.img_contact_photo, R.id.btn_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the shot to the output Uri it was handed.
        try (OutputStream out = resolver.openOutputStream(output)) {
            out.write(png(20, 30));
        }
        // The result carries no data, so the screen has to read the image from the output Uri it
        // chose itself.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        rotateAndSave();
        assertNotNull(photoOf(resolver, id));
    }
}
