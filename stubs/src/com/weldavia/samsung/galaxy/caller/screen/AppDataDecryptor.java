package com.weldavia.samsung.galaxy.caller.screen;

/**
 * Stand-in for the app's hidden-string decoder, which is not written here: both methods hand back
 * their input unchanged. Runs point AdsApplication.appsPayload at a local server instead.
 */
public class AppDataDecryptor {

    public static String decrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
