// Stand-in for the JW Player SDK's related-feed listener type (not served): the feed's JSON, then its items.
package com.longtailvideo.jwplayer.n;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONObject;

public interface e {

    void a(JSONObject relatedFeedData);

    void b(List<PlaylistItem> relatedPlaylist);
}
