// Stand-in for the JW Player SDK's BufferEvent (not served).
package com.jwplayer.pub.api.events;

public class BufferEvent {
}
