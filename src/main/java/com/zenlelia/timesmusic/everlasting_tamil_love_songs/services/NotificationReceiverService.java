/*
 * Keeps one MediaPlayer in a static field and drives it from command intents, so playback can
 * continue and be controlled from a notification. Callers hand over the player, the current song
 * and the queue through setMediaPlayer, reaching the instance via the binder or
 * sNotificationService. onStartCommand then reads a "command" extra (start, pause, next or prev)
 * and an optional "url" extra. Start and skip commands post notification code 100 and pause posts
 * code 200. Next and prev find the current url in the queue, wrap around at its ends and replace
 * the player with a new one that starts once it is prepared.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.LaunchNotificationPlayer;

import java.util.ArrayList;

public class NotificationReceiverService extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive;
	 * other code can reach that instance without binding.
	 */
	public static NotificationReceiverService sNotificationService = null;
	/**
	 * Static, so one player is shared by every instance; onStartCommand, the prepared listener and
	 * setMediaPlayer all act on whatever this holds at that moment.
	 */
	private static MediaPlayer mediaPlayer = null;
	/**
	 * Rows are indexed by Constants.SONG_TITILE, ARTIST_NAME and SONG_URI; next and prev search it
	 * by url and read the neighbouring row.
	 */
	private ArrayList<String[]> playerQueue;
	/**
	 * Holds the raw queue URI of the current song, not the rewritten stream address given to the
	 * player, so it can be matched against queue entries.
	 */
	private String url;
	private String title, artist;
	
	// Binder given to clients
    private final IBinder mBinder = new MyBinder();

	public void onCreate() {
		super.onCreate();
		sNotificationService = this;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		sNotificationService = null;
		if (mediaPlayer != null) {
			if (mediaPlayer != GenericOnTouchListner.mediaPlayer) // the app's own player, taken back when it opens again, is the app's to release
				mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Creates a player lazily if none is held; unlike onCreate, it does not set the stream type.
	 */
	public MediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		return mediaPlayer;
	}
	/**
	 * The previous player is released unless it is the same object, so handing over the same
	 * player twice keeps it alive. The url passed here must match a queue entry's SONG_URI,
	 * ignoring case, or next and prev do nothing.
	 */
	public void setMediaPlayer(MediaPlayer mp, String strCurrentSong_Name, String strCurrentSong_Artist_Name,String strCurrentSong_URL, ArrayList<String[]> player_queue) {
		title = strCurrentSong_Name;
		artist = strCurrentSong_Artist_Name;
		if (mediaPlayer != null && mediaPlayer != mp) {
			mediaPlayer.release();
		}
		mediaPlayer = mp;
		url = strCurrentSong_URL;
		playerQueue = player_queue;
	}
	
	/**
     * Class for clients to access.
     */
    public class MyBinder extends Binder {
    	public NotificationReceiverService getService() {
            return NotificationReceiverService.this;
        }
    }	
	@Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		int mStartMode = START_STICKY; // indicates how to behave if the service
										// is killed
		
		Log.d("NRS", "Create Media Player");
		String strCommand = null;
		String strUrl = null;
		// A START_STICKY service restarted by the system gets a null intent, so nothing is played
		// and the sticky mode is returned.
		if (intent == null) {
			// "Service starting. Service restarting"
			mStartMode = START_STICKY;

		} else if (intent.getExtras() == null
				|| intent.getExtras().size() != 0 || intent.getAction() != null) {
			// Commands run when there is no extras bundle, a non-empty bundle, or an action; only
			// an intent with an empty bundle and no action skips them.
			Log.d("NRS", "Create Media Player 2");
			Log.d("NRS", "Action is "+intent.getAction());
			if(intent.getStringExtra("command")!=null){
				strCommand = intent.getStringExtra("command");
			}
			if(intent.getStringExtra("url")!=null){
				strUrl = intent.getStringExtra("url");
			}
			
			Log.d("NRS", "Command is "+strCommand);
			Log.d("NRS", "Url is "+strUrl);
			
			if (mediaPlayer == null) {
				Log.d("NRS", "Media Player is null");
			}

			// With a url, the player is reset and loaded, and HandleMediaPlayer starts playback
			// once background preparation ends. Without a url, a paused song is resumed.
			if (strCommand != null && strCommand.equalsIgnoreCase("start")) {
				if (strUrl != null) {
					if (mediaPlayer != null) {
						mediaPlayer.reset();
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						Log.d("NRS", "Create Media Player 1");
						try {
							mediaPlayer.setDataSource(strUrl);
							mediaPlayer.prepareAsync();
							HandleMediaPlayer();
						} catch (Exception e) {
							e.printStackTrace();
						}
						LaunchNotificationPlayer npa = new LaunchNotificationPlayer(
								NotificationReceiverService.this, title, artist);
						npa.createNotification(100);
					}
				}
				else {
					if (mediaPlayer != null) {
						Log.d("NRS", "Media Player start executed ");
						try {
							if (!mediaPlayer.isPlaying()) {
								mediaPlayer.start();
								LaunchNotificationPlayer n = new LaunchNotificationPlayer(
										NotificationReceiverService.this, title, artist);
								n.createNotification(100);
							}
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}

			}
			// Acts only on a playing player and switches the notification to code 200.
			if (strCommand != null && strCommand.equalsIgnoreCase("pause")) {
				try {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						LaunchNotificationPlayer n = new LaunchNotificationPlayer(
								NotificationReceiverService.this, title, artist);
						n.createNotification(200);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}
			// Skips only while a song is playing. For example, in a queue of 3 with the current
			// url at index 2, the index wraps to 0; at index 1 it becomes 2. A url missing from
			// the queue gives -1 and ends the command unchanged.
			if (strCommand != null && strCommand.equalsIgnoreCase("next")) {
				try {
					if (mediaPlayer.isPlaying()) {
						int iSongPosition = GetCurrentSongPostion(url);
						Log.d("NRS", ""+iSongPosition);
						if (iSongPosition == -1)
							return mStartMode;
						if (iSongPosition == playerQueue.size() - 1) {
							iSongPosition = 0;
						} else {
							iSongPosition++;
						}
						String[] strSongArray = playerQueue.get(iSongPosition);
						title = strSongArray[Constants.SONG_TITILE];
						artist = strSongArray[Constants.ARTIST_NAME];
						url = strSongArray[Constants.SONG_URI];
						try {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
							// The stream address is the queue URI with "/resources/" replaced by
							// Constants.strBaseUrl plus STREAM_QALITY and "K/".
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setDataSource(url.replace(
									"/resources/", Constants.strBaseUrl
											+ Constants.STREAM_QALITY + "K/"));
							mediaPlayer.prepareAsync();
							HandleMediaPlayer();
						} catch (Exception e) {
							e.printStackTrace();
						}
						LaunchNotificationPlayer n = new LaunchNotificationPlayer(
								NotificationReceiverService.this, title, artist);
						n.createNotification(100);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}
			if (strCommand != null && strCommand.equalsIgnoreCase("prev")) {
				try {
					if (mediaPlayer.isPlaying()) {
						int iSongPosition = GetCurrentSongPostion(url);
						Log.d("NRS", ""+iSongPosition);
						if (iSongPosition == -1)
							return mStartMode;
						// Index 0 wraps to the last row, for example 2 in a queue of 3.
						if (iSongPosition == 0) {
							iSongPosition = playerQueue.size() - 1;
						} else {
							iSongPosition--;
						}
						String[] strSongArray = playerQueue.get(iSongPosition);
						title = strSongArray[Constants.SONG_TITILE];
						artist = strSongArray[Constants.ARTIST_NAME];
						url = strSongArray[Constants.SONG_URI];
						try {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setDataSource(url.replace(
									"/resources/", Constants.strBaseUrl
											+ Constants.STREAM_QALITY + "K/"));
							mediaPlayer.prepareAsync();
							HandleMediaPlayer();
						} catch (Exception e) {
							e.printStackTrace();
						}
						LaunchNotificationPlayer n = new LaunchNotificationPlayer(
								NotificationReceiverService.this, title, artist);
						n.createNotification(100);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}

		}

		return mStartMode;
	}

	/**
	 * Hooks whichever player the static field holds when called, so it must run right after that
	 * player gets its source. The listener starts the static field, not its mp argument.
	 */
	private static void HandleMediaPlayer() {
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				try {
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A linear, case-insensitive search that returns the first matching index, or -1.
	 */
	public int GetCurrentSongPostion(String strSong_Url) {
		int iPostion = -1;
		for (int i = 0; i < playerQueue.size(); i++) {
			if (strSong_Url.equalsIgnoreCase(playerQueue.get(i)[Constants.SONG_URI])) {
				iPostion = i;
				break;
			}
		}
		return iPostion;
	}

}
