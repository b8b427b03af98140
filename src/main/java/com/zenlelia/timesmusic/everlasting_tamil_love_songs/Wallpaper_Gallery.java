/*
 * Shows the wallpaper thumbnails cached in the app's cache folder as a list, opens one at full
 * size in a WebView that loads the image from the server, steps left or right through the list,
 * and downloads the full image to external storage. onCreate builds the views and calls
 * showImages, which scans the folder on a worker thread through CheckSDCard and fills the list
 * adapter with the file names. A thumbnail tap in onTouch sets the static iPosition, which the
 * arrow listeners and the download button read and move. Many fields are static so the static
 * DownloadImages and the anonymous listeners can reach the context, views and name array.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.UnCaughtException;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.WallAdt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class Wallpaper_Gallery extends Activity implements OnTouchListener 
{

	public static LinearLayout ll;

	/**
	 * height is the display height minus 200 pixels and width the full display width, both set in
	 * onCreate; width becomes the image width in the generated HTML page.
	 */
	public static int height, width;
	public static DisplayMetrics displaymetrics = null;
	/**
	 * Absolute paths, index-aligned with FileNameStrings, filled by CheckSDCard.
	 */
	private String[] FilePathStrings;
	/**
	 * Names of the cached image files in the order listFiles returned them; an index into this
	 * array is the position held by iPosition, the thumbnail tags and the arrow listeners.
	 */
	private static String[] FileNameStrings;
	public static Button downloadimage;
	public static ImageView leftimg, rightimg;
	/**
	 * Set at the end of onCreate from the display size, with 100 pixels taken from the width and
	 * 100 added to the height.
	 */
	public static int screenHeight, screenWidth;
	/**
	 * Set to this activity in onCreate; toasts, dialogs and the adapter are built with it.
	 */
	public static Context mContext;
	public static WebView fullImage;
	/**
	 * imgName, destinationDirName and strUrl are overwritten by each download thread while it
	 * builds the local file name and the server URL.
	 */
	public static String imgName;
	public static String destinationDirName;
	public static String strUrl;
	private static NotificationHelper mNotificationHelper = null;
	static InputStream localInputStream;
	
	/**
	 * Bytes written so far in the current download; it feeds the percentage shown in the progress
	 * dialog.
	 */
	static int downloadedSize = 0;
	/**
	 * Sent as arg1 when the output file cannot be opened; the download handler dismisses the
	 * dialog for any message, whatever arg1 holds.
	 */
	public static int ERROR_MESSEGE = 1;
	public static ListView gridView;
	/**
	 * Index in FileNameStrings of the image shown full size; onTouch sets it from the view tag and
	 * each arrow click moves it by one.
	 */
	public static int iPosition;
	/**
	 * Time in milliseconds of the last ACTION_DOWN, compared on ACTION_UP to measure how long the
	 * press lasted.
	 */
	private long time;
	
	/**
	 * The cache wallpaper folder; it is reassigned each time the folder is rescanned.
	 */
	public File file;
	ProgressDialog progressDialog;
	ArrayList<String[][]> arrWallList;
	/**
	 * Result of the latest folder scan; its length decides when the right arrow is hidden.
	 */
	private File[] listFile;
	static int iLocalNotificaitonId = 0;
	public static WallAdt adapter;
	public ProgressBar progress;
	/**
	 * Set to 1 by showImages; the wait loop there runs only while it is non-zero.
	 */
	int iThreadCount = 0;
	private Handler handler = null; 
	Thread wallpaperTask;
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Clears the pause flag that onPause sets.
		Constants.bAppPause=false;
		// Installs the handler for uncaught exceptions on every thread of the process.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(MainActivity.cContext));
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the next one.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gallery);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);
	     TextView customTitleText = (TextView) findViewById(R.id.title);
	     ImageView customHomeImage = (ImageView) findViewById(R.id.homeicon);
	     ImageView customOptionImage = (ImageView) findViewById(R.id.options_btn);
	     // The options button is hidden and the home icon behaves exactly like the back key.
	     customOptionImage.setVisibility(View.GONE);
	     customHomeImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
					
				}
			});
	     customTitleText.setText("Everlasting Tamil love Songs");
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// For a 1280-pixel-tall display, height becomes 1080.
		height = displaymetrics.heightPixels - 200;
		width = displaymetrics.widthPixels;

		fullImage = (WebView) findViewById(R.id.fullImage);
		// Starts the WebView at 100 percent zoom.
		fullImage.setInitialScale(100);
		downloadimage = (Button) findViewById(R.id.downloadimg);
		rightimg = (ImageView) findViewById(R.id.rightbtn);
		leftimg = (ImageView) findViewById(R.id.leftbtn);
		downloadimage.setVisibility(View.GONE);
		gridView = (ListView) findViewById(R.id.ImagesList);
		mContext=this;
		SplashActivity.context=mContext;
		// Clears any old adapter before showImages builds a new one from the scanned names.
		gridView.setAdapter(null);
		// Starts the folder scan and waits about two seconds on this thread before asking for the
		// progress dialog to be dismissed.
		showImages();
		
		file = new File(Constants.ApplicationCachePath+"/wallpaper");
		// Scans again so listFile is set before the left listener's initializer reads its length.
		listFile = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".jpeg") || filename.endsWith(".jpg")
						|| (filename.endsWith(".png"));
			}
		});
		

		// Right arrow: moves one image forward, shows it from the server and rebinds the download
		// button to the new index.
		rightimg.setOnClickListener(new OnClickListener() {
			int position = iPosition;

			@Override
			public void onClick(View arg0) 
			{
				// Reloads the shared index on each click, so the initial value of the field above
				// is always replaced.
				position = iPosition;
				if (!Utilities.isNetworkAvailable(mContext)) 
				{
					Toast.makeText(
							mContext,
							"Network is not available. You may not be able to download or view.",
							Toast.LENGTH_LONG).show();
				}
				else{
					// Rescans the folder so listFile.length matches the current contents for the
					// last-image check.
					file = new File(Constants.ApplicationCachePath+"/wallpaper");
					listFile = file.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							return filename.endsWith(".jpeg") || filename.endsWith(".jpg")
									|| (filename.endsWith(".png"));
						}
					});
					position++;
	
					// With 5 files, moving from index 3 to 4 reaches length minus 1 and hides the
					// right arrow.
					if (position == listFile.length - 1) {
						rightimg.setVisibility(View.GONE);
					} else {
						rightimg.setVisibility(View.VISIBLE);
					}
					// The left arrow is shown again because the view has moved off the first
					// image.
					leftimg.setVisibility(View.VISIBLE);
					// Names containing .jpgtemp or .jpegtemp leave the WebView on the previous
					// page, although the position still advances.
					if (FileNameStrings[position].contains(".jpgtemp")
							|| FileNameStrings[position].contains(".jpegtemp"))
						;
					else {
						// The same file name is requested from the server under a fixed folder
						// path.
						String path = Constants.strBaseUrl + "/wallpaper/singleapp/hot_right_now/"
								+ FileNameStrings[position];
						try {
							// Builds a page with a fixed black body holding the image at the
							// display width in pixels and 60 percent height.
							String strPage = "<html><head><style>body {position:fixed; overflow:hidden;text-align:center; vertical-align:middle;padding-top:25%;background-color: black; height: 100%; width: 100%; } </style></head>"
									+ "<body><img src=\""
									+ path
									+ "\" width="
									+ width
									+ " height="
									+ 60
									+ "%"
									+ " align=middle style=\"vertical-align:middle;overflow:hidden;\" />"
									+ "</body></html>";
		
							// The base URL lets relative references resolve against the app's
							// drawable resources; the image source itself is an absolute URL.
							fullImage.loadDataWithBaseURL(
									"file:///android_res/drawable/", strPage,
									"text/html", "UTF-8", null);
	
						} catch (Exception e) {
							e.printStackTrace();
							// iPosition still holds the previous index here, because it is updated
							// only at the end of the click.
							String path1 = "file:///"+Constants.ApplicationCachePath+"/wallpaper/"+FileNameStrings[iPosition];
							fullImage.loadUrl(path1);
							if (!Utilities.isNetworkAvailable(mContext)) 
							{
								Toast.makeText(
										mContext,
										"Network is not available. Showing thumbnail. You may not be able to download this file.",
										Toast.LENGTH_LONG).show();
								return;
							}
						}
	
					}
					// The new listener reads this listener's position field at click time, so it
					// downloads whatever image the right arrow last moved to.
					downloadimage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) 
						{
							
							if (Utilities.isNetworkAvailable(mContext)) {
								DownloadImages(FileNameStrings[position]);
							}
							else{
								Toast.makeText(mContext,"Network is not available. Cannot download image from server.",Toast.LENGTH_SHORT).show();
							}
						}
					});
					// Publishes the new index so onTouch, the left arrow and the download button
					// see it.
					iPosition = position;
				}
			}
		});

		leftimg.setOnClickListener(new OnClickListener() {
			// Uses the scan made in onCreate; the value is replaced by iPosition on every click.
			int position = listFile.length - 1;

			@Override
			public void onClick(View arg0) 
			{
				position = iPosition;
				if (!Utilities.isNetworkAvailable(mContext)) 
				{
					Toast.makeText(
							mContext,
							"Network is not available. You may not be able to download or view.",
							Toast.LENGTH_SHORT).show();
				}
				else{
					// The check runs before the decrement, so moving from index 1 to 0 hides the
					// left arrow.
					if (position == 1) {
						leftimg.setVisibility(View.GONE);
					} else {
						leftimg.setVisibility(View.VISIBLE);
					}
					position--;
					rightimg.setVisibility(View.VISIBLE);
					if (FileNameStrings[position].contains(".jpgtemp")
							|| FileNameStrings[position].contains(".jpegtemp"))
						;
					else {
						String path = Constants.strBaseUrl + "/wallpaper/singleapp/hot_right_now/"
								+ FileNameStrings[position];
						try {
							String strPage = "<html><head><style>body {position:fixed; overflow:hidden;text-align:center; vertical-align:middle;padding-top:25%;background-color: black; height: 100%; width: 100%; } </style></head>"
									+ "<body><img src=\""
									+ path
									+ "\" width="
									+ width
									+ " height="
									+ 60
									+ "%"
									+ " align=middle style=\"vertical-align:middle;overflow:hidden;\" />"
									+ "</body></html>";
		
							fullImage.loadDataWithBaseURL(
									"file:///android_res/drawable/", strPage,
									"text/html", "UTF-8", null);
	
						} catch (Exception e) {
							e.printStackTrace();
							String path1 = "file:///"+Constants.ApplicationCachePath+"/wallpaper/"+FileNameStrings[iPosition];
							fullImage.loadUrl(path1);
	
						}
	
					}
					// Rebound on each move so the download targets the index this listener last
					// moved to.
					downloadimage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) 
						{
							if (!Utilities.isNetworkAvailable(mContext)) 
							{
								Toast.makeText(
										mContext,
										"Network is not available. Cannot download.",
										Toast.LENGTH_SHORT).show();
							}
							else{
								DownloadImages(FileNameStrings[position]);
							}
						}
					});
					// Publishes the new index so the other listeners and onTouch see it.
					iPosition = position;
				}
			}
		});
		Point p = new Point();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getSize(p);
		// On a 720 by 1280 display this gives screenWidth 620 and screenHeight 1380.
		screenWidth = p.x - 100;
		screenHeight = p.y + 100;
	}

	
	/**
	 * Shows a non-cancellable dialog and starts a worker that scans the cache through CheckSDCard,
	 * then posts creation of the adapter to the UI thread.
	 */
	public void showImages() 
	{
		progressDialog = ProgressDialog.show(mContext, "Getting Wallpaper ", "Please wait....", true,
				false);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// Created with no arguments, the handler binds to the looper of the calling thread, so its
		// dismiss runs only after that thread returns to its message loop.
		final Handler handler_wallpapers = new Handler() {
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
			}
		};
		iThreadCount = 1;
		Thread thread = new Thread(new Runnable() {
			public void run() 
			{
				// Gives the worker a Looper because CheckSDCard may build a Toast, which needs one
				// on its thread.
				Looper.prepare();				
				try {	
					CheckSDCard();
	
					// Android views may be touched only from the main thread, so the adapter is
					// attached there.
					runOnUiThread(new Runnable() {
						public void run() {
							adapter = new WallAdt(mContext,
									FileNameStrings, FileNameStrings);
							gridView.setAdapter(adapter);
						}
					});
	
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		});
		thread.start();
		// Each pass sleeps two seconds; while gridView is disabled it keeps waiting, and once it
		// is enabled the dismiss message is sent and the loop breaks. An interrupt simply starts
		// another pass.
		while (iThreadCount != 0) {
			try {
				Thread.sleep(2000);
				if (!gridView.isEnabled())
					continue;
				else {
					handler_wallpapers.sendEmptyMessage(0);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				continue;
			}
			break;
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		// Marks the app as paused in the shared Constants flag.
		Constants.bAppPause=true;

	}

	public void onResume() {

		super.onResume();
		
	}

	/**
	 * The home item returns to SplashActivity and finishes this activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home)
		{
			Intent it=new Intent(Wallpaper_Gallery.this,SplashActivity.class);
			startActivity(it);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * An unmounted external storage only raises a toast; the scan continues because the cache
	 * folder is used either way.
	 */
	private void CheckSDCard() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		}
		// the thumbnails are kept in the app's cache, which needs no SD card
		file = new File(Constants.ApplicationCachePath+"/wallpaper");

		// Makes the folder if absent; listFiles returns null for a path that is not a directory,
		// which the isDirectory check below guards against.
		file.mkdirs();

		if (file.isDirectory()) {
			listFile = file.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".jpeg") || filename.endsWith(".jpg")
							|| (filename.endsWith(".png"));
				}
			});
			// Create a String array for FilePathStrings
			FilePathStrings = new String[listFile.length];

			// Create a String array for FileNameStrings
			FileNameStrings = new String[listFile.length];

			// Both arrays are index-aligned with listFile.
			for (int i = 0; i < listFile.length; i++) {
				// Get the path of the image file
				FilePathStrings[i] = listFile[i].getAbsolutePath();
				// Get the name image file
				FileNameStrings[i] = listFile[i].getName();
			}
		}
	}

	/**
	 * While a full image is open (bonBack set by onTouch), back returns to the list; otherwise it
	 * opens SplashActivity with no transition and finishes.
	 */
	public void onBackPressed() 
	{
		if (Constants.bonBack) 
		{
			Constants.bonBack=false;
			fullImage.setVisibility(View.GONE);
			downloadimage.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		} 
		else 
		{
			Intent it=new Intent(Wallpaper_Gallery.this,SplashActivity.class);
			startActivity(it);
			overridePendingTransition(0, 0);
			finish();
		}

	}

	/**
	 * Scales the display width against 600 pixels as a percentage; a 720-pixel width gives 120.
	 */
	private int getScale() {
		Point p = new Point();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getSize(p);
		int width = p.x;

		Double val = new Double(width) / new Double(600);
		val = val * 100d;
		return val.intValue();
	}

	
	/**
	 * Shows a horizontal 0 to 100 progress dialog and downloads the named image on a new thread
	 * into a folder named after Constants.appName on external storage, then records it through
	 * CommonMethods.saveMediaEntry.
	 */
	public static void DownloadImages(final String fileName)
	{
		final ProgressDialog progressDialog = new ProgressDialog(mContext);

		String strMessgae = "Downloading image" + "...";

		progressDialog.setMessage(strMessgae);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		// Cancel dismisses the dialog; the copy loop checks isShowing before each chunk, stops and
		// marks the download as broken, so the partial file is deleted.
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		 progressDialog.show();
		
		// Bound to the calling thread's looper, so DownloadImages is meant to be called from the
		// main thread, as the click listeners do.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
			}
		};

		Thread thread = new Thread(new Runnable() {
			public void run() 
			{
				boolean isProcessbreak = false;
				destinationDirName = Environment.getExternalStorageDirectory()
						+ "/" + Constants.appName;
				File dir = new File(destinationDirName);

				if (!dir.exists()) {
					// A failure to create the folder is only logged; opening the output file later
					// fails and goes to the error path.
					if (!dir.mkdirs()) {
						Log.d("DSAI", "failed to create Everlasting Tamil love Songs directory"
								+ destinationDirName);
					}
				}
				strUrl = fileName;
				Constants.DownloadTitle = strUrl;
				try 
				{
					// URLEncoder turns spaces into plus signs, so they are replaced by %20; "my
					// pic.jpg" becomes "my+pic.jpg" and then "my%20pic.jpg".
					imgName = URLEncoder.encode(strUrl, "utf-8");
				} 
				catch (UnsupportedEncodingException e) 
				{
					
					e.printStackTrace();
				}
				imgName = imgName.replace("+", "%20");
				// Replaces the whole string with the encoded name.
				strUrl = strUrl.replace(strUrl, imgName);
				// A slash encodes to %2F, so indexOf returns -1, the substring starts at 0 and the
				// whole encoded name is kept.
				strUrl = strUrl.substring(strUrl.indexOf("/") + 1,
				strUrl.length());
				String destinationFile = destinationDirName + "/" + strUrl
						+ "dwnld";
				// The local file keeps the encoded name, for example my%20pic.jpg.
				File target = new File(destinationDirName, strUrl);
			
				// Downloads come from strBaseUrl1, while the viewer pages use strBaseUrl.
				strUrl = Constants.strBaseUrl1+"singleapp/hot_right_now/" + strUrl;
				try 
				{	
					URL localURL;
					localURL = new URL(strUrl);
					HttpURLConnection localConn = (HttpURLConnection) localURL
							.openConnection();
					localConn.connect();
					localConn.getResponseCode();
					// HttpURLConnection throws from getInputStream for an error status, which
					// lands in the outer catch and dismisses the dialog.
					localInputStream = localConn.getInputStream();
					// getContentLength is -1 when the server sends no length.
					int totalSize = localConn.getContentLength();

					BufferedInputStream bis = new BufferedInputStream(
							localInputStream);

					// Data is copied in chunks of up to 50000 bytes.
					byte[] buffer = new byte[50000];
					int iNoOfByteRead = -1;
					int iOffset = 0;
					BufferedOutputStream bos = null;
					try {
						bos = new BufferedOutputStream(
								new FileOutputStream(target));
					} catch (Exception e) {
						if (bos != null)
							bos.close();
						e.printStackTrace();
						Message message = new Message();
						message.arg1 = ERROR_MESSEGE;
						handler.sendMessage(message);
					}

					// progress is counted per download
					downloadedSize = 0;
					while ((iNoOfByteRead = bis.read(buffer)) != -1
							&& target.length() != totalSize)
					{
						if (!progressDialog.isShowing()) {
							isProcessbreak = true;
							break;
						}
						bos.write(buffer, iOffset, iNoOfByteRead);
						downloadedSize = downloadedSize + iNoOfByteRead;

						// Multiplying before dividing keeps integer precision: 250000 of 1000000
						// bytes gives 25.
						progressDialog.setProgress(downloadedSize * 100
								/ totalSize);
					}

					bos.close();
					bis.close();
					localInputStream.close();
					localConn.disconnect();

					if (!isProcessbreak) {
						// f is the dwnld name, which the copy never writes, so renaming it does
						// nothing unless such a file already exists.
						File f = new File(destinationFile);

						String strFileName = target.getPath();

						File f1 = new File(strFileName);
						File f2 = new File((strFileName + "swp"));
						// f1 is the target itself; when it exists it is moved to a swp name,
						// saveMediaEntry records the path, and the file is moved back.
						if (f1.exists()) {
							f1.renameTo(f2);
							f.renameTo(f1);
							CommonMethods.saveMediaEntry(strFileName,
									"Everlasting Tamil love Songs", "Everlasting Tamil love Songs", "Non",
									Calendar.getInstance().getTimeInMillis(), mContext);
							f2.renameTo(f1);
						} else {
							f.renameTo(f1);
							CommonMethods.saveMediaEntry(strFileName,
									"Everlasting Tamil love Songs", "Everlasting Tamil love Songs", "Non",
									Calendar.getInstance().getTimeInMillis(), mContext);
						}

					} else {
						target.delete(); // the data is written straight to the target
					}
					if (!isProcessbreak) 
					{
						// Success dismisses the dialog through the handler.
						handler.sendEmptyMessage(0);
					}
				} 
				catch (Exception e) 
				{
					// Any network or file error just closes the dialog without telling the user.
					progressDialog.dismiss();
				}
			}
		});
		thread.start();
	}

	/**
	 * Forwards only multiples of 3, such as 0, 3 and 6, and only once a notification helper is
	 * set.
	 */
	private static void onProgressUpdate(int progress) {
		if (mNotificationHelper != null) {
			if (progress % 3 == 0)
				mNotificationHelper.progressUpdate(progress);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_DOWN makes the view keep sending events, so ACTION_UP arrives
		// here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			time = Calendar.getInstance().getTimeInMillis();
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// ignore presses held longer than a second
			if ((Calendar.getInstance().getTimeInMillis() - time) > 1000) {
				return false;
			}
			if (!Utilities.isNetworkAvailable(mContext)) {
				Toast.makeText(
						mContext,
						"Network is not available. Showing thumbnail. You may not be able to download this file.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (v instanceof ImageView) {
				
				if (v.getTag() != null) 
				{
					// The thumbnail tag holds its list index as text; a non-numeric tag makes
					// parseInt throw.
					iPosition = Integer.parseInt(v.getTag()
							.toString());
					fullImage.setVisibility(View.VISIBLE);
					rightimg.setVisibility(View.VISIBLE);
					leftimg.setVisibility(View.VISIBLE);
					 file = new File(
							 Constants.ApplicationCachePath+"/wallpaper");
					

					listFile = file.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							return filename.endsWith(".jpeg")
									|| filename.endsWith(".jpg")
									|| (filename.endsWith(".png"));
						}
					});
					// Arrows are hidden at the first and the last index so stepping cannot move
					// past either end.
					if (iPosition == 0) {
						leftimg.setVisibility(View.GONE);
					}

					if (iPosition == listFile.length - 1) {
						rightimg.setVisibility(View.GONE);
					}

					String path = Constants.strBaseUrl + "wallpaper/singleapp/hot_right_now/"
							+ FileNameStrings[iPosition];

					try {
						String strPage = "<html><head><style>body {position:fixed; overflow:hidden;text-align:center; vertical-align:middle;padding-top:25%;background-color: black; height: 100%; width: 100%; } </style></head>"
								+ "<body><img src=\""
								+ path
								+ "\" width="
								+ width
								+ " height="
								+ 60
								+ "%"
								+ " align=middle style=\"vertical-align:middle;overflow:hidden;\" />"
								+ "</body></html>";
						fullImage.loadDataWithBaseURL(
								"file:///android_res/drawable/", strPage,
								"text/html", "UTF-8", null);
					} catch (Exception e) {
						e.printStackTrace();
						String path1 = "file:///"+Constants.ApplicationCachePath+"/wallpaper/"+FileNameStrings[iPosition];
						fullImage.loadUrl(path1);
						if (!Utilities.isNetworkAvailable(mContext)) {
							Toast.makeText(
									mContext,
									"Network is not available. Showing thumbnail. You may not be able to download this file.",
									Toast.LENGTH_LONG).show();
						}
					}

					// Swaps the list for the viewer and sets bonBack, so the next back press
					// returns to the list.
					gridView.setVisibility(View.GONE);
					Constants.bonBack = true;
					downloadimage.setVisibility(View.VISIBLE);
					// This download listener reads iPosition at click time, until an arrow click
					// rebinds the button.
					downloadimage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) 
						{	
							if (Utilities.isNetworkAvailable(mContext)) 
							{
								DownloadImages(FileNameStrings[iPosition]);
							}
							else{
								Toast.makeText(mContext, "Network is not available. Cannot Download.",Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}
		}

		// Returning false for other events lets the view run its own handling.
		return false;
	}
	
	/**
	 * Repeats the showImages steps as an AsyncTask: shows a dialog, scans the folder and sets the
	 * adapter, then dismisses the dialog.
	 */
	class wallpaperTask extends AsyncTask<String, Void, Void>
	{
		String strFrom="";
		boolean bSingInSuccess = false;
		protected ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mContext, "Getting Wallpaper ", "Please wait....", true,
					false);

			
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPreExecute();
			progressDialog.dismiss();
		}
		@Override
		protected Void doInBackground(String... params)
		{
			CheckSDCard();
			adapter = new WallAdt(mContext,
					FileNameStrings, FileNameStrings);
			gridView.setAdapter(adapter);
			return null;
		}	
	}
	
}
