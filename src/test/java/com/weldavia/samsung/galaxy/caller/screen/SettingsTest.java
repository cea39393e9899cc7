/*
 * Drives the settings screen under Robolectric: its incoming and outgoing caller-screen toggles,
 * the SMS reply editor it opens, and its rate-us and more-apps links. Before each test, overlay
 * permission is set to refused. Each test then clicks views and reads back CallerPrefs, the toggle
 * images, and the activities, services and toasts that the shadows record. Saved preferences carry
 * over between start() calls within one test, and the last steps of the first test rely on this.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvodex.screen.full.Service_class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * CallerPrefs checks read through this application context, so assertions see what the
     * activities saved.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noOverlayPermission() {
        // With overlay refused at the start, a toggle click first has to ask for the permission; a
        // test grants it later when it needs it.
        ShadowSettings.setCanDrawOverlays(false);
    }

    /**
     * Builds the activity through create, start and resume, then drops whatever it started while
     * coming up, so getNextStartedActivity afterwards sees only what a click started.
     */
    private MainSettingsActivity start() {
        MainSettingsActivity activity = Robolectric.setupActivity(MainSettingsActivity.class);
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static boolean showsOn(Activity activity, int toggleId) {
        ImageView toggle = (ImageView) activity.findViewById(toggleId);
        // True only when the toggle's drawable was loaded from R.drawable.btn_on; any other image
        // counts as off.
        return shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.btn_on;
    }

    @Test
    public void togglesAskOverlayThenSaveStartServiceAndShowState() {
        MainSettingsActivity activity = start();
        // With overlay refused, the click only starts the overlay-permission screen for a result
        // and saves nothing yet.
        activity.incomingToggle.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertFalse(CallerPrefs.isIncomingEnabled(app));

        // The permission is granted before the result is delivered, so on return the activity
        // finds it held. It then enables incoming, redraws the toggle and starts Service_class.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(CallerPrefs.isIncomingEnabled(app));
        assertTrue(showsOn(activity, R.id.img_incoming_caller_screen));
        assertEquals(Service_class.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Overlay is granted now, so these clicks save at once without another request.
        activity.outgoingToggle.performClick();
        assertTrue(CallerPrefs.isOutgoingEnabled(app));
        activity.incomingToggle.performClick();
        assertFalse(CallerPrefs.isIncomingEnabled(app));
        assertFalse(showsOn(activity, R.id.img_incoming_caller_screen));

        // A fresh activity shows the saved state: incoming was turned back off and outgoing stayed
        // on.
        MainSettingsActivity again = start();
        assertFalse(showsOn(again, R.id.img_incoming_caller_screen));
        assertTrue(showsOn(again, R.id.img_Outgoing_caller_screen));
    }

    @Test
    public void overlayStillRefusedLeavesToggleOff() {
        MainSettingsActivity activity = start();
        activity.outgoingToggle.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // The cancel arrives while overlay is still refused, so nothing may be enabled or started.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertFalse(CallerPrefs.isOutgoingEnabled(app));
        assertFalse(showsOn(activity, R.id.img_Outgoing_caller_screen));
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void setSmsSavesTextAndRefusesEmpty() {
        MainSettingsActivity settings = start();
        settings.findViewById(R.id.btn_set_sms).performClick();
        // The intent that btn_set_sms started is used to build DialerKeyActivity, so the screen
        // gets the same extras.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(DialerKeyActivity.class.getName(), open.getComponent().getClassName());

        DialerKeyActivity screen = Robolectric.buildActivity(DialerKeyActivity.class, open).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.edt_sms_text);
        // The editor opens holding the currently saved message.
        assertEquals(CallerPrefs.getSmsMessage(app), text.getText().toString());
        // Whitespace-only text counts as empty: saving shows a toast and the screen stays open.
        text.setText("  ");
        screen.findViewById(R.id.btn_save_sms).performClick();
        assertEquals("Please enter message first !", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        text.setText("In a meeting");
        screen.findViewById(R.id.btn_save_sms).performClick();
        assertEquals("In a meeting", CallerPrefs.getSmsMessage(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateAndMoreAppsOpenLinksOrSayNoNetwork() {
        MainSettingsActivity activity = start();
        activity.findViewById(R.id.txt_rateus).performClick();
        assertEquals(CardDialerApp.detailsUrlPrefix + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.txt_moreapp).performClick();
        assertEquals(CardDialerApp.searchUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        // With no active network, neither link starts an activity; each click shows the
        // no-internet toast, which makes two toasts in all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.txt_rateus).performClick();
        activity.findViewById(R.id.txt_moreapp).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Opps !! Require internet connection", ShadowToast.getTextOfLatestToast());
    }
}
