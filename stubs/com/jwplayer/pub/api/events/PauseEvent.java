// Stand-in for the JW Player SDK's PauseEvent (not served).
package com.jwplayer.pub.api.events;

public class PauseEvent {
}
