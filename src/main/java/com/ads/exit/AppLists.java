package com.ads.exit;

import java.util.ArrayList;

/**
 * The exit screen's app list: one app's store link and icon URL at the same index.
 */
public class AppLists {
    public static ArrayList appLinks = new ArrayList();
    public static ArrayList appIcons = new ArrayList();
}
