/*
 * Covers three hub destinations: the wallpaper gallery, the privacy policy page and the exit path.
 * Each activity is built from the Intent the hub starts. setUp resets state, marks external
 * storage as mounted and opens the hub after MainSplash. Gallery tests wait until three .jpg
 * thumbnails are cached, then use the static views Wallpaper_Gallery exposes (grid, full image,
 * arrows, download button) to tap, browse and download. They check the server's request log, the
 * saved file and the MediaStore insert. The exit test advances the main looper's clock in steps to
 * time the closing dialog.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPolicyExitTest {
	/**
	 * Built in setUp from the Intent MainSplash starts; every test begins on it.
	 */
	SplashActivity hub;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// Storage is mounted by default; the SD card test unmounts it before opening the gallery.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainSplash.class).setup();
		hub = Robolectric.buildActivity(SplashActivity.class, TestApp.waitForStartedActivity()).setup().get();
	}

	@Test
	public void wallpapersAreFetchedShownBrowsedAndDownloaded() throws Exception {
		Wallpaper_Gallery gallery = openGallery();
		// Opening the gallery finishes the hub.
		assertTrue(hub.isFinishing());
		String[] names = names();
		assertEquals(3, DataBaseHelper.getSingleTonDatabase(gallery).getWalpaperTableDao().countOf());
		// two thumbnails to a row: the third one alone in the second row
		assertEquals(2, Wallpaper_Gallery.gridView.getChildCount());
		// The first thumbnail must have been fetched from the server's thumbnail path and decoded
		// into a bitmap.
		ImageView first = thumb(0, R.id.item_thunbnail1);
		assertTrue(TestApp.server.requests().contains("/wallpaper/singleapp/hot_right_now/thumbnail/" + names[0]));
		assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
		// The second row shows only its first slot, because the third wallpaper is alone there.
		assertTrue(thumb(1, R.id.item_thunbnail1).isShown());
		assertFalse(thumb(1, R.id.item_thunbnail2).isShown());
		assertNotNull(((BitmapDrawable) thumb(1, R.id.item_thunbnail1).getDrawable()).getBitmap());
		// the last row's view, recycled for the first row, shows its second thumbnail again
		View row = Wallpaper_Gallery.adapter.getView(0, Wallpaper_Gallery.adapter.getView(1, null, Wallpaper_Gallery.gridView), Wallpaper_Gallery.gridView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageLL).getVisibility());
		// The tap hides the grid and shows the full image of names[0]; the right arrow then moves
		// on to names[1].
		tap(first);
		assertEquals(View.GONE, Wallpaper_Gallery.gridView.getVisibility());
		assertShows(names[0]);
		Wallpaper_Gallery.rightimg.performClick();
		assertShows(names[1]);
		// the host's media store takes a file path from a legacy-storage app (Robolectric's fake refuses it)
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// The download shows a progress dialog, and the checks wait until it closes.
		Wallpaper_Gallery.downloadimage.performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Downloading image...", shadowOf(dialog).getMessage().toString());
		TestApp.waitUntil(() -> !dialog.isShowing());
		// The image is saved under the app's folder on external storage with the wallpaper's own
		// name. Its path must be the DATA column of the first MediaStore insert.
		File saved = new File(Environment.getExternalStorageDirectory(), Constants.appName + "/" + names[1]);
		assertTrue(TestApp.server.requests().contains("/wallpaper/singleapp/hot_right_now/" + names[1]));
		assertTrue(saved.length() > 1000);
		assertEquals(saved.getPath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Images.Media.DATA));
		// The first back returns from the full image to the grid. The second starts the hub again
		// and finishes the gallery.
		gallery.onBackPressed();
		assertEquals(View.VISIBLE, Wallpaper_Gallery.gridView.getVisibility());
		assertEquals(View.GONE, Wallpaper_Gallery.fullImage.getVisibility());
		gallery.onBackPressed();
		assertEquals(SplashActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void privacyPolicyShowsItsPageAndTitle() throws Exception {
		hub.findViewById(R.id.btnPrivacyPolicy).performClick();
		// The page loads root plus privacy_policy.html in its WebView. The external link opens the
		// same URL with ACTION_VIEW, and the home icon finishes the page.
		PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		String url = TestApp.server.root() + "privacy_policy.html";
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.title)).getText().toString());
		page.findViewById(R.id.external_link).performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
		page.findViewById(R.id.homeicon).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backFromTheHubClosesTheAppAfterThreeSeconds() throws Exception {
		// Captured before pressing back, since all three activities must end up finishing.
		Activity splash = (Activity) MainSplash.context;
		hub.onBackPressed();
		// Back on the hub starts LoadExitInter_Ad, which shows the closing dialog.
		LoadExitInter_Ad exit = Robolectric.buildActivity(LoadExitInter_Ad.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Closing the app....", shadowOf(dialog).getMessage().toString());
		// At 2900 ms nothing has finished yet. The next 100 ms brings the total to 3000, when all
		// three activities finish and the dialog is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(exit.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(exit.isFinishing() && hub.isFinishing() && splash.isFinishing());
		assertFalse(dialog.isShowing());
	}

	// The arrows browse the finished wallpapers only, and hide at the first and the last
	@Test
	public void arrowsHideAtTheEndsAndSkipAWallpaperStillDownloading() throws Exception {
		TestApp.waitUntil(() -> names().length == 3);
		// A ".jpgtemp" name fails the .jpg filter in names(). The grid must leave that file out
		// too, so there are still two rows with an empty second slot.
		new File(Constants.ApplicationCachePath + "/wallpaper/w_zz.jpgtemp").createNewFile();
		openGallery();
		String[] names = names();
		assertEquals(2, Wallpaper_Gallery.gridView.getChildCount());
		assertFalse(thumb(1, R.id.item_thunbnail2).isShown());
		// Starting at the last wallpaper hides the right arrow. Two left presses reach the first,
		// which hides the left arrow; two right presses come back to the last.
		tap(thumb(1, R.id.item_thunbnail1));
		assertShows(names[2]);
		assertArrows(View.VISIBLE, View.GONE);
		Wallpaper_Gallery.leftimg.performClick();
		assertShows(names[1]);
		assertArrows(View.VISIBLE, View.VISIBLE);
		Wallpaper_Gallery.leftimg.performClick();
		assertShows(names[0]);
		assertArrows(View.GONE, View.VISIBLE);
		Wallpaper_Gallery.rightimg.performClick();
		Wallpaper_Gallery.rightimg.performClick();
		assertShows(names[2]);
		assertArrows(View.VISIBLE, View.GONE);
	}

	@Test
	public void offlineEachActionSaysTheNetworkIsNotAvailable() throws Exception {
		Wallpaper_Gallery gallery = openGallery();
		// The full image is opened while the network is still up. Clearing the active network then
		// makes each action toast its own offline message.
		tap(thumb(0, R.id.item_thunbnail2));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Wallpaper_Gallery.downloadimage.performClick();
		assertEquals("Network is not available. Cannot Download.", ShadowToast.getTextOfLatestToast());
		Wallpaper_Gallery.rightimg.performClick();
		assertEquals("Network is not available. You may not be able to download or view.", ShadowToast.getTextOfLatestToast());
		gallery.onBackPressed();
		tap(thumb(0, R.id.item_thunbnail1));
		// A thumbnail tapped while offline only toasts and never opens the full image.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network is not available. Showing thumbnail."));
		assertEquals(View.GONE, Wallpaper_Gallery.fullImage.getVisibility());
	}

	@Test
	public void withTheSdCardRemovedTheGallerySaysSoAndShowsTheCachedThumbnails() throws Exception {
		// The card is unmounted before the gallery opens. The app toasts the error yet still fills
		// both grid rows from the cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		openGallery();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Wallpaper_Gallery.gridView.getChildCount());
	}

	@Test
	public void aJpegWallpaperIsDownloadedUnderItsOwnName() throws Exception {
		TestApp.waitUntil(() -> names().length == 3);
		// A copy of the first cached image under a .jpeg name is passed straight to
		// DownloadImages. The saved file must keep that name and extension.
		Files.copy(new File(Constants.ApplicationCachePath + "/wallpaper/" + names()[0]).toPath(),
				new File(Constants.ApplicationCachePath + "/wallpaper/w_dawn.jpeg").toPath());
		Wallpaper_Gallery gallery = openGallery();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		Wallpaper_Gallery.DownloadImages("w_dawn.jpeg");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestApp.waitUntil(() -> !dialog.isShowing());
		File saved = new File(Environment.getExternalStorageDirectory(), Constants.appName + "/w_dawn.jpeg");
		assertTrue(saved.length() > 1000);
		assertEquals(saved.getPath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Images.Media.DATA));
	}

	// The hub's Wallpapers entry, once the thumbnails are in, opens the grid
	Wallpaper_Gallery openGallery() throws Exception {
		// Waits for the three cached thumbnails, clicks the Wallpapers entry, builds the gallery
		// from the started Intent, then waits until the grid has rows.
		TestApp.waitUntil(() -> names().length == 3);
		hub.findViewById(R.id.btnWallpapers).performClick();
		Wallpaper_Gallery gallery = Robolectric.buildActivity(Wallpaper_Gallery.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		TestApp.waitUntil(() -> Wallpaper_Gallery.gridView.getChildCount() > 0);
		return gallery;
	}

	static String[] names() {
		// File.list returns null when the directory does not exist yet. Mapping that to an empty
		// array lets waitUntil poll before the first download.
		String[] names = new File(Constants.ApplicationCachePath + "/wallpaper").list((dir, name) -> name.endsWith(".jpg"));
		return names == null ? new String[0] : names;
	}

	/**
	 * Each grid row holds two thumbnail views, and iId picks which one.
	 */
	static ImageView thumb(int iRow, int iId) {
		return (ImageView) Wallpaper_Gallery.gridView.getChildAt(iRow).findViewById(iId);
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// DOWN then UP at (10, 10), 100 ms apart, well under the long-press timeout, so the view
		// treats it as a click.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static void assertShows(String name) {
		assertEquals(View.VISIBLE, Wallpaper_Gallery.fullImage.getVisibility());
		// The full image is HTML loaded into a WebView. Any "//wallpaper" is folded to one slash
		// before the img src is matched against the server's wallpaper URL for the name.
		assertTrue(shadowOf(Wallpaper_Gallery.fullImage).getLastLoadDataWithBaseURL().data.replace("//wallpaper", "/wallpaper")
				.contains("<img src=\"" + TestApp.server.root() + "wallpaper/singleapp/hot_right_now/" + name + "\""));
	}

	static void assertArrows(int iLeft, int iRight) {
		// Expected visibilities are View constants, for example VISIBLE on the left and GONE on
		// the right at the last wallpaper.
		assertEquals(iLeft, Wallpaper_Gallery.leftimg.getVisibility());
		assertEquals(iRight, Wallpaper_Gallery.rightimg.getVisibility());
	}
}
