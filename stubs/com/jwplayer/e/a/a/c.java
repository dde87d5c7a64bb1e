// Stand-in for the JW Player SDK's player event (not served).
package com.jwplayer.e.a.a;

import com.jwplayer.pub.api.JWPlayer;

public class c {

    private final JWPlayer player;

    public c(JWPlayer player) {
        this.player = player;
    }
}
