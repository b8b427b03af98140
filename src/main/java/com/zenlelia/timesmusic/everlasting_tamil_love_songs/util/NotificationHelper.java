/*
 * Contract for download and playback notifications: create, update progress, complete, clear,
 * count pending downloads, and build a foreground-service notification.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.app.Notification;

public interface NotificationHelper {
    public void createNotification(int notificationId);
    public int getCount();
    public void createSongInfoNotification(int notificationId);
    public void progressUpdate(int percentageComplete);
    public void completed();
    public void clearNotification();
    Notification createNotificationForForeground();
}
