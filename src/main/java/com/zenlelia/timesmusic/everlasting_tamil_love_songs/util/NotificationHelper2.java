/*
 * Does the same work as the platform-builder download helper, using the support library's
 * NotificationCompat.Builder for older platforms. createNotification or createSongInfoNotification
 * sets the shared manager, builder and notification id. progressUpdate then posts a freshly
 * inflated progress layout under that id. completed replaces it with a "complete" notification
 * under the same id. The song-info notification and the pending-download count work as in the
 * other helper, and the count selects rows between the failed and success status codes.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DownloadQTable;

public class NotificationHelper2 implements NotificationHelper {
	private Context mContext;
	private NotificationCompat.Builder mBuilder;
	private NotificationManager mNotificationManager;
	public RemoteViews notificationView;
	/**
	 * Id shared by every post and cancel here, including the completion notification; stays 1
	 * until a create method sets it.
	 */
	private int NOTIFICATION_ID = 1;
	private String title;
	private String url;
	int icon;
	CharSequence tickerText;
	public int cnt = 0;

	/**
	 * The title falls back to Constants.DownloadTitle when the track lookup for the URL returns
	 * null.
	 */
	public NotificationHelper2(Context context, String url) {
		mContext = context;
		title = CommonMethods.getTrackTitle(url,context);
		if(title == null)
		{
			title = Constants.DownloadTitle;
		}
		this.url = url;
	}

	@SuppressLint("NewApi")
	@Override
	public void createNotification(int notificationId) {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NOTIFICATION_ID = notificationId;

		mBuilder = new NotificationCompat.Builder(mContext);
		// Counts rows with status from DWNLD_STATUS_FAILED up to but excluding
		// DWNLD_STATUS_SUCCESS; an exception is printed and cnt keeps its old value.
		DataBaseHelper  dbh = DataBaseHelper.getSingleTonDatabase(mContext);
		try {
			Dao<DownloadQTable, Integer> dp =  dbh.getDownloadQTableDao();
			GenericRawResults<String[]> rawResults = dp.queryRaw("select noti_id,_id from DownloadQTable where status < "+ Constants.DWNLD_STATUS_SUCCESS + " and status >= "+ Constants.DWNLD_STATUS_FAILED);
			cnt = rawResults.getResults().size();
			rawResults.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mBuilder = new NotificationCompat.Builder(mContext)
		.setSmallIcon(R.drawable.noti_icon)
		.setContentTitle(title)
		.setDefaults(0);

		// This broadcast intent carries only the URL, origin and title extras and no action;
		// FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent with request code 0.
		Intent notificationIntent = new Intent();
		notificationIntent.putExtra("song_url", url);
		notificationIntent.putExtra("from", "downloadNotification");
		notificationIntent.putExtra("song_title", title);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		Log.e("NOTIFICATION HELPER", "COMPLETED");
		mBuilder.setContentIntent(pendingIntent);

		// A local view shadows the field, so the field keeps its previous value; progressUpdate
		// inflates its own layout instead of reusing this one.
		RemoteViews notificationView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.activity_download_noti);

		notificationView.setTextViewText(
				R.id.title_in_notification1, title);
		notificationView.setTextViewText(
				R.id.percent_complete, "0%");
		Notification noti = mBuilder.build();
		noti.contentView = notificationView;
		mNotificationManager.notify(NOTIFICATION_ID, noti);
	}

	@Override
	public int getCount() {
		DataBaseHelper  dbh = DataBaseHelper.getSingleTonDatabase(mContext);
		try {
			Dao<DownloadQTable, Integer> dp =  dbh.getDownloadQTableDao();
			GenericRawResults<String[]> rawResults = dp.queryRaw("select noti_id,_id from DownloadQTable where status < "+ Constants.DWNLD_STATUS_SUCCESS + " and status >= "+ Constants.DWNLD_STATUS_FAILED);
			cnt = rawResults.getResults().size();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cnt;
	}

	@Override
	public void createSongInfoNotification(int notificationId) {

		// Posts only for a non-blank title; bIsSongNoti is set only on that path.
		if(title != null && (title == null || !title.trim().equalsIgnoreCase(""))) {
			String artistName = Constants.strCurrentSong_Artist_Name;
			notificationView = new RemoteViews(mContext.getPackageName(), R.layout.songinfo_persistent_noti);

			notificationView.setTextViewText(R.id.title,title);

			if(artistName != null) notificationView.setTextViewText(R.id.song_name, artistName);
			else notificationView.setTextViewText(R.id.song_name,"JIVE ARTIST");

			// Requires a non-null thumbnail URL containing "/"; e.g. "/img/a.jpg" yields "/a.jpg".
			// The thumbnail view is given the launcher drawable.
			String strUrl = Constants.strCurrentSong_Thumbnail_URL.substring(Constants.strCurrentSong_Thumbnail_URL.lastIndexOf("/"), Constants.strCurrentSong_Thumbnail_URL.length());
			if(strUrl !=  null) {
				String dir = Constants.ApplicationCachePath+"/albumThumbnails"+strUrl;
				try {
					notificationView.setImageViewResource(R.id.item_thunbnail1, R.drawable.ic_launcher);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.noti_icon).setContentTitle(title).setDefaults(0);


			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.putExtra("startSplash", "1");
			intent.putExtra("song_url",url);

			final Intent close = new Intent();
			close.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.CLOSENOTI");
			final Intent previous = new Intent();
			previous.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.PREVIOUS");
			final Intent pause = new Intent();
			pause.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.PAUSE");
			final Intent next = new Intent();
			next.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.NEXT");

			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			NOTIFICATION_ID = notificationId;

			Notification noti = mBuilder.build();
			// contentView refers to the same RemoteViews, so the click intents attached afterwards
			// take effect when notify runs.
			noti.contentView = notificationView;
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.ll_songinfo, pendingIntent);

			PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(mContext, 0, close, PendingIntent.FLAG_CANCEL_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.close, pendingCloseIntent);

			PendingIntent pendingPreviousIntent = PendingIntent.getBroadcast(mContext, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.btn_prev, pendingPreviousIntent);

			PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(mContext, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
			// The play button in this layout sends the PAUSE broadcast.
			notificationView.setOnClickPendingIntent(R.id.btn_play, pendingPauseIntent);

			PendingIntent pendingNextIntent = PendingIntent.getBroadcast(mContext, 0, next, PendingIntent.FLAG_CANCEL_CURRENT);
			notificationView.setOnClickPendingIntent(R.id.btn_next, pendingNextIntent);

			mNotificationManager.notify(NOTIFICATION_ID, noti);
			Constants.bIsSongNoti = true;
		}

	}

	/**
	 * Needs mBuilder and mNotificationManager from a create method. Each call inflates a new
	 * layout, e.g. 75 shows "75%", and posts it as the collapsed view under the current id.
	 */
	@SuppressLint("NewApi")
	@Override
	public void progressUpdate(int percentageComplete) {
		cnt = getCount();

		RemoteViews notificationView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.activity_download_noti);
		notificationView.setTextViewText(
				R.id.title_in_notification1, title);
		notificationView.setTextViewText(
				R.id.percent_complete, percentageComplete + "%");
		Notification noti = mBuilder.build();
		noti.contentView = notificationView;
		mNotificationManager.notify(NOTIFICATION_ID, noti);
	}

	@SuppressLint("NewApi")
	@Override
	public void completed() {
		// Cancels the progress notification, then either cancels again for a null URL or posts the
		// completion notification under the same id, titled "Download of Song " plus the title.
		mNotificationManager.cancel(NOTIFICATION_ID);
		try{
			Intent notificationIntent = new Intent();	
			if(url == null)
			{
				clearNotification();
			}
			else
			{
				notificationIntent.putExtra("song_url",url);
				notificationIntent.putExtra("from", "downloadNotification");
				notificationIntent.putExtra("song_title", title);
				notificationIntent.setAction("com.sonymusic.sonyjive.ACTION_PLAY");
				// Request code 0 with FLAG_CANCEL_CURRENT means a later completion with a matching
				// intent cancels this PendingIntent.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				mBuilder.setContentTitle("Download of Song " + title);
				// setProgress(0, 0, false) clears any progress bar; auto-cancel dismisses the
				// notification on tap.
				mBuilder.setContentText("complete").setProgress(0, 0, false).setAutoCancel(true);
				Log.e("NOTIFICATION HELPER","COMPLETED");
				mBuilder.setContentIntent(pendingIntent);
				mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
			}	        
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void clearNotification() {
		// Uses the manager field, which stays null until a create method runs.
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

	@SuppressLint("NewApi")
	@Override
	public Notification createNotificationForForeground() {
		// The returned notification is not posted. Hiding dummynotification affects only this
		// layout, but replacing mBuilder with an empty builder also changes later progressUpdate
		// and completed calls, which build from mBuilder.
		RemoteViews rv = new RemoteViews(mContext.getPackageName(),
				R.layout.activity_download_noti);
		rv.setViewVisibility(R.id.dummynotification, View.GONE);
		mBuilder = new NotificationCompat.Builder(mContext);
		Notification noti = mBuilder.build();
		noti.contentView=rv;
		return noti;
	}   

}
