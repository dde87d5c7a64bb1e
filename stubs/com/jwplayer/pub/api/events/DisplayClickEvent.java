// Stand-in for the JW Player SDK's DisplayClickEvent (not served).
package com.jwplayer.pub.api.events;

public class DisplayClickEvent {
}
