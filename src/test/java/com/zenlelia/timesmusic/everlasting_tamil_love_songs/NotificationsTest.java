/*
 * Drives the app's notification paths under Robolectric and checks what the user would see and
 * get. Each test starts from a reset app on the home screen, with every catalogue song's plain and
 * 64K URLs registered as 200-second media and too little cache room, so replayed songs stream
 * again. The fetch tests fire the broadcast or alarm that starts NotifyService, run that service
 * until it stops itself, and then read the posted notifications or the My Notifications list built
 * from them. Push tests hand a RemoteMessage straight to MyFirebaseMessagingService. Receiver
 * tests send broadcasts and check the player, the notifications and the started components.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.NotifyService;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioPlayerBroadcastReceiver;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelperFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.Map;

import contentserver.Catalogue;

// Notifications (NotifyService, My Notifications), push messages and AudioPlayerBroadcastReceiver's broadcasts
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	/**
	 * Prefix of the app's custom intent actions; the action strings here are this prefix plus a
	 * suffix such as "START_NOTIFY_SERVICE".
	 */
	static final String ACT = "com.zenlelia.timesmusic.everlasting_tamil_love_songs.";
	Application app;
	NotificationManager nm;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Clears the shared app state and the test server before each test, so notification ids
		// restart at 1 and the notification table starts empty.
		TestApp.reset();
		app = RuntimeEnvironment.getApplication();
		nm = app.getSystemService(NotificationManager.class);
		main = StartTest.startHome();
		// Each song is registered under both URL forms, the base URL with an empty quality part
		// and with "64K/", so whichever form a notification path builds can be prepared by the
		// shadow player.
		for (Catalogue.Song song : TestApp.server.catalogue().songs())
			for (String strQuality : new String[] { "", "64K/" })
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.strBaseUrl + strQuality + song.file()), new ShadowMediaPlayer.MediaInfo(200000, 0));
		// Leaves too little free space to cache, so a song played again streams instead of coming
		// from a cache file.
		PlaybackTest.noRoomForTheCache();
	}

	@Test
	public void startFetchPostsEachNewNotificationOnce() throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Fires the PendingIntent of the alarm the app scheduled at start; fetch() then expects it
		// to have started NotifyService.
		alarms.getNextScheduledAlarm().operation.send();
		fetch();
		assertEquals(3, shadowOf(nm).getAllNotifications().size());
		String[] texts = { "Listen to the new love melody by Shreya Natarajan", "Moonlit love songs from Meera Sundaram and friends",
				"A new version of the app is available. Please upgrade." };
		String[] actions = { "ACTION_PLAY_NOTIFICATION", "ACTION_OPEN_ALBUM", "ACTION_UPGRADE" };
		for (int i = 0; i < 3; i++) {
			// The fetch posts its notifications with ids 1, 2 and 3, in the order of the texts and
			// actions arrays above.
			Notification n = shadowOf(nm).getNotification(i + 1);
			assertEquals(R.layout.custom_notification1, n.contentView.getLayoutId());
			View view = n.contentView.apply(app, null);
			assertEquals(texts[i], ((TextView) view.findViewById(R.id.notification_text1)).getText().toString());
			ImageView image = (ImageView) view.findViewById(R.id.image_notification1);
			// the song and album bring their image, the system notification shows the default icon
			assertEquals(i < 2, image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
			// Only the third, system, notification shows the view with the default icon; the first
			// two use their own image instead.
			assertEquals(i == 2, view.findViewById(R.id.notifiation_image1).getVisibility() == View.VISIBLE);
			assertEquals(ACT + actions[i], shadowOf(n.contentIntent).getSavedIntent().getAction());
		}
		// The play action carries the song's details as a string array, indexed by the Constants
		// column indexes.
		assertEquals("Oru Naal Kanavu", shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent()
				.getStringArrayExtra("noti_songDetails")[Constants.SONG_TITILE]);
		// a second fetch names the known ids and posts nothing more
		nm.cancelAll();
		app.sendBroadcast(new Intent(ACT + "START_NOTIFY_SERVICE"));
		fetch();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		// The last gateway call of the second fetch names the already posted ids in its "m::p4"
		// parameter, and the server answers with nothing new.
		assertEquals("1,2,3", TestApp.server.gatewayCalls().get(TestApp.server.gatewayCalls().size() - 1).params().get("m::p4"));
		// the song lookup left the other songs of its program in the database
		assertEquals(17, DataBaseHelper.getSingleTonDatabase(app).getSongTableDao().countOf());
	}

	@Test
	public void tappedNotificationsPlayOpenOrUpgradeInTheRunningApp() throws Exception {
		runFetch();
		// Tapping sends the notification's contentIntent; with the app running, the play
		// notification starts the song in place.
		tap(1);
		assertPlaying("Oru Naal Kanavu");
		tap(2);
		Intent open = TestApp.waitForStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// Robolectric does not deliver the started intent to the running activity, so it is handed
		// to onNewIntent by hand.
		main.onNewIntent(open);
		assertAlbum202Shown(main);
		TestApp.assertProgramsWhole();
		tap(3);
		assertEquals(Constants.strBaseUrl + Constants.apkName, TestApp.waitForStartedActivity().getDataString());
	}

	@Test
	public void tappedNotificationsStartTheAppWhenItIsNotRunning() throws Exception {
		runFetch();
		// Marks the app as not running, so the tapped notification starts it through a splash
		// screen instead of the running activity.
		MainActivity.appExited = true;
		tap(1);
		Intent splash = TestApp.waitForStartedActivity();
		assertEquals(MainSplash.class.getName(), splash.getComponent().getClassName());
		Robolectric.buildActivity(MainSplash.class, splash).setup();
		// MainSplash starts SplashActivity, the hub, which throughHub runs and which must then
		// start MainActivity.
		Robolectric.buildActivity(MainActivity.class, throughHub(TestApp.waitForStartedActivity())).setup();
		assertPlaying("Oru Naal Kanavu");
		MainActivity.appExited = true;
		tap(2);
		Intent hub = TestApp.waitForStartedActivity();
		assertEquals(SplashActivity.class.getName(), hub.getComponent().getClassName());
		assertAlbum202Shown(Robolectric.buildActivity(MainActivity.class, throughHub(hub)).setup().get());
		MainActivity.appExited = true;
		tap(3);
		// For the upgrade notification the hub itself starts the download of the APK from the base
		// URL.
		Robolectric.buildActivity(SplashActivity.class, TestApp.waitForStartedActivity()).setup();
		assertEquals(Constants.strBaseUrl + Constants.apkName, TestApp.waitForStartedActivity().getDataString());
	}

	@Test
	public void myNotificationsListSongAndAlbumAndQueueTheirSongs() throws Exception {
		openMyNotifications();
		// With an empty notification table the screen shows only this toast.
		assertEquals("No notification in Notification Table", ShadowToast.getTextOfLatestToast());
		runFetch();
		ListView list = openMyNotifications();
		// the system notification is not listed
		assertEquals(2, list.getAdapter().getCount());
		assertRow(list, 0, "Oru Naal Kanavu", "Shreya Natarajan");
		assertRow(list, 1, "Nila Paadal", "Meera Sundaram");
		// A first tap on a song row queues the song; a second tap on the same row finds it queued
		// and adds nothing.
		shadowOf(list).performItemClick(0);
		assertEquals("Added song in player queue at position 1", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(0);
		assertEquals("Song already exists in player queue", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(1);
		ListView songs = assertAlbum202Shown(main);
		// Row 2 of album 202 is queued after the song already queued by row 0, so it lands at
		// queue index 1 and is played.
		shadowOf(songs).performItemClick(2);
		assertEquals("Kangal Thedum Kadhal", Constants.player_queue.get(1)[Constants.SONG_TITILE]);
		assertEquals("Added song in player queue at position 2", ShadowToast.getTextOfLatestToast());
		assertPlaying("Kangal Thedum Kadhal");
		assertEquals("Kangal Thedum Kadhal", PlaybackTest.drawerText(R.id.songNameonPlaylist));
		// Tapping another album row while a song plays switches to it.
		shadowOf(songs).performItemClick(0); // and while a song plays
		assertPlaying("Nilave Vaa Arugil");
	}

	@Test
	public void myNotificationsRowAfterAnUnresolvedOneOpensItsAlbum() throws Exception {
		runFetch();
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(app);
		// Removing song 5004 locally and then going offline leaves the song row unresolved, so
		// only the album row is listed.
		db.getSongTableDao().delete(db.getSongTableDao().queryForEq("trackId", "5004"));
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ListView list = openMyNotifications();
		assertEquals(1, list.getAdapter().getCount());
		assertRow(list, 0, "Nila Paadal", "Meera Sundaram");
		// The network is back before the click so the album's songs can be loaded; the single
		// visible row must still open the album, not the dropped song.
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(list).performItemClick(0);
		assertAlbum202Shown(main);
	}

	@Test
	public void myNotificationsTakeMissingDetailsFromTheServer() throws Exception {
		runFetch();
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(app);
		db.getSongTableDao().delete(db.getSongTableDao().queryForEq("trackId", "5004"));
		db.getAlbumTabaleDao().delete(db.getAlbumTabaleDao().queryForEq("albmId", "202"));
		// Clears the server's records so only the calls made while building the list are checked.
		TestApp.server.clearRecords();
		ListView list = openMyNotifications();
		// Missing song and album details are each asked for once, in this order, before the rows
		// are filled.
		assertEquals("[GTLA, GADETS]", TestApp.server.gatewayCalls().stream().map(c -> c.command()).toList().toString());
		assertRow(list, 0, "Oru Naal Kanavu", "Shreya Natarajan");
		assertRow(list, 1, "Nila Paadal", "Meera Sundaram");
		shadowOf(list).performItemClick(0);
		assertEquals("Added song in player queue at position 1", ShadowToast.getTextOfLatestToast());
		assertEquals("5004", CommonMethods.getTrackId(Constants.player_queue.get(0)));
		shadowOf(list).performItemClick(1);
		assertAlbum202Shown(main);
	}

	@Test
	public void pushMessagePlaysItsSongInMainActivity() throws Exception {
		push(Collections.singletonMap("message", "5015"));
		// Both pushes use notification id 0, so the second replaces the first and its intent
		// decides which song plays.
		Notification n = push(Collections.singletonMap("message", "5011")); // a second message before the first is tapped
		assertEquals("Tamil hits", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A new melody for you", n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		main.onNewIntent(open);
		assertPlaying("Mazhai Thuli Kadhal");
	}

	@Test
	public void pushMessageWithoutTrackIdOpensTheAppWithoutASong() throws Exception {
		Notification n = push(Collections.<String, String>emptyMap());
		assertEquals("Tamil hits", n.extras.getString(Notification.EXTRA_TITLE));
		// the default track, unknown to the stand-in
		assertEquals("379188", TestApp.server.gatewayCalls().get(TestApp.server.gatewayCalls().size() - 1).params().get("m::p3"));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertNull(open.getStringArrayExtra("FromNotificationSongURL"));
		main.onNewIntent(open);
		// No song details reach the activity, so no player is created.
		assertNull(GenericOnTouchListner.mediaPlayer);
	}

	@Test
	public void musicCommandsAndOutgoingCallsPauseOrPlay() throws Exception {
		MainActivity.PlaySong(CommonMethods.getSongDetails(Constants.strBaseUrl + "64K/kadhal_mazhai.mp3", app));
		assertPlaying("Kadhal Mazhai");
		broadcast(new Intent("com.android.music.musicservicecommand").putExtra("command", "pause"));
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		broadcast(new Intent("com.android.music.musicservicecommand").putExtra("command", "play"));
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
		broadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
	}

	@Test
	public void closeDownloadAndSongInfoBroadcasts() throws Exception {
		MainActivity.PlaySong(CommonMethods.getSongDetails(Constants.strBaseUrl + "64K/kadhal_mazhai.mp3", app));
		assertPlaying("Kadhal Mazhai");
		// Builds the helper for the current song URL and posts the song-info notification under id
		// 1000000, which CLOSENOTI must cancel.
		MainActivity.mNotificationHelper = NotificationHelperFactory.getInstance(main, Constants.strCurrentSong_URL);
		MainActivity.mNotificationHelper.createSongInfoNotification(1000000);
		broadcast(new Intent(ACT + "CLOSENOTI"));
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		assertNull(shadowOf(nm).getNotification(1000000));
		broadcast(new Intent(ACT + "START_DOWNLOAD_SERVICE"));
		// The receiver starts the download service asynchronously, so this waits until a started
		// service is recorded.
		TestApp.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadServices8.class.getName(), download.getComponent().getClassName());
		assertEquals("downloadNext", download.getStringExtra("downloadNextSong"));
		// The same song-info intent is sent twice: once with the app running and once with it
		// closed.
		Intent songInfo = new Intent(ACT + "ACTION_PLAY_SONGINFONOTI").putExtra("from", "songInfoNotification");
		broadcast(songInfo);
		assertEquals(MainActivity.class.getName(), TestApp.waitForStartedActivity().getComponent().getClassName());
		// with the app closed, the hub opens the player screen
		MainActivity.appExited = true;
		broadcast(songInfo);
		throughHub(TestApp.waitForStartedActivity());
	}

	@Test
	public void errorBroadcastOpensOneAlertAtATime() throws Exception {
		// a manifest receiver gets a new instance for each broadcast
		new AudioPlayerBroadcastReceiver().onReceive(app, new Intent(Constants.ERR_TIMEOUT));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection timed out", shadowOf(alert).getTitle().toString());
		new AudioPlayerBroadcastReceiver().onReceive(app, new Intent(Constants.ERR_SERVER));
		// The server error arriving while the timeout alert is shown does not open a second
		// dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		alert.dismiss();
		TestApp.waitUntil(() -> true);
		// Once the first alert is dismissed, a new error may open its own.
		new AudioPlayerBroadcastReceiver().onReceive(app, new Intent(Constants.ERR_NETWORK));
		assertEquals("Network not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	// Runs the NotifyService that the receiver started, until it stops itself
	private void fetch() throws Exception {
		// Waits for the receiver to start NotifyService, then drives the service with that same
		// intent so its extras reach onStartCommand.
		TestApp.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
		NotifyService service = Robolectric.buildService(NotifyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// The fetch is done only when the service calls stopSelf; a test asserting earlier would
		// see partial notifications.
		TestApp.waitUntil(() -> shadowOf(service).isStoppedBySelf());
	}

	private void runFetch() throws Exception {
		app.sendBroadcast(new Intent(ACT + "START_NOTIFY_SERVICE"));
		fetch();
	}

	/**
	 * Sends the contentIntent of the notification with the given id; getNotification returns null
	 * for an unknown id and this then throws.
	 */
	private void tap(int iId) throws Exception {
		shadowOf(nm).getNotification(iId).contentIntent.send();
		TestApp.waitUntil(() -> true);
	}

	private void broadcast(Intent intent) throws Exception {
		app.sendBroadcast(intent);
		TestApp.waitUntil(() -> true);
	}

	/**
	 * Runs the hub activity from the given intent and requires it to start MainActivity, whose
	 * intent is returned for the caller to build.
	 */
	private Intent throughHub(Intent hub) throws Exception {
		Robolectric.buildActivity(SplashActivity.class, hub).setup();
		Intent songs = TestApp.waitForStartedActivity();
		assertEquals(MainActivity.class.getName(), songs.getComponent().getClassName());
		return songs;
	}

	private Notification push(Map<String, String> data) {
		// Calls the service's message handler directly with a title, body and data map; the
		// resulting notification is read under id 0.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("Tamil hits", "A new melody for you", data));
		return shadowOf(nm).getNotification(0);
	}

	private ListView openMyNotifications() throws Exception {
		main.findViewById(R.id.options_btn).performClick();
		// The options button opens MainActivity's popup menu; its item with id 2 opens My
		// Notifications.
		shadowOf(MainActivity.popupMenu).getOnMenuItemClickListener().onMenuItemClick(MainActivity.popupMenu.getMenu().findItem(2));
		// The fragment loads its rows asynchronously, so this waits for both the fragment and its
		// list adapter.
		TestApp.waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationFragment
				&& ((ListView) main.findViewById(R.id.lv_notification1)).getAdapter() != null);
		ListView list = (ListView) main.findViewById(R.id.lv_notification1);
		// Lays the adapter's rows out as children, since assertRow reads rows with getChildAt.
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Reads the title and artist text views of one laid-out row, so the list must have been
	 * populated first.
	 */
	private static void assertRow(ListView list, int iRow, String strTitle, String strArtist) {
		assertEquals(strTitle, ((TextView) list.getChildAt(iRow).findViewById(R.id.txtPrimary_SongTitle2)).getText().toString());
		assertEquals(strArtist, ((TextView) list.getChildAt(iRow).findViewById(R.id.txtSecondary_SongArtist2)).getText().toString());
	}

	// Album 202's songs from the server, in NotificationAlbumSong
	private static ListView assertAlbum202Shown(MainActivity activity) throws Exception {
		// The album screen is a fragment swapped into content_frame; its three rows must come from
		// the server's album 202.
		TestApp.waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationAlbumSong);
		ListView songs = (ListView) activity.findViewById(R.id.list_song1);
		shadowOf(songs).populateItems();
		assertEquals(3, songs.getAdapter().getCount());
		return songs;
	}

	/**
	 * The current song name is set at once, but the player starts asynchronously, so only the
	 * playing state is waited for.
	 */
	private static void assertPlaying(String strTitle) throws Exception {
		assertEquals(strTitle, Constants.strCurrentSong_Name);
		TestApp.waitUntil(() -> GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying());
	}
}
