package com.longtailvideo.jwplayer.player.b;

import com.jwplayer.e.a.a.b;
import com.jwplayer.e.a.a.c;
import com.longtailvideo.jwplayer.f.g;
import com.longtailvideo.jwplayer.player.k;

public final class a implements k {
    private final g a;
    private final com.longtailvideo.jwplayer.f.a.a.k b_3;

    public a(g executor, com.longtailvideo.jwplayer.f.a.a.k eventDispatcher) {
        this.a = executor;
        this.b_3 = eventDispatcher;
    }

    @Override
    public final void a(int index) {
        // Announces the transition before asking the web player to switch; e.g. index 2 runs
        // "playerInstance.playlistItem(2);".
        this.b_3.a(b.PLAYLIST_ITEM_TRANSITION, new c(null));
        this.a.a(String.format("playerInstance.%s", String.format("playlistItem(%s);", index)), true, true);
    }
}
