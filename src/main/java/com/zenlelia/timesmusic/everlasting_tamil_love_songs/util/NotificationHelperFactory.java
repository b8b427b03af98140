/*
 * Chooses a notification helper by platform level: the platform-builder helper above Jelly Bean,
 * the support-library helper otherwise.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.os.Build;

public class NotificationHelperFactory {

    public static NotificationHelper getInstance(Context c, String url) {

        // For example, API 17 gets NotificationHelper1 and API 16 gets NotificationHelper2.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return new NotificationHelper1(c, url);
        }
        else {
            return new NotificationHelper2(c, url);
        }

    }

}
