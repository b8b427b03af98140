/*
 * Handles touches on the music player's play, pause, next, previous, repeat, share and download
 * buttons, and drives one shared WhiteMediaPlayer through static fields. On ACTION_DOWN, onTouch
 * caches the context, root view, duration label and toast layout in statics, clears the paused
 * flag, requests audio focus, then dispatches by view id. A new song goes through playButtonClick,
 * which replaces the player, prefers a cached or saved local file via getURL, and prepares it
 * asynchronously; HandleMediaPlayer's prepared listener then starts playback and installs
 * buffering and completion listeners that move along Constants.player_queue. SetCurrentSong copies
 * the chosen queue entry into the Constants current-song fields that the other methods read.
 * Because onTouch fills the statics, helpers such as ShowToast and playNextSong rely on at least
 * one earlier touch.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioFocusChange;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelperFactory;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GenericOnTouchListner implements View.OnTouchListener {
	static Context context;
	static ViewGroup vg;
	static TextView textview;
	/**
	 * Shared player; replaced on each new song in playButtonClick and set back to null when that
	 * setup throws.
	 */
	public static WhiteMediaPlayer mediaPlayer = null;
	public static SeekBar seekBar = null;
	public static TextView duration = null;
	public static TextView songCurrentDurationLabel = null;
	/**
	 * Blocks repeated next taps while a song is loading; set just before playNextSong and cleared
	 * in onTouch once the player is playing or the play button shows again.
	 */
	public static boolean bisNextClicked = false;
	public static boolean bisPreviousClicked = false;
	/**
	 * Seek bar updater task; startSeekbar swaps in a fresh instance because an AsyncTask can
	 * execute only once.
	 */
	public static SeekBarHandler sbk = new SeekBarHandler();
	/**
	 * Index into Constants.player_queue; -1 means the current song could not be located.
	 */
	static int iCurrentSongPostion;
	static AudioFocusChange audioFocusChange = new AudioFocusChange();
	/**
	 * Records the last navigation direction, 1 after playNextSong and 2 after playPreviousSong;
	 * playButtonClick reads it when offline to keep skipping in the same direction, then resets it
	 * to 0.
	 */
	public static int iButtonId = 0;
	boolean downloading = true;

	/**
	 * Returns false on every path, so the event is not marked as consumed by this listener.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		context = v.getContext();
		vg = (ViewGroup) v.getRootView();
		view=v;
		textview = (TextView) vg.findViewById(R.id.songTotalDurationLabel);
		// playNextSong reads this tag to find the current queue position, so it must hold the
		// current song's URL before any navigation.
		textview.setTag(Constants.strCurrentSong_URL.toString());

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated again on every touch so that ShowToast always uses a view built from the latest
		// context.
		layout = inflater.inflate(R.layout.toastmessage, (ViewGroup) vg.findViewById(R.id.custom_toast_layout));
		custom_text = (TextView) layout.findViewById(R.id.custom_toast_message);

		// Only the initial press acts; move and up events just refresh the cached views above.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Constants.bpausebtnClicked = false;
			// Mirrors the cleared pause flag into preferences; commit writes synchronously before
			// playback logic continues.
			SharedPreferences.Editor editor = Constants.sharedPreferences.edit();
			editor.putBoolean("bpausebtnClicked", false);
			editor.commit();
			AudioManager mAudioManager = (AudioManager)MainActivity.cContext.getSystemService(Context.AUDIO_SERVICE);  
			mAudioManager.requestAudioFocus(audioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);  
			Constants.bPlayerTouch = true;

			switch (v.getId()) {
			case R.id.playBtn:
			case R.id.player_handle_play:
				// Resets the buffered indicator before a play or resume updates it again.
				if (seekBar != null)
					seekBar.setSecondaryProgress(0);
				playButtonClick(v);
				break;
			case R.id.pauseBtn:
			case R.id.player_handle_pause:
				Constants.bpausebtnClicked = true;
				SharedPreferences.Editor pauseEditor = Constants.sharedPreferences.edit();
				pauseEditor.putBoolean("bpausebtnClicked", true);
				pauseEditor.commit();
				bisNextClicked = false;
				pauseButtonClick(v);
				break;

			case R.id.downloadIcon:

				if(!Utilities.isNetworkAvailable(context)){
					CommonMethods.openNetworkAlert(context);
					break;
				}

				// The download icon's tag is the song's queue entry array, which SetCurrentSong
				// places there, so the URI and duration are read by the Constants index positions.
				String[] strData=(String[]) view.getTag();
				String strSongUrl=strData[Constants.SONG_URI];
				Constants.strDownloadSong_Duration=strData[Constants.SONG_DURATION];

				if(CommonMethods.isSongExitsOnSD(strSongUrl, "temp"))
				{
					File file=new File(strSongUrl);
				}							
				// Already downloaded and present on storage shows a notice; a copy flagged "temp"
				// means it is still queued; only otherwise is a new download queued.
				if(CommonMethods.isSongDownloaded(strSongUrl,context) && CommonMethods.isSongExitsOnSD(strSongUrl, ""))
				{
					Toast.makeText(context, "Song is already downloaded. To access, go to Home, and click on My Downloads", Toast.LENGTH_SHORT).show();
					break;
				}
				else if(CommonMethods.isSongExitsOnSD(strSongUrl, "temp"))
				{
					Toast.makeText(context, "Please wait..song is in download queue", Toast.LENGTH_SHORT).show();
					break;
				}
				else
				{
					Toast.makeText(context, "Song Added to Download Queue", Toast.LENGTH_SHORT).show();
					// The URL and the type word "song" travel together to the download service as
					// its file name pair.
					String[] strPassedFileName=new String[] {strSongUrl,"song"};
					UpdateCount(strData, strPassedFileName);
				}
				break;

			case R.id.repeatnormalIcon:
				// Cycles the repeat mode 0 to single-song to whole-queue and back to 0, swapping
				// the icon each time; for example single-song moves to whole-queue with the
				// repeat_hover image.
				if(Constants.iRepeat==0 || Constants.iRepeat==Constants.iSongRepeat)
				{
					Map<String, Integer> map = new HashMap<String, Integer>();

					if(Constants.iRepeat==Constants.iSongRepeat)
					{
						Constants.iRepeat=Constants.iAllRepeat;
						ShowToast("Repeating your player queue");
						map.put("image", R.drawable.repeat_hover);
					}
					else
					{
						Constants.iRepeat=Constants.iSongRepeat;
						ShowToast("Repeating your song") ;
						map.put("image", R.drawable.repeat_single);
					}
					ImageButton imageButton = (ImageButton) v;
					imageButton.setImageResource(map.get("image").intValue());
				}
				else if (Constants.iRepeat==Constants.iAllRepeat)
				{
					Map<String, Integer> map = new HashMap<String, Integer>();
					ShowToast("Repeat Off");
					map.put("image", R.drawable.repeat_normal);

					ImageButton imageButton = (ImageButton) v;
					imageButton.setImageResource(map.get("image").intValue());
					Constants.iRepeat=0;
				}

				break;

			case R.id.shareIcon:
				// Marks that the share sheet was opened from the player before the chooser
				// activity starts.
				Constants.bShareFromPlayer=true;
				final Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am listening to  " + Constants.strCurrentSong_Name
						+ " from Everlasting Tamil love Songs. Click to download Everlasting Tamil love Songs app from " + Constants.strShortUrl);					
				sendIntent.setType("text/plain");
				context.startActivity(sendIntent);
				break;	

			case R.id.nextBtn:
			case R.id.player_handle_nextClick:								
				// The loading flag is cleared when the player is playing, or when it is stopped
				// and the play button is visible; it stays set only while a song is still
				// preparing, which the next check rejects.
				if(mediaPlayer == null || !mediaPlayer.isPlaying())
				{	
					if(vg.findViewById(R.id.playBtn).getVisibility()==View.VISIBLE)
						bisNextClicked=false;
				}
				else
					bisNextClicked=false;

				if(Constants.player_queue==null || bisNextClicked)
				{
					ShowToast("Please wait... Song is loading");
					break;
				}
				bisNextClicked=true;
				// Pauses the current song so it does not keep playing while the next one prepares.
				if(mediaPlayer != null)
					mediaPlayer.pause();
				v.setTag("Running");

				// Argument 1 selects a plain forward step that ignores the repeat and shuffle
				// modes.
				playNextSong(1);
				break;	

			case R.id.prevBtn:
			case R.id.player_handle_prevClick:
				// Same loading guard as for next, using the previous-click flag.
				if(mediaPlayer == null || !mediaPlayer.isPlaying())
				{	
					if(vg.findViewById(R.id.playBtn).getVisibility()==View.VISIBLE)
						bisPreviousClicked=false;
				}
				else
					bisPreviousClicked=false;

				if(Constants.player_queue==null || bisPreviousClicked)
				{
					ShowToast("Please wait... Song is loading");
					break;
				}
				bisPreviousClicked=true;
				playPreviousSong(v);
				break;
			}
		}
		return false;
	}

	public static View view;
	private ArrayList<String> downloadArraylist = new ArrayList<String>();

	// checks whether the song is in the downloaded songs list
	public boolean isSongDownloaded(String strURL) {
		boolean downloaded = false;
		String[] strDownloadList = CommonMethods.getDownloadedSongsList(context);
		if (strDownloadList != null) {
			if (strURL.contains(Constants.strBaseUrl))
				strURL = strURL.substring(strURL.lastIndexOf("/") + 1);

			for (int i = 0; i < strDownloadList.length; i++) {
				// is SongAlreadyDownloaded
				if (strDownloadList[i].contains(strURL)) {
					downloaded = true;
					break;
				}
			}
		}
		return downloaded;
	}
	
	public static TextView custom_text;
	public static View layout;

	/**
	 * Shows the custom layout inflated in onTouch, anchored at the bottom with an 80 pixel
	 * vertical offset.
	 */
	public static void ShowToast(String message)
	{
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		custom_text.setText(message);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Tagging the buttons "Running" makes the next play tap resume the existing player instead of
	 * loading a new song.
	 */
	public static void pauseButtonClick(View v) 
	{
		/* pause click event */
		if (mediaPlayer != null)
			mediaPlayer.pause();
		v.setTag("Running");

		if (vg == null)
			vg = (ViewGroup) v.getRootView();

		vg.findViewById(R.id.player_handle_play).setTag("Running");
		vg.findViewById(R.id.playBtn).setVisibility(View.VISIBLE);
		vg.findViewById(R.id.player_handle_play).setVisibility(View.VISIBLE);
		vg.findViewById(R.id.pauseBtn).setVisibility(View.GONE);
		vg.findViewById(R.id.player_handle_pause).setVisibility(View.GONE);
	}

	/**
	 * Under no repeat or whole-queue repeat, position 1 goes to 0 and position 0 wraps to the last
	 * index; under single-song repeat, 0 wraps to the last index and anything else decrements. For
	 * a queue of 5, position 0 becomes 4.
	 */
	public static void playPreviousSong(View v) 
	{
		if(seekBar!=null && mediaPlayer != null)
		{
			seekBar.setSecondaryProgress(0);
			seekBar.setProgress(0);
		}
		// A current URL missing from the queue gives -1, and nothing changes.
		iCurrentSongPostion = GetCurrentSongPostion(Constants.strCurrentSong_URL);

		if(iCurrentSongPostion == -1) 
			return;

		iButtonId = 2;

		if (Constants.iRepeat == Constants.iAllRepeat || Constants.iRepeat == 0) {
			if ((iCurrentSongPostion - 1) <= 0) {
				if (iCurrentSongPostion == 1)
					iCurrentSongPostion = 0;
				else
					iCurrentSongPostion = Constants.player_queue.size() - 1;
			} else
				iCurrentSongPostion--;
		} else {
			if (iCurrentSongPostion == 0)
				iCurrentSongPostion = Constants.player_queue.size() - 1;
			else
				iCurrentSongPostion--;
		}
		// In shuffle mode GetCurrentSongPostion ignores its argument and returns a random index.
		if (Constants.bShuffle)
			iCurrentSongPostion = GetCurrentSongPostion(getShuffleSong());

		if(Constants.player_queue != null && mediaPlayer != null)
		{
			mediaPlayer.pause();
			v.setTag("Running");
		}
		SetCurrentSong(iCurrentSongPostion);
		textview.setText(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_DURATION]);
		CommonMethods.setBackgroundImage(view, Constants.player_queue.get(iCurrentSongPostion)[Constants.IMAGE_URI2], view.getContext());
		System.out.println("Loading Song "+Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_TITILE]);
		// MainActivity receives the URL and starts playback of the chosen entry.
		MainActivity.firePlayButtonTouch(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_URI]);					
	}

	/**
	 * A "Running" tag with an existing player resumes it; any other tag is taken as the URL of a
	 * song to load into a new player. A null tag does nothing.
	 */
	public static boolean playButtonClick(View v) 
	{
		if (v.getTag() != null) 
		{
			if (v.getTag().toString().equalsIgnoreCase("Running") && mediaPlayer != null) 
			{
				/* play click event */
				mediaPlayer.start();
				startSeekbar();
				// A local file has nothing to buffer, so the buffered bar is shown as full.
				if(seekBar!=null && !Constants.strCurrentSong_URL.contains("http:"))
				{
					seekBar.setSecondaryProgress(seekBar.getMax());
				}
				v.setTag("Running");
				vg.findViewById(R.id.playBtn).setVisibility(View.GONE);
				vg.findViewById(R.id.player_handle_play).setVisibility(View.INVISIBLE);
				vg.findViewById(R.id.pauseBtn).setVisibility(View.VISIBLE);
				vg.findViewById(R.id.player_handle_pause).setVisibility(View.VISIBLE);
				AudioManager mAudioManager = (AudioManager)MainActivity.cContext.getSystemService(Context.AUDIO_SERVICE);  
				mAudioManager.requestAudioFocus(audioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);  
			}
			else 
			{
				String strSong_Url = v.getTag().toString();
				try {
					// Stops and releases the old player before creating a new one, so only one
					// instance holds audio resources.
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							try {
								mediaPlayer.stop();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (mediaPlayer != null) {
							mediaPlayer.release();
							mediaPlayer = null;
						}
					}
					mediaPlayer = new WhiteMediaPlayer();
					if (seekBar != null) {
						seekBar.setProgress(0);
						seekBar.setSecondaryProgress(0);
					}

					seekBar = ((SeekBar) vg.findViewById(R.id.songProgressBar));
					duration = ((TextView) vg.findViewById(R.id.songTotalDurationLabel));
					songCurrentDurationLabel = ((TextView) vg.findViewById(R.id.songCurrentDurationLabel));
					songCurrentDurationLabel.setText("0:00");
					// Listeners must be registered before prepareAsync so that onPrepared is not
					// missed.
					HandleMediaPlayer();
					// Keeps the original URL on the label before getURL may swap it for a local
					// path.
					duration.setTag(strSong_Url);
					strSong_Url = getURL(strSong_Url,Constants.strCurrentSong_Name);

					if (seekBar != null && !Constants.strCurrentSong_URL.contains("http:")) {
						seekBar.setSecondaryProgress(seekBar.getMax());
					}

					// Offline with a remote URL, the entry is recorded and the player skips in the
					// last navigation direction; once every queue entry has been recorded the
					// sizes match and skipping stops, so an all-remote queue does not loop
					// forever.
					if (!Utilities.isNetworkAvailable(MainActivity.cContext)
							&& strSong_Url.startsWith("http://")) {
						if (Constants.online_player_queue.size() != Constants.player_queue
								.size()) {
							Constants.online_player_queue
							.add(Constants.player_queue
									.get(iCurrentSongPostion));

							if (iButtonId <= 1) {
								playNextSong(1);
								iButtonId = 0;
							} else {
								playPreviousSong(v);
								iButtonId = 0;
							}
						}
						return false;
					}
					// Cleared once a playable song is found, so a later offline run starts
					// counting again.
					Constants.online_player_queue = new ArrayList<String[]>();

					// Normalises the duration label, for example "4.5" becomes "4:5" and then
					// "4:05".
					duration.setText(duration.getText().toString()
							.replace(".", ":"));
					String[] strDurationParts = duration.getText().toString()
							.split(":");
					if (strDurationParts[1].length() == 1) {
						strDurationParts[1] = "0" + strDurationParts[1];
						duration.setText(strDurationParts[0] + ":"
								+ strDurationParts[1]);
					}
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(strSong_Url);
					mediaPlayer.prepareAsync();
					seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							// media player seek to progress
							if (mediaPlayer != null) {
								int iCurrentPosition = seekBar.getProgress();
								// Dragging to either end restarts the song from the beginning.
								if (iCurrentPosition == seekBar.getMax()
										|| iCurrentPosition == 0)
									mediaPlayer.seekTo(0);
								else {
									// Seek bar units are seconds; the label "4:05" gives 4 × 60 +
									// 5 = 245 total seconds, and a progress of 125 is shown as
									// "2:05" and sought to 125000 milliseconds.
									double iDuration = Double.parseDouble(duration
											.getText().toString().split(":")[0]);
									double iDurationSeconds = Double.parseDouble(duration.getText()
											.toString().split(":")[1]);
									final int durationSeconds = (int) ((iDuration * 60) + iDurationSeconds);
									mediaPlayer.setCurrentSongDuration(durationSeconds);
									double durationMillis = durationSeconds * 1000;
									String strCurrentPostion = String
											.valueOf((iCurrentPosition / 60))
											+ ":"
											+ String.format(
													"%02d",
													(iCurrentPosition
															% 60)).substring(0, 2);

									songCurrentDurationLabel.setText(""
											+ strCurrentPostion);
									iCurrentPosition = iCurrentPosition * 1000;

									if (!mediaPlayer.isPlaying())
										mediaPlayer.start();

									mediaPlayer.seekTo(iCurrentPosition);
									MainActivity.playButton
									.setVisibility(View.GONE);
									MainActivity.pauseButton
									.setVisibility(View.VISIBLE);
									MainActivity.isViewOn = true;
								}
							}
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
							MainActivity.isViewOn = false;
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// A user drag seeks at once rather than waiting for the finger to
							// lift.
							if (fromUser)
								onStopTrackingTouch(seekBar);
							else {
								// A progress of 1 to 4 means playback has just started, so the
								// pause controls are shown.
								if(progress>0 && progress<5)
								{
									vg.findViewById(R.id.playBtn).setVisibility(View.GONE);
									vg.findViewById(R.id.player_handle_play).setVisibility(View.INVISIBLE);
									vg.findViewById(R.id.pauseBtn).setVisibility(View.VISIBLE);
									vg.findViewById(R.id.player_handle_pause).setVisibility(View.VISIBLE);

								}

								if (mediaPlayer != null) {
									// The label comes from the player position; 65432 milliseconds
									// gives 65 seconds, shown as "1:05".
									int iCurrentPosition = mediaPlayer
											.getCurrentPosition();
									int iSeconds = iCurrentPosition / 1000;
									String strCurrentPostion = String
											.valueOf((iSeconds / 60))
											+ ":"
											+ String.format("%02d",
													(iSeconds % 60)).substring(0,
															2);

									songCurrentDurationLabel
									.setText(strCurrentPostion);
								}
							}
						}
					});
				} catch (Exception e) {
					// On any setup failure the half-built player is released and left null.
					if (mediaPlayer != null) {			

						mediaPlayer.release();
						mediaPlayer = null;
					}
					e.printStackTrace();
				}
				try {			
					// If the player is null here, getDuration throws and the catch below skips the
					// button switch.
					Log.e("Duration",""+mediaPlayer.getDuration());
					v.setTag("Running");
					vg.findViewById(R.id.playBtn).setVisibility(View.GONE);
					vg.findViewById(R.id.player_handle_play).setVisibility(View.GONE);
					vg.findViewById(R.id.pauseBtn).setVisibility(View.VISIBLE);
					vg.findViewById(R.id.player_handle_pause).setVisibility(View.VISIBLE);

					Log.e("Playbutton pressed", "Playbutton pressed"+ strSong_Url);
				} catch (Exception e) {
					if (mediaPlayer != null) 
					{
						mediaPlayer.release();
						mediaPlayer = null;
					}
					e.printStackTrace();
				}
			}
		} 
		return false;
	}

	/**
	 * Only URLs beginning with "http:" are mapped; the last path segment before any query, for
	 * example "/track.mp3" from ".../track.mp3?x=1", becomes the cache path plus
	 * "/songs/track.mp3c". If that file is missing, a saved file named by the title with ".mp3" is
	 * tried, and otherwise the URL is returned unchanged.
	 */
	private static String getURL(String strSong_Url,String strSongTitle) 
	{
		if (strSong_Url.startsWith("http:")) {
			String strUrl;

			if (strSong_Url != null && strSong_Url.contains("?"))
				strUrl = strSong_Url.substring(
						strSong_Url.lastIndexOf("/", strSong_Url.indexOf("?")),
						strSong_Url.indexOf("?"));
			else
				strUrl = strSong_Url.substring(strSong_Url
						.lastIndexOf("/"));

			strUrl = Constants.ApplicationCachePath + "/songs"
					+ strUrl + "c";
			File file = new File(strUrl);
			if (file.exists())
				return strUrl;
			
			strUrl=Constants.fortumoSongPath+strSongTitle+".mp3";
			file = new File(strUrl);
			if (file.exists())
				return strUrl;
		}

		return strSong_Url;
	}

	/**
	 * A finished task is replaced, and a pending or running one is cancelled and replaced, so the
	 * newly built task can be executed.
	 */
	private static void startSeekbar() {
		if (sbk.getStatus() == AsyncTask.Status.FINISHED) {
			sbk = new SeekBarHandler();
		} else if (sbk.getStatus() == AsyncTask.Status.PENDING
				|| sbk.getStatus() == AsyncTask.Status.RUNNING) {
			sbk.cancel(true);
			sbk = new SeekBarHandler();
		} else
			return;

		MainActivity.isViewOn = true;
		sbk.execute();
	}

	/**
	 * An iFrom of 1 is a user tap and steps forward with wrap-around; any other value comes from
	 * song completion, where the index only advances under no repeat or whole-queue repeat, is
	 * replaced with a random index under shuffle, and the notification is rebuilt when enabled. In
	 * a queue of 5, index 4 wraps to 0.
	 */
	public static void playNextSong(int iFrom) 
	{
		if(seekBar!=null && mediaPlayer != null)
		{
			seekBar.setSecondaryProgress(0);
			seekBar.setProgress(0);
		}
		// The position comes from the duration label's tag that onTouch sets.
		iCurrentSongPostion = GetCurrentSongPostion(textview.getTag().toString());
		if(iCurrentSongPostion == -1)
			return;

		iButtonId = 1;

		if (iFrom == 1) {
			iCurrentSongPostion++;
			if (iCurrentSongPostion >= Constants.player_queue.size())
				iCurrentSongPostion = 0;
			SetCurrentSong(iCurrentSongPostion);
			textview.setText(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_DURATION]);
			MainActivity.firePlayButtonTouch(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_URI]);
		} 

		else 
		{
			if (Constants.iRepeat == Constants.iAllRepeat|| Constants.iRepeat == 0) {
				if ((iCurrentSongPostion + 1) >= Constants.player_queue.size())
					iCurrentSongPostion = 0;
				else
					iCurrentSongPostion++;
			}

			if (Constants.bShuffle)
				iCurrentSongPostion = GetCurrentSongPostion(textview.getTag().toString());

			SetCurrentSong(iCurrentSongPostion);
			textview.setText(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_DURATION]);
			System.out.println("Loading Song "+Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_TITILE]);
			MainActivity.firePlayButtonTouch(Constants.player_queue.get(iCurrentSongPostion)[Constants.SONG_URI]);
			if (Constants.bIsSongNoti) 
			{
				MainActivity.mNotificationHelper.clearNotification();
				MainActivity.mNotificationHelper = NotificationHelperFactory.getInstance(MainActivity.cContext,Constants.strCurrentSong_URL);
				MainActivity.mNotificationHelper.createSongInfoNotification(1000000);
			}
		}
	}

	/**
	 * Copies each field of the queue entry into Constants, updates the drawer's name labels, and
	 * tags the download button with the entry that onTouch's download case reads.
	 */
	public static void SetCurrentSong(int iSongPosition) {
		Constants.strCurrentSong_Name = Constants.player_queue.get(iSongPosition)[Constants.SONG_TITILE].toString();
		Constants.strCurrentSong_URL = Constants.player_queue.get(iSongPosition)[Constants.SONG_URI].toString();
		Constants.strCurrentSong_Thumbnail_URL = Constants.player_queue.get(iSongPosition)[Constants.IMAGE_URI].toString();
		Constants.strCurrentSong_Artist_Name = Constants.player_queue.get(iSongPosition)[Constants.ARTIST_NAME].toString();
		Constants.strCurrentSong_Duration = Constants.player_queue.get(iSongPosition)[Constants.SONG_DURATION].toString();
		Constants.strCurrentSong_Panel_URL = Constants.player_queue.get(iSongPosition)[Constants.IMAGE_URI2].toString();

		TextView txtSongName = (TextView) MainActivity.mainPlayerDrawer.findViewById(R.id.songNameonPlaylist);
		TextView txtartistOrAlbumName = (TextView) MainActivity.mainPlayerDrawer.findViewById(R.id.artistOrAlbumName);
		txtSongName.setText(Constants.strCurrentSong_Name);		
		txtartistOrAlbumName.setText(Constants.strCurrentSong_Artist_Name);
		MainActivity.download.setTag(Constants.player_queue.get(iSongPosition));
	}

	/**
	 * With more than one entry, a random entry is made current and its URL returned; otherwise the
	 * current URL is returned.
	 */
	private static String getShuffleSong() {
		String strSong_Url;
		if (Constants.player_queue.size() > 1) {
			int iRandom = randInt(0, Constants.player_queue.size() - 1);
			SetCurrentSong(iRandom);
			strSong_Url = Constants.player_queue.get(iRandom)[Constants.SONG_URI];
		} else {
			strSong_Url = Constants.strCurrentSong_URL;
		}
		return strSong_Url;
	}

	/**
	 * Shuffle mode returns a random index and ignores the URL; otherwise it returns the first
	 * case-insensitive URI match. An empty queue throws inside the try, and the catch returns -1,
	 * so callers see the same value as no match.
	 */
	public static int GetCurrentSongPostion(String strSong_Url) {

		int iPostion = -1;
		try {
			if (Constants.bShuffle) {
				iPostion = randInt(0, Constants.player_queue.size() - 1);
			} else {
				if (Constants.player_queue.get(0)[Constants.SONG_URI] != null) {
					for (int i = 0; i < Constants.player_queue.size(); i++) {
						if (Constants.player_queue.get(i)[Constants.SONG_URI] != null) {
							if (strSong_Url
									.equalsIgnoreCase(Constants.player_queue
											.get(i)[Constants.SONG_URI])) {
								iPostion = i;
								break;
							}
						}
					}
				} else {
					Toast.makeText(MainActivity.cContext, "Please try again",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iPostion;
	}

	/**
	 * Playback only starts if the pause button is visible, so a pause tapped during preparation
	 * keeps the song from starting.
	 */
	private static void HandleMediaPlayer() 
	{
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(final MediaPlayer mp) {
				try {
					if (vg.findViewById(R.id.pauseBtn).getVisibility() == View.VISIBLE) {
						mediaPlayer.start();
						startSeekbar();
						MainActivity.mNotificationHelper = NotificationHelperFactory.getInstance(MainActivity.cContext, Constants.strCurrentSong_URL);
						MainActivity.mNotificationHelper.createSongInfoNotification(1000000);
						// Reports the play in a background thread; it counts as streamed (1)
						// unless the song exists in the downloads, which gives 0.
						Thread thread=new Thread(new Runnable() {
							public void run() {

								// for updating counts on server
								int isStreamed=1;
								if(CommonMethods.CheckSongFileExistInDownload(Constants.strCurrentSong_URL, Constants.strCurrentSong_Name, MainActivity.cContext))
									isStreamed=0;
								CommonMethods.UpdateStreamedSong(Constants.strCurrentSong_URL,isStreamed,MainActivity.cContext);
								CommonMethods.UpdateDownloadORStreamOnServer(1,Constants.strCurrentSong_Name,isStreamed,MainActivity.cContext);
								CommonMethods.callFlurryAgentForSongStream(MainActivity.cContext);
							}
						});
						thread.start();
					}

					mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mediaPlayer,
								int percent) {
							// Secondary progress is in seconds to match the seek bar; 50 percent
							// of a 240000 millisecond song gives 120.
							seekBar.setSecondaryProgress((int) (percent / (double) 100 * ((mediaPlayer.getDuration()) / (double) 1000)));
							// A complete buffer promotes the "c" cache file's "temp1" copy to the
							// final name, which getURL then finds on the next play.
							if (percent == 100) {
								String strUrl = Constants.strCurrentSong_URL
										.substring(Constants.strCurrentSong_URL
												.lastIndexOf("/"));
								strUrl = Constants.ApplicationCachePath
										+ "/songs" + strUrl + "c";
								File file = new File(strUrl);
								if (!file.exists()) {
									strUrl = strUrl + "temp1";
									File tempFile = new File(strUrl);

									if (tempFile.exists()) {
										tempFile.renameTo(file);
									}
								}
							}
						}
					});

					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) 
						{
							seekBar.setProgress(0);
							seekBar.setSecondaryProgress(0);
							mediaPlayer.seekTo(0);
							vg.findViewById(R.id.playBtn).setVisibility(View.VISIBLE);
							vg.findViewById(R.id.player_handle_play).setVisibility(View.VISIBLE);
							vg.findViewById(R.id.pauseBtn).setVisibility(View.GONE);
							vg.findViewById(R.id.player_handle_pause).setVisibility(View.GONE);
							songCurrentDurationLabel.setText("0:00");
							String strUrl = Constants.strCurrentSong_URL
									.substring(Constants.strCurrentSong_URL
											.lastIndexOf("/"));
							strUrl = Constants.ApplicationCachePath + "/songs"
									+ strUrl + "c";
							File file = new File(strUrl);
							if (!file.exists()) {
								strUrl = strUrl + "temp1";
								File tempFile = new File(strUrl);
								if (tempFile.exists()) {
									tempFile.renameTo(file);
								}
							}

							// After the reset, shuffle without single repeat plays a random song,
							// single repeat replays the same URL, and otherwise the queue advances
							// through playNextSong.
							if (Constants.bShuffle
									&& Constants.iRepeat != Constants.iSongRepeat) {
								MainActivity.firePlayButtonTouch(getShuffleSong());
							} else if (Constants.iRepeat == Constants.iSongRepeat) {
								MainActivity.firePlayButtonTouch(Constants.strCurrentSong_URL);
							} else {
								playNextSong(0);
								seekBar.setProgress(0);
								seekBar.setSecondaryProgress(0);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Both bounds are inclusive; randInt(0, 4) calls nextInt(5) and yields 0 to 4. A max below min
	 * makes nextInt throw.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * In a background thread, looks for the URL in the in-memory list; unless the search stops
	 * exactly at the last index, it records the URL, adds the entry to the download queue with the
	 * current time, and starts DownloadServices8 with the name pair.
	 */
	private void UpdateCount(final String[] strTag, final String[] strPassedFileName) {
		Thread thread = new Thread(new Runnable() {

			public void run() {

				int iSongCount;
				for (iSongCount = 0; iSongCount < downloadArraylist.size(); iSongCount++) {
					if (strPassedFileName[0].equalsIgnoreCase(downloadArraylist.get(iSongCount)))
						break;
				}

				if (iSongCount != downloadArraylist.size() - 1) {
					downloadArraylist.add(strPassedFileName[0]);
					downloadArraylist.add(strPassedFileName[0]);
					CommonMethods.AddToDownloadQueue(MainActivity.cContext,strTag, Utilities.getCurrentDateTimeinMillis(), "audio", 0);
					Intent intent = new Intent(context,DownloadServices8.class);										
					intent.putExtra("fileName", strPassedFileName);
					context.startService(intent);
				}

			}
		});
		thread.start();

	}
}
