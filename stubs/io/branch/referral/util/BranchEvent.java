// Stand-in for a Branch event (attribution service, not rebuilt): keeps every event logged.
package io.branch.referral.util;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BranchEvent {
    /** Every event logged, as "name {custom data}". */
    public static final List<String> logged = new CopyOnWriteArrayList<>();
    private final String eventName;
    private final Map<String, String> customData = new HashMap<>();

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public boolean logEvent(Context context) {
        return logged.add(eventName + " " + customData);
    }
}
