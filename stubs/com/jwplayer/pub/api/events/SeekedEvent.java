// Stand-in for the JW Player SDK's SeekedEvent (not served).
package com.jwplayer.pub.api.events;

public class SeekedEvent {

    private final double position;

    public SeekedEvent(double position) {
        this.position = position;
    }

    public double getPosition() {
        return position;
    }
}
