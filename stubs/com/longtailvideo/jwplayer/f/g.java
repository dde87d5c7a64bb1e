// Stand-in for the JW Player SDK's web player (not served), handed in by the host: runs JavaScript.
package com.longtailvideo.jwplayer.f;

public interface g {

    void a(String javascript, boolean forceOnMainThread, boolean queueIfNotReady);
}
