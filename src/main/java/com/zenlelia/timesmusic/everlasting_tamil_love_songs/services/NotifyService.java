/*
 * Fetches pending notification records from the gateway on a worker thread and posts each one as a
 * custom-layout system notification. The request carries the cached IMEI, the IDs from
 * CommonMethods.getNotificationIds and the app id. ReemParser saves the reply and returns rows
 * indexed by the Constants.NOTI_ fields. For song rows, a second request fetches the song details,
 * which feed both the tap intent and the fallback artwork. Each row's numeric ID keys both its
 * PendingIntent and its notification, and the service stops itself after the loop. downloadList is
 * filled separately through the binder.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class NotifyService extends Service {
	public class NotifyServiceBinder extends Binder {
		public NotifyService getService() {
			return NotifyService.this;
		}
	}

	static final int RQS_STOP_SERVICE = 1;
	static final String ACTION = "NotifyServiceAction";
	static final String STOP_SERVICE = "";
	/**
	 * Looked up on the first start in a process and reused for every later request.
	 */
	public static String IMEI = null;
	public ArrayList<String[]> downloadList = new ArrayList<String[]>();
	private NotificationManager notificationManager;
	private final IBinder mBinder = new NotifyServiceBinder();
	/**
	 * Overwritten with each row's NOTI_ID; it serves as both the notification ID and the
	 * PendingIntent request code.
	 */
	private int MY_NOTIFICATION_ID = 1;
	
	/**
	 * Appends with no duplicate check; callers reach it through NotifyServiceBinder.
	 */
	public void addToDownloadList(String[] strPassedDownloadItem) {
		downloadList.add(strPassedDownloadItem);
	}


	@Override
	public IBinder onBind(Intent processIntent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent passedIntent, int flags, int startId) {

		Log.e("Notify Service1", "Notify Service1");
		if (IMEI == null) {
			IMEI = Utilities.getIMEINumber(getApplicationContext());
		}
		// The gateway requests and image downloads run on this thread, which keeps them off the
		// main thread that calls onStartCommand.
		Thread fetchNotification = new Thread(new Runnable() {			
			@Override
			public void run() {
				Log.e("In boot completed", "In boot completed");
				ReemParser reemParser = new ReemParser();
				ArrayList<String[][]> arrNotificationRecord = reemParser.getPlainRecord(
								Constants.strGatewayUrl + "?RS=BRTimes&RId=NOTF1&m::p1="
										+ IMEI
										+ "&m::p4="
										+ CommonMethods
												.getNotificationIds(NotifyService.this)+"&m::p5="+Constants.appid,
								getBaseContext());
				// Rows are saved before the network check below, so they are stored even when no
				// notification is posted.
				String[][] strNotiData = reemParser
						.saveNotification(arrNotificationRecord, getBaseContext());
				if (Utilities.isNetworkAvailable(getBaseContext())) {
					if (strNotiData != null && strNotiData.length>0) {
						for (int i = 0; i < strNotiData.length; i++) {
							// Filled only for song rows; later steps check it and its first row
							// for null before use.
							String[][] strSongDetails = null;
							// Check and save Song Information Got through notification
							if (strNotiData[i][Constants.NOTI_ITEM_TYPE] != null
									&& strNotiData[i][Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("song")) {

								ArrayList<String[][]> arrItemRecord = reemParser
										.getPlainRecord(
												Constants.strGatewayUrl + "?RS=BRTimes&RId=GTLA&m::p3="
														+ strNotiData[i][Constants.NOTI_ITEM_ID],
												getBaseContext());
								strSongDetails = reemParser.saveNotiData(
										arrItemRecord, "banner",
										getApplicationContext());
							}
							notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.activity_notifications);
							contentView.setTextViewText(R.id.text,strNotiData[i][Constants.NOTI_DESCRIPTION]);

							String notificationText = strNotiData[i][Constants.NOTI_DESCRIPTION];
							String notiImageUri = strNotiData[i][Constants.NOTI_IMG];
							try{
								// A row whose NOTI_ID is not an integer is skipped without
								// posting, after any song details have already been fetched.
								MY_NOTIFICATION_ID = Integer.parseInt(strNotiData[i][Constants.NOTI_ID]);
							}catch(Exception exception){
								exception.printStackTrace();
								continue;
							}
							// The tap action depends on the row. A song not titled Upgrade and
							// with details uses ACTION_PLAY_NOTIFICATION, a system row titled
							// Upgrade uses ACTION_UPGRADE, and an album row uses ACTION_OPEN_ALBUM
							// with its item and notification IDs. Any other row keeps an intent
							// with no action.
							Intent myIntent = new Intent();
							// prepare intent which is triggered if the
							// notification is selected
							if (Utilities.isNetworkAvailable(getBaseContext())  && strNotiData[i][Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("song")
									&& !strNotiData[i][Constants.NOTI_TITLE].equalsIgnoreCase("Upgrade")&& strSongDetails != null && strSongDetails[0] != null) {
									myIntent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY_NOTIFICATION");
									Bundle b = new Bundle();
									b.putStringArray("noti_songDetails",strSongDetails[0]);
									myIntent.putExtras(b);
									myIntent.putExtra("noti_songTitle", strNotiData[i][Constants.NOTI_TITLE]);
								} else if (Utilities.isNetworkAvailable(getBaseContext()) && strNotiData[i][Constants.NOTI_ITEM_TYPE]
										.equalsIgnoreCase("system")) {

									if (strNotiData[i][Constants.NOTI_TITLE].equalsIgnoreCase("Upgrade")) {
										myIntent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_UPGRADE");
									}
								} else if (Utilities.isNetworkAvailable(getBaseContext()) && strNotiData[i][Constants.NOTI_ITEM_TYPE]
										.equalsIgnoreCase("album")) {
									myIntent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_OPEN_ALBUM");
									myIntent.putExtra("noti_item_id",strNotiData[i][Constants.NOTI_ITEM_ID]);
									myIntent.putExtra("noti_id",strNotiData[i][Constants.NOTI_ID]);
								}

								
							// Using the row ID as the request code gives each notification its own
							// PendingIntent; FLAG_UPDATE_CURRENT replaces the extras when the same
							// ID comes again.
							PendingIntent pendingIntent = PendingIntent
									.getBroadcast(getApplicationContext(),
											MY_NOTIFICATION_ID, myIntent,
											PendingIntent.FLAG_UPDATE_CURRENT);

							Notification notification = new Notification(
									R.drawable.noti_icon, notificationText,
									System.currentTimeMillis());

							// Using RemoteViews to bind custom layouts into
							// Notification
							RemoteViews contentView1 = new RemoteViews(
									getPackageName(),
									R.layout.custom_notification);

							RemoteViews contentView11 = new RemoteViews(
									getPackageName(),
									R.layout.custom_notification1);

							// The row's own image is used when NOTI_IMG is non-empty and is
							// neither "null" nor "resources/". Otherwise the default icon is
							// shown, and it may be replaced by the song artwork.
							if (strNotiData[i][Constants.NOTI_IMG] != null && !strNotiData[i][Constants.NOTI_IMG].equalsIgnoreCase("")
									&& !strNotiData[i][Constants.NOTI_IMG].equalsIgnoreCase("null")
									&& !strNotiData[i][Constants.NOTI_IMG].equalsIgnoreCase("resources/")) {
								// Keeps only the second path segment, so "resources/cover.jpg"
								// gives "cover.jpg", which then gets Constants.strBaseUrl as a
								// prefix; any later segments are dropped.
								notiImageUri = notiImageUri.split("/")[1];
								notiImageUri = Constants.strBaseUrl
										+ notiImageUri;

								try {
									URL imageUrl = new URL(notiImageUri);
									URLConnection conn = imageUrl
											.openConnection();
									conn.connect();
									InputStream is = conn.getInputStream();
									BufferedInputStream bis = new BufferedInputStream(
											is);
									Log.e("NotifyService", "Setting image.....");
									Bitmap bm = BitmapFactory.decodeStream(bis);
									bis.close();
									is.close();
									contentView1.setImageViewBitmap(R.id.image_notification, bm);
									contentView11.setImageViewBitmap(R.id.image_notification1, bm);
								} catch (Exception e) {
									Log.e("NotifyService", "Setting image exception.....");
									e.printStackTrace();
								}
								contentView1
										.setViewVisibility(
												R.id.image_notification,
												View.VISIBLE);
								Log.e("NotifyService", "Setting image 1.....");
								contentView11
										.setTextViewText(
												R.id.notification_text1,
												notificationText);
								// This branch hides the default icon view and shows the downloaded
								// image and the text; the else branch does the reverse.
								contentView11
										.setViewVisibility(
												R.id.notifiation_image1,
												View.GONE);
								contentView11
										.setViewVisibility(
												R.id.image_notification1,
												View.VISIBLE);
								contentView11
										.setViewVisibility(
												R.id.notification_text1,
												View.VISIBLE);
								Log.e("NotifyService", "Setting image 2.....");

							} else {
								contentView11
										.setTextViewText(
												R.id.notification_text1,
												notificationText);
								// Set default image
								contentView11
										.setViewVisibility(
												R.id.notifiation_image1,
												View.VISIBLE);
								contentView11
										.setViewVisibility(
												R.id.image_notification1,
												View.GONE);
								contentView11
										.setViewVisibility(
												R.id.notification_text1,
												View.VISIBLE);
								contentView11.setImageViewResource(R.id.notifiation_image1, R.drawable.noti_icon);
								if (strSongDetails != null && strSongDetails[0] != null
										&& strSongDetails[0][Constants.IMAGE_URI] != null && strSongDetails[0][Constants.IMAGE_URI].length() > 0) {
									String strSongImageUri = strSongDetails[0][Constants.IMAGE_URI];
									// Takes the text after the last slash, so "img/songs/42.png"
									// gives "42.png", before adding Constants.strBaseUrl.
									strSongImageUri = strSongImageUri.substring(strSongImageUri.lastIndexOf("/")+1);
									strSongImageUri = Constants.strBaseUrl+ strSongImageUri;
									try {
										URL imageUrl = new URL(strSongImageUri);
										URLConnection conn = imageUrl.openConnection();
										conn.connect();
										InputStream is = conn.getInputStream();
										BufferedInputStream bis = new BufferedInputStream(is);
										Log.e("NotifyService", "Setting image.....");
										Bitmap bm = BitmapFactory.decodeStream(bis);
										bis.close();
										is.close();
										contentView11.setImageViewBitmap(R.id.notifiation_image1, bm);
									} catch (Exception e) {
										Log.e("NotifyService", "Setting image exception.....");
										e.printStackTrace();
									}
								}
							}
							// contentView11 is the layout shown. From Jelly Bean, where
							// bigContentView first exists, it also fills the expanded view.
							notification.contentView = contentView11;
							notification.contentIntent = pendingIntent;
				    		Log.e("NotifyService", "Setting image 3.....");
				    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				    		{
				    			notification.bigContentView=contentView11;
				    		}
				    		Log.e("NotifyService", "Setting image 4.....");
				    		
							// Auto-cancel removes the notification when it is tapped. Posting
							// again with an ID already in use replaces that earlier notification.
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							notification.defaults |= Notification.DEFAULT_SOUND;
							notificationManager.notify(MY_NOTIFICATION_ID,notification);
						}
					}

				}
				// Runs once the loop ends, whether or not anything was posted, so each start does
				// one fresh fetch.
				stopSelf();
			}
		}
		);

		fetchNotification.start();
		// START_STICKY asks the system to recreate the service if it is killed before stopSelf
		// runs.
		return Service.START_STICKY;
	}
}
