// Stand-in for the JW Player SDK's event types (not served).
package com.jwplayer.pub.api.events;

/**
 * Only these types exist here; JW Player's EventType lists many more, such as READY and
 * PLAYLIST_ITEM.
 */
public enum EventType {
    AD_COMPLETE, AD_ERROR, AD_PLAY, AD_SKIPPED, BUFFER, COMPLETE, CONTROLBAR_VISIBILITY, DISPLAY_CLICK,
    FULLSCREEN, PAUSE, PLAY, SEEKED, TIME
}
