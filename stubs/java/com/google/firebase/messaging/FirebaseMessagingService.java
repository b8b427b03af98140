// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by any registry here): only the members this app uses.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each delivered message; nothing happens unless a subclass overrides it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Firebase's service returns its own binder here, not null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
