// Stand-in for the Flurry Analytics SDK's FlurryAgent (not served by any registry here): only the members this app calls.
// Events are recorded locally instead of being sent anywhere; safe to call from any thread.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final Object LOCK = new Object();
    private static final List<String> events = new ArrayList<>();
    private static boolean sessionStarted;
    private static String apiKey;

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String key) {
        synchronized (LOCK) {
            sessionStarted = true;
            apiKey = key;
        }
    }

    public static void onEndSession(Context context) {
        synchronized (LOCK) {
            sessionStarted = false;
        }
    }

    public static void logEvent(String eventId) {
        synchronized (LOCK) {
            events.add(eventId);
        }
    }

    /** The parameters are accepted but only the event id is recorded. */
    public static void logEvent(String eventId, Map<String, String> params) {
        logEvent(eventId);
    }

    /** The ids of all events logged so far, oldest first (a copy). */
    public static List<String> getLoggedEvents() {
        synchronized (LOCK) {
            return new ArrayList<>(events);
        }
    }

    /**
     * Like getLoggedEvents, this has no counterpart in the Flurry SDK.
     */
    public static boolean isSessionStarted() {
        synchronized (LOCK) {
            return sessionStarted;
        }
    }
}
