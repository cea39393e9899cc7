/*
 * Runs the keypad: one DigitButtonListener is put on every tagged view found by walking the keypad
 * grid. Separate listeners handle delete, clearing on long press, the long press on 0, call and
 * add-contact. The permission helpers request one permission at a time on API 23 and up, and they
 * return false while that request is pending. Back opens the exit screen and finishes this
 * activity.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.exit.AdsExitActivity;

/**
 * Keypad tab (tab 4) and the launcher screen. Keys carry their digit as a tag; Back goes to the
 * exit screen.
 */
public class DialerActivity extends MainTabActivity {

    public static String keyPrefix = "";

    TextView dialNumberText;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialer_keypad);
        selectTab(4);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        dialNumberText = (TextView) findViewById(R.id.txt_dial_number);
        // The grid may contain nested groups, so keys are found by walking the tree rather than by
        // view ID.
        bindDigitKeys((ViewGroup) findViewById(R.id.keypad_grid));

        View deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DeleteDigitListener(this));
        deleteButton.setOnLongClickListener(new ClearNumberLongClickListener(this));
        // The long press on 0 has its own listener, separate from the digit click that 0 also gets
        // if it is tagged.
        findViewById(R.id.btn_key_0).setOnLongClickListener(new PlusLongClickListener(this));
        findViewById(R.id.btn_call).setOnClickListener(new CallButtonListener(this));
        findViewById(R.id.btn_add_contact).setOnClickListener(new DialButtonListener(this));
    }

    /**
     * Every view with a tag inside the keypad grid is a key.
     */
    private void bindDigitKeys(ViewGroup group) {
        // One listener instance is shared by all keys, since each key's tag carries its digit.
        DigitButtonListener digitListener = new DigitButtonListener(this);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A tagged view is bound as a key and is not searched further. An untagged group is
            // searched, so tags mark keys at any depth, and untagged plain views are skipped.
            if (child.getTag() != null) {
                child.setOnClickListener(digitListener);
            } else if (child instanceof ViewGroup) {
                bindDigitKeys((ViewGroup) child);
            }
        }
    }

    /**
     * Plays the default notification sound, with the activity's volume keys set to that stream.
     */
    public static void playMySound(Context context, Activity activity) {
        try {
            // Setting the stream first makes the volume keys change the notification volume while
            // this activity is in front.
            activity.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null when no sound resolves. Any exception is ignored, so a
            // failed sound never interrupts the caller.
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // finish removes the keypad from the back stack, so Back from the exit screen does not
        // return to it.
        startActivity(new Intent(this, AdsExitActivity.class));
        finish();
    }

    // Same contract as MainTabActivity.checkPhonePermission, for the call permissions.
    @SuppressLint("NewApi")
    public boolean checkCallPhonePermission() {
        return checkOnePermission(Manifest.permission.CALL_PHONE);
    }

    @SuppressLint("NewApi")
    public boolean checkCallLogReadPermission() {
        return checkOnePermission(Manifest.permission.READ_CALL_LOG);
    }

    @SuppressLint("NewApi")
    public boolean checkCallLogWritePermission() {
        return checkOnePermission(Manifest.permission.WRITE_CALL_LOG);
    }

    @SuppressLint("NewApi")
    private boolean checkOnePermission(String permission) {
        // Below API 23, permissions are granted at install time, so true is returned without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // All three checks share request code 1. Returning false means the system dialog
                // is showing and the action waits for the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
