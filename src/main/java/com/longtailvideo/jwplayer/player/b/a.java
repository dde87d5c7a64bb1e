/*
 * Moves the player to a playlist item. It first dispatches a playlist-item transition event, then
 * passes a script call to the executor, so index 2 gives "playerInstance.playlistItem(2);".
 */
package com.longtailvideo.jwplayer.player.b;

import com.jwplayer.e.a.a.b;
import com.jwplayer.e.a.a.c;
import com.longtailvideo.jwplayer.f.g;
import com.longtailvideo.jwplayer.player.k;

public final class a implements k {
    private final g executor;
    private final com.longtailvideo.jwplayer.f.a.a.k eventDispatcher;

    public a(g executor, com.longtailvideo.jwplayer.f.a.a.k eventDispatcher) {
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public final void a(int index) {
        this.eventDispatcher.a(b.PLAYLIST_ITEM_TRANSITION, new c(null));
        this.executor.a(String.format("playerInstance.%s", String.format("playlistItem(%s);", index)), true, true);
    }
}
