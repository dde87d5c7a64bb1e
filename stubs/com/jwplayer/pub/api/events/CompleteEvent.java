// Stand-in for the JW Player SDK's CompleteEvent (not served).
package com.jwplayer.pub.api.events;

public class CompleteEvent {
}
