/*
 * Holds one ContentServer shared by every test in the JVM and returns the app's static state to a
 * known starting point before each test. reset points the app's URL constants at the server's
 * root, gives both storage paths a fixed free-space figure, and clears the queues, flags and
 * cached singletons that would otherwise survive between tests. waitUntil is how these tests let
 * the main looper and the app's own threads make progress. waitForStartedActivity and
 * assertProgramsWhole build on it and on the server's catalogue.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.Catalogue;
import contentserver.ContentServer;

// Test helper: the content-server stand-in on a free port, and the app's long-lived state reset
public final class TestApp {
	public static ContentServer server;

	public static void reset() throws Exception {
		// The server is created only on the first reset and then kept, so later tests reuse it.
		if (server == null)
			server = ContentServer.start(0);
		// Makes the server reachable again and empties its request log, so requests() only
		// reflects the current test.
		server.setAvailable(true);
		server.releaseMedia(true);
		server.clearRecords();
		// The root is joined directly to relative paths such as "wallpaper/", so it must end with
		// a slash.
		Constants.strGatewayUrl = server.root() + "Gateway/GatewayServlet";
		Constants.strBaseUrl = server.root();
		Constants.strBaseUrl1 = server.root() + "wallpaper/";
		Constants.strProgramListUrl = server.root() + "programmed_lists.json";
		// the device's free space (100000 blocks of 4 KB)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Both paths report 100000 blocks, all free and available.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);

		// getSingleTonDatabase caches its helper in the private static field dbHelper. Setting it
		// to null through reflection makes the next call build a helper for the current test's
		// application.
		Field dbHelper = DataBaseHelper.class.getDeclaredField("dbHelper");
		dbHelper.setAccessible(true);
		dbHelper.set(null, null);
		Constants.player_queue.clear();
		Constants.Favourite_queue.clear();
		Constants.astrListTitle = null;
		Constants.AudioData = null;
		Constants.sharedPreferences = null;
		Constants.strCurrentSong_URL = "";
		Constants.strCurrentSong_Name = "";
		Constants.iRepeat = 0;
		Constants.bisAdEnabled = false;
		Constants.arrDirtyProgramList.clear();
		Constants.isAppUpdateAvailble = Constants.isForceAppUpdateAvailble = false;
		MainActivity.cContext = null;
		HomeFragment.iPosition = 0;
		GenericOnTouchListner.mediaPlayer = null;
		DownloadServices8.bDownloadStarted = false;
		Constants.ERR_MSG_SHOWN = false;
		MainActivity.appExited = false;
		GenericOnTouchListner.iButtonId = 0;
		GenericOnTouchListner.iCurrentSongPostion = 0;
	}

	// Runs the main looper until the condition holds, letting the app's threads work
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20 seconds of wall-clock time.
		long lEnd = System.currentTimeMillis() + 20000;
		while (true) {
			// Each pass runs everything due on the main looper, then checks the condition and
			// sleeps 20 ms so other threads can advance. A condition that is always true therefore
			// idles exactly once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// The condition is checked before the deadline, so one that becomes true on the last
			// pass still returns.
			if (System.currentTimeMillis() > lEnd)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	// every program still lists all its songs in their order, as its title on the home screen reads them
	public static void assertProgramsWhole() {
		for (Catalogue.Program program : server.programs()) {
			List<String> titles = new ArrayList<>();
			// Reads each program's stored song list by its title and keeps only the title column,
			// which must equal the catalogue's display titles in order.
			for (String[] song : CommonMethods.getProgramSongListFromDatabase(program.title(), RuntimeEnvironment.getApplication()))
				titles.add(song[Constants.SONG_TITILE]);
			assertEquals(program.songs().stream().map(Catalogue.Song::displaytitle).toList(), titles);
		}
	}

	public static Intent waitForStartedActivity() throws InterruptedException {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so the first non-null result must
		// be kept. A one-element array holds it because a lambda can only capture effectively
		// final locals.
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}
}
