/*
 * Handles the app's broadcasts by comparing the intent action case-insensitively against each
 * known action: notification buttons, the music service command, boot, outgoing calls, screen on
 * and off, scheduled service starts, list reloads and error alerts. When MainActivity has no
 * context or has exited, notification actions relaunch the app through a splash activity and
 * return early. Otherwise most actions call static MainActivity methods directly. Network fetches
 * and service starts run on plain threads, and fetch results are posted back through Handlers
 * created on the receiving thread. The fields keep state between calls on the same receiver
 * instance.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.SplashActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.NotifyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Overwritten with the receiving context on every call and read later by the worker threads
	 * and the reload handler.
	 */
	private Context cContext;
	/**
	 * lCurrentTime and lLastTime gate the alert section at the end; lLastTime stays 0 until the
	 * first alert pass on this instance.
	 */
	private long lCurrentTime = 0;
	private long lLastTime = 0;
	private String [] [] data;
	/**
	 * Holds the dirty-list entry currently being iterated in the reload loop; each worker copies
	 * it into a final local before it starts.
	 */
	private String strItem;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		
		String action = intent.getAction();
		cContext = context;
		Log.e("I m in Action",intent.getAction());
		Log.e("I m in App Exited",""+ (MainActivity.appExited?"true":"false"));
		
		// A null action skips all handling.
		if(action != null )
		{
			Log.e("In play song","In play song"+action);
			final Bundle b1 = intent.getExtras();
			
			Log.e("In play song","In play song"+b1);
			
			
			// Taken when MainActivity has no context, when the receiving context is null, or when
			// the app is flagged as exited. Each notification action below then launches an
			// activity and returns; any other action falls through to the normal handling further
			// down.
			if ((MainActivity.cContext == null || cContext == null ||  (MainActivity.cContext != null  && MainActivity.appExited)) )
			{
				Log.e("I m in null context","I m in null context ok");
				if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY_NOTIFICATION") )
				{
					Log.e("I m in play noti","I m in play noti ok");
					Bundle b = intent.getExtras();
					Intent i = new Intent();
					
					i.setClassName("com.zenlelia.timesmusic.everlasting_tamil_love_songs", "com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainSplash");
					
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
					// context, which is not an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("noti_songDetails", b.getStringArray("noti_songDetails"));
					i.putExtra("fromNotification", "1");
					cContext.startActivity(i);
					return;
				}
				else if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_OPEN_ALBUM") )
				{
					Bundle b = intent.getExtras();
					Log.e("com.zenlelia.timesmusic.everlasting_tamil_love_songs", "I m in display album noti ok");
					Intent i = new Intent();
					i.setClassName("com.zenlelia.timesmusic.everlasting_tamil_love_songs", "com.zenlelia.timesmusic.everlasting_tamil_love_songs.SplashActivity");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("noti_item_id", b.getString("noti_item_id"));
					i.putExtra("fromAlbumNotification", "1");
					cContext.startActivity(i);
					return;
				}
				
				else if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_UPGRADE") )
				{
					Intent i = new Intent(cContext,SplashActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("upgrade", "upgrade");
					cContext.startActivity(i);
					return;
				}
				else if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY_SONGINFONOTI") )
				{
					Log.e("In play song","In play song");
					
					String strFrom = intent.getStringExtra("from");
					String strSongUrl = intent.getStringExtra("song_url");
					
					
					Log.e("In play song","Song url "+strSongUrl + " From " + strFrom);
					// A missing URL is forwarded as an empty string rather than null.
					strSongUrl =strSongUrl == null? "" : strSongUrl;
					
					// Only the songInfoNotification source launches the splash screen, but the
					// method returns for this action whatever the source, so the in-app handler
					// for it below is never reached in this state.
					if (strFrom !=null && strFrom.equalsIgnoreCase("songInfoNotification"))
					{
						Intent i = new Intent(cContext,SplashActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("from1", strFrom);
						i.putExtra("song_url", strSongUrl);
						cContext.startActivity(i);
					}
					return;
				}
				
			}
			
			
			String strPackage = context.getApplicationInfo().packageName;
			
			// Commands on the standard music service command action are honoured only inside this
			// app's own package. "pause" maps to the pause touch, and "play" replays
			// Constants.strCurrentSong_URL.
			if (strPackage.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs") && action.equalsIgnoreCase("com.android.music.musicservicecommand"))
			{
				String strCommand = intent.getStringExtra("command");
				
				
				if (strCommand != null)
				{
					if(strCommand.equalsIgnoreCase("pause"))
					{
						MainActivity.firePuaseButtonTouch();
						
					}
					 
					if(strCommand.equalsIgnoreCase("play"))
					{
						MainActivity.firePlayButtonTouch(Constants.strCurrentSong_URL);
						
					}
					
				}
			}
			
			if(action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED"))	
			{
				System.out.println("You are in boot completed");
				Log.e("In boot completed","In boot completed");
				// After boot, NotifyService is started without the app being opened.
				Intent serviceLauncher = new Intent(context, NotifyService.class);
				context.startService(serviceLauncher);
			}
			
			if(action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.START_DOWNLOAD_SERVICE"))
			{
				Log.e("Download Service","Download Service");
				new Thread(new Runnable(){

					@Override
					public void run() {
						// Starts DownloadServices8 with the downloadNextSong extra from a separate
						// thread.
						Intent i1 = new Intent(cContext,DownloadServices8.class);
						i1.putExtra("downloadNextSong", "downloadNext");
						cContext.startService(i1);
					}
					
				}).start();
				// On Xiaomi devices, schedule the broadcast again through an alarm
				if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				{
					AlarmManager alarm = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
	                Intent alarmintent = new Intent(cContext,AudioPlayerBroadcastReceiver.class);
	                alarmintent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.START_DOWNLOAD_SERVICE");
	                // Re-sending this same action re-enters this branch 100000 ms (100 s) later,
	                // so on these devices the service is started again about every 100 s.
	                // FLAG_CANCEL_CURRENT cancels the previous PendingIntent for this action, so
	                // only the newest alarm delivers.
	                PendingIntent pintent = PendingIntent.getBroadcast(cContext, 0, alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);
	                alarm.set(AlarmManager.RTC, System.currentTimeMillis()+ 100000L, pintent);
				}
			}
			
			if(action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.START_NOTIFY_SERVICE"))
			{
				Log.e("Notify Service","Notify Service");
				new Thread(new Runnable(){

					@Override
					public void run() {
						Intent i1 = new Intent(cContext,NotifyService.class);
						cContext.startService(i1);
					}
					
				}).start();
				if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				{
					AlarmManager alarm = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
	                Intent alarmintent = new Intent(cContext,AudioPlayerBroadcastReceiver.class);
	                alarmintent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.START_NOTIFY_SERVICE");
	                // This alarm also uses request code 0 but a different action from the download
	                // alarm, so the two PendingIntents are distinct and do not replace each other.
	                PendingIntent pintent = PendingIntent.getBroadcast(cContext, 0, alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);
	                alarm.set(AlarmManager.RTC, System.currentTimeMillis()+ 100000L, pintent);
				}
			}
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.CLOSENOTI") )
			{
						
						// Acts only when the notification helper exists: it pauses playback first,
						// then clears the notification and resets the song-notification flag.
						if (MainActivity.mNotificationHelper !=null)
						{
							MainActivity.firePuaseButtonTouch();
							MainActivity.mNotificationHelper.clearNotification();
							Constants.bIsSongNoti= false;
						}
			}
			// the song-info notification's previous, pause and next buttons act as the player's own
			if (action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.PREVIOUS"))
				MainActivity.fireTouch(MainActivity.mainPlayerDrawer.findViewById(R.id.prevBtn));
			if (action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.PAUSE"))
				MainActivity.firePuaseButtonTouch();
			if (action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.NEXT"))
				MainActivity.fireTouch(MainActivity.mainPlayerDrawer.findViewById(R.id.nextBtn));
			if ( action.equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL") )
			{
				// An outgoing call pauses the player only if it is playing; a stopped or absent
				// player is left alone.
				if (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()) {
		            MainActivity.firePuaseButtonTouch();
		        }
				
			}
			
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY") )
			{
				
				String strFrom =intent.getStringExtra("from");
				
				if (strFrom !=null && strFrom.equalsIgnoreCase("downloadNotification"))
				{
					String strUrl =intent.getStringExtra("song_url");
					String songTitle = intent.getStringExtra("song_title");
					// Full song details are looked up from the URL, and they are played only if
					// MainActivity still has a context.
					String[] arrSongDetails = CommonMethods.getSongDetails(strUrl,context);
					if (MainActivity.cContext != null)
						MainActivity.PlaySong(arrSongDetails);
				}
			
			}
			// This if/else splits the rest of the method. For ACTION_PLAY_SONGINFONOTI only this
			// block runs; every later branch, including reload and the error alerts, sits in the
			// else and runs only for other actions.
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY_SONGINFONOTI") )
			{
				String strFrom =intent.getStringExtra("from");
				if (strFrom !=null && strFrom.equalsIgnoreCase("songInfoNotification"))
				{
					String strUrl =intent.getStringExtra("song_url");
					String songTitle = intent.getStringExtra("song_title");
					// With a player present, this brings MainActivity forward and opens the player
					// drawer.
					if(GenericOnTouchListner.mediaPlayer!=null) {
						Intent i = new Intent(MainActivity.cContext,MainActivity.class);
						MainActivity.cContext.startActivity(i);
						MainActivity.mainPlayerDrawer.open();
					}
				}
			}
			else
			{
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_LOUNGE_PLAY_SONG") )
			{
				ReemParser parser = new ReemParser();
				// Without a grid extra there is nothing to fetch, so the broadcast is dropped.
				if (intent == null || intent.getStringExtra("grid") == null)
				{
					return;
				}
				// the song is fetched on a thread of its own and played on the main thread
				final Handler loungeHandler = new Handler();
				new Thread(new Runnable(){

					@Override
					public void run() {
						// The track is fetched by grid from the gateway and saved as a banner
						// song. Only the first row of the saved details is played, and nothing
						// plays when saveSongs returns null.
						ArrayList<String [][]> arrItemRecord =parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GETTRACKWITHGRID&m::p3="+intent.getStringExtra("grid"),context);
						String [][] strSongDetails = parser.saveSongs(arrItemRecord, "banner", context);
						if(strSongDetails != null)
						{
							loungeHandler.post(new Runnable(){

								@Override
								public void run() {
									MainActivity.PlaySong(strSongDetails[0]);
								}
							});
						}
					}
					
				}).start();
			}
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_PLAY_NOTIFICATION") )
			{
				Bundle b = intent.getExtras();
				// Plays the song details carried by the notification and opens the player drawer;
				// a missing bundle or array does nothing.
				if (b != null)
				{
					
					 String[] arrSongDetails=b.getStringArray("noti_songDetails");
					 final String songTitle= intent.getStringExtra("noti_songTitle");
					if(arrSongDetails != null)
					{
						MainActivity.PlaySong(arrSongDetails);
						MainActivity.mainPlayerDrawer.open();
					}
					
				}
			}
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_OPEN_ALBUM") )
			{
				
				// Reopens MainActivity with every extra of this intent copied, but only when an
				// album id is present.
				if (intent.getStringExtra("noti_item_id") != null )
				{
					MainActivity.cContext.startActivity(new Intent(MainActivity.cContext, MainActivity.class).putExtras(intent));
				}
				
			}
			if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_UPGRADE") )
			{
				CommonMethods.UpdateApp(Constants.strBaseUrl+Constants.apkName,MainActivity.cContext);
			}
			if ( action.equalsIgnoreCase("android.intent.action.SCREEN_OFF") )
			{
				System.out.println("PHONE LOCK");
			}
			if ( action.equalsIgnoreCase("android.intent.action.SCREEN_ON") )
			{
				System.out.println("PHONE UNLOCK");
			}
			if (action.equalsIgnoreCase(Constants.RELOAD))
			{
				// Bound to the thread running onReceive, so results from the worker threads are
				// applied there. With the network available, a message with arg1 1 and non-null
				// songs replaces entry arg2 of astrProgramListSong when that index exists (size()
				// > arg2), then removes the matching entry from arrDirtyProgramList. Without the
				// network, the entry stays dirty for a later reload.
				final Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						if(msg.arg1==1){
							if (msg.obj != null)
							{
									if (Utilities.isNetworkAvailable(cContext))
									{
										
											
											if(Constants.astrProgramListSong.size()>msg.arg2){
												
												Constants.astrProgramListSong.set(msg.arg2,(String[][]) msg.obj);
											}
											int iIndex = Constants.arrDirtyProgramList.indexOf(msg.getData().getString("strItem"));
											if (iIndex !=-1 && iIndex < Constants.arrDirtyProgramList.size())
											{
												Constants.arrDirtyProgramList.remove(iIndex);
											}
											
											
										
									}
							}
						}
					}
				};
				
				// Each dirty entry gets its own fetch thread; entries are removed only by the
				// handler, never by this loop.
				Iterator<String> dfIter = Constants.arrDirtyProgramList.iterator();
				while(dfIter.hasNext()){
					strItem = dfIter.next();
					final String strDirtyItem = strItem;
					// Item format: "<index>,<list item type>,<program id>"
					String[] arr = strItem.split(",");
					// An entry with fewer than three comma-separated parts throws here.
					final String strListItemType = arr[1];
					final String strProgramid = arr[2];
					Thread tProgramDetails = new Thread(new Runnable() {
						@Override
						public void run() {
								
								// For the entry "3,album,42", arg2 is 3, type is album and id is
								// 42, so entry 3 is replaced only if astrProgramListSong holds at
								// least 4 entries.
								int iCurrent = Integer.parseInt(arr[0]);
								
								ReemParser parser = new ReemParser();
								String[][] arrSongs =parser.getListItems(strListItemType, strProgramid,cContext);
								Message message= new Message();
								message.obj = arrSongs;
								message.arg1 = 1;
								message.arg2=iCurrent;
								// The original entry string travels in the message data so the
								// handler can find and remove exactly that entry with indexOf.
								message.getData().putString("strItem", strDirtyItem);
								handler.sendMessage(message);
								
					}
					});
					tProgramDetails.start();
				}
				
			}
			
			
			
			lCurrentTime = new Date().getTime();
			
			// Show error alerts at most once per 5 seconds
			if (lCurrentTime - lLastTime > 5 * 1000)
			{
				
				// On the first pass lLastTime is 0, so now − 0 exceeds 5000 ms; the matching alert
				// opens if ERR_MSG_SHOWN is false, and lLastTime is set. On later calls to the
				// same instance lLastTime is non-zero, so this inner block is skipped, while the
				// checks below still run once more than 5 s have passed since lLastTime.
				if (lLastTime == 0)
				{
					
					if (action.equalsIgnoreCase(Constants.ERR_TIMEOUT))
					{
						if (!Constants.ERR_MSG_SHOWN)
							CommonMethods.openConnetionTimeoutAlert(context);
					}
					
					if (action.equalsIgnoreCase(Constants.ERR_SERVER))
					{
						if (!Constants.ERR_MSG_SHOWN)
							if (context !=null)
								CommonMethods.openInternalServerAlert(context);
					}
					
					if (action.equalsIgnoreCase(Constants.ERR_NETWORK))
					{
						if (!Constants.ERR_MSG_SHOWN)
							CommonMethods.openNetworkAlert(context);
					}
					lLastTime = new Date().getTime();
				}
				
				if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.REG_CONNECTIVITY") )
				{
					String strFrom = intent.getStringExtra("from");
				
					
				}
				
				// Acts only when MainActivity has no context. Rebuilding the PendingIntent with
				// the same target, action and request code 0 matches the alarm set for it, so
				// cancel removes it; the notification posted under that id is then removed.
				if ( action.equalsIgnoreCase("com.zenlelia.timesmusic.everlasting_tamil_love_songs.CLEARNOTI") && MainActivity.cContext == null)
				{
					
					AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	                Intent alarmintent = new Intent(context, AudioPlayerBroadcastReceiver.class);
	                alarmintent.setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.CLEARNOTI");
		            PendingIntent pintent = PendingIntent.getBroadcast(context, 0,alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);
		            alarm.cancel(pintent);
		            
		            Log.e("Cancelled now","Cancelled the alarm");
		            
		            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		            nMgr.cancel(1000000);
				}
			}
			}
		}
		
	}

}
