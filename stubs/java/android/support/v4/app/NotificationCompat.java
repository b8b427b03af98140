// Stand-in for the Android Support Library's NotificationCompat (not served by any registry here): only the members this app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Forwards each builder call to a framework Notification.Builder created in the constructor and
 * returns this for chaining; build returns whatever that framework builder builds.
 */
public class NotificationCompat {

    /** Hands every call on to the framework's Notification.Builder. */
    public static class Builder {
        private final Notification.Builder framework;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            framework = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            framework.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            framework.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            framework.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            framework.setAutoCancel(autoCancel);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            framework.setSound(sound);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            framework.setContentIntent(intent);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) {
            framework.setDefaults(defaults);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            framework.setProgress(max, progress, indeterminate);
            return this;
        }

        public Notification build() {
            return framework.build();
        }
    }
}
