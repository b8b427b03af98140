/*
 * Shows a non-cancelable "Closing the app" dialog on the exit screen, then after 3 seconds
 * dismisses it and finishes this activity and the two splash activities held in static context
 * fields. ConfigureAd, when ads are enabled, prepares an interstitial whose listener shows it on
 * load and schedules the same close on load failure or on close.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadExitInter_Ad extends Activity
{

	InterstitialAd interstitial;
	ProgressBar progrBar;
	ProgressDialog progressDialog;
	ProgressDialog progress;
	public boolean bFirstAdClosed = false;
	public boolean bExitAdShown = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_inter_ad);

		progressDialog = ProgressDialog.show(this, null, "Closing the app....", true, false);
		progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
		WaitToCloseApp();
		
	}

	// Closes this screen and the splash screens after a short delay
	private void WaitToCloseApp() {

		Handler handler = new Handler();
		// The 3000 ms delay is how long the closing dialog stays up before the screens close.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				finish();
				// If SplashActivity.context is null, the cast-and-finish throws and is caught.
				// MainSplash is then not finished, and neither field is cleared.
				try{
					((Activity)SplashActivity.context).finish();
					((Activity)MainSplash.context).finish();
					MainSplash.context = null;
					SplashActivity.context = null;
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}, 3000);
		
		
	}

	public void ConfigureAd(final LoadExitInter_Ad activity)
	{
		if(Constants.bisAdEnabled)
		{
			
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(Constants.AdSense_Id_INTERSTITIAL);		
		
		
		Constants.adRequestInterstitial = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID_1")
	    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
	    .build();	
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				// The ad is shown only while neither flag is set, so a reload after the first
				// close is not shown.
				if(!bExitAdShown && !bFirstAdClosed)
					interstitial.show();
				super.onAdLoaded();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {				
				// A failed load both retries and schedules the close, so the app still exits.
				interstitial.loadAd(Constants.adRequestInterstitial);
				super.onAdFailedToLoad(errorCode);
				WaitToCloseApp();
			}
			
			@Override
			public void onAdClosed() {
				
				// After the first close, the ad is reloaded and bFirstAdClosed is set, which stops
				// that reload from being shown.
				if(!bExitAdShown)
					{
					interstitial.loadAd(Constants.adRequestInterstitial);
					bFirstAdClosed = true;
					}
				super.onAdClosed();
				LoadExitInter_Ad.this.WaitToCloseApp();
				
			}
		});
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	
}
