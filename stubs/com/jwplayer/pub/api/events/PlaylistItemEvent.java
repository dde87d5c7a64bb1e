// Stand-in for the JW Player SDK's PlaylistItemEvent (not served).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlaylistItemEvent {

    private final PlaylistItem playlistItem;
    private final int index;

    public PlaylistItemEvent(PlaylistItem playlistItem, int index) {
        this.playlistItem = playlistItem;
        this.index = index;
    }

    public PlaylistItem getPlaylistItem() {
        return playlistItem;
    }

    public int getIndex() {
        return index;
    }
}
