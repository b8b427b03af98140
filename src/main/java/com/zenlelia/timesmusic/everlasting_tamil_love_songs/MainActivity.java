/*
 * Runs the player screen. It builds the custom title bar and the player drawer, gives all eleven
 * player controls one shared touch listener, loads the stored favourites into Constants, and shows
 * HomeFragment with the notification ids taken from the launching intent. Other code plays a song
 * through the static members: PlaySong queues the row, SetCurrentSong copies it into Constants and
 * the drawer, and a synthetic ACTION_DOWN on the play button starts playback. When the screen is
 * destroyed while a song plays, the player is bound to NotificationReceiverService, and the next
 * onCreate unbinds that connection.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.NotificationReceiverService;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.LaunchNotificationPlayer;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelper;

import java.util.ArrayList;
import java.util.Arrays;

// The player screen: the custom title bar, the fragments in content_frame and the player drawer
public class MainActivity extends Activity {
	/**
	 * Each onCreate replaces this, and PlaySong uses it as the context for the queue and image
	 * helpers.
	 */
	public static Context cContext;
	public static TextView customTitleText;
	public static ImageView imgIcon, customOptionImage, customSearchImage, customCrosBtn;
	public static EditText EditTextSearch;
	public static JiveSlidingDrawer mainPlayerDrawer;
	public static ImageButton playButton, pauseButton, download;
	public static PopupMenu popupMenu;
	public static NotificationHelper mNotificationHelper;
	public static boolean isViewOn = false;
	public static boolean isOnResume = false;
	/**
	 * True from onDestroy until the next onCreate.
	 */
	public static boolean appExited = false;
	public static int iNoOfLists = 0;
	private static ServiceConnection playerConnection; // the service playing on after the last destroy
	/**
	 * Kept in a field so onDestroy can unregister this same instance with LISTEN_NONE.
	 */
	private final PhoneStateListener phoneStateListener = new WhitePhoneStateListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cContext = this;
		appExited = false;
		MainSplash.setAppSettings(this);
		// The platform requires the window feature to be requested before setContentView.
		// setFeatureInt then installs the title layout into the window once the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);

		customTitleText = (TextView) findViewById(R.id.title);
		imgIcon = (ImageView) findViewById(R.id.homeicon);
		customOptionImage = (ImageView) findViewById(R.id.options_btn);
		customSearchImage = (ImageView) findViewById(R.id.searchIcon);
		customCrosBtn = (ImageView) findViewById(R.id.crossBtn);
		EditTextSearch = (EditText) findViewById(R.id.searchEditText);
		// Shared through Constants so that code outside this class, such as showFavourites, can
		// set the title text.
		Constants.displayTitle = customTitleText;
		customOptionImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showOptions(v);
			}
		});

		mainPlayerDrawer = (JiveSlidingDrawer) findViewById(R.id.mainPlayerDrawer);
		playButton = (ImageButton) findViewById(R.id.playBtn);
		pauseButton = (ImageButton) findViewById(R.id.pauseBtn);
		download = (ImageButton) findViewById(R.id.downloadIcon);
		// One listener instance serves every control id below, both the drawer's buttons and the
		// buttons on its handle.
		GenericOnTouchListner playerListener = new GenericOnTouchListner();
		for (int iId : new int[] { R.id.playBtn, R.id.pauseBtn, R.id.nextBtn, R.id.prevBtn, R.id.player_handle_play,
				R.id.player_handle_pause, R.id.player_handle_nextClick, R.id.player_handle_prevClick, R.id.downloadIcon,
				R.id.repeatnormalIcon, R.id.shareIcon })
			findViewById(iId).setOnTouchListener(playerListener);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// back again: the player is this screen's, not the service's
		if (playerConnection != null)
			getApplicationContext().unbindService(playerConnection);
		// Cleared after unbinding. A second unbindService on the same connection throws
		// IllegalArgumentException, and onDestroy uses the field to store the next connection.
		playerConnection = null;

		String[][] strFavourites = CommonMethods.getFavouritSongsFromDB(this);
		// Copied into a new ArrayList because the list from Arrays.asList has a fixed size and
		// cannot be added to.
		Constants.Favourite_queue = strFavourites == null ? new ArrayList<String[]>() : new ArrayList<String[]>(Arrays.asList(strFavourites));

		Bundle bundle = new Bundle();
		// Missing extras become 0. A "noti_item_id" stored as a String also reads as 0 here, while
		// openFromNotification reads the same key as a String.
		bundle.putInt("from_noti", getIntent().getIntExtra("from_noti", 0));
		bundle.putInt("noti_item_id", getIntent().getIntExtra("noti_item_id", 0));
		Fragment home = new HomeFragment();
		home.setArguments(bundle);
		getFragmentManager().beginTransaction().replace(R.id.content_frame, home).commit();
		openFromNotification(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this one rather than the
		// launching intent.
		setIntent(intent);
		openFromNotification(intent);
	}

	// A notification's or push message's song plays, a notification's album opens
	private void openFromNotification(Intent intent) {
		String[] strSong = intent.getStringArrayExtra("noti_songDetails");
		// "noti_songDetails" is preferred. The other extra is read only when the first is absent.
		if (strSong == null)
			strSong = intent.getStringArrayExtra("FromNotificationSongURL");
		if (strSong != null)
			PlaySong(strSong);
		if (intent.getStringExtra("noti_item_id") != null)
			OpenAlbum(intent.getStringExtra("noti_item_id"));
	}

	// Shows an album's songs from the server in NotificationAlbumSong, as My Notifications does
	public void OpenAlbum(final String strAlbumId) {
		new Thread(new Runnable() {
			public void run() {
				// Both lookups go to the network, so they run on this thread. When the details are
				// null, "" is passed as the album code and a null "list_title" reaches the
				// fragment.
				final String[] strAlbum = CommonMethods.getNotificationAlbumDetails(MainActivity.this, strAlbumId);
				final String[][] strSongs = CommonMethods.DownloadAlbumSongs(strAlbumId, strAlbum == null ? "" : strAlbum[Constants.ALBUM_LBLCLNCODE], MainActivity.this);
				// Fragment transactions must run on the UI thread. addToBackStack lets Back return
				// to the screen shown before.
				runOnUiThread(new Runnable() {
					public void run() {
						Bundle bundle = new Bundle();
						bundle.putStringArray("list_title", strAlbum);
						bundle.putSerializable("list_data", strSongs);
						bundle.putInt("list_type", 2);
						Fragment album = new NotificationAlbumSong();
						album.setArguments(bundle);
						getFragmentManager().beginTransaction().replace(R.id.content_frame, album).addToBackStack(null).commit();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appExited = true;
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// a song still playing goes on in NotificationReceiverService, under its media notification
		// (not when the screen is only made anew, as on turning the device: it keeps its player)
		final WhiteMediaPlayer player = GenericOnTouchListner.mediaPlayer;
		if (player != null && player.isPlaying() && !isChangingConfigurations())
			getApplicationContext().bindService(new Intent(this, NotificationReceiverService.class), playerConnection = new ServiceConnection() {
				public void onServiceConnected(ComponentName name, IBinder binder) {
					NotificationReceiverService service = ((NotificationReceiverService.MyBinder) binder).getService();
					// The list passed is Constants.player_queue itself, not a snapshot.
					service.setMediaPlayer(player, Constants.strCurrentSong_Name, Constants.strCurrentSong_Artist_Name, Constants.strCurrentSong_URL, Constants.player_queue);
					new LaunchNotificationPlayer(service, Constants.strCurrentSong_Name, Constants.strCurrentSong_Artist_Name).createNotification(100);
				}

				public void onServiceDisconnected(ComponentName name) {
				}
			}, Context.BIND_AUTO_CREATE);
	}

	// the home screen's fling detector sees every touch before the views do
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, and the event still goes to the views through super.
		if (HomeFragment.instance != null && HomeFragment.instance.isVisible())
			HomeFragment.instance.mGDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	// The options button opens the screens that nothing else opens
	private void showOptions(View anchor) {
		// A new menu is built on each tap. Item ids 1 to 3 pick the action in the listener below.
		popupMenu = new PopupMenu(this, anchor);
		popupMenu.getMenu().add(0, 1, 0, "Player Queue");
		popupMenu.getMenu().add(0, 2, 1, "My Notifications");
		popupMenu.getMenu().add(0, 3, 2, "Favourites");
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Id 3 shows favourites in place. Id 1 opens the queue, and any other id opens the
				// notifications, each added to the back stack.
				if (item.getItemId() == 3) {
					showFavourites();
				} else {
					Fragment fragment = item.getItemId() == 1 ? new PlayerQueueFragment() : new NotificationFragment();
					getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
				}
				return true;
			}
		});
		popupMenu.show();
	}

	private void showFavourites() {
		// Pops one back-stack entry at once, then fills HomeFragment's static views. Those views
		// must already exist, so HomeFragment must have been created before this runs.
		getFragmentManager().popBackStackImmediate();
		Constants.displayTitle.setText("Favourites");
		String[][] strFavourites = CommonMethods.getFavouritSongsFromDB(this);
		// A null result from the database hides the album list, shows the empty-favourites alert
		// and clears the list's adapter.
		HomeFragment.album_details_layout.setVisibility(strFavourites == null ? View.GONE : View.VISIBLE);
		HomeFragment.ll_AlertOf_fav_Songs.setVisibility(strFavourites == null ? View.VISIBLE : View.GONE);
		if (strFavourites != null)
			CommonMethods.CallFavoriteSongListAdapter(this, strFavourites);
		else
			HomeFragment.lv_SongList.setAdapter(null);
	}

	// android:onClick of the home screen's Play All button
	public void PlayAll(View view) {
		// Needs HomeFragment.instance to be set; when it is null this throws.
		HomeFragment.instance.PlayAll(view);
	}

	public static void firePlayButtonTouch(String strUrl) {
		// The URL is placed on the button's tag before the touch is dispatched.
		playButton.setTag(strUrl);
		fireTouch(playButton);
	}

	// pauses as the player's pause button does, without counting as the user's own pause
	public static void firePuaseButtonTouch() {
		GenericOnTouchListner.pauseButtonClick(pauseButton);
	}

	public static void fireTouch(View button) {
		long lDownTime = SystemClock.uptimeMillis();
		// Only ACTION_DOWN at (0,0) is sent, with no ACTION_UP. The event goes back to the pool
		// after dispatch.
		MotionEvent motionEvent = MotionEvent.obtain(lDownTime, lDownTime, MotionEvent.ACTION_DOWN, 0, 0, 0);
		button.dispatchTouchEvent(motionEvent);
		motionEvent.recycle();
	}

	public static void SetCurrentSong(String[] strSong) {
		Constants.strCurrentSong_Name = strSong[Constants.SONG_TITILE];
		Constants.strCurrentSong_URL = strSong[Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = strSong[Constants.IMAGE_URI];
		Constants.strCurrentSong_Panel_URL = strSong[Constants.IMAGE_URI2];
		Constants.strCurrentSong_Artist_Name = strSong[Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = strSong[Constants.SONG_DURATION];
		Constants.strCurrentSong_TrackId = CommonMethods.getTrackId(strSong);
		((TextView) mainPlayerDrawer.findViewById(R.id.songNameonPlaylist)).setText(Constants.strCurrentSong_Name);
		((TextView) mainPlayerDrawer.findViewById(R.id.artistOrAlbumName)).setText(Constants.strCurrentSong_Artist_Name);
		((TextView) mainPlayerDrawer.findViewById(R.id.songTotalDurationLabel)).setText(Constants.strCurrentSong_Duration.replace(".", ":"));
		// The whole song row is kept on the download button's tag.
		download.setTag(strSong);
	}

	// Queues the song when it is not queued yet and plays it
	public static void PlaySong(String[] strSong) {
		// The duplicate check keeps a song from entering the queue twice. A new song goes both
		// into the in-memory queue and to addtoPlayerQue.
		if (!CommonMethods.CheckSongExistsinPlayerQueue(strSong)) {
			Constants.player_queue.add(strSong);
			CommonMethods.addtoPlayerQue(cContext, strSong);
		}
		mainPlayerDrawer.setVisibility(View.VISIBLE);
		SetCurrentSong(strSong);
		CommonMethods.setBackgroundImage(playButton, strSong[Constants.IMAGE_URI2], cContext);
		// The touch fires last, after the Constants fields, the drawer text and the button image
		// are set.
		firePlayButtonTouch(strSong[Constants.SONG_URI]);
	}
}
