/*
 * Builds and posts the playback-control notification. A single call to createNotification turns
 * the player state into a persistent notification with previous, play or pause, and next controls.
 * Each control is a PendingIntent that starts NotificationReceiverService with a "command" extra.
 * Tapping the body starts an activity by a custom action. The builder supplies standard actions,
 * but a custom RemoteViews layout showing either the play or the pause button replaces both the
 * collapsed and expanded views, and the result is posted under id 0.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.NotificationReceiverService;

public class LaunchNotificationPlayer {
    private Context mContext;
    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private String title;
    private String artist;
    int icon;
    CharSequence tickerText;

    /**
     * Stores the context used for every system service and PendingIntent, plus the text shown as
     * the title and as the expanded body.
     */
    public LaunchNotificationPlayer(Context context, String title,String artist) {
        mContext = context;
        this.title = title;
        this.artist = artist;
    }

    /**
     * Leaves mContext null, so createNotification needs an instance built with the other
     * constructor.
     */
    public LaunchNotificationPlayer(){	
    }
    
    @SuppressLint("NewApi")
	public void createNotification(int iPlayerState) {

        // The activity is chosen by action alone; FLAG_ACTIVITY_NEW_TASK lets it start from a
        // notification, and FLAG_ACTIVITY_CLEAR_TASK clears its existing task first.
        Intent resultIntent = new Intent(
                "com.sonymusic.sonyjive.ACTION_PLAY");
        resultIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // All four service intents share request code 0 but differ by action, so the system keeps
        // them as separate PendingIntents; with flags 0 an existing match is reused as first
        // created.
        Intent previous = new Intent(mContext, NotificationReceiverService.class);
        previous.setAction("Previous");
        previous.putExtra("command", "prev");
        PendingIntent pendingPreviousIntent = PendingIntent.getService(mContext, 0, previous, 0);

        Intent play = new Intent(mContext, NotificationReceiverService.class);
        play.setAction("Play");
        play.putExtra("command", "start");
        PendingIntent pendingPlayIntent = PendingIntent.getService(mContext, 0, play, 0);
        
        Intent pause = new Intent(mContext, NotificationReceiverService.class);
        pause.setAction("Pause");
        pause.putExtra("command", "pause");
        PendingIntent pendingPauseIntent = PendingIntent.getService(mContext, 0, pause, 0);

        // Mutes the notification stream on the device, which silences notification sounds such as
        // the default one requested by DEFAULT_ALL below.
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);

        Intent next = new Intent(mContext, NotificationReceiverService.class);
        next.setAction("Next");
        next.putExtra("command", "next");
        PendingIntent pendingNextIntent = PendingIntent.getService(mContext, 0, next, 0);

        // 200 shows the play action; any other value shows the pause action
        if(iPlayerState != 200){
            // setOngoing(true) keeps the user from swiping the notification away; the expanded
            // text shows the artist.
            mBuilder = new Notification.Builder(mContext)
        .setSmallIcon(R.drawable.noti_icon)
        .setContentTitle(title)
        .setOngoing(true)
        .setDefaults(Notification.DEFAULT_ALL)
        .setStyle(new Notification.BigTextStyle().bigText(artist))
        .addAction(R.drawable.previous_btn, "Prev",pendingPreviousIntent)
        .addAction(R.drawable.pause_but, "Pause",pendingPauseIntent)
        .addAction(R.drawable.next_btn, "Next",pendingNextIntent);
        }
        else{
            mBuilder = new Notification.Builder(mContext)
            .setSmallIcon(R.drawable.noti_icon)
            .setContentTitle(title)
            .setOngoing(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setStyle(new Notification.BigTextStyle().bigText(artist))
            .addAction(R.drawable.previous_btn, "Prev",pendingPreviousIntent)
            .addAction(R.drawable.play, "Play",pendingPlayIntent)
            .addAction(R.drawable.next_btn, "Next",pendingNextIntent);
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        
        RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), 
                R.layout.notification_mediacontroller);
        
        // The custom layout follows the same rule as the builder: 200 shows only the play button,
        // and any other value, e.g. 100, hides play and shows pause.
        if(iPlayerState != 200)
        {
        	notificationView.setViewVisibility(R.id.btn_play_in_notification, View.GONE);
        	notificationView.setViewVisibility(R.id.btn_pause_in_notification, View.VISIBLE);
        }
        else{
        	notificationView.setViewVisibility(R.id.btn_play_in_notification, View.VISIBLE);
        	notificationView.setViewVisibility(R.id.btn_pause_in_notification, View.GONE);
        }
        
        notificationView.setTextViewText(R.id.title_in_notification, title);
        notificationView.setTextViewText(R.id.artist_in_notification,artist);
        // Both buttons get intents even though one is hidden, so whichever is visible has a
        // target.
        notificationView.setOnClickPendingIntent(R.id.btn_play_in_notification,pendingPlayIntent);
        notificationView.setOnClickPendingIntent(R.id.btn_pause_in_notification,pendingPauseIntent);
        notificationView.setOnClickPendingIntent(R.id.btn_prev_in_notification, pendingPreviousIntent);
        notificationView.setOnClickPendingIntent(R.id.btn_next_in_notification, pendingNextIntent);
        
        mBuilder.setContentIntent(resultPendingIntent);

        // Assigning one RemoteViews to contentView and bigContentView after build replaces the
        // layouts the builder generated for both states.
        Notification noti = mBuilder.build();
        noti.bigContentView = notificationView;
        noti.contentView = notificationView;
        
        // The fixed id 0 means each call updates the one player notification rather than adding
        // another.
        mNotificationManager.notify(0, noti);
    }
}
