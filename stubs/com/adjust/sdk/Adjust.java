// Stand-in for Adjust: it keeps the session parameters and tracked events.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    public static final Map<String, String> sessionCallbackParameters = new HashMap<>();
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void addSessionCallbackParameter(String key, String value) { sessionCallbackParameters.put(key, value); }

    public static void trackEvent(AdjustEvent event) { trackedEvents.add(event); }
}
