// Stand-in for the JW Player SDK's playback event types (not served).
package com.longtailvideo.jwplayer.f.a.b;

public enum k {
    ERROR
}
