// Stand-in for the JW Player SDK's playlist event types (not served).
package com.longtailvideo.jwplayer.f.a.b;

public enum l {
    PLAYLIST, PLAYLIST_ITEM
}
