package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The caller-screen settings and the current call's number and name, kept in SharedPreferences.
 */
public class CallerPrefs {

    /** Set when an outgoing call starts, placed from the app or seen by CallReceiver. */
    public static boolean outgoingCallStarted = false;
    /** The number of that outgoing call. */
    public static String outgoingNumber = "";

    private static final String PREFS = "caller_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isIncomingEnabled(Context context) {
        return prefs(context).getBoolean("incoming_enabled", false);
    }

    public static void setIncomingEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("incoming_enabled", enabled).commit();
    }

    public static boolean isOutgoingEnabled(Context context) {
        return prefs(context).getBoolean("outgoing_enabled", false);
    }

    public static void setOutgoingEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("outgoing_enabled", enabled).commit();
    }

    /** Never null: a broadcast without a number stores "". */
    public static String getCallerNumber(Context context) {
        return prefs(context).getString("caller_number", "");
    }

    public static void setCallerNumber(Context context, String number) {
        prefs(context).edit().putString("caller_number", number == null ? "" : number).commit();
    }

    public static void setCallerName(Context context, String name) {
        prefs(context).edit().putString("caller_name", name).commit();
    }

    public static String getSmsMessage(Context context) {
        return prefs(context).getString("sms_message", "I am busy right now, I will call you later.");
    }

    public static void setSmsMessage(Context context, String message) {
        prefs(context).edit().putString("sms_message", message).commit();
    }
}
