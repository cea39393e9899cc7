/*
 * Process-wide static strings shared by the exit-ad screen: an encoded payload that FetchAppsTask
 * decodes into the address of the app list, further encoded values, and the Play Store link prefix
 * that AdsExitActivity completes with the package name before the list is filtered.
 */
package com.ads.exit;

import android.app.Application;

public class AdsApplication extends Application {

	public static String appsPayload = "QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBQFg6wbL5jLt";
    public static String apiKey = "8IQDrqNGhlNXIuv+ujRARiJnxqCVYRMhoHKtU6ZOBocJkQ9s8dQvRO==";
    public static String encryptedConfigC = "QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBdKnarkW3+Kd";
    public static String encryptedConfigD = "QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBXesnppxXlWW";
    public static String encryptedConfigE = "QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBeVc9O7TCJyx95BHPGRoiWE=";
    public static String emptyValue = "";
    public static String playStoreLink = "market://details?id=";
    /**
     * Starts equal to playStoreLink; AdsExitActivity.onCreate overwrites it with the link plus
     * this package name, and FetchAppsTask compares each fetched link against that value.
     */
    public static String playStoreUrlPrefix = playStoreLink;

}
