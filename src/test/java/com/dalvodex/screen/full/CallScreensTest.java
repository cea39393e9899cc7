/*
 * Robolectric tests that drive the caller screens through the broadcasts the phone sends. setUp
 * installs the host providers, grants contact and SMS permissions, resets the static call state
 * and starts Service_class. Helpers insert contacts into the contacts provider, send PHONE_STATE
 * and NEW_OUTGOING_CALL broadcasts, idle the main looper so the receivers run, and read overlay
 * views from the shadow WindowManager. The tests cover what the incoming overlay shows and when it
 * goes, decline and answer, answer without notification access, the SMS reply, the outgoing screen
 * with its timer and buttons, unknown or hidden numbers, disabled screens and a stopped service.
 */
package com.dalvodex.screen.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;
import com.weldavia.samsung.galaxy.caller.screen.ContactScreen;
import com.weldavia.samsung.galaxy.caller.screen.DialerActivity;
import com.weldavia.samsung.galaxy.caller.screen.R;

import host.provider.HostProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/**
 * The call screens as the phone drives them: the settings screen's service runs, and the tests
 * send the phone's PHONE_STATE and NEW_OUTGOING_CALL broadcasts.
 *
 * No test sends IDLE while the outgoing screen is enabled: to close the outgoing screen,
 * CallReceiver then casts its service context to Activity, and the ClassCastException leads to
 * System.exit(0), which would end the test JVM (no SecurityManager may stop it on Java 17+).
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    /**
     * The application that every broadcast, resolver call and started-activity check in these
     * tests goes through.
     */
    private Application app;
    /**
     * Kept so stoppedServiceNoLongerShowsCalls can destroy the service it started.
     */
    private ServiceController<Service_class> service;

    @Before
    public void setUp() {
        HostProviders.install();
        app = RuntimeEnvironment.getApplication();
        // Only contacts and SMS are granted here; the phone and call-log permissions are granted
        // by dialFromKeypad, just before the keypad is used.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.SEND_SMS");
        // These statics can keep values set by an earlier test, so each test starts with no call
        // view, a handled call and no active outgoing call.
        App.callView = null;
        CallReceiver.callHandled = true;
        OutgoingCallActivity.callActive = false;
        // As MainSettingsActivity.startCallerService starts it.
        service = Robolectric.buildService(Service_class.class, new Intent(app, Service_class.class))
                .create().startCommand(0, 1);
    }

    /**
     * Inserts a contact row and then a phone Data row linked to it. data1 holds the number and
     * data2 the type, and the type 2 used by the tests is Phone.TYPE_MOBILE.
     */
    private void addContact(String name, String number, int type) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        contact.put("starred", 0);
        Uri uri = app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        // The new contact id is the last path segment of the returned Uri; for example,
        // .../contacts/7 gives 7.
        phone.put("contact_id", Long.parseLong(uri.getLastPathSegment()));
        phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put("data1", number);
        phone.put("data2", type);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out, which is how a hidden caller arrives.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        // The receivers run only when the main looper is idled, so every assertion made after this
        // call sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user dials from the keypad; the phone then sends NEW_OUTGOING_CALL and OFFHOOK. */
    private void dialFromKeypad(String number) {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_SMS",
                "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG");
        DialerActivity keypad = Robolectric.buildActivity(DialerActivity.class).setup().get();
        ((TextView) keypad.findViewById(R.id.txt_dial_number)).setText(number);
        keypad.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:" + number, shadowOf(keypad).getNextStartedActivity().getDataString());
        // No real call is placed, so the test sends the broadcasts the phone would send next.
        outgoingCall(number);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    private void outgoingCall(String number) {
        Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        // The shadow of the window manager records every view added to it, which is how the tests
        // see the overlay.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private IncomingCallView shownCallView() {
        // Exactly one overlay is required, so a leftover view from an earlier call fails here.
        assertEquals(1, overlays().size());
        return (IncomingCallView) overlays().get(0);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Bitmap bitmapOf(int drawableId) {
        // These bitmaps are compared with assertSame, which relies on the resources handing back
        // the same cached Bitmap for a drawable id.
        return ((BitmapDrawable) app.getResources().getDrawable(drawableId)).getBitmap();
    }

    @Test
    public void incomingCallsShowCallerOverOtherAppsAndIdleHidesThem() {
        CallerPrefs.setIncomingEnabled(app, true);
        addContact("Alice Known", "5551234", 2);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        IncomingCallView view = shownCallView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        // The caller screen is drawn over other apps and fills the whole screen.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertEquals("Alice Known", text(view, R.id.textforname));
        assertEquals("5551234", text(view, R.id.textfornumber));
        // A 12-hour clock with leading zeros, for example "09:41 AM".
        assertTrue(text(view, R.id.txt_time).matches("\\d\\d:\\d\\d (AM|PM)"));
        assertNotNull(((ImageView) view.findViewById(R.id.imgforcontact)).getDrawable());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());

        // A second call in a row, from a number not in contacts.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5559876");
        view = shownCallView();
        assertEquals("Unknown", text(view, R.id.textforname));
        assertEquals("5559876", text(view, R.id.textfornumber));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void declineHidesTheScreenAndAnswerOpensTheInCallScreen() {
        CallerPrefs.setIncomingEnabled(app, true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // Decline removes the overlay on its own, with no IDLE broadcast.
        shownCallView().findViewById(R.id.decline_call).performClick();
        assertTrue(overlays().isEmpty());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        shownCallView().findViewById(R.id.accept_call).performClick();
        // Answer opens OutgoingCallActivity, which serves as the in-call screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingCallActivity.class.getName(), started.getComponent().getClassName());

        // The answered call goes off hook, and the incoming screen goes away.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        assertTrue(overlays().isEmpty());
    }

    /** The phone as it is without notification access: its media sessions are refused. */
    @Implements(MediaSessionManager.class)
    public static class ShadowSessionsWithoutAccess extends ShadowMediaSessionManager {
        /**
         * Throws the SecurityException the platform raises when the app lacks
         * notification-listener access.
         */
        @Implementation
        @Override
        protected List<MediaController> getActiveSessions(ComponentName listener) {
            throw new SecurityException("Missing permission to control media.");
        }
    }

    @Test
    @Config(shadows = ShadowSessionsWithoutAccess.class)
    public void answerWithoutNotificationAccessOpensItsSettingsAndNoCallScreen() {
        CallerPrefs.setIncomingEnabled(app, true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        shownCallView().findViewById(R.id.accept_call).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        // After the settings screen, nothing else was started, so no call screen opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsButtonAsksThenNoClosesAndYesSendsTheStoredReply() {
        CallerPrefs.setIncomingEnabled(app, true);
        // The reply text is stored before the call, and Yes sends this stored text.
        CallerPrefs.setSmsMessage(app, "In a meeting");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        View sms = shownCallView().findViewById(R.id.btn_sms);

        sms.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would You Like to Send SMS", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // No closes the dialog, leaves the overlay in place and sends nothing.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, overlays().size());
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        assertNull(smsManager.getLastSentTextMessageParams());

        sms.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        // The reply goes to the ringing number with the stored text.
        assertEquals("5551234", smsManager.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("In a meeting", smsManager.getLastSentTextMessageParams().getText());
    }

    @Test
    public void outgoingCallOpensTheCallScreenWithTimerAndWorkingButtons() {
        CallerPrefs.setOutgoingEnabled(app, true);
        addContact("Bob Known", "5550000", 2);

        dialFromKeypad("5550000");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingCallActivity.class.getName(), started.getComponent().getClassName());
        // An outgoing call puts up no incoming overlay.
        assertNull(App.callView);

        OutgoingCallActivity screen = Robolectric.buildActivity(OutgoingCallActivity.class, started).setup().get();
        assertEquals("Bob Known", screen.txtcallername.getText().toString());
        assertEquals("5550000", screen.txtcallermob.getText().toString());
        // A known contact saved with type 2 gives "Calling Mobile..."; the unknown number in the
        // next test gives "Calling...".
        assertEquals("Calling Mobile...", screen.txtstatus.getText().toString());
        // Robolectric never reports the window as visible, which the Chronometer waits for.
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 3.5 s the chronometer shows whole seconds only, so it reads 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", screen.chrono.getText().toString());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        screen.img_btn_speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        // Speaker on also switches the audio mode to MODE_IN_CALL, and pressing it again restores
        // MODE_NORMAL; each press swaps the button's bitmap.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertSame(bitmapOf(R.drawable.speaker_press), ((BitmapDrawable) screen.img_btn_speaker.getDrawable()).getBitmap());
        screen.img_btn_speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertSame(bitmapOf(R.drawable.speaker), ((BitmapDrawable) screen.img_btn_speaker.getDrawable()).getBitmap());
        screen.img_btn_mute.performClick();
        assertTrue(audio.isMicrophoneMute());
        // Mute swaps to its pressed bitmap just as the speaker button does.
        assertSame(bitmapOf(R.drawable.mute_press), ((BitmapDrawable) screen.img_btn_mute.getDrawable()).getBitmap());

        screen.img_btn_contact.performClick();
        assertEquals(ContactScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.img_btn_keypad.performClick();
        // The contact and keypad buttons open ContactScreen and DialerActivity on top of the call
        // screen.
        assertEquals(DialerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.img_end_call.performClick();
        // End call sets the status text and then finishes the screen.
        assertEquals("Call Ended...", screen.txtstatus.getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void outgoingCallToUnknownNumberShowsUnknown() {
        CallerPrefs.setOutgoingEnabled(app, true);

        dialFromKeypad("5557777");
        Intent started = shadowOf(app).getNextStartedActivity();
        OutgoingCallActivity screen = Robolectric.buildActivity(OutgoingCallActivity.class, started).setup().get();
        assertEquals("Unknown", screen.txtcallername.getText().toString());
        assertEquals("5557777", screen.txtcallermob.getText().toString());
        assertEquals("Calling...", screen.txtstatus.getText().toString());
    }

    @Test
    public void hiddenCallerNumberShowsUnknownWithNoNumber() {
        CallerPrefs.setIncomingEnabled(app, true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        IncomingCallView view = shownCallView();
        assertEquals("Unknown", text(view, R.id.textforname));
        // With no number extra, the number field stays empty instead of showing a placeholder.
        assertEquals("", text(view, R.id.textfornumber));
    }

    @Test
    public void bothScreensDisabledShowNothing() {
        // Neither screen is enabled here, and a known contact is added so that a lookup would find
        // something to show.
        addContact("Alice Known", "5551234", 2);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("5551234");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        // A whole incoming call and a whole outgoing call leave no overlay and start no activity.
        assertTrue(overlays().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stoppedServiceNoLongerShowsCalls() {
        CallerPrefs.setIncomingEnabled(app, true);
        // Destroying the service is enough to stop calls being shown, even though the incoming
        // screen is still enabled.
        service.destroy();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertTrue(overlays().isEmpty());
    }
}
