/*
 * Keeps a CallReceiver registered for phone-state changes and new outgoing call broadcasts for as
 * long as the service lives: it registers in onCreate and unregisters in onDestroy. START_STICKY
 * asks the system to recreate the service after killing it, which runs onCreate and registers the
 * receiver again.
 */
package com.dalvodex.screen.full;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Started by the settings screen. While it runs, a CallReceiver gets the phone state and outgoing
 * call broadcasts.
 */
public class Service_class extends Service {

    CallReceiver callReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        callReceiver = new CallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(callReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This is the same instance that onCreate registered, and onCreate always runs first, so
        // the field is set here.
        unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
