// Stand-in for the JW Player SDK's playlist switch type (not served).
package com.longtailvideo.jwplayer.player;

public interface k {

    void a(int index);
}
