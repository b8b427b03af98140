package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;

// The hub from which the songs, the wallpapers and the privacy policy open
public class SplashActivity extends Activity {
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_splash);
		openOnClick(R.id.btnSongs, new Intent(this, MainActivity.class));
		openOnClick(R.id.btnWallpapers, new Intent(this, Wallpaper_Gallery.class));
		openOnClick(R.id.btnPrivacyPolicy, new Intent(this, PrivacyPolicy.class)
				.putExtra("MENUURL", Constants.strBaseUrl + "privacy_policy.html")
				.putExtra("MENUNAME", getString(R.string.menu_privacy_policy)));
		// A notification tapped while the app was not running: the upgrade starts, a song or album opens in MainActivity
		if (getIntent().getStringExtra("upgrade") != null)
			CommonMethods.UpdateApp(Constants.strBaseUrl + Constants.apkName, this);
		else if (getIntent().getStringExtra("fromNotification") != null || getIntent().getStringExtra("fromAlbumNotification") != null || getIntent().getStringExtra("from1") != null)
			startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
		// the wallpaper list and its thumbnails, for Wallpaper_Gallery
		new Thread(new Runnable() {
			public void run() {
				ReemParser parser = new ReemParser();
				parser.saveWallpaperList(parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GWALL", getApplicationContext()), getApplicationContext());
			}
		}).start();
	}

	private void openOnClick(int iButtonId, final Intent intent) {
		findViewById(iButtonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
				if (v.getId() == R.id.btnWallpapers)
					finish(); // the gallery's back and home start a new hub
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoadExitInter_Ad.class));
	}

	public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		adView.setNativeAd(nativeAppInstallAd);
	}
}
