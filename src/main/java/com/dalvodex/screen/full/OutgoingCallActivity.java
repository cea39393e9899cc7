/*
 * Shows the in-call screen for an outgoing call. onCreate reads the dialled number from
 * CallerPrefs, looks up the contact's id, name, photo and phone type through the contacts provider
 * and fills the views, falling back to "Unknown" when no contact matches; it then wires the
 * buttons and starts the duration chronometer. Clicks toggle speaker and microphone mute through
 * AudioManager, open the contact or keypad screens, or end the call through the internal telephony
 * service reached by reflection.
 */
package com.dalvodex.screen.full;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.samsung.galaxy.caller.screen.ContactScreen;
import com.weldavia.samsung.galaxy.caller.screen.R;
import com.weldavia.samsung.galaxy.caller.screen.DialerActivity;
import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;
import com.weldavia.samsung.galaxy.caller.screen.CardDialerApp;
import com.view.dialers.CircularImageView;

import java.io.InputStream;
import java.lang.reflect.Method;

public class OutgoingCallActivity extends Activity implements View.OnClickListener {

    /**
     * Class-wide flag set true in onCreate; nothing in this class sets it back.
     */
    static Boolean callActive = false;
    Chronometer chrono;
    CircularImageView imgcaller;
    ImageView img_end_call, img_btn_speaker, img_btn_mute, img_btn_contact,
            img_btn_keypad;
    TextView txtcallername, txtstatus, txtcallermob;
    /**
     * callerPhoneNumber comes from CallerPrefs rather than the launching intent; name holds the
     * contact's display name or "Unknown".
     */
    String callerPhoneNumber, name;

    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_outgoing_call);

        CardDialerApp.forceGc();

        try {

            // Marked first, so it stays true even if the steps below throw.
            callActive = true;
            initViews();

            callerPhoneNumber = CallerPrefs.getCallerNumber(getApplicationContext());

            String contactId = "";

            // An empty stored number skips every contacts query; otherwise both id and name are
            // looked up, and only the id decides which branch runs below.
            if (callerPhoneNumber.equalsIgnoreCase("")) {
                name = "Unknown";
                contactId = "";
            } else {
                contactId = lookupContactId(callerPhoneNumber);
                name = lookupContactName(callerPhoneNumber);
            }

            // No contact id, from an empty number or no match, shows "Unknown" with the raw number
            // and a plain "Calling..." status.
            if (contactId.equals("")) {

                try {

                    name = "Unknown";
                    txtcallername.setText(name);
                    txtcallermob.setText(callerPhoneNumber);
                    txtstatus.setText("Calling...");

                } catch (Exception e) {
                }

            } else {

                try {

                    // The bitmap is kept in the shared CardDialerApp field as well as shown;
                    // loadContactPhoto falls back to the default contact drawable when no photo is
                    // found.
                    CardDialerApp.currentBitmap = loadContactPhoto(this,
                            callerPhoneNumber);
                    imgcaller.setImageBitmap(CardDialerApp.currentBitmap);

                    txtcallername.setText(name);
                    txtcallermob.setText(callerPhoneNumber);

                    // The contact is found by display name. The type is that of its row with
                    // the called number, or of its first row when none has it.
                    @SuppressWarnings("deprecation")
                    Cursor contacts = managedQuery(
                            ContactsContract.Contacts.CONTENT_URI, null,
                            ContactsContract.Contacts.DISPLAY_NAME + " = ?",
                            new String[] { name }, null);

                    // When no Contacts row has this name, the status keeps its text from the
                    // layout.
                    if (contacts.moveToFirst()) {

                        // Phone rows are matched by display name, so two contacts with the same
                        // name contribute their rows together.
                        Cursor phoneCursor = OutgoingCallActivity.this
                                .getContentResolver()
                                .query(ContactsContract.Data.CONTENT_URI,
                                        // which columns to return
                                        new String[] {
                                                ContactsContract.CommonDataKinds.Phone._ID,
                                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                                ContactsContract.CommonDataKinds.Phone.LABEL },

                                        // WHERE clause conditions
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                                + "=? AND "
                                                + ContactsContract.CommonDataKinds.Phone.MIMETYPE
                                                + "='"
                                                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                                + "'",

                                        // Value for the "="
                                        new String[] { String.valueOf(name) },

                                        // Sort order = default sort order
                                        null);

                        if (phoneCursor.moveToFirst()) {
                            // Advances until PhoneNumberUtils.compare treats the row's number as
                            // the dialled one, which tolerates formatting such as spaces and
                            // dashes; the empty body is intended, the condition does the stepping.
                            while (!PhoneNumberUtils.compare(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), callerPhoneNumber) && phoneCursor.moveToNext()) {
                            }
                            // With no match, the last moveToNext has left the cursor past the
                            // final row, so it is rewound to the first.
                            if (phoneCursor.isAfterLast()) {
                                phoneCursor.moveToFirst();
                            }

                            // Get the type (Home, Work etc)
                            int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                            String typeLabel = "";
                            // Any other type, such as a custom one, shows as "Other".
                            if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                                typeLabel = "Home";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                typeLabel = "Mobile";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                                typeLabel = "Work";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK)
                                typeLabel = "Work Fax";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME)
                                typeLabel = "Home Fax";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_PAGER)
                                typeLabel = "Pager";
                            else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
                                typeLabel = "Other";
                            else
                                typeLabel = "Other";

                            // E.g. a row of TYPE_MOBILE shows "Calling Mobile...", and
                            // TYPE_FAX_HOME shows "Calling Home Fax...".
                            txtstatus.setText("Calling " + typeLabel + "...");
                        }
                        phoneCursor.close();
                    }
                } catch (Exception e) {
                }
            }

            // Reached even when the lookups above failed, since their exceptions are caught inside
            // the branches.
            img_end_call.setOnClickListener(this);
            img_btn_speaker.setOnClickListener(this);
            img_btn_mute.setOnClickListener(this);
            img_btn_contact.setOnClickListener(this);
            img_btn_keypad.setOnClickListener(this);

            // Setting the base right after start makes the shown duration count from this moment.
            chrono.start();
            chrono.setBase(SystemClock.elapsedRealtime());

        } catch (Exception e) {
        }
    }

    /**
     * Finds the views and applies the app font, then turns off a speakerphone left on from earlier
     * and resets the mode and icon, so the speaker button starts in its off state.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void initViews() {

        try {

            txtcallername = (TextView) findViewById(R.id.outgoing_call_txt_caller_name);

            chrono = (Chronometer) findViewById(R.id.outgoing_call_txt_duration);

            txtcallermob = (TextView) findViewById(R.id.outgoing_call_txt_caller_mob_no);

            txtstatus = (TextView) findViewById(R.id.txt_calling_end);

            imgcaller = (CircularImageView) findViewById(R.id.out_img_caller);

            img_end_call = (ImageView) findViewById(R.id.declinecall);

            img_btn_speaker = (ImageView) findViewById(R.id.img_btn_speaker);

            img_btn_mute = (ImageView) findViewById(R.id.img_btn_mute);

            img_btn_contact = (ImageView) findViewById(R.id.img_btn_contact);

            img_btn_keypad = (ImageView) findViewById(R.id.img_btn_keypad);

            CardDialerApp.applyFont(getApplicationContext(), txtcallername);
            CardDialerApp.applyFont(getApplicationContext(), chrono);
            CardDialerApp.applyFont(getApplicationContext(), txtcallermob);
            CardDialerApp.applyFont(getApplicationContext(), txtstatus);

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            if (audioManager.isSpeakerphoneOn()) {

                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_NORMAL);

                Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.speaker)).getBitmap();

                img_btn_speaker.setImageBitmap(bmp);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Speaker and mute read the current AudioManager state and flip it, so each icon follows the
     * system setting rather than a local flag.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.declinecall) {

            try {
                endCall();
            } catch (Exception e) {
            }

        } else if (v.getId() == R.id.img_btn_speaker) {

            try {

                AudioManager audioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);

                if (!audioManager.isSpeakerphoneOn()) {

                    // The mode is switched to MODE_IN_CALL before the speaker is turned on;
                    // turning it off returns to MODE_NORMAL.
                    audioManager.setMode(AudioManager.MODE_IN_CALL);

                    audioManager.setSpeakerphoneOn(true);

                    Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
                            R.drawable.speaker_press)).getBitmap();

                    img_btn_speaker.setImageBitmap(bmp);

                } else {

                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
                            R.drawable.speaker)).getBitmap();

                    img_btn_speaker.setImageBitmap(bmp);
                }

            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.img_btn_mute) {

            try {

                AudioManager audioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);

                // Muting also switches to MODE_IN_CALL, and unmuting sets MODE_NORMAL even when
                // the speaker is still on.
                if (!audioManager.isMicrophoneMute()) {

                    audioManager.setMode(AudioManager.MODE_IN_CALL);

                    audioManager.setMicrophoneMute(true);

                    Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
                            R.drawable.mute_press)).getBitmap();

                    img_btn_mute.setImageBitmap(bmp);

                } else {

                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
                            R.drawable.mute)).getBitmap();

                    img_btn_mute.setImageBitmap(bmp);
                }

            } catch (Exception e) {
            }

        } else if (v.getId() == R.id.img_btn_contact) {
            // Started on top of this screen, which stays in the back stack.
            Intent intent = new Intent(OutgoingCallActivity.this,
                    ContactScreen.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_btn_keypad) {
            Intent intent = new Intent(OutgoingCallActivity.this,
                    DialerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the ended status, then reaches the phone service's endCall method by reflection and
     * finishes the activity. Any failure along the way, such as a missing class, method or
     * permission, is caught and logged, and the activity still finishes.
     */
    public void endCall() {
        try {
            txtstatus.setText("Call Ended...");
            img_end_call.setBackgroundResource(R.drawable.endcall_s);

            // Ends the call through the hidden telephony service interface
            Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // Takes the first public member class of ITelephony as the Stub that offers
            // asInterface; if it is some other class, the getMethod call below throws into the
            // catch.
            Class<?> stubClass = telephonyClass.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method serviceManagerAsInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            // ServiceManager.getService is static, so the object built from the placeholder binder
            // is evaluated but ignored as the receiver; the call returns the binder registered
            // under "phone".
            IBinder binder = (IBinder) getService.invoke(serviceManagerAsInterface.invoke(null, tmpBinder), "phone");

            Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
            Object telephonyInterface = asInterface.invoke(null, binder);
            telephonyClass.getMethod("endCall").invoke(telephonyInterface);

            img_end_call.setClickable(false);
            // The button is disabled while this thread sleeps one second; reached from onClick
            // this is the UI thread.
            Thread.sleep(1000);
            img_end_call.setClickable(true);
            finish();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
            Log.e("TAG", "FATAL ERROR: could not connect to telephony subsystem");
            Log.e("TAG", "Exception object: " + e);
        }
        return;
    }

    /**
     * Tries three photo sources in order: the contact found through the phone filter URI, then the
     * contact found through PhoneLookup, then the bundled default drawable. Each step runs only
     * while photo is still null, and every failure is swallowed. Both lookups use the number
     * stored in CallerPrefs.
     */
    @SuppressLint("UseValueOf")
    public static Bitmap loadContactPhoto(final Context mContext,
            final String number) {

        // Stays 0 when no phone row matches or the query throws, and the first photo lookup then
        // asks for contact id 0.
        int phoneContactID = 0;

        Bitmap photo = null;

        String callerNumber = CallerPrefs.getCallerNumber(mContext);

        /* ContactID eval */

        try {
            String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
            Uri contactUri = Uri.withAppendedPath(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                    Uri.encode(callerNumber));
            Cursor cursor = mContext.getContentResolver().query(contactUri,
                    projection, null, null, null);
            // Only the first matching phone row is used.
            if (cursor.moveToFirst()) {
                phoneContactID = cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            } else {
                phoneContactID = 0;
            }
            cursor.close();
        } catch (Exception ex) {
        }

        /* ContactID eval */

        try {
            InputStream input = ContactsContract.Contacts
                    .openContactPhotoInputStream(mContext.getContentResolver(),
                            ContentUris.withAppendedId(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    new Long(phoneContactID)));
            if (input != null) {
                photo = BitmapFactory.decodeStream(input);
            }

            // With no photo the stream is null, so close throws into the empty catch and photo
            // stays null for the next step.
            assert input != null;
            input.close();

        } catch (Exception ex) {
        }

        // Fall back to looking the contact id up by phone number
        if (photo == null) {

            try {
                String contactId = null;
                ContentResolver cr = mContext.getContentResolver();

                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(callerNumber));
                Cursor lookupCursor = cr.query(
                        uri,
                        new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID }, null, null,
                        null);
                if (lookupCursor != null) {
                    // When several contacts share the number, the last row's id is kept.
                    while (lookupCursor.moveToNext()) {
                        contactId = lookupCursor
                                .getString(lookupCursor
                                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    }
                    lookupCursor.close();
                }

                // If no contact matched, contactId is null and new Long(null) throws
                // NumberFormatException, ending this step with photo still null.
                InputStream inputStream = ContactsContract.Contacts
                        .openContactPhotoInputStream(mContext
                                .getContentResolver(), ContentUris
                                .withAppendedId(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        new Long(contactId).longValue()));

                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                }

                assert inputStream != null;
                inputStream.close();
            } catch (Exception ex) {
            }
        }

        // Last resort; the result is null only if decoding the bundled drawable fails.
        if (photo == null) {
            try {
                photo = BitmapFactory
                        .decodeResource(mContext.getResources(),
                                R.drawable.contct_withoutname);
            } catch (Exception ex) {
            }
        }

        return photo;

    }

    /**
     * Starts from the older Contacts.Phones filter URI and People.NAME column, then switches by
     * reflection to ContactsContract.PhoneLookup when that class exists. Returns the first row's
     * name, or an empty string on no match or any error.
     */
    public String lookupContactName(String phoneNumber) {

        String name = "";

        try {

            Uri uri = Contacts.Phones.CONTENT_FILTER_URL;
            String[] projection = new String[] { Contacts.People.NAME };

            try {
                // CONTENT_FILTER_URI is a static field, so the object passed to get is ignored.
                uri = (Uri) Class
                        .forName(
                                "android.provider.ContactsContract$PhoneLookup")
                        .getField("CONTENT_FILTER_URI").get(uri);

                projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
            } catch (Exception e) {
            }

            // The number is encoded and appended as the last path segment, e.g. "+1 555" becomes
            // "%2B1%20555".
            uri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
            Cursor cursor = getContentResolver().query(uri, projection, null,
                    null, null);

            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }

            cursor.close();

        } catch (Exception ex) {
        }

        return name;

    }

    /**
     * Returns the _ID of the first PhoneLookup match as a string, or an empty string on no match
     * or error; onCreate treats an empty result as no contact.
     */
    public String lookupContactId(String number) {

        String contactId = "";

        try {

            Uri pickContactUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            Cursor cursor = getContentResolver().query(
                    pickContactUri,
                    new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup._ID }, null, null,
                    null);

            if (!cursor.moveToFirst()) {
                contactId = "";
            } else {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            }
            cursor.close();

        } catch (Exception e) {
        }

        return contactId;

    }

    /**
     * Adds the flags on each resume so the call screen shows over the keyguard and wakes the
     * display; adding flags already set changes nothing.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {

        super.onResume();

        window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

    }

    /**
     * Sets the slide-out transition used when this screen is left.
     */
    @Override
    protected void onPause() {

        super.onPause();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    /**
     * The same slide transition as onPause is applied when back closes the screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

}
