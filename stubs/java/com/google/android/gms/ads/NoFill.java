// Part of the Google Mobile Ads stand-in: ads are never served, so every load ends in a no-fill report on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Tells the listener (if any) that the load failed with ERROR_CODE_NO_FILL, posted on the main looper. */
    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
