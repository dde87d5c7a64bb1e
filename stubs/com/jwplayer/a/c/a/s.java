// Stand-in for the JW Player SDK's playlist item JSON helper (not served).
package com.jwplayer.a.c.a;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class s {

    public JSONArray toJsonArray(List<PlaylistItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (PlaylistItem item : items) {
            array.put(new JSONObject().put("title", item.getTitle()).put("file", item.getFile())
                    .put("mediaid", item.getMediaId()));
        }
        return array;
    }
}
