// Stand-in for the JW Player SDK's PlayEvent (not served).
package com.jwplayer.pub.api.events;

public class PlayEvent {
}
