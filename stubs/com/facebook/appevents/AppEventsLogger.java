// Stand-in for the Facebook SDK's app events logger (analytics service, not rebuilt): keeps the logged events.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    /** Every event logged, as "name" or "name Bundle[...]". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        // Kept here only; the SDK uploads events.
        events.add(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName + " " + parameters);
    }
}
