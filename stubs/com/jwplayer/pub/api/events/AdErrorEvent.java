// Stand-in for the JW Player SDK's AdErrorEvent (not served).
package com.jwplayer.pub.api.events;

public class AdErrorEvent {

    private final String tag;
    private final String message;

    public AdErrorEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
