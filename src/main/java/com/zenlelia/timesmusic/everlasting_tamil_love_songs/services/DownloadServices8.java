/*
 * Allows at most one download at a time through the static flag. A start request either picks a
 * URL, sets the flag and passes the URL to DownloadSongsAndImages under a foreground notification,
 * or stops the service when there is nothing to fetch. Nothing here clears bDownloadStarted, so
 * the next row is taken only after other code clears it and sends another start request.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.DownloadSongsAndImages;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DownloadQTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationHelperFactory;

import java.util.List;

// Downloads the songs of DownloadQTable one at a time: the one asked for ("fileName") or else the
// next waiting row; "stopForeground" ends the foreground state of a failed download
public class DownloadServices8 extends Service {
	public static boolean bDownloadStarted = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("stopForeground") != null)
			stopForeground(true);
		// This check comes after the stopForeground handling, so a stop request still takes effect
		// while a download is flagged as running. Other requests in that state are dropped.
		if (bDownloadStarted)
			return START_NOT_STICKY;
		String[] strFileName = intent == null ? null : intent.getStringArrayExtra("fileName");
		// An explicit fileName wins over the queue, and only its first element is used as the URL.
		String strUrl = strFileName != null ? strFileName[0] : getNextWaitingSong();
		// Nothing was asked for and nothing is queued, so the service leaves the foreground and
		// ends itself.
		if (strUrl == null) {
			stopForeground(true);
			stopSelf();
			return START_NOT_STICKY;
		}
		bDownloadStarted = true;
		startForeground(1, NotificationHelperFactory.getInstance(this, strUrl).createNotificationForForeground());
		new DownloadSongsAndImages(getApplicationContext(), true, strUrl, DownloadSongsAndImages.ACTION_GET_SONG, "", "", "", "", 1);
		return START_NOT_STICKY;
	}

	private String getNextWaitingSong() {
		try {
			// Returns the queued row with the lowest _ID. Any database error is printed and
			// treated as an empty queue, which ends the service.
			List<DownloadQTable> rows = DataBaseHelper.getSingleTonDatabase(this).getDownloadQTableDao().queryBuilder()
					.orderBy(DownloadQTable._ID, true).where().eq(DownloadQTable.STATUS, Constants.DWNLD_STATUS_QUEUED).query();
			if (!rows.isEmpty())
				return rows.get(0).getSong_url();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
