/*
 * Turns each incoming push message into a system notification that opens MainActivity.
 * onMessageReceived reads the title and body, takes a track id from the data key "message", and
 * calls getSongDetail to store that track's lookup in songData. sendNotification then packs
 * songData into the launch intent. getSongDetail runs before sendNotification on every message, so
 * the intent always carries the current message's lookup.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String[] songData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String msg = remoteMessage.getNotification().getBody();
        String title = remoteMessage.getNotification().getTitle();
        System.out.print("Data = " + remoteMessage.getData());
        // A missing "message" key leaves trackid at 0, which the branch below treats like an
        // explicit 0 and replaces with a fixed fallback id.
        int trackid = 0;
        String strTrackid = remoteMessage.getData().get("message");
        if (strTrackid != null) {
            trackid = Integer.parseInt(strTrackid);
        }
        if (trackid != 0) {
            getSongDetail(trackid);
        } else {
            trackid = 379188;
            getSongDetail(trackid);
        }
        sendNotification(msg, title);
    }

    /**
     * Runs the lookup synchronously inside the messaging callback and overwrites songData, with
     * null as well when nothing is found.
     */
    private void getSongDetail(int trackid) {
        CommonMethods cm = new CommonMethods();
        String strTrack = Integer.toString(trackid);
        songData = cm.getSongFromTackId(this,strTrack);
    }

    private void sendNotification(String msg, String title)
    {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle b = new Bundle();
        // Without song data the extra is left out, so MainActivity receives only the btnName
        // extra.
        if (songData != null) {
            b.putStringArray("FromNotificationSongURL", songData);
        }
        intent.putExtras(b);
        intent.putExtra("btnName", "song");

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every message, so FLAG_UPDATE_CURRENT swaps the extras of a
        // still-pending intent for this one's, and FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
