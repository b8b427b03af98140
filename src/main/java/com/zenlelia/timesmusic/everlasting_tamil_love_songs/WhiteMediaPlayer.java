/*
 * Extends MediaPlayer so that an "http:" source can be cached to disk while it plays.
 * setDataSource takes one of three routes: it plays the source as given, plays a finished cache
 * file under Constants.ApplicationCachePath + "/songs", or starts downloadAndStream on a
 * background thread while still streaming the URL itself. That thread writes a "temp1" file and
 * renames it to the cache name when the stream ends. On failure it deletes the file and posts
 * ERROR_MESSEGE to handler.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class WhiteMediaPlayer extends MediaPlayer {

	public int iSongDuration = 0;
	public int iNoOfByteRead = 0;
	public int totalSize = 0;
	public boolean bError = false;
	public int iTotalNoOfByte = 0;
	protected static final int ERROR_MESSEGE = 0;
	public long megAvailable;

	/**
	 * No Looper is passed, so the callback runs on the thread that created this player; for
	 * ERROR_MESSEGE it shows the toast and sets bError.
	 */
	final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage (Message msg) {
			if (msg.arg1 == WhiteMediaPlayer.ERROR_MESSEGE) {
				Toast.makeText(MainActivity.cContext, "Song playing failed due to server error. Please try again", Toast.LENGTH_LONG).show();
				bError = true;
				return false;
			}
			return false;
		}
	});

	@Override
	public void seekTo(int lPosition) {
		if (lPosition <= this.getCurrentPosition() || totalSize == 0) {
			// seek back Call the usual seekTo()
		} else {
			// seek forward
		}
		super.seekTo(lPosition);
	}

	public void setCurrentSongDuration(int iDuration) {
		iSongDuration = iDuration;
	}

	@Override
	public void setDataSource(String strDataSourceUri) {
		// Only sources starting with "http:" are cached; local paths and "https:" URLs go straight
		// to MediaPlayer, with exceptions printed and swallowed.
		if (!strDataSourceUri.startsWith("http:")) {
			try {
				super.setDataSource(strDataSourceUri);
				System.out.print("DataSourchUrl = " + strDataSourceUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		megAvailable = CommonMethods.getDiskSpaceAvailable();
		// With less than 10 reported by getDiskSpaceAvailable, nothing is cached and the URL is
		// streamed directly.
		if (megAvailable < 10) {
			try {
				super.setDataSource(strDataSourceUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The cache name is the last URL segment plus "c": a URL ending in /dir/song.mp3
			// becomes ApplicationCachePath + "/songs/song.mp3c".
			String strUrl = strDataSourceUri.substring(strDataSourceUri.lastIndexOf("/"));
			strUrl = Constants.ApplicationCachePath + "/songs" + strUrl + "c";
			File file = new File(strUrl);
			// The cache name appears only after a finished download has been renamed, so an
			// existing file is played instead of the network.
			if(file.exists()) {
				try {
					super.setDataSource(strUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				downloadAndStream(strDataSourceUri, strUrl);
				try {
					super.setDataSource(strDataSourceUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true as soon as the thread starts, whatever the outcome; failures reach the user
	 * only through handler.
	 */
	@SuppressWarnings("resource")
	public boolean downloadAndStream(final String strUrl, final String strCachePath) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message message;
				File tempFile;
				BufferedOutputStream bos = null;
				HttpURLConnection conn = null;
				try {
					String path = Constants.ApplicationCachePath + "/songs";
					File file = new File(path);
					if (file.mkdirs() || file.exists()) {
						// Writing under a "temp1" name means a partial download never takes the
						// cache name that setDataSource checks for.
						tempFile = new File(strCachePath + "temp1");
						try {
							bos = new BufferedOutputStream(new FileOutputStream(tempFile));
						} catch (Exception e) {
							if (bos != null)
								bos.close();
							if (tempFile != null && tempFile.exists()) {
								tempFile = new File(strCachePath + "temp1");
								tempFile.delete();
							}
							message = new Message();
							message.obj = strUrl;
							message.arg1 = ERROR_MESSEGE;
							handler.sendMessage(message);
							e.printStackTrace();
							return;
						}

						URL url = new URL(strUrl);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();

						conn = (HttpURLConnection)url.openConnection();
						conn.setDoInput(true);
						conn.connect();

						int iResponseCode = conn.getResponseCode();
						InputStream inputStream = conn.getInputStream();
						totalSize = conn.getContentLength();
						int downloadedSize = 0;

						byte[] buffer = new byte[6400];

						BufferedInputStream bis = new BufferedInputStream(inputStream);

						int iOffset = 0;
						// Each pass reads up to 6400 bytes at offset 0 and flushes them;
						// iTotalNoOfByte is never reset, so it sums across every download this
						// player starts.
						while ((iNoOfByteRead = bis.read(buffer, iOffset, buffer.length)) != -1) {
							iTotalNoOfByte += iNoOfByteRead;
							downloadedSize += iNoOfByteRead;
							bos.write(buffer, iOffset, iNoOfByteRead);
							bos.flush();

							Arrays.fill(buffer, (byte) 0);
						}
						bos.close();
						bis.close();
						inputStream.close();
						conn.disconnect();
						tempFile.renameTo(new File(strCachePath));
					} else {
						// If the songs directory can't be created, nothing is downloaded and no
						// error is posted.
						file.mkdirs();
					}
				} catch(Exception e) {
					e.printStackTrace();
					try {
						if (bos != null)
							bos.close();
					} catch (Exception e1) {
					}
					if (conn != null)
						conn.disconnect();
					// can't connect
					// or
					// connection lost
					// or connection timed out
					tempFile = new File(strCachePath + "temp1");
					tempFile.delete();
					message = new Message();
					message.arg1 = ERROR_MESSEGE;
					handler.sendMessage(message);
					message.obj = strUrl;
				}
			}
		};
		thread.start();
		return true;
	}
}
