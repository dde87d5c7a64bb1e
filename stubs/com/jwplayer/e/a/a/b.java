// Stand-in for the JW Player SDK's player event types (not served).
package com.jwplayer.e.a.a;

public enum b {
    PLAYLIST_ITEM_TRANSITION
}
