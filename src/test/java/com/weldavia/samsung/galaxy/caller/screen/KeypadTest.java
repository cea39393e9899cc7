/*
 * Exercises the dialer keypad: typing through tagged key views, deleting, calling, storing the
 * dialed number, and how calling depends on granted permissions. start always grants the read
 * permissions and grants the call-related ones only on request before setting up DialerActivity.
 * type clicks, for each character, the keypad-grid view whose tag is that character, and shown
 * reads the activity's dialNumberText field.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    /**
     * Passing false leaves out CALL_PHONE and the call-log permissions, so the call button has to
     * request them.
     */
    private DialerActivity start(boolean callPermissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        if (callPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        }
        return Robolectric.setupActivity(DialerActivity.class);
    }

    private static void type(DialerActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Keys are found by tag string, so '*' and '#' need views tagged with exactly those
            // characters. A missing tag makes findViewWithTag return null.
            activity.findViewById(R.id.keypad_grid).findViewWithTag(String.valueOf(key)).performClick();
        }
    }

    private static String shown(DialerActivity activity) {
        return activity.dialNumberText.getText().toString();
    }

    @Test
    public void keysTypeAndCallDialsAndStoresNumber() {
        DialerActivity activity = start(true);
        // Long-pressing 0 enters "+". Typing 1234 and deleting once then leaves "+123".
        activity.findViewById(R.id.btn_key_0).performLongClick();
        type(activity, "1234");
        View delete = activity.findViewById(R.id.btn_delete);
        delete.performClick();
        assertEquals("+123", shown(activity));

        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+123", call.getDataString());
        // A normal dialed number is saved through CallerPrefs as well as being called.
        assertEquals("+123", CallerPrefs.getCallerNumber(activity));

        // Add contact passes the typed number to CallScreenActivity through
        // CardDialerApp.selectedNumber.
        activity.findViewById(R.id.btn_add_contact).performClick();
        assertEquals(CallScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+123", CardDialerApp.selectedNumber);

        // A long press on delete clears the whole field. Calling with empty input only toasts and
        // starts nothing.
        delete.performLongClick();
        assertEquals("", shown(activity));
        activity.findViewById(R.id.btn_call).performClick();
        assertEquals("Please enter number first !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serviceCodeKeepsHashAndIsNotStored() {
        DialerActivity activity = start(true);
        type(activity, "*123#");
        activity.findViewById(R.id.btn_call).performClick();
        // '#' is percent-encoded as %23 in the tel Uri. A service code is not saved, so
        // getCallerNumber returns an empty string.
        assertEquals("tel:*123%23", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("", CallerPrefs.getCallerNumber(activity));
    }

    @Test
    public void callWithoutCallPermissionOnlyAsksForIt() {
        DialerActivity activity = start(false);
        type(activity, "5");
        activity.findViewById(R.id.btn_call).performClick();
        // Only CALL_PHONE is requested. Robolectric records the request as a started
        // REQUEST_PERMISSIONS intent, and no call intent follows it.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
