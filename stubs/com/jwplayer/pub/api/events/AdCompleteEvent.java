// Stand-in for the JW Player SDK's AdCompleteEvent (not served).
package com.jwplayer.pub.api.events;

public class AdCompleteEvent {
}
