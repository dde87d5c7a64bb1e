// Stand-in for the JW Player SDK's AdPlayEvent (not served).
package com.jwplayer.pub.api.events;

public class AdPlayEvent {

    private final String tag;

    public AdPlayEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
