/*
 * Checks the launch path from MainSplash through the SplashActivity hub to MainActivity, and what
 * the home list shows with and without the content server. startHome builds each activity from the
 * Intent the previous one started, in the order the app fires them, and QueueAndFavouritesTest
 * reuses it to reach the home screen. Each test begins with TestApp.reset, so server availability
 * and static state start fresh.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import contentserver.Catalogue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void launcherEndsOnHomeScreenWithFirstProgram() throws Exception {
		MainActivity main = startHome();
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerList);
		List<Catalogue.Song> songs = TestApp.server.programs().get(0).songs();
		// The recycler holds one row more than there are songs, because an ad view sits at index
		// 7. From then on the song index lags the row index by one: row 8 shows song 7.
		assertEquals(songs.size() + 1, list.getChildCount());
		for (int iRow = 0, iSong = 0; iRow < list.getChildCount(); iRow++) {
			View row = list.getChildAt(iRow);
			if (iRow == 7) {
				assertTrue("an ad slot before the eighth song", row instanceof NativeAppInstallAdView);
				continue;
			}
			assertEquals(songs.get(iSong).displaytitle(), ((TextView) row.findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
			assertEquals(songs.get(iSong++).primaryartist(), ((TextView) row.findViewById(R.id.txtSecondary_SongArtist)).getText().toString());
		}
		assertEquals("Everlasting Tamil love Songs", MainActivity.customTitleText.getText().toString());
	}

	@Test
	public void launcherWithoutServerSaysItCannotGetTheListsAndSongsShowsWhatWasSaved() throws Exception {
		// With the server unreachable on a first start, nothing is saved yet: the app toasts the
		// error and shows no rows.
		TestApp.server.setAvailable(false);
		MainActivity main = startHome();
		assertEquals("Error getting main lists", ShadowToast.getTextOfLatestToast());
		assertEquals("a first start has no lists", 0, ((RecyclerView) main.findViewById(R.id.recyclerList)).getChildCount());

		TestApp.reset(); // a start with the server saves the lists, then a later start without it
		startHome();
		// reset only drops the cached database helper, not the stored data. The third start,
		// without the server, therefore reads what the second start saved.
		TestApp.reset();
		TestApp.server.setAvailable(false);
		main = startHome();
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerList);
		List<Catalogue.Song> songs = TestApp.server.programs().get(0).songs();
		assertEquals(songs.size() + 1, list.getChildCount());
		assertEquals(songs.get(0).displaytitle(), ((TextView) list.getChildAt(0).findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
	}

	// Launches the app as its host does and goes on to the home screen as a user would
	static MainActivity startHome() throws Exception {
		// MainSplash starts the hub itself. waitForStartedActivity picks up that Intent, idling
		// the looper in case it is sent later.
		Robolectric.buildActivity(MainSplash.class).setup();
		SplashActivity hub = Robolectric.buildActivity(SplashActivity.class, TestApp.waitForStartedActivity()).setup().get();
		hub.findViewById(R.id.btnSongs).performClick();
		// MainActivity is built from the Intent the Songs button started, so whatever the hub puts
		// in it reaches the home screen.
		Intent songs = shadowOf(hub).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, songs).setup().get();
		// Idles the looper so the home list finishes loading before callers read it.
		TestApp.waitUntil(() -> true);
		return main;
	}
}
