/*
 * Drives song downloads through the UI: the player's download icon, the queue and song-list
 * buttons, and the notifications. Each path ends in a service start that the test runs itself in
 * DownloadServices8. TestApp.server can hold /128K/ media mid-transfer and release it as a success
 * or a failure. While a transfer is held, the tests inspect the temp file, the progress
 * notification and the DownloadQTable status. The helpers at the end take the next started
 * service, run it, map a title to its file under Constants.fortumoSongPath and read a song's queue
 * status.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DownloadQTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.StreamedSongs;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.DownloadReceiver;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelper1;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelper2;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import contentserver.Catalogue;

// Downloading songs: the player's download icon, the song lists' download button, the "download complete"
// notification, a server error mid-download, and the rules they rest on
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	MainActivity main;
	View icon;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// Every catalogue song gets one second of media at its 64K URL, so playback from the home
		// list can prepare.
		for (Catalogue.Song song : TestApp.server.catalogue().songs())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestApp.server.root() + "64K/" + song.file()), new ShadowMediaPlayer.MediaInfo(1000, 10));
		main = StartTest.startHome();
		icon = main.findViewById(R.id.downloadIcon);
		PlaybackTest.noRoomForTheCache();
	}

	@Test
	public void playerDownloadIconDownloadsTheSongUnderItsTitleThenTheNextOne() throws Exception {
		// The current NetworkInfo is kept so it can be restored after the no-network check.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		play(0);
		shadowOf(cm).setActiveNetworkInfo(null);
		touch(icon);
		// With no active network, the icon shows a "Network not available" dialog and queues
		// nothing.
		assertEquals("Network not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(cm).setActiveNetworkInfo(network);

		// Holding /128K/ keeps the transfer partway, so the queued status, the temp file and the
		// progress notification can be checked.
		TestApp.server.holdMedia("/128K/");
		touch(icon);
		assertEquals("Song Added to Download Queue", ShadowToast.getTextOfLatestToast());
		// The tap queues the song and starts the service; the row stays QUEUED until run delivers
		// the start command.
		Intent service = waitForService();
		assertEquals(Constants.DWNLD_STATUS_QUEUED, status("kadhal_mazhai"));
		run(service);
		File temp = new File(Environment.getExternalStorageDirectory(), "Download/kadhal_mazhai.mp3temp");
		// More than 2,000,000 bytes in the .mp3temp file means the transfer is under way and now
		// held.
		TestApp.waitUntil(() -> temp.length() > 2000000);
		View progressView = progressView();
		assertEquals("Kadhal Mazhai", ((TextView) progressView.findViewById(R.id.title_in_notification1)).getText().toString());
		// Percent reads 1% to 99%: one or two digits with no leading zero.
		assertTrue(((TextView) progressView.findViewById(R.id.percent_complete)).getText().toString().matches("[1-9]\\d?%"));
		// A second tap on the same song only toasts that it is already queued.
		touch(icon);
		assertEquals("Please wait..song is in download queue", ShadowToast.getTextOfLatestToast());
		// The second song is queued behind the held first one and its command is run; a third song
		// then plays meanwhile.
		play(1);
		touch(icon);
		run(waitForService());
		play(2); // another song plays while the second download waits

		TestApp.server.releaseMedia(true);
		File song = titled("Kadhal Mazhai");
		TestApp.waitUntil(() -> song.exists() && status("kadhal_mazhai") == Constants.DWNLD_STATUS_SUCCESS);
		// Expected size is 272 × DOWNLOAD_QALITY × 125 bytes, which is 4,352,000 if
		// DOWNLOAD_QALITY is 128.
		assertEquals(272 * Constants.DOWNLOAD_QALITY * 125, song.length());
		// Once the song exists under its title, the temp file must be gone.
		assertFalse(temp.exists());
		assertTrue(TestApp.server.requests().contains("/128K/kadhal_mazhai.mp3"));
		completeNotification("Kadhal Mazhai");
		// After completion the service is started again with downloadNextSong=downloadNext;
		// running it fetches the queued second song.
		Intent next = waitForService();
		assertEquals("downloadNext", next.getStringExtra("downloadNextSong"));
		TestApp.server.holdMedia("/128K/");
		run(next);
		TestApp.waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "Download/nilave_vaa_arugil.mp3temp").length() > 2000000);
		assertEquals("Nilave Vaa Arugil", ((TextView) progressView().findViewById(R.id.title_in_notification1)).getText().toString());
		TestApp.server.releaseMedia(true);
		TestApp.waitUntil(() -> titled("Nilave Vaa Arugil").exists());
		completeNotification("Nilave Vaa Arugil");
		// Back on the first song, the icon sees it is downloaded and only toasts where to find it.
		play(0);
		touch(icon);
		assertEquals("Song is already downloaded. To access, go to Home, and click on My Downloads", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queueListDownloadButtonFetchesADownloadedSongAgain() throws Exception {
		// Plays the first home row from its play button and downloads it, then opens the queue
		// through options menu item 1.
		RecyclerView home = (RecyclerView) main.findViewById(R.id.recyclerList);
		home.getChildAt(0).findViewById(R.id.playButton).performClick();
		File song = download();
		main.findViewById(R.id.options_btn).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
		// Runs what is posted on the main looper over one second, so the queue list is in place
		// before its row is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView queue = (ListView) main.findViewById(R.id.playlistListView);
		// The queue row's button fetches the downloaded song again. The server must see a second
		// /128K/ request, and the status must return to success.
		queue.getChildAt(0).findViewById(R.id.btn_download_container).performClick();
		assertEquals("Song is Downloading ", ShadowToast.getTextOfLatestToast());
		run(waitForService());
		TestApp.waitUntil(() -> Collections.frequency(TestApp.server.requests(), "/128K/kadhal_mazhai.mp3") == 2 && song.exists()
				&& status("kadhal_mazhai") == Constants.DWNLD_STATUS_SUCCESS);
	}

	@Test
	public void tappingEachDownloadCompleteNotificationPlaysItsLocalFileAsNotStreamed() throws Exception {
		// Both downloads finish first; their local paths get 272 seconds of media each so the
		// shadow player can open them.
		File song = downloadFromPlayer(0), second = downloadFromPlayer(1);
		for (File file : new File[] { song, second })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(272000, 0));
		play(2);
		// Sending the notification's content intent plays the local file. The counter call must
		// carry the title in m::p4, "1" in m::p3 and "0" in m::p5.
		completeNotification("Kadhal Mazhai").contentIntent.send();
		TestApp.waitUntil(() -> TestApp.server.counterCalls().stream().anyMatch(c -> "Kadhal Mazhai".equals(c.params().get("m::p4"))
				&& "1".equals(c.params().get("m::p3")) && "0".equals(c.params().get("m::p5"))));
		assertEquals("Kadhal Mazhai", Constants.strCurrentSong_Name);
		assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
		// The streamed-songs row for track 5001 records "0" and a false streamed flag.
		StreamedSongs counter = DataBaseHelper.getSingleTonDatabase(main).getStreamedSongsDao().queryForEq(StreamedSongs.TRACKID, "5001").get(0);
		assertEquals("0", counter.getOnlineOrOffline());
		assertFalse(counter.getstreameFlag());
		completeNotification("Nilave Vaa Arugil").contentIntent.send();
		TestApp.waitUntil(() -> "Nilave Vaa Arugil".equals(Constants.strCurrentSong_Name));
		assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
	}

	@Test
	public void serverErrorMidDownloadLeavesNoFileMarksItFailedAndMovesOn() throws Exception {
		// The first song is held half-way and a second is queued behind it; releasing with false
		// ends the first transfer in a server error.
		File temp = downloadHeldHalfWay();
		play(1);
		touch(icon);
		run(waitForService());
		TestApp.server.releaseMedia(false);
		// A failed transfer leaves neither the temp file nor the titled file. The service is then
		// started with stopForeground, and running that start lets the queued second song download
		// and succeed.
		TestApp.waitUntil(() -> status("kadhal_mazhai") == Constants.DWNLD_STATUS_FAILED);
		assertFalse(temp.exists());
		assertFalse(titled("Kadhal Mazhai").exists());
		Intent stop = waitForService();
		assertEquals("stopForeground", stop.getStringExtra("stopForeground"));
		run(stop);
		TestApp.waitUntil(() -> titled("Nilave Vaa Arugil").exists() && status("nilave_vaa_arugil") == Constants.DWNLD_STATUS_SUCCESS);
	}

	@Test
	public void aDownloadClosedWhileItRunsEndsFailedWithNoSongNoCountAndNoCompleteNotice() throws Exception {
		File temp = downloadHeldHalfWay();
		DownloadSongsAndImages.iDownloadClose = 1; // the user closes the download
		// Released as a success, yet the close flag set above makes it fail: no files, a
		// stopForeground start, no download flag for track 5001 and no notification 10000.
		TestApp.server.releaseMedia(true);
		TestApp.waitUntil(() -> status("kadhal_mazhai") == Constants.DWNLD_STATUS_FAILED);
		assertFalse(temp.exists() || titled("Kadhal Mazhai").exists());
		assertEquals("stopForeground", waitForService().getStringExtra("stopForeground"));
		assertFalse(DataBaseHelper.getSingleTonDatabase(main).getStreamedSongsDao().queryForEq(StreamedSongs.TRACKID, "5001").stream().anyMatch(StreamedSongs::getdownloadFlag));
		assertNull(shadowOf(notifications()).getNotification(10000));
	}

	@Test
	public void helpersCountUnfinishedRowsAndListButtonRefetchesOnlyDownloadedSongsWhenThereIsRoom() throws Exception {
		// Songs 1 to 5 of AudioData are queued, and each is given the status at the same position
		// in statuses.
		String[][] songs = Constants.AudioData;
		// finished, then unfinished rows: failed, queued, started, temp file made
		int[] statuses = { Constants.DWNLD_STATUS_SUCCESS, Constants.DWNLD_STATUS_FAILED, Constants.DWNLD_STATUS_QUEUED,
				Constants.DWNLD_STATUS_NOTIASSIGNED, Constants.DWNLD_STATUS_TEMPCREATED };
		for (int i = 0; i < statuses.length; i++) {
			CommonMethods.AddToDownloadQueue(main, songs[1 + i], 1, "audio", 0);
			CommonMethods.UpdateDownloadStatus(main, songs[1 + i][Constants.SONG_URI], statuses[i]);
		}
		// Both notification helpers count the four rows that are not SUCCESS.
		assertEquals(4, new NotificationHelper1(main, "").getCount());
		assertEquals(4, new NotificationHelper2(main, "").getCount());

		ViewGroup parent = (ViewGroup) main.findViewById(R.id.content_frame);
		// Song 0 was never queued, so its button starts no service. Song 1 is marked SUCCESS but
		// has no file, so it downloads again with its URL first in fileName.
		new SongListAdapter(main, songs, "Player queue", 9).getView(0, null, parent).findViewById(R.id.btn_download_container).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		new SongListAdapter(main, songs, "Player queue", 9).getView(1, null, parent).findViewById(R.id.btn_download_container).performClick();
		assertEquals("You have alredy purchased this song but it is not in download folder.Downloading again", ShadowToast.getTextOfLatestToast());
		assertEquals(songs[1][Constants.SONG_URI], waitForService().getStringArrayExtra("fileName")[0]);
		// With stats of 100000 blocks, 3000 free and 3000 available registered for external
		// storage, the same button refuses with the insufficient-space toast.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 3000, 3000);
		new SongListAdapter(main, songs, "Player queue", 9).getView(1, null, parent).findViewById(R.id.btn_download_container).performClick();
		assertEquals("Sorry, there is insufficient space available on your mobile. Request to delete unwanted content or clear memory",
				ShadowToast.getTextOfLatestToast());

		// A DownloadManager completion for an enqueued id must reach DownloadReceiver, the first
		// receiver registered for that action.
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		long lId = dm.enqueue(new DownloadManager.Request(Uri.parse(songs[0][Constants.SONG_URI])));
		Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, lId);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).get(0) instanceof DownloadReceiver);
		main.sendBroadcast(complete);
		TestApp.waitUntil(() -> true);
	}

	// Downloads the first song from the player, held by the stand-in half-way; its temp file
	File downloadHeldHalfWay() throws Exception {
		play(0);
		TestApp.server.holdMedia("/128K/");
		touch(icon);
		run(waitForService());
		File temp = new File(Environment.getExternalStorageDirectory(), "Download/kadhal_mazhai.mp3temp");
		TestApp.waitUntil(() -> temp.length() > 2000000);
		return temp;
	}

	// Plays the home list's song (taps its title), then downloads it from the player's download icon
	File downloadFromPlayer(int iSong) throws Exception {
		play(iSong);
		return download();
	}

	// Downloads the player's song from its download icon
	File download() throws Exception {
		// There are two service starts: the download, and the next-song command that follows
		// completion. Running the second drains it, so later waitForService calls see only new
		// starts.
		touch(icon);
		run(waitForService());
		// The file name comes from the title now playing, read before the download ends.
		File song = titled(Constants.strCurrentSong_Name);
		TestApp.waitUntil(() -> song.exists());
		run(waitForService());
		return song;
	}

	/**
	 * Clicks a home row's title area and waits for the click to be handled.
	 */
	void play(int iSong) throws Exception {
		((RecyclerView) main.findViewById(R.id.recyclerList)).getChildAt(iSong).findViewById(R.id.ll_textContainer).performClick();
		TestApp.waitUntil(() -> true);
	}

	static void touch(View v) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; the tests rely on the icon acting on the press alone.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		TestApp.waitUntil(() -> true);
	}

	/**
	 * Polls until a service start is recorded. getNextStartedService removes the start it returns,
	 * so each start is seen once.
	 */
	static Intent waitForService() throws InterruptedException {
		final Intent[] started = new Intent[1];
		TestApp.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		return started[0];
	}

	static void run(Intent service) {
		// Each call runs the start command in a fresh DownloadServices8 with flags 0 and startId
		// 1.
		Robolectric.buildService(DownloadServices8.class, service).create().startCommand(0, 1);
	}

	static File titled(String strTitle) {
		return new File(Constants.fortumoSongPath + strTitle + ".mp3");
	}

	/**
	 * Returns the status of the first queue row whose URL ends in /name.mp3, or -2 when no row
	 * matches.
	 */
	static int status(String strFile) {
		try {
			for (DownloadQTable dq : DataBaseHelper.getSingleTonDatabase(MainActivity.cContext).getDownloadQTableDao().queryForAll())
				if (dq.getSong_url().endsWith("/" + strFile + ".mp3"))
					return dq.getStatus();
		} catch (Exception e) {
			// Rethrown unchecked, so status can be called inside waitUntil lambdas.
			throw new RuntimeException(e);
		}
		return -2;
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static Notification completeNotification(String strTitle) {
		// Matches both the "download complete" text and the title, and fails the test when no
		// notification fits.
		for (Notification n : shadowOf(notifications()).getAllNotifications())
			if ("download complete".equals(n.extras.getString(Notification.EXTRA_TEXT)) && strTitle.equals(n.extras.getString(Notification.EXTRA_TITLE)))
				return n;
		throw new AssertionError("no download complete notification for " + strTitle);
	}

	// the download's progress notification as the status bar shows it
	View progressView() {
		// Applies notification 10000's content view to a real view, so its text fields can be
		// read.
		return shadowOf(notifications()).getNotification(10000).contentView.apply(main, null);
	}
}
