// Stand-in for the JW Player SDK's playback event handler (not served), handed in by the host: takes
// errors, with or without a code.
package com.longtailvideo.jwplayer.f.a.d;

public interface c {

    void a(String message);

    void a(String message, int code);
}
