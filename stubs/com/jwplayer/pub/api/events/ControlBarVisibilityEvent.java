// Stand-in for the JW Player SDK's ControlBarVisibilityEvent (not served).
package com.jwplayer.pub.api.events;

public class ControlBarVisibilityEvent {

    private final boolean visible;

    public ControlBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
