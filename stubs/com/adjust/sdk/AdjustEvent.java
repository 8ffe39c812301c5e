// Stand-in for Adjust's event.
package com.adjust.sdk;

public final class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) { this.eventToken = eventToken; }
}
