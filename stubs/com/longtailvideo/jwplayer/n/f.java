// Stand-in for the JW Player SDK's related-feed loader (not served): builds the Volley requests for a
// JSON feed {"playlist":[{"title","file","mediaid"}...]} or an RSS feed (item title, link, guid), and
// hands the feed's JSON and its items to the listener; failures go to the playback event handler a.
package com.longtailvideo.jwplayer.n;

import android.util.Xml;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public final class f {

    public final com.longtailvideo.jwplayer.f.a.d.c a;
    private final e listener;

    public f(e listener, com.longtailvideo.jwplayer.f.a.d.c playbackEventHandler) {
        this.listener = listener;
        this.a = playbackEventHandler;
    }

    public JsonObjectRequest a(String url, RequestQueue queue) {
        return new JsonObjectRequest(Request.Method.GET, url, null, this::c, this::d);
    }

    public StringRequest b(String url, RequestQueue queue) {
        return new StringRequest(Request.Method.GET, url, response -> {
            try {
                c(rss(response));
            } catch (Exception e) {
                a.a("Related feed unreadable: " + e);
            }
        }, this::d);
    }

    private void c(JSONObject feed) {
        List<PlaylistItem> items = new ArrayList<>();
        JSONArray playlist = feed.optJSONArray("playlist");
        for (int i = 0; playlist != null && i < playlist.length(); i++) {
            JSONObject item = playlist.optJSONObject(i);
            items.add(new PlaylistItem.Builder().title(item.optString("title")).file(item.optString("file"))
                    .mediaId(item.optString("mediaid", null)).build());
        }
        listener.a(feed);
        listener.b(items);
    }

    private void d(VolleyError error) {
        a.a("Related feed request failed: " + error);
    }

    private static JSONObject rss(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        JSONArray playlist = new JSONArray();
        JSONObject item = null;
        String key = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag.equals("item")) {
                    item = new JSONObject();
                }
                key = tag.equals("title") ? "title" : tag.equals("link") ? "file" : tag.equals("guid") ? "mediaid" : null;
            } else if (event == XmlPullParser.TEXT && item != null && key != null) {
                item.put(key, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                if (parser.getName().equals("item")) {
                    playlist.put(item);
                    item = null;
                }
                key = null;
            }
        }
        return new JSONObject().put("playlist", playlist);
    }
}
