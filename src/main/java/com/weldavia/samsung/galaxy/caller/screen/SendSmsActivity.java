package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the number in CardDialerApp.selectedNumber to the system's SMS composer and closes.
 */
public class SendSmsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + CardDialerApp.selectedNumber)));
        } catch (Exception e) {
        }
        finish();
    }
}
