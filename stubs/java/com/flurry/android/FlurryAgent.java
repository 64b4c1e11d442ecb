package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flurry's analytics SDK, which no registry serves: it keeps the key it was started
 * with and the events it was given, and sends nothing.
 */
public class FlurryAgent {

    public static String apiKey;
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void logEvent(String eventId) {
        events.add(eventId);
    }

    /**
     * Timed is ignored here, while Flurry times such events.
     */
    public static void logEvent(String eventId, boolean timed) {
        events.add(eventId);
    }
}
