package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager mgr = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        
        DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cur = mgr.query(query);
		int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
		
		// Looks up the DownloadManager download named by the broadcast and reads its status from
		// the first row of the cursor.
		if (cur.moveToFirst()) {
			int status = cur.getInt(columnIndex);
			if (status == DownloadManager.STATUS_SUCCESSFUL)
			{
			}
		}
		// The cursor is closed whether or not a row matched.
		cur.close();
    }
}
