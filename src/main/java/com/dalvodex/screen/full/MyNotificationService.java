package com.dalvodex.screen.full;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener the user enables, so that MediaKeyListener may read the active media
 * sessions. It handles no notifications itself.
 */
public class MyNotificationService extends NotificationListenerService {
}
