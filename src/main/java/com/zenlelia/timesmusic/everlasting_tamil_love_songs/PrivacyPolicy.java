/*
 * Opens a web page in a WebView under a custom title bar, taking the address and title from the
 * starting intent's MENUURL and MENUNAME extras. The home icon closes the screen, and the
 * external-link icon opens the same address in another app through ACTION_VIEW. With no address,
 * the page stays blank and that icon does nothing.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyPolicy extends Activity {
	Context mContext;
	WebView webView;
	String url;
	String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
       // The custom title feature must be requested before setContentView, and its layout is set
       // with setFeatureInt after it; requesting the feature later throws.
       requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
       setContentView(R.layout.activity_open_web_view);
       webView = (WebView)findViewById(R.id.webview1);
       getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title); 
       
       TextView customTitleText = (TextView)findViewById(R.id.title);
       ImageView customOptionImage = (ImageView)findViewById(R.id.options_btn);
       ImageView homeicon = (ImageView)findViewById(R.id.homeicon);
       ImageView search = (ImageView)findViewById(R.id.searchIcon);
       search.setVisibility(View.GONE);
       customOptionImage.setVisibility(View.GONE);
       ImageView external_link = (ImageView)findViewById(R.id.external_link);
       external_link.setVisibility(View.VISIBLE);
       homeicon.setImageResource(R.drawable.home_menu_icon);
       // Enables JavaScript, DOM and database storage, a cache of up to 20 MB (1024*1024*20
       // bytes), file access and script-opened windows; several settings are applied twice with
       // the same value.
       webView.getSettings().setJavaScriptEnabled(true);
       webView.getSettings().setBuiltInZoomControls(false);
       webView.getSettings().setGeolocationEnabled(true);

       
       webView.getSettings().setAppCacheEnabled(true);
       webView.getSettings().setDatabaseEnabled(true);
       webView.getSettings().setDomStorageEnabled(true);
       webView.getSettings().setAppCacheMaxSize(1024*1024*20);
       webView.getSettings().setAllowFileAccess(true);
       webView.getSettings().setAppCacheEnabled(true);
       webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
       
       webView.getSettings().setGeolocationEnabled(true);
       webView.getSettings().setPluginState(WebSettings.PluginState.ON);
       webView.getSettings().setAllowFileAccess(true);
       webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      
       webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
  	    webView.requestFocusFromTouch();
       Intent intent = getIntent();
       // Both values stay null when the extras are absent, which leaves the title empty and skips
       // loading the page.
       if(intent!=null){
           url = getIntent().getStringExtra("MENUURL");
           title = getIntent().getStringExtra("MENUNAME");
       }
       customTitleText.setText(title);
       external_link.setOnClickListener(new View.OnClickListener() {

	  	    @Override
	  	    public void onClick(View v) {
	  	    	Intent browserIntent;
	  	    	if(url!=null){
	  	    		browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	  	    		startActivity(browserIntent);
	  	    	}
	  	    }
	  	});
       homeicon.setOnClickListener(new View.OnClickListener() {
	  	    @Override
	  	    public void onClick(View v) {
	  	    	finish();
	  	    }
	  	});
		if(url!=null)webView.loadUrl(url);
	}


}
