/*
 * Downloads one image, wallpaper or song over HTTP on a background thread and picks the target
 * folder and file name from the URL text. The constructor maps an action code to a folder label
 * and a content type, then calls DownloadAsync, which starts Download when the network is up. The
 * worker thread checks the URL, builds the destination path and calls the four-argument
 * getServerResponse. That method streams the body to a "temp" file, renames it when done and, for
 * non-image URLs, records success and asks DownloadServices8 for the next song. Results come back
 * through returnResponse and imageBytes, and the static iDownloadClose flag is shared across
 * instances.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelperFactory;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadSongsAndImages {
	public byte[] imageBytes;
	public String returnResponse = "";
	public static final int ACTION_GET_IMAGE = 1;
	public static final int ACTION_GET_SONG = 2;
	public static final int ACTION_GET_THUMBNAIL = 3;
	public static final int ACTION_GET_WALLPAPER=4;

	public static int iPLBRReg = 0;
	/**
	 * Reset to 0 when each four-argument getServerResponse starts. If it reads 1 after the read
	 * loop, the temp file is deleted, the flag is set to -1 and the download ends as failed.
	 */
	public static int iDownloadClose = 0;
	public static int iNumberOfConn = 0;
	public static int notificationId = 1;

	String parameters = "";
	String imei = "";
	public String status = "";
	/**
	 * Placed in Message.arg1 so the handler built in Download clears the notification.
	 */
	public int ERROR_MESSEGE = 1;
	Context context;
	String stringUrl="";
	URL localUrl;
	public int iShowNotification = 0;

	public BroadcastReceiver mReceiver;
	public Intent notificationIntent1;
	private Handler handler = null;
	private NotificationHelper mNotificationHelper = null;

	/**
	 * Set in the catch of the four-argument getServerResponse. The worker thread's finally block
	 * then deletes the destination file instead of running the completion steps.
	 */
	boolean download = false;
	boolean asynch;
	/**
	 * Checked after every read, so setting it stops the loop before the current chunk is written.
	 */
	private boolean bTerminateConnection = false;
	String imgName;
	public int iNotificationIssueCounter = 0;

	public DownloadSongsAndImages() {

	}

	/**
	 * Construction does the work: for a known action code the download thread is already started
	 * when the constructor returns. An unknown code leaves contentType as "application/json" and
	 * starts nothing.
	 */
	public DownloadSongsAndImages(Context passedContext, boolean passedAsynch,
			String passedParameters, int ActionCode, String strTag,
			String albumId, String collectionCode, String songId,
			int showNotification) {
		context = passedContext;
		asynch = passedAsynch;
		parameters = passedParameters;
		contentType = "application/json";
		iShowNotification = showNotification;

		switch (ActionCode) {

		case ACTION_GET_IMAGE:
			contentType = "application/jpeg";
			DownloadAsync("bannerImages", asynch, contentType);
			break;
		case ACTION_GET_THUMBNAIL:
			contentType = "application/jpeg";
			DownloadAsync("albumThumbnails", asynch, contentType);
			break;
		case ACTION_GET_SONG:
			contentType = "application/mp3";
			DownloadAsync("songs", asynch, contentType);
			break;
		case ACTION_GET_WALLPAPER:
			contentType = "application/jpg";
			DownloadAsync("wallpaper", asynch, contentType);
			break;
		default:
			break;
		}
	}

	public void DownloadAsync(String postData, boolean asynch,
			String contentType) {
		// stringUrl starts empty, so on the first call the URL is exactly the parameters string.
		stringUrl += parameters;
		// Without a network nothing is started and returnResponse stays "".
		if (Utilities.isNetworkAvailable(context)) {
			Download(stringUrl, postData, contentType);

		}
	}

	public void Download(final String stringUrl, final String postData,
			final String contentType) {

		// Handler(Callback) binds to the calling thread's Looper, so Download must run on a thread
		// that has one. Returning false lets the message's default handling continue.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == ERROR_MESSEGE) {

					if (mNotificationHelper != null)
						mNotificationHelper.clearNotification();
				}
				return false;
			}
		});

		Thread thread = new Thread() {
			String strFileName = "";
			String strUri = "";
			private String destinationDirName;

			@Override
			public void run() {
				String[] arrSongDetails;
				try {
					// Gives the worker thread a Looper of its own; Looper.loop is not called here.
					Looper.prepare();
					context.getPackageName();
					// Images go to the app cache, in a subfolder named by postData (for example
					// "bannerImages"). Everything else goes to the public Download folder.
					if (stringUrl.contains(".jpg")
							|| stringUrl.contains(".jpeg")) {
						destinationDirName = Constants.ApplicationCachePath
								+ "/" + postData;
					} else {
						destinationDirName = Environment
								.getExternalStorageDirectory() + "/Download";
					}

					// create directory if not exists
					File dirBanner = new File(destinationDirName);

					if (!dirBanner.exists()) {
						if (dirBanner.mkdirs()) {
						} else {
							Log.d("DSAI", "failed to create banner directory"
									+ destinationDirName);
						}
					}

					// Only URLs with these markers are fetched. Any other URL sets "error" and
					// posts ERROR_MESSEGE before any request is made.
					if (stringUrl.contains(".jpeg")
							|| stringUrl.contains(".jpg")
							|| stringUrl.contains(".mp3")
							|| stringUrl.contains(".mp4")
							|| stringUrl.contains("get_temp_song_url")) {
					} else {
						returnResponse = "error";
						Message lMsgErrorHandling = new Message();
						lMsgErrorHandling.arg1 = ERROR_MESSEGE;
						handler.sendMessage(lMsgErrorHandling);
						return;
					}
					strFileName = "";

					if (stringUrl.contains(".jpg")
							|| stringUrl.contains(".jpeg")
							|| stringUrl.contains(".mp4")
							|| stringUrl.contains(".mp3")
							|| stringUrl.contains("get_temp_song_url")) {

						strUri = stringUrl.toString();

						if (stringUrl.contains(".jpg")) {
							// Takes the text from the last "/" (kept) to the end of ".jpg", which
							// drops anything after the extension. For example
							// ".../a/cover.jpg?x=1" gives "/cover.jpg".
							strUri = strUri.substring(
									strUri.lastIndexOf("/"),
									strUri.indexOf(".jpg") + ".jpg".length());

						} else if (stringUrl.contains(".jpeg")) {
							strUri = strUri
									.substring(
											strUri.lastIndexOf("/"),
											strUri.indexOf(".jpeg") + ".jpeg".length());

						}
						// The file name is the text after the last "=" plus ".mp3". For example
						// "...get_temp_song_url?id=42" gives "42.mp3".
						if (stringUrl.contains("get_temp_song_url")) {
							strUri = strUri.substring(strUri
									.lastIndexOf("=") + 1);
							strUri += ".mp3";
						}
						// Runs after the image branches, so for ".mp3" URLs the name is everything
						// after the last "/", including any query text.
						if (stringUrl.contains(".mp3")) {
							strUri = stringUrl
									.substring(stringUrl.lastIndexOf("/") + 1,
											(stringUrl.length()));
						}
						if (stringUrl.contains(".mp4")) {
							strUri = strUri.substring(strUri.lastIndexOf("/") + 1);
						}
						strFileName = destinationDirName + "/" + strUri;
					}

					File f = new File(strFileName);
					// If file exist then overwrite
					if (f.exists()) {
						// An existing file is only logged. The download still goes ahead.
						if (f.length() > 10) {
							Log.e("DSAI", "File already exist");
						}
					}

					imageBytes = getServerResponse(stringUrl, postData,
							contentType, strFileName);

					// returnResponse ends as "Success" for any non-null result, including the
					// two-byte marker, and "error" otherwise.
					returnResponse = "done";

					if (imageBytes == null) {
						returnResponse = "error";
						Message lMsgErrorHandling = new Message();
						lMsgErrorHandling.arg1 = ERROR_MESSEGE;
						handler.sendMessage(lMsgErrorHandling);
					} else {
						// The four-argument overload returns a two-byte marker, not the content,
						// so nothing useful is kept here.
						imageBytes = null;
						returnResponse = "Success";
					}

				} catch (Exception e) {
					e.printStackTrace();
					returnResponse = "error";
				} finally {
					try {
						// After a failure that set download, the partial destination file is
						// removed. For a finished ".mp3" that was not closed meanwhile, the
						// notification is marked completed and the title is set. Exceptions here
						// are only printed.
						if (download) {
							File f = new File(strFileName);
							f.delete();
						} else if (stringUrl.contains(".mp3")
								&& iDownloadClose == 0) {
							arrSongDetails = CommonMethods.getSongDetails(stringUrl, context);
							mNotificationHelper.completed();
							CommonMethods.setSongTitleToDwnldSong(arrSongDetails);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		};

		thread.start();
	}

	private String contentType;

	/**
	 * Reads the whole body into memory and returns it. The buffer holds 1,000,000 bytes for images
	 * and 7,000,000 otherwise, filled in 10,000-byte reads. Reading stops at end of stream, or
	 * once fewer than 10,000 bytes of room remain (for images, once the offset passes 990,000).
	 * Any failure returns null.
	 */
	public byte[] getServerResponse(String strUrl, String postData,
			String contentType) {
		try {
			URL localUrl = new URL(strUrl);
			HttpURLConnection connection = (HttpURLConnection) localUrl
					.openConnection();
			HttpURLConnection localConn = (HttpURLConnection) localUrl
					.openConnection();
			if (strUrl.contains(".mp3")) {
				// For songs the connection is stored in the shared Constants.localConn.
				Constants.localConn = localConn;
			}
			localConn.setDoInput(true);
			localConn.connect();
			// The status is not checked here. For an error status,
			// HttpURLConnection.getInputStream throws, which leads to the null return.
			localConn.getResponseCode();

			// Getting response which will be in the form of InputStream
			InputStream localInputStream = localConn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(
					localInputStream);

			byte[] buffer;

			if (strUrl.contains(".jpg") || strUrl.contains(".jpeg")) {
				buffer = new byte[1000000];
			} else {
				buffer = new byte[7000000];
			}

			int iOffset = 0, iNoOfByteRead = 0;
			do {
				iNoOfByteRead = bis.read(buffer, iOffset, 10000);
				if (iNoOfByteRead == -1)
					break;
				iOffset += iNoOfByteRead;
			} while ((iOffset + 10000) <= buffer.length);

			// create a new buffer of the exact size that's been used.
			byte[] imgAudioBytes = new byte[iOffset];

			// copy data inside the new buffer.
			System.arraycopy(buffer, 0, imgAudioBytes, 0, iOffset);

			bis.close();
			localInputStream.close();
			localConn.disconnect();

			return imgAudioBytes;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Rewrites the URL and may skip the network when the file already exists. Otherwise it streams
	 * to strDestFileName + "temp", renames the file and records the status. It returns a two-byte
	 * marker on success and null on failure.
	 */
	public byte[] getServerResponse(String strUrl, String postData,
			String contentType, String strDestFileName) {
		iDownloadClose = 0;
		try {
			// A URL without the base URL gets the base URL in front. For ".jpeg" and ".jpg" only
			// the last path segment is kept first. Wallpaper names are URL-encoded with "+" turned
			// into "%20", so "My Wall.jpg" becomes "My%20Wall.jpg" under the thumbnail path.
			if (!strUrl.contains(Constants.strBaseUrl)) {
				if (strUrl.contains(".jpeg")) {
					strUrl = strUrl.substring(strUrl.lastIndexOf("/") + 1);
				} else if (strUrl.contains(".jpg")) {
					if (strUrl.contains("wallpaper")) {
						strUrl = strUrl.substring(strUrl.lastIndexOf("/") + 1);
						imgName = URLEncoder.encode(strUrl, "utf-8");
						imgName = imgName.replace("+", "%20");
						strUrl = "/wallpaper/singleapp/hot_right_now/thumbnail/"
								+ imgName;
					} else {
						strUrl = strUrl.substring(strUrl.lastIndexOf("/") + 1);
					}
				}

				strUrl = Constants.strBaseUrl + strUrl;
			}

			if (strUrl != null) {
				// The stream-quality segment of a song URL is swapped for the download-quality
				// one, so the higher-level file is fetched.
				if (strUrl.contains(".mp3")) {
					if (strUrl.contains("/"+Constants.STREAM_QALITY+"K/")) {
						strUrl = strUrl.replace("/"+Constants.STREAM_QALITY+"K/",
								"/"+Constants.DOWNLOAD_QALITY+"K/");
					}
					System.out.println("Replace URL" + strUrl);
				}
			}

			String arrSongDetails[] = CommonMethods.getSongDetails(strUrl, context);
			int iLocalNotificaitonId;
			// Check Download Song Exist then terminate connection
			if (strUrl.contains(".mp3")) {
				// If the song is already in downloads, the code first tries to delete it. Only
				// when that delete fails is the song counted as downloaded: status success, server
				// and queue updates, then the next song and the marker, with no request. A
				// successful delete falls through and downloads it again.
				if (CommonMethods.CheckSongFileExistInDownload(strUrl,
						arrSongDetails[Constants.SONG_TITILE], context)) {
					// Delete Song file
					if (!CommonMethods.deleteFile(arrSongDetails[Constants.SONG_TITILE])) {
						mNotificationHelper = NotificationHelperFactory
								.getInstance(context, strUrl);
						iLocalNotificaitonId = 10000;
						mNotificationHelper
								.createNotification(iLocalNotificaitonId);
						arrSongDetails = CommonMethods.getSongDetails(strUrl, context);

						CommonMethods.UpdateDownloadStatus(context, strUrl,
								Constants.DWNLD_STATUS_SUCCESS);
						CommonMethods.UpdateDownloadSong(strUrl, context);
						CommonMethods.UpdateDownloadORStreamOnServer(0,
								arrSongDetails[Constants.SONG_TITILE],
								(CommonMethods.CheckSongFileExistInDownload(
										strUrl, arrSongDetails[Constants.SONG_TITILE], context)) ? 0
										: 1, context);
						CommonMethods.CleanUpDownloadQueues(context);
						CommonMethods.callFlurryAgentForSongDownload(
								"Download_Song", arrSongDetails, context);
						StartNextSongDownload();
						return (new byte[2]);
					}
				}
			} else { // Check Stream Song Exist then terminate connection
				// Every URL without ".mp3", images included, goes through this check.
				if (CommonMethods.isSongExitsOnSD(strUrl, "")) {

					mNotificationHelper = NotificationHelperFactory
							.getInstance(context, strUrl);
					iLocalNotificaitonId = 10000;
					mNotificationHelper.createNotification(iLocalNotificaitonId);
					arrSongDetails = CommonMethods.getSongDetails(strUrl, context);

					CommonMethods.UpdateDownloadStatus(context, strUrl,
							Constants.DWNLD_STATUS_SUCCESS);
					CommonMethods.UpdateDownloadSong(strUrl, context);
					CommonMethods.UpdateDownloadORStreamOnServer(
							0,
							arrSongDetails[Constants.SONG_TITILE],
							(CommonMethods.CheckSongFileExist(strUrl, context)) ? 0
									: 1, context);
					CommonMethods.CleanUpDownloadQueues(context);
					CommonMethods.callFlurryAgentForSongDownload(
							"Download_Song", arrSongDetails, context);

					StartNextSongDownload();
					return (new byte[2]);
				}
			}

			// An image already on storage returns the marker without a request or any status
			// change.
			if (strUrl.contains(".jpeg") || strUrl.contains(".jpg")) {
				if (CommonMethods.isWallExitsOnSD(strUrl, "")) {
					return (new byte[2]);
				}
			}

			localUrl = new URL(strUrl);
			HttpURLConnection connection = (HttpURLConnection) localUrl
					.openConnection();
			HttpURLConnection localConn = (HttpURLConnection) localUrl
					.openConnection();

			// The notification is created only when the caller passed showNotification 1. The
			// status is set to not assigned before connecting.
			if (iShowNotification == 1) {
				mNotificationHelper = NotificationHelperFactory.getInstance(
						context, strUrl);
				iLocalNotificaitonId = 10000;
				mNotificationHelper.createNotification(iLocalNotificaitonId);

				CommonMethods.UpdateDownloadStatus(context, strUrl,
						Constants.DWNLD_STATUS_NOTIASSIGNED);

			}

			localConn.connect();

			localConn.getResponseCode();

			// Getting response which will be in the form of InputStream
			InputStream localInputStream = localConn.getInputStream();

			// This is -1 when the length is unknown, and progress is then never reported.
			int totalSize = localConn.getContentLength();

			BufferedInputStream bis = new BufferedInputStream(
					localInputStream);

			byte[] buffer;

			// iOffset stays 0, so each read fills the buffer from the start and is written out in
			// full.
			buffer = new byte[50000];

			int iOffset = 0, iNoOfByteRead = 0;
			BufferedOutputStream bos = null;
			// Song progress is reported about once per megabyte. The threshold starts at 1,000,000
			// and rises by 1,000,000 after each report. For example, with totalSize 5,000,000, the
			// first chunk that brings the total to 1,050,000 reports 21.
			int iThresholdSize = 1 * 1000000, downloadedSize = 0;
			File imageFile = new File(strDestFileName + "temp");

			bos = new BufferedOutputStream(new FileOutputStream(imageFile));
			do {
				iNoOfByteRead = bis.read(buffer, iOffset, buffer.length);
				if (iNoOfByteRead == -1 || bTerminateConnection) {

					break;
				}
				// Non-image downloads record that the temp file was created when the first chunk
				// arrives.
				if ((downloadedSize == 0) && !strUrl.contains(".jpeg")
						&& !strUrl.contains(".jpg")) {
					CommonMethods.UpdateDownloadStatus(context, strUrl,
							Constants.DWNLD_STATUS_TEMPCREATED);
				}

				downloadedSize += iNoOfByteRead;

				if (strUrl.contains(".mp3")) {
					if (downloadedSize > iThresholdSize && totalSize > 0) {
						onProgressUpdate((int) ((downloadedSize * 100L)
								/ totalSize));
						iThresholdSize += (1 * 1000000);
					}
				}

				bos.write(buffer, iOffset, iNoOfByteRead);
				bos.flush();

			} while (iNoOfByteRead != -1);

			bos.close();
			bis.close();
			localInputStream.close();
			localConn.disconnect();

			if (iDownloadClose == 1) { // Download was closed meanwhile: discard the temp file and end it as failed
				imageFile.delete();
				iDownloadClose = -1;
				throw new Exception("download closed");
			} else {
				// Songs get "c" added to the final name, for example "song.mp3" becomes
				// "song.mp3c".
				if (strUrl.contains(".mp3")) {
					strDestFileName = strDestFileName + "c";
				}
				imageFile.renameTo(new File(strDestFileName));
				iDownloadClose = 0;
			}

			// Only non-image downloads update status, the server, the queues and analytics, and
			// then start the next song.
			if (!strUrl.contains(".jpeg") && !strUrl.contains(".jpg")) {
				arrSongDetails = CommonMethods.getSongDetails(strUrl, context);

				CommonMethods.UpdateDownloadStatus(context, strUrl,
						Constants.DWNLD_STATUS_SUCCESS);
				CommonMethods.UpdateDownloadSong(strUrl, context);
				CommonMethods.UpdateDownloadORStreamOnServer(
						0,
						arrSongDetails[Constants.SONG_TITILE],
						(CommonMethods.CheckSongFileExistInDownload(
								strUrl, arrSongDetails[Constants.SONG_TITILE], context)) ? 0
								: 1, context);
				CommonMethods.CleanUpDownloadQueues(context);
				CommonMethods.callFlurryAgentForSongDownload(
						"Download_Song", arrSongDetails,
						context);
				StartNextSongDownload();

				return (new byte[2]);
			}

			return (new byte[2]);

		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				DownloadServices8.bDownloadStarted = false;
				CommonMethods.CleanUpDownloadQueues(context);
				File f = new File(strDestFileName + "temp");
				f.delete();
				download = true;
				if (!strUrl.contains(".jpeg") && !strUrl.contains(".jpg")) {

					Intent stopDownload = new Intent(context,
							DownloadServices8.class);
					stopDownload.putExtra("stopForeground", "stopForeground");
					context.startService(stopDownload);
					String[] strPassedFileName = { strUrl, "song" };

					CommonMethods.UpdateDownloadStatus(context, strUrl,
							Constants.DWNLD_STATUS_FAILED);
				}

			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Clears the started flag, then sends DownloadServices8 an intent with the "downloadNextSong"
	 * extra.
	 */
	private void StartNextSongDownload() {
		DownloadServices8.bDownloadStarted = false;
		Intent nextDownload = new Intent(context, DownloadServices8.class);
		nextDownload.putExtra("downloadNextSong", "downloadNext");
		context.startService(nextDownload);
	}

	/**
	 * Takes a percentage; without a notification helper the update is dropped.
	 */
	protected void onProgressUpdate(int i) {

		if (mNotificationHelper != null)
			mNotificationHelper.progressUpdate(i);
	}

	protected void finalize() {
	}

}
