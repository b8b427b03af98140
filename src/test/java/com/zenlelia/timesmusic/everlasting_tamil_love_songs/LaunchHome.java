package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

// The README's start command (left out of the normal test run): starts the content-server stand-in,
// launches the launcher activity as the host does, goes on to the home screen as a user would, prints
// what it shows and saves it as target/home.png. -Dstandin=stopped starts the app with the stand-in stopped.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHome {

	@Test
	public void launch() throws Exception {
		TestApp.reset();
		// With -Dstandin=stopped the server is down, so only the splash runs and its toast is
		// printed.
		if ("stopped".equals(System.getProperty("standin"))) {
			TestApp.server.stop();
			Robolectric.buildActivity(MainSplash.class).setup();
			TestApp.waitForStartedActivity();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		MainActivity main = StartTest.startHome();
		System.out.println("Title bar: " + MainActivity.customTitleText.getText());
		HorizontalListView lists = (HorizontalListView) main.findViewById(R.id.horizontallistview);
		for (int i = 0; i < lists.getChildCount(); i++)
			System.out.println("List title: " + ((TextView) lists.getChildAt(i).findViewById(R.id.listNameL)).getText());
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerList);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.txtPrimary_SongTitle);
			TextView artist = (TextView) list.getChildAt(i).findViewById(R.id.txtSecondary_SongArtist);
			// A row without a title view is an ad slot.
			System.out.println(title == null ? "  [ad slot]" : "  " + title.getText() + " - " + artist.getText());
		}
		View screen = main.getWindow().getDecorView();
		// NATIVE graphics mode is what makes this draw real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the run has to start where target/
		// exists.
		try (FileOutputStream png = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Saved target/home.png");
	}
}
