/*
 * Follows the home screen and the player as a user would, against the songs and programs served by
 * TestApp.server. Each test resets the app and opens the home screen, then registers every
 * catalogue song's streamed URL and its cache file path with the shadow media player, using the
 * song's length. Tests click home controls and list rows, then check the shared state in Constants
 * and GenericOnTouchListner.mediaPlayer, the player drawer's labels and the requests the server
 * received. The later tests close the activity so NotificationReceiverService takes over the
 * running player, and drive it through its media notification's actions. The helpers below build
 * URLs and cache paths, move the main looper's clock and dispatch touches.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.NotificationReceiverService;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import contentserver.Catalogue;

// The home list and the player, followed from the home screen against the content-server stand-in
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	/**
	 * The Robolectric application; its system services back the connectivity, telephony, audio and
	 * notification shadows used here.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	MainActivity main;
	List<Catalogue.Song> hits;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		main = StartTest.startHome();
		// The first program's songs, the list the home screen shows at start and Play All queues.
		hits = TestApp.server.programs().get(0).songs();
		// the device's decoder (the host's part): every song, streamed or cached
		for (Catalogue.Song song : TestApp.server.catalogue().songs()) {
			// Length in milliseconds, so advancing the clock by seconds * 1000 runs a song to its
			// end.
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(song.seconds() * 1000, 0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(song)), info);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached(song).getPath()), info);
		}
	}

	@Test
	public void homeListStepsThroughTitlesLoadsAProgramAndPlaysAll() throws Exception {
		// No cache room, so every song queued here streams from its URL.
		noRoomForTheCache();
		main.findViewById(R.id.btnPlayAll).performClick();
		TestApp.waitUntil(() -> isPlaying());
		assertDrawerShows(hits.get(0));
		// Play All queues one entry per song; the list's ad rows are not queued.
		assertEquals("the ad slot is not queued", hits.size(), Constants.player_queue.size());
		for (int i = 0; i < hits.size(); i++)
			assertEquals(url(hits.get(i)), Constants.player_queue.get(i)[Constants.SONG_URI]);
		// The queue is also stored in the database, one row per queued song.
		assertEquals(hits.size(), DataBaseHelper.getSingleTonDatabase(app).getPlayerQTableDao().countOf());

		// Tapping the second title loads program 1 and appends its songs after the first program's
		// in the queue.
		HomeFragment.GHoriList.getChildAt(1).performClick();
		List<Catalogue.Song> melody = TestApp.server.programs().get(1).songs();
		assertEquals(melody.size(), list().getChildCount());
		assertEquals(melody.get(2).displaytitle(), rowTitle(2).getText().toString());
		assertEquals(hits.size() + melody.size(), Constants.player_queue.size());
		// Program 1's songs start at queue index hits.size(), so index hits.size() + 3 holds its
		// fourth song.
		assertEquals(url(melody.get(3)), Constants.player_queue.get(hits.size() + 3)[Constants.SONG_URI]);

		// Each pair is an arrow and the program it must lead to, from program 0: right to 1, 2,
		// then back round to 0; left from 0 to 2, then 1.
		int[][] steps = { { R.id.btnRight, 1 }, { R.id.btnRight, 2 }, { R.id.btnRight, 0 }, { R.id.btnLeft, 2 }, { R.id.btnLeft, 1 } };
		for (int[] step : steps) {
			main.findViewById(step[0]).performClick();
			assertProgramShownAndPlayed(step[1]);
		}
		// A leftward fling from x 300 to 20 moves from program 1 to 2; the rightward one then goes
		// back to 1.
		fling(300, 20);
		assertProgramShownAndPlayed(2);
		fling(20, 300);
		assertProgramShownAndPlayed(1);
	}

	@Test
	public void arrowsGoOnPastAListWithoutItsItemType() throws Exception {
		// Blanks the item type of program 1's entry; two right presses must still reach program 2.
		Constants.astrListTitle[1][Constants.LIST_ITEM_TYPE] = null; // as ReemParser.saveProgramList leaves a title row
		main.findViewById(R.id.btnRight).performClick();
		main.findViewById(R.id.btnRight).performClick();
		assertProgramShownAndPlayed(2);
	}

	@Test
	public void withoutListsTheArrowsAndPlayAllDoNothing() throws Exception {
		// Clears the saved preferences and makes the server unavailable, so the restarted home
		// screen has no program lists at all.
		app.getSharedPreferences("MY_SHARED_PREF", 0).edit().clear().commit();
		TestApp.reset();
		TestApp.server.setAvailable(false);
		main = StartTest.startHome(); // a first start without the server
		main.findViewById(R.id.btnRight).performClick();
		main.findViewById(R.id.btnPlayAll).performClick();
		assertNull(GenericOnTouchListner.mediaPlayer);
	}

	// the highlighted title, the list title and the rows are the program's, and Play All plays its first song
	void assertProgramShownAndPlayed(int iProgram) throws Exception {
		Catalogue.Program program = TestApp.server.programs().get(iProgram);
		List<Catalogue.Song> songs = program.songs();
		assertEquals(program.title(), selectedTitle());
		assertEquals(program.title(), ((TextView) main.findViewById(R.id.tv_listTitle)).getText().toString());
		// Rows are the songs plus one ad slot before each eighth song: 7 songs give 7 rows, 8 give
		// 9, 15 give 17.
		assertEquals("a row a song, an ad slot before the eighth", songs.size() + (songs.size() - 1) / 7, list().getChildCount());
		assertEquals(songs.get(0).displaytitle(), rowTitle(0).getText().toString());
		// The last row must be the last song, so no ad slot follows it.
		assertEquals(songs.get(songs.size() - 1).displaytitle(), rowTitle(list().getChildCount() - 1).getText().toString());
		main.findViewById(R.id.btnPlayAll).performClick();
		// Waits for the first song by name too, since a song from the previous program may still
		// be playing when Play All is pressed.
		TestApp.waitUntil(() -> isPlaying() && songs.get(0).displaytitle().equals(Constants.strCurrentSong_Name));
		assertDrawerShows(songs.get(0));
		assertEquals(DataSource.toDataSource(url(songs.get(0))), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
	}

	static void assertDrawerShows(Catalogue.Song song) {
		assertEquals(song.displaytitle(), drawerText(R.id.songNameonPlaylist));
		assertEquals(song.primaryartist(), drawerText(R.id.artistOrAlbumName));
		// The drawer shows the catalogue duration with its dot turned into a colon.
		assertEquals(song.duration().replace(".", ":"), drawerText(R.id.songTotalDurationLabel));
	}

	@Test
	public void tappedSongStreamsShowsItsProgressSeeksPausesAndResumes() throws Exception {
		Catalogue.Song song = hits.get(0);
		tapRow(0);
		TestApp.waitUntil(() -> isPlaying());
		assertDrawerShows(song);
		// A tapped row streams the 64K file from the server.
		assertTrue(TestApp.server.requests().contains("/64K/" + song.file()));
		assertEquals(View.GONE, MainActivity.playButton.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.pauseButton.getVisibility());

		SeekBar seekBar = (SeekBar) main.findViewById(R.id.songProgressBar);
		// Each check moves the clock 50 ms on until the bar reaches 3; the bar counts seconds, so
		// its maximum is the song length.
		TestApp.waitUntil(() -> advance(50) && seekBar.getProgress() >= 3);
		assertEquals(song.seconds(), seekBar.getMax());
		assertFalse(drawerText(R.id.songCurrentDurationLabel).equals("0:00"));

		MainActivity.mainPlayerDrawer.open();
		advance(100);
		// A down and an up at half the bar's width seek to about the middle of the song, checked
		// within 10 seconds.
		touch(seekBar, seekBar.getWidth() / 2f, MotionEvent.ACTION_DOWN);
		touch(seekBar, seekBar.getWidth() / 2f, MotionEvent.ACTION_UP);
		advance(100);
		int iSeconds = GenericOnTouchListner.mediaPlayer.getCurrentPosition() / 1000;
		assertTrue("seeks to the middle", Math.abs(iSeconds - song.seconds() / 2) < 10);
		// The label shows minutes and zero-padded seconds: 125 seconds reads "2:05".
		assertEquals(iSeconds / 60 + ":" + String.format("%02d", iSeconds % 60), drawerText(R.id.songCurrentDurationLabel));

		// Tapping the row of the song already playing toggles pause and play instead of restarting
		// it.
		tapRow(0);
		assertFalse("tapping the playing song pauses it", isPlaying());
		assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
		tapRow(0);
		assertTrue("and again resumes", isPlaying());

		// the stream is kept in the cache: at the end the song (alone in the queue) plays again from there
		WhiteMediaPlayer player = GenericOnTouchListner.mediaPlayer;
		// Waits until the player has read the whole stream, so the cache file can be written when
		// the song ends.
		TestApp.waitUntil(() -> player.totalSize > 0 && player.iTotalNoOfByte == player.totalSize);
		// Runs the song to its end; as the only song in the queue it starts again, now from the
		// cache file.
		advance(song.seconds() * 1000);
		assertTrue(cached(song).exists());
		assertEquals(DataSource.toDataSource(cached(song).getPath()), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
	}

	@Test
	public void playerControlsWalkTheQueueRepeatShareAndGoOnAtTheEnd() throws Exception {
		noRoomForTheCache();
		main.findViewById(R.id.btnPlayAll).performClick();
		TestApp.waitUntil(() -> isPlaying());
		// Controls are pressed through tap, which dispatches a touch-down on the view.
		tap(R.id.nextBtn);
		assertEquals(hits.get(1).displaytitle(), drawerText(R.id.songNameonPlaylist));
		tap(R.id.prevBtn);
		// From the second song one press goes back to the first and the next wraps round to the
		// last song.
		tap(R.id.prevBtn);
		assertEquals("previous wraps to the end", hits.get(hits.size() - 1).displaytitle(), drawerText(R.id.songNameonPlaylist));
		tap(R.id.nextBtn);
		assertEquals("next wraps to the start", hits.get(0).displaytitle(), Constants.strCurrentSong_Name);
		assertEquals(DataSource.toDataSource(url(hits.get(0))), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());

		// Running the first song to its end moves playback to the second.
		advance(hits.get(0).seconds() * 1000);
		assertEquals("at the end the next song plays", hits.get(1).displaytitle(), Constants.strCurrentSong_Name);
		TestApp.waitUntil(() -> isPlaying());

		String[][] repeats = { { "Repeating your song", "" + R.drawable.repeat_single },
				{ "Repeating your player queue", "" + R.drawable.repeat_hover }, { "Repeat Off", "" + R.drawable.repeat_normal } };
		// Each press moves the repeat mode on: song, then queue, then off, each with its toast
		// text and icon.
		for (String[] repeat : repeats) {
			tap(R.id.repeatnormalIcon);
			assertEquals(repeat[0], ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText());
			assertEquals(Integer.parseInt(repeat[1]), shadowOf(((ImageButton) main.findViewById(R.id.repeatnormalIcon)).getDrawable()).getCreatedFromResId());
		}
		// One more press after "Repeat Off" sets repeat song again, so the second song ends and
		// starts over.
		tap(R.id.repeatnormalIcon);
		advance(hits.get(1).seconds() * 1000);
		assertEquals("under repeat song the same song plays again", hits.get(1).displaytitle(), Constants.strCurrentSong_Name);
		TestApp.waitUntil(() -> isPlaying());

		tap(R.id.shareIcon);
		// Share starts an ACTION_SEND activity whose text names the song now playing.
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(hits.get(1).displaytitle()));
	}

	@Test
	public void ringingCallPausesAndItsEndResumesUnlessTheUserPausedAndFocusLossPauses() throws Exception {
		tapRow(0);
		TestApp.waitUntil(() -> isPlaying());
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses the player and the idle state after it resumes it.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(isPlaying());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue("the call's end resumes", isPlaying());

		// After the user pauses, a call's end must leave the player paused.
		tap(R.id.pauseBtn);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse("the user had paused", isPlaying());

		tap(R.id.playBtn);
		assertTrue(isPlaying());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Calls the focus listener from the app's last audio-focus request, as the system would on
		// a permanent loss.
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertFalse("losing audio focus pauses", isPlaying());
	}

	@Test
	public void songInfoNotificationActsOnThePlayerAndTheServiceTakesOverWhenTheAppCloses() throws Exception {
		main.findViewById(R.id.btnPlayAll).performClick();
		TestApp.waitUntil(() -> isPlaying());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		View info = songInfo();
		assertEquals(hits.get(0).displaytitle(), ((TextView) info.findViewById(R.id.title)).getText().toString());
		assertEquals(hits.get(0).primaryartist(), ((TextView) info.findViewById(R.id.song_name)).getText().toString());

		// The song-info notification is rebuilt after each change, so each button press reads a
		// fresh view from songInfo().
		info.findViewById(R.id.btn_next).performClick();
		TestApp.waitUntil(() -> isPlaying() && hits.get(1).displaytitle().equals(Constants.strCurrentSong_Name));
		songInfo().findViewById(R.id.btn_prev).performClick();
		TestApp.waitUntil(() -> isPlaying() && hits.get(0).displaytitle().equals(Constants.strCurrentSong_Name));
		songInfo().findViewById(R.id.btn_play).performClick();
		TestApp.waitUntil(() -> !isPlaying());
		tap(R.id.playBtn);
		// Close pauses playback and cancels the song-info notification with id 1000000.
		songInfo().findViewById(R.id.close).performClick();
		TestApp.waitUntil(() -> !isPlaying());
		assertNull(shadowOf(manager).getNotification(1000000));

		tap(R.id.playBtn);
		WhiteMediaPlayer player = GenericOnTouchListner.mediaPlayer;
		NotificationReceiverService service = Robolectric.buildService(NotificationReceiverService.class).create().get();
		// Makes binding to NotificationReceiverService return this service's binder, so the
		// closing activity hands its player over to it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationReceiverService.class), service.onBind(null));
		main.finish(); // the app is closed: the system destroys its activity
		// finish alone does not destroy the activity under Robolectric, so onDestroy is called by
		// hand.
		new Instrumentation().callActivityOnDestroy(main);
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(0) != null);
		assertEquals(hits.get(0).displaytitle(), shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
		// The service plays the very player the activity used, without restarting the song.
		assertTrue(player == service.getMediaPlayer() && player.isPlaying());
		command(service, "Pause");
		assertFalse(player.isPlaying());
		command(service, "Play");
		assertTrue(player.isPlaying());
		command(service, "Next");
		// Next on the service loads the next queued song's URL into its player and retitles
		// notification 0.
		assertEquals(hits.get(1).displaytitle(), shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(DataSource.toDataSource(url(hits.get(1))), shadowOf(service.getMediaPlayer()).getDataSource());
		assertTrue(service.getMediaPlayer().isPlaying());
		command(service, "Prev");
		assertEquals(hits.get(0).displaytitle(), shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
		assertTrue(service.getMediaPlayer().isPlaying());
	}

	@Test
	public void takenOverSongKeepsPlayingWhenNoLongerQueuedAndTheServiceCanBeStartedAgain() throws Exception {
		main.findViewById(R.id.btnPlayAll).performClick();
		TestApp.waitUntil(() -> isPlaying());
		// The playing song is removed from the queue, so Prev and Next must keep it instead of
		// losing their place.
		Constants.player_queue.remove(0); // as removed from the player queue screen
		WhiteMediaPlayer player = GenericOnTouchListner.mediaPlayer;
		ServiceController<NotificationReceiverService> controller = Robolectric.buildService(NotificationReceiverService.class).create();
		NotificationReceiverService service = controller.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationReceiverService.class), service.onBind(null));
		main.finish();
		new Instrumentation().callActivityOnDestroy(main);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(0) != null);
		for (String strCommand : new String[] { "Prev", "Next" }) {
			command(service, strCommand);
			assertEquals(hits.get(0).displaytitle(), shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
			assertTrue(player == service.getMediaPlayer() && player.isPlaying());
		}
		// a start naming a song plays it on the player that plays already
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // a call out of the player's state fails
		// A start intent with a URL makes the already playing player switch to that song; ASSERT
		// turns any call made in a wrong player state into a failure.
		service.onStartCommand(new Intent(app, NotificationReceiverService.class).putExtra("command", "start").putExtra("url", url(hits.get(2))), 0, 1);
		TestApp.waitUntil(() -> player.isPlaying());
		assertEquals(DataSource.toDataSource(url(hits.get(2))), shadowOf(player).getDataSource());
		// A restart with a null intent returns START_STICKY.
		assertEquals("restarted by the system", Service.START_STICKY, service.onStartCommand(null, 0, 2));

		// Destroying the service leaves the handed-over player playing and clears the static
		// service reference.
		controller.destroy();
		assertTrue("the app's own player is left to the app", player.isPlaying());
		assertNull(NotificationReceiverService.sNotificationService);
		// the notification's buttons start the service again, with no song handed to it
		ServiceController<NotificationReceiverService> again = Robolectric.buildService(NotificationReceiverService.class).create();
		// A service started with no player handed over makes its own idle player.
		MediaPlayer idle = again.get().getMediaPlayer();
		for (String strCommand : new String[] { "Pause", "Next", "Prev" })
			command(again.get(), strCommand);
		// Pause, Next and Prev have no song to act on, so this player never starts.
		assertFalse(idle.isPlaying());
		again.destroy();
		// Destroying the service releases its own player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
	}

	@Test
	public void aScreenClosedReopenedAndTurnedLeavesNoListenerOrBindingBehindAndPlaysOn() throws Exception {
		tapRow(0);
		TestApp.waitUntil(() -> isPlaying());
		NotificationReceiverService service = Robolectric.buildService(NotificationReceiverService.class).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationReceiverService.class), service.onBind(null));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		main.finish(); // closed while it plays: the service plays on
		new Instrumentation().callActivityOnDestroy(main);
		// Destroying the activity stops its phone-state listening.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(0) != null);
		// Reopening with the same intent takes the player back from the service, leaving no bound
		// connection.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		assertTrue("reopened, it takes its player back", shadowOf(app).getBoundServiceConnections().isEmpty());
		manager.cancel(0);
		// After the notification is cancelled, a recreate must not post it again or bind the
		// service again, and the song plays on.
		screen.recreate();
		TestApp.waitUntil(() -> true);
		assertTrue("turned, it keeps it", shadowOf(app).getBoundServiceConnections().isEmpty());
		assertNull(shadowOf(manager).getNotification(0));
		assertTrue(isPlaying());
	}

	// the song-info notification as the status bar shows it
	View songInfo() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Inflates the remote view of notification 1000000 into a real view so its buttons can be
		// clicked.
		return shadowOf(manager).getNotification(1000000).contentView.apply(app, new FrameLayout(app));
	}

	// presses a button of the media notification: the system hands its intent to the running service
	void command(NotificationReceiverService service, String strTitle) throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only actions whose title matches are sent; an unknown title sends nothing.
		for (Notification.Action action : shadowOf(manager).getNotification(0).actions)
			if (action.title.equals(strTitle))
				service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 1);
		TestApp.waitUntil(() -> true);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void offlineAnUncachedSongIsSkippedForTheNextOneWhichPlaysFromTheCache() throws Exception {
		Catalogue.Song second = hits.get(1);
		// Creates an empty cache file for the second song only, so offline the first song has no
		// source and is skipped.
		cached(second).getParentFile().mkdirs();
		assertTrue(cached(second).createNewFile());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btnPlayAll).performClick();
		TestApp.waitUntil(() -> isPlaying());
		assertEquals(second.displaytitle(), Constants.strCurrentSong_Name);
		assertEquals(DataSource.toDataSource(cached(second).getPath()), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
		// No song file was requested from the server while offline.
		assertFalse(TestApp.server.requests().toString().contains(".mp3"));
	}

	@Test
	public void aSongLeftBeforeItsEndIsKeptInTheCacheAndPlaysFromThereNextTime() throws Exception {
		tapRow(0);
		// Waits until the streamed first song has a cache file before it is left for the second
		// row.
		TestApp.waitUntil(() -> cached(hits.get(0)).exists());
		tapRow(1); // the first song is left, then played again
		tapRow(0);
		TestApp.waitUntil(() -> isPlaying());
		assertEquals(DataSource.toDataSource(cached(hits.get(0)).getPath()), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
		// The server saw one request for the song, so its second play came only from the cache.
		assertEquals(1, Collections.frequency(TestApp.server.requests(), "/64K/" + hits.get(0).file()));
	}

	@Test
	public void nextAndPreviousKeepTheSongWhenItIsNoLongerQueued() throws Exception {
		noRoomForTheCache();
		tapRow(0);
		tapRow(1);
		TestApp.waitUntil(() -> isPlaying());
		// Removes the playing second song from the queue; next then previous must come back to it
		// and its URL.
		Constants.player_queue.remove(1); // as removed from the player queue screen
		tap(R.id.nextBtn);
		tap(R.id.prevBtn);
		assertEquals(hits.get(1).displaytitle(), Constants.strCurrentSong_Name);
		assertEquals(DataSource.toDataSource(url(hits.get(1))), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
	}

	@Test
	public void aRowBoundAfterOthersWereMadeShowsItsSongAndThePlayingSongIsMarked() throws Exception {
		// a scrolling list makes holders ahead of binding them
		AudioAdapter adapter = (AudioAdapter) list().getAdapter();
		// Both holders are created before either is bound, as a scrolling list can, and each must
		// still show its own row's song.
		AudioAdapter.ViewHolder first = adapter.onCreateViewHolder(list(), 0);
		AudioAdapter.ViewHolder second = adapter.onCreateViewHolder(list(), 1);
		adapter.onBindViewHolder(first, 0);
		adapter.onBindViewHolder(second, 1);
		assertEquals(hits.get(0).displaytitle(), ((TextView) first.itemView.findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
		assertEquals(hits.get(1).displaytitle(), ((TextView) second.itemView.findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
		// a song list shown under the home list's title marks the playing song
		tapRow(0);
		// A one-row SongListAdapter over the playing song's data, titled as the home list, must
		// color that row's title as playing.
		View row = new SongListAdapter(main, new String[][] { Constants.AudioData[0] }, HomeFragment.strTitle, 1).getView(0, null, list());
		assertEquals(Color.parseColor("#951f8d"), ((TextView) row.findViewById(R.id.txtPrimary_SongTitle)).getCurrentTextColor());
	}

	// ---------------------------------------------------------------- helpers

	static String url(Catalogue.Song song) {
		// The streamed URL form used for every song in these tests.
		return TestApp.server.root() + "64K/" + song.file();
	}

	static File cached(Catalogue.Song song) {
		// The cache file name is the song's file name with "c" appended, under the app cache's
		// songs folder.
		return new File(Constants.ApplicationCachePath + "/songs/" + song.file() + "c");
	}

	// under 10 MB free where songs are cached: a song played again streams again
	static void noRoomForTheCache() {
		// Registers the cache directory with 100000 total and 2000 free blocks; at the shadow's
		// 4096-byte block size that is about 8 MB free.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 2000, 2000);
	}

	static boolean isPlaying() {
		// False before any song has created the shared player.
		return GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying();
	}

	// moves the device's clock on, letting the player's threads work
	static boolean advance(long lMillis) {
		// Idles the main looper in steps of at most 500 ms: 1200 ms runs as 500, 500 and 200, so
		// timed work is run as the clock passes it.
		for (long t = 0; t < lMillis; t += 500)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, lMillis - t)));
		// Always true, so it can be chained inside a waitUntil condition.
		return true;
	}

	RecyclerView list() {
		return (RecyclerView) main.findViewById(R.id.recyclerList);
	}

	TextView rowTitle(int iRow) {
		// Reads a laid-out row of the RecyclerView; an ad row, or a row not laid out, has no such
		// title view and this throws.
		return (TextView) list().getChildAt(iRow).findViewById(R.id.txtPrimary_SongTitle);
	}

	void tapRow(int iRow) throws Exception {
		// The click target is the row's text container, not the row itself.
		list().getChildAt(iRow).findViewById(R.id.ll_textContainer).performClick();
		TestApp.waitUntil(() -> true);
	}

	static String drawerText(int iId) {
		return ((TextView) MainActivity.mainPlayerDrawer.findViewById(iId)).getText().toString();
	}

	String selectedTitle() {
		for (int i = 0; i < HomeFragment.GHoriList.getChildCount(); i++) {
			TextView title = (TextView) HomeFragment.GHoriList.getChildAt(i);
			// The highlighted title is the one drawn in white; null means no title is highlighted.
			if (title.getCurrentTextColor() == Color.WHITE)
				return title.getText().toString();
		}
		return null;
	}

	void tap(int iId) throws Exception {
		// Sends only a down event at x 1, half the view's height.
		touch(main.findViewById(iId), 1, MotionEvent.ACTION_DOWN);
		TestApp.waitUntil(() -> true);
	}

	static void touch(View view, float x, int iAction) {
		long lTime = SystemClock.uptimeMillis();
		// The down and event times are equal and the meta state is 0; y is the view's vertical
		// middle.
		view.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime, iAction, x, view.getHeight() / 2f, 0));
	}

	// a horizontal fling across the screen, as the window hands it to the activity
	void fling(float fromX, float toX) throws Exception {
		long lTime = SystemClock.uptimeMillis();
		// Down, move to the midpoint and up at y 5 over 20 ms; a quick move across the x distance
		// is what the activity reads as a fling.
		main.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime, MotionEvent.ACTION_DOWN, fromX, 5, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 5, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 20, MotionEvent.ACTION_UP, toX, 5, 0));
		TestApp.waitUntil(() -> true);
	}
}
