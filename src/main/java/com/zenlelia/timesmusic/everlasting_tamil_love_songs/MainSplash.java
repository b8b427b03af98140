/*
 * Runs every startup step from onCreate. Settings are set up first, then the image receiver is
 * registered, then two unsynchronised threads start. The hub opens only after the program-list
 * broadcast has gone out, whatever the response was. The static context and the static
 * setAppSettings let other classes reach this setup.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.HTTPConnector;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioPlayerBroadcastReceiver;

import org.json.JSONArray;

// The launcher: fetches the program list from the content server, hands it to
// ProgramListBroadcastReceiver and opens the hub
public class MainSplash extends Activity {
	/**
	 * The last MainSplash created. It is null until onCreate first runs.
	 */
	public static Context context;
	public static JSONArray AdditionalArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash);
		context = this;
		setAppSettings(this);
		// iPLBRReg is a static flag, checked and set here so a later launch in the same process
		// does not register a second receiver, which would start every image download twice. The
		// application context keeps the receiver alive after this activity ends.
		if (DownloadSongsAndImages.iPLBRReg == 0) {
			DownloadSongsAndImages.iPLBRReg = 1;
			getApplicationContext().registerReceiver(new ImageDownloadReceiver(), new IntentFilter("DOWNLOAD_IMAGE_top_ganesh_songs"));
		}
		new Thread(new Runnable() {
			public void run() {
				// This is a blocking network call, hence the worker thread. An empty response is
				// passed on as the string "failed".
				String strResponse = new HTTPConnector(getApplicationContext()).getResponse(Constants.strProgramListUrl);
				Intent intent = new Intent(getApplicationContext(), ProgramListBroadcastReceiver.class);
				intent.putExtra("action1", "com.sonymusic.sonyjive.ProgramListDownloadComplete");
				intent.putExtra("returnResponse", strResponse.length() > 0 ? strResponse : "failed");
				sendBroadcast(intent);
				// The hub starts only after the broadcast is sent, and on the UI thread. putExtras
				// copies the launch intent's extras, so flags such as fromNotification or upgrade
				// reach SplashActivity.
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(MainSplash.this, SplashActivity.class).putExtras(getIntent()));
					}
				});
			}
		}).start();
		// the caller-tune numbers, stored in CrbtTable on a thread of their own (saveCRBTList prepares a Looper)
		new Thread(new Runnable() {
			public void run() {
				ReemParser parser = new ReemParser();
				parser.saveCRBTList(parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GCRBT&m::p5=" + Constants.appid, getApplicationContext()), getApplicationContext());
			}
		}).start();
		// The notification fetch (AudioPlayerBroadcastReceiver's START_NOTIFY_SERVICE starts NotifyService)
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0,
				new Intent(this, AudioPlayerBroadcastReceiver.class).setAction("com.zenlelia.timesmusic.everlasting_tamil_love_songs.START_NOTIFY_SERVICE"), PendingIntent.FLAG_CANCEL_CURRENT));
	}

	/**
	 * Safe to call repeatedly: the SharedPreferences handle is created only once. The cache and
	 * download paths are recomputed from the given context on each call.
	 */
	public static void setAppSettings(Context context) {
		if (Constants.sharedPreferences == null)
			Constants.sharedPreferences = context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
		Constants.ApplicationCachePath = context.getCacheDir().getPath();
		// The path ends with a slash, so a file name can be appended directly.
		Constants.fortumoSongPath = Environment.getExternalStorageDirectory() + "/Download/" + Constants.appName + "/";
	}

	// Fetches the thumbnails and wallpapers that ReemParser asks for
	static class ImageDownloadReceiver extends BroadcastReceiver {
		/**
		 * Needs at least two entries in strPassedFileName, otherwise it throws. The trimmed first
		 * entry is the file to fetch. A second entry of "wallpaper" selects ACTION_GET_WALLPAPER,
		 * and any other value selects ACTION_GET_THUMBNAIL. The new object is not kept.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String[] strPassedFileName = intent.getStringArrayExtra("strPassedFileName");
			new DownloadSongsAndImages(context, true, strPassedFileName[0].trim(), strPassedFileName[1].equals("wallpaper")
					? DownloadSongsAndImages.ACTION_GET_WALLPAPER : DownloadSongsAndImages.ACTION_GET_THUMBNAIL, "", "", "", "", 0);
		}
	}
}
