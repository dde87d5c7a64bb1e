// Stand-in for the JW Player SDK's related-feed analytics (not served): each report becomes one JSON
// object of its arguments, handed with the report's name to the channel a that the host hands in.
package com.longtailvideo.jwplayer.n;

import com.jwplayer.a.c.a.s;
import com.jwplayer.a.c.a.t;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    public final c a;

    public a_2(c channel) {
        this.a = channel;
    }

    /** The payload sent to the web player; the app's code passes no extra, so none is merged. */
    public static String a(JSONObject data, JSONObject extra) {
        return data.toString();
    }

    public void a(String reason, List<PlaylistItem> playlist, JSONObject feedData, String file, boolean isOpen,
                  boolean autoplayOnComplete) {
        b(isOpen ? "open" : "close", "reason", reason, "playlist", playlist, "feedData", feedData, "file", file,
                "autoplay", autoplayOnComplete);
    }

    public void a(String reason, String type, String feedInterface, int page, List<PlaylistItem> itemsVisible,
                  boolean viewable, JSONObject feedData, String file, String sessionId, int autoplayTimer) {
        b("shown", "reason", reason, "type", type, "interface", feedInterface, "page", page,
                "items", itemsVisible, "viewable", viewable, "feedData", feedData, "file", file,
                "session", sessionId, "autoplayTimer", autoplayTimer);
    }

    public void a(String reason, String type, String feedInterface, int page, List<PlaylistItem> itemsShown,
                  PlaylistItem target, boolean viewable, JSONObject feedData, String file, String sessionId) {
        b("click", "reason", reason, "type", type, "interface", feedInterface, "page", page,
                "items", itemsShown, "target", target, "viewable", viewable, "feedData", feedData, "file", file,
                "session", sessionId);
    }

    @SuppressWarnings("unchecked")
    private void b(String name, Object... pairs) {
        JSONObject report = new JSONObject();
        s helper = t.providePlaylistItemJsonHelperInstance();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                if (value instanceof PlaylistItem) {
                    value = helper.toJsonArray(Collections.singletonList((PlaylistItem) value)).get(0);
                } else if (value instanceof List) {
                    value = helper.toJsonArray((List<PlaylistItem>) value);
                }
                report.put((String) pairs[i], value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        a.a(name, a(report, null));
    }
}
