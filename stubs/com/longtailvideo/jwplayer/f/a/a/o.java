// Stand-in for the JW Player SDK's playlist event dispatcher (not served).
package com.longtailvideo.jwplayer.f.a.a;

import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.f.a.b.l;

public final class o extends EventDispatcher<l, EventListener> {

    public void a(PlaylistEvent event) {
        dispatch(l.PLAYLIST, (VideoPlayerEvents.OnPlaylistListener listener) -> listener.onPlaylist(event));
    }

    public void a(PlaylistItemEvent event) {
        dispatch(l.PLAYLIST_ITEM, (VideoPlayerEvents.OnPlaylistItemListener listener) -> listener.onPlaylistItem(event));
    }
}
