/*
 * Fetches a URL and returns its body decoded as UTF-8, allowing 15 seconds to connect and 30
 * seconds per read. A timeout broadcasts ERR_TIMEOUT and a refused connection broadcasts
 * ERR_SERVER, both through CommonMethods. Any failure returns "". An HTTP error status also ends
 * in "", because getInputStream throws for it.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser;

import android.content.Context;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HTTPConnector {
	private final Context context;

	public HTTPConnector(Context context) {
		this.context = context;
	}

	// The body of the url's answer, or "" when it can't be had; timeouts and refused connections are reported
	public String getResponse(String strUrl) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(strUrl).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1, so the whole body is held in memory.
			for (int iRead; (iRead = inputStream.read(buffer)) != -1;)
				body.write(buffer, 0, iRead);
			inputStream.close();
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			CommonMethods.BroadCastErrorAlert(context, Constants.ERR_TIMEOUT);
		} catch (ConnectException e) {
			CommonMethods.BroadCastErrorAlert(context, Constants.ERR_SERVER);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return "";
	}
}
