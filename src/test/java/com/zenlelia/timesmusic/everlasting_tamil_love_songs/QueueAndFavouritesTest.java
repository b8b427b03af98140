/*
 * Drives the player queue and the favourites through their views and checks each change in three
 * places: the rows shown, the in-memory Constants.player_queue, and the PlayerQTable rows in the
 * database. setUp resets the shared static state, reaches the home screen and registers media for
 * every song of the third program so its songs can be played. openQueue then taps that program and
 * switches to the queue through the options menu. The helpers drag, clear and option fire real
 * touch events, button clicks and popup-menu actions, then idle the main looper so background work
 * and list refreshes finish before the next assertion. The favourites tests start from the home
 * list and read the Favourites view through option(3).
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.PlayerQTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import contentserver.Catalogue;

// The player queue screen (list, re-queue, drag to reorder, clear) and the favourites (heart, Favourites view, cross)
@RunWith(RobolectricTestRunner.class)
public class QueueAndFavouritesTest {
	/**
	 * The MainActivity returned by StartTest.startHome; every view lookup in these tests goes
	 * through it.
	 */
	MainActivity main;
	/**
	 * Index 2 of the server catalogue's programs, the same program openQueue taps as the third
	 * entry of the horizontal list.
	 */
	List<Catalogue.Song> songs;
	String a, b, c; // the songs of "Romantic Duets", in order

	@Before
	public void setUp() throws Exception {
		// Must run first: the queue, favourites and cached database helper are statics that would
		// otherwise carry over from the previous test.
		TestApp.reset();
		main = StartTest.startHome();
		songs = TestApp.server.programs().get(2).songs();
		// ShadowMediaPlayer rejects a data source that has no registered MediaInfo. Each song gets
		// a 200000 ms duration and no preparation delay, so whichever queued song is tapped can be
		// set and prepared.
		for (Catalogue.Song song : songs)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PlaybackTest.url(song)), new ShadowMediaPlayer.MediaInfo(200000, 0));
		// Display titles are what both the list rows and PlayerQTable.getSongTitle hold, so they
		// are compared directly.
		a = songs.get(0).displaytitle();
		b = songs.get(1).displaytitle();
		c = songs.get(2).displaytitle();
	}

	@Test
	public void queueScreenListsReordersAndClearsTheQueue() throws Exception {
		ListView list = openQueue();
		assertEquals(List.of(a, b, c), titles(list, R.id.txtPrimary_SongTitle));
		assertEquals(TestApp.server.programs().get(2).songs().get(1).primaryartist(), titles(list, R.id.txtSecondary_SongArtist).get(1));
		assertEquals(List.of(a, b, c), dbQueue());
		// Tapping a song that is already queued shows the "exists" toast but still plays that
		// song.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Song already exists in player queue", ShadowToast.getTextOfLatestToast());
		assertPlays(songs.get(0));
		// Playing the third row must leave the queue order unchanged, both on screen and in the
		// database.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertPlays(songs.get(2));
		assertEquals(List.of(a, b, c), titles(list, R.id.txtPrimary_SongTitle));
		assertEquals(List.of(a, b, c), dbQueue());

		// Dropping row 0 onto row 1 swaps a and b, and the stored sequence numbers must follow the
		// new order.
		drag(list, 0, 1);
		assertEquals(List.of(b, a, c), titles(list, R.id.txtPrimary_SongTitle));
		assertEquals(List.of(b, a, c), dbQueue());

		// Clearing asks first. Cancel must leave all three songs in memory and all three rows on
		// screen.
		AlertDialog dialog = clear();
		assertEquals(main.getString(R.string.dialog_clearPQ_title), ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals(main.getString(R.string.dialog_clearPQ_message), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(3, Constants.player_queue.size());
		assertEquals(3, list.getChildCount());
		// Each clear() opens a new dialog. Confirming this one empties the memory queue, the
		// database and the list, and hides the main player drawer.
		clear().findViewById(R.id.positiveButton).performClick();
		assertEquals("Player queue cleared !", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Constants.player_queue.size());
		assertEquals(List.of(), dbQueue());
		assertEquals(0, list.getChildCount());
		assertEquals(View.GONE, MainActivity.mainPlayerDrawer.getVisibility());
	}

	@Test
	public void dropToFirstAndToLastPlace() throws Exception {
		ListView list = openQueue();
		// Moving the last row to the top and then the top row to the bottom restores a, b, c, so
		// both end positions of a drop are covered.
		drag(list, 2, 0);
		assertEquals(List.of(c, a, b), titles(list, R.id.txtPrimary_SongTitle));
		assertEquals(List.of(c, a, b), dbQueue());
		drag(list, 0, 2);
		assertEquals(List.of(a, b, c), titles(list, R.id.txtPrimary_SongTitle));
		assertEquals(List.of(a, b, c), dbQueue());
	}

	@Test
	public void rowNoLongerQueuedIsAddedOnceThenSaidToExist() throws Exception {
		ListView list = openQueue();
		// Only the database is emptied here while the list still shows three rows. The first tap
		// on b re-adds it, with a toast naming the position. The second tap is refused as a
		// duplicate, leaving exactly one entry.
		CommonMethods.ClearPlayerQueueFromDatabase(main);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Added song in player queue at position 1", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Song already exists in player queue", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Constants.player_queue.size());
		assertEquals(List.of(b), dbQueue());
	}

	@Test
	public void rowTappedAfterASongLeftTheQueuePlaysTheSongItShows() throws Exception {
		ListView list = openQueue();
		// Once a leaves the queue and the list refreshes, index 1 holds c. The tap must follow the
		// refreshed rows.
		Constants.player_queue.remove(0); // a song leaves the queue
		PlayerQueueFragment.RemoveSongfromPlayerQueue();
		// An always-true condition idles the main looper once, so work queued by the removal runs
		// before the rows are read.
		TestApp.waitUntil(() -> true);
		assertEquals(List.of(b, c), titles(list, R.id.txtPrimary_SongTitle));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertPlays(songs.get(2));
	}

	@Test
	public void favouritesFromHomeAndQueueShowInFavouritesView() throws Exception {
		View home = HomeFragment.lv_SongList.getChildAt(0);
		String home0 = ((TextView) home.findViewById(R.id.txtPrimary_SongTitle)).getText().toString();
		// The first press favourites the song and swaps its heart drawable. The second press on
		// the same row gives the "already added" toast.
		home.findViewById(R.id.favButton).performClick();
		assertEquals("Song added in Favourite", ShadowToast.getTextOfLatestToast());
		ImageView heart = (ImageView) HomeFragment.lv_SongList.getChildAt(0).findViewById(R.id.btn_favSong);
		// getCreatedFromResId tells which drawable resource the heart image was built from.
		assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
		HomeFragment.lv_SongList.getChildAt(0).findViewById(R.id.favButton).performClick();
		assertEquals("Song is alredy added in Favourite", ShadowToast.getTextOfLatestToast());

		ListView queue = openQueue();
		// Row 2 of the queue (c) is favourited through its own button, which shows a differently
		// worded toast.
		queue.getChildAt(2).findViewById(R.id.favButton).performClick();
		assertEquals("Added song in Favourite", ShadowToast.getTextOfLatestToast());
		TestApp.waitUntil(() -> true);
		heart = (ImageView) queue.getChildAt(2).findViewById(R.id.btn_favSong);
		assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// Menu item 3 shows the favourites in the home list. They are expected in the order they
		// were added: the home song, then c.
		option(3);
		assertEquals(List.of(home0, c), titles(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle));
		// favButtonHover removes a favourite. With one favourite still left, the empty notice
		// stays hidden.
		HomeFragment.lv_SongList.getChildAt(0).findViewById(R.id.favButtonHover).performClick();
		assertEquals("Removed Song", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(c), titles(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle));
		assertEquals(View.GONE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
	}

	@Test
	public void removingTheLastFavouriteShowsTheNotice() throws Exception {
		// Removing the only favourite leaves no rows and shows the notice. The stored favourites
		// then come back as null rather than an empty list, and reopening the view keeps the
		// notice showing.
		HomeFragment.lv_SongList.getChildAt(0).findViewById(R.id.favButton).performClick();
		option(3);
		HomeFragment.lv_SongList.getChildAt(0).findViewById(R.id.favButtonHover).performClick();
		assertEquals(0, HomeFragment.lv_SongList.getChildCount());
		assertEquals(View.VISIBLE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
		assertNull(CommonMethods.getFavouritSongsFromDB(main));
		option(3);
		assertEquals(View.VISIBLE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
	}

	// a tapped row's song is the current one, plays, and the drawer shows it
	static void assertPlays(Catalogue.Song song) throws Exception {
		// Playback starts asynchronously, so the helper polls until the player runs and the
		// current song name matches. It then checks that the MediaPlayer was given this song's
		// URL.
		TestApp.waitUntil(() -> PlaybackTest.isPlaying() && song.displaytitle().equals(Constants.strCurrentSong_Name));
		assertEquals(DataSource.toDataSource(PlaybackTest.url(song)), shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource());
		PlaybackTest.assertDrawerShows(song);
	}

	// Taps the home screen's third program ("Romantic Duets", queueing its songs) and opens the player queue
	ListView openQueue() throws Exception {
		((ViewGroup) main.findViewById(R.id.horizontallistview)).getChildAt(2).findViewById(R.id.listNameL).performClick();
		// performIdentifierAction selects by menu item id, so 1 (and 3 in the favourites tests)
		// must match the ids of the options menu.
		option(1);
		return (ListView) main.findViewById(R.id.playlistListView);
	}

	/**
	 * Clicks the options button, runs the item with id iItem on the newest popup menu, then idles
	 * the looper so the resulting screen change is laid out.
	 */
	void option(int iItem) throws Exception {
		main.findViewById(R.id.options_btn).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(iItem, 0);
		TestApp.waitUntil(() -> true);
	}

	/**
	 * Returns the newest AlertDialog after clicking the clear icon, so each call yields a freshly
	 * opened dialog.
	 */
	AlertDialog clear() {
		main.findViewById(R.id.img_PlayList_Clear).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Reads the text of view iId in each child row. ListView children are only the rows currently
	 * laid out, so the lists used here must fit on screen.
	 */
	static List<String> titles(ViewGroup list, int iId) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			titles.add(((TextView) list.getChildAt(i).findViewById(iId)).getText().toString());
		return titles;
	}

	List<String> dbQueue() throws Exception {
		List<PlayerQTable> rows = DataBaseHelper.getSingleTonDatabase(main).getPlayerQTableDao().queryForAll();
		// Sequence numbers are stored as strings and parsed to int before sorting. For example,
		// "2", "10", "1" become the order 1, 2, 10, whereas string order would give 1, 10, 2.
		rows.sort(Comparator.comparing(r -> Integer.parseInt(r.getSeqNo())));
		List<String> titles = new ArrayList<>();
		for (PlayerQTable row : rows)
			titles.add(row.getSongTitle());
		return titles;
	}

	// Presses a row and releases it over another row
	static void drag(ListView list, int iFrom, int iTo) throws Exception {
		// Uses the same down time for both events so they form one gesture.
		long t = SystemClock.uptimeMillis();
		View from = list.getChildAt(iFrom), to = list.getChildAt(iTo);
		// The press lands at x 10 and the vertical middle of the source row; for a row spanning 0
		// to 100 that is y 50.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, (from.getTop() + from.getBottom()) / 2, 0));
		// The release comes 100 ms later at the middle of the target row. No MOVE events are sent,
		// so the list must act on the release position alone.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, (to.getTop() + to.getBottom()) / 2, 0));
		// Idles the looper so the reordered rows and database writes are in place before the
		// caller checks them.
		TestApp.waitUntil(() -> true);
	}
}
