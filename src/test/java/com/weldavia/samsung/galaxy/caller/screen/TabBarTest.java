/*
 * Checks the tab bar that DialerActivity and MainSettingsActivity share. With a permission
 * missing, a tab tap asks for one missing runtime permission at a time, and a refusal shows a
 * dialog that can send the user to the app's system settings. With all permissions held, another
 * tab starts its screen and finishes the current one. Permission answers are fed in by calling
 * onRequestPermissionsResult directly with request code 1.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    @Test
    public void tapAsksOnePermissionAndRefusalShowsDialog() {
        DialerActivity activity = Robolectric.setupActivity(DialerActivity.class);
        // Nothing is granted yet, so tapping favorite asks for READ_PHONE_STATE alone.
        activity.findViewById(R.id.img_favorite).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Robolectric records the request as a started activity with the platform's permission
        // action; once that is read off, no other activity was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An interrupted request comes back with no results and shows nothing.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // READ_PHONE_STATE refused: the dialog appears, and its later button only dismisses it
        // without opening anything.
        int[] refused = {PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(1, request.requestedPermissions, refused);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second refusal shows a new dialog. Its other button opens this app's details page in
        // system settings, as package:<name>, and dismisses the dialog.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, refused);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_letdothis).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantAsksForTheNextMissingPermission() {
        DialerActivity activity = Robolectric.setupActivity(DialerActivity.class);
        // The permission is granted in the shadow before success is reported, so the activity sees
        // READ_PHONE_STATE as held and asks for READ_CONTACTS, the next one it lacks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withAllGrantedTabReplacesScreenButCurrentTabDoesNothing() {
        // With these four granted before the activity starts, taps skip the permission step and go
        // straight to navigation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DialerActivity activity = Robolectric.setupActivity(DialerActivity.class);
        assertTrue(activity.findViewById(R.id.img_keypad).isSelected());
        // Tapping the tab that is already selected starts nothing and keeps the screen open.
        activity.findViewById(R.id.img_keypad).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Another tab starts its activity and finishes this one, so the tab screens replace each
        // other rather than stacking.
        activity.findViewById(R.id.img_recent).performClick();
        assertEquals(MissedCallLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTabBarOpensRecents() {
        MainSettingsActivity activity = Robolectric.setupActivity(MainSettingsActivity.class);
        // Activities the settings screen starts while coming up are cleared, so only the tab's
        // start is checked.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.img_recent).performClick();
        assertEquals(MissedCallLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
