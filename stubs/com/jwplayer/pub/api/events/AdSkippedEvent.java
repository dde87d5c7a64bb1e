// Stand-in for the JW Player SDK's AdSkippedEvent (not served).
package com.jwplayer.pub.api.events;

public class AdSkippedEvent {
}
