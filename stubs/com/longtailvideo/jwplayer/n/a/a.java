// Stand-in for the JW Player SDK's "next related item" event (not served): the item and why it comes next.
package com.longtailvideo.jwplayer.n.a;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class a {

    private final PlaylistItem item;
    private final String reason;

    public a(PlaylistItem item, String reason) {
        this.item = item;
        this.reason = reason;
    }

    public PlaylistItem getItem() {
        return item;
    }

    public String getReason() {
        return reason;
    }
}
