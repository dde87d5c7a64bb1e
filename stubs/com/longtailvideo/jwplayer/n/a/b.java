// Stand-in for the JW Player SDK's related playlist event (not served).
package com.longtailvideo.jwplayer.n.a;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

public class b {

    private final List<PlaylistItem> playlist;

    public b(List<PlaylistItem> playlist) {
        this.playlist = playlist;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }
}
