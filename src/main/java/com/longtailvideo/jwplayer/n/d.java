package com.longtailvideo.jwplayer.n;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.jwplayer.a.c.a.s;
import com.jwplayer.a.c.a.t;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.f.a.a.n;
import com.longtailvideo.jwplayer.f.a.a.o;
import com.longtailvideo.jwplayer.f.a.b.k;
import com.longtailvideo.jwplayer.f.a.b.l;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the related-videos feed. It records played items, fetches a recommendations feed once per
 * playlist, and sends the next item or the feed to the listeners in i.
 */
public final class d implements
        VideoPlayerEvents.OnErrorListener,
        VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnPlaylistListener,
        e {

    public interface b {
        void a(com.longtailvideo.jwplayer.n.a.a event);

        void a(com.longtailvideo.jwplayer.n.a.b event);
    }

    public interface a extends b {
        void b(com.longtailvideo.jwplayer.n.a.b event);
    }

    /**
     * Token in the feed URL that is replaced by the current item's media id, but only when that id
     * is non-null.
     */
    private final String k_2 = "MEDIAID";
    private final Context n;
    private final n l_2;
    private final o m;
    private com.longtailvideo.jwplayer.f.a.d.c r;
    private com.jwplayer.c.a.d w;
    public final List<b> i;
    private List<PlaylistItem> o;
    public List<PlaylistItem> a = new ArrayList<>();
    public String e;
    public String f;
    public String c = "";
    public JSONObject d_3;
    public a_2 g_2;
    public PlaylistItem b;
    private f s;
    private final Set<String> t_2 = new HashSet<>();
    public RelatedConfig h;
    private String p;
    private String q;
    private boolean u = false;
    private boolean v = false;
    public boolean j;

    public d(
            Context context,
            n internalPlaybackEventDispatcher,
            o internalPlaylistEventDispatcher,
            com.longtailvideo.jwplayer.f.a.d.c playbackEventHandler,
            a_2 relatedAnalytics,
            com.jwplayer.c.a.d volleyRequestQueueFactory
    ) {
        this.n = context;
        this.l_2 = internalPlaybackEventDispatcher;
        this.m = internalPlaylistEventDispatcher;
        this.r = playbackEventHandler;
        this.g_2 = relatedAnalytics;
        this.i = new ArrayList<>();
        this.f = "playlist";
        this.w = volleyRequestQueueFactory;
        this.s = new f(this, this.r);
    }


    /**
     * Removing before adding keeps repeated calls from registering this object twice. Clearing u
     * drops any pending "show feed on arrival" from an earlier setup.
     */
    public final void a(RelatedConfig relatedConfig) {
        this.g_2.a.a();
        this.h = relatedConfig;
        this.e = relatedConfig.getFile();
        this.p = this.e;
        this.l_2.b(k.ERROR, this);
        this.m.b(l.PLAYLIST_ITEM, this);
        this.m.b(l.PLAYLIST, this);
        this.l_2.a(k.ERROR, this);
        this.m.a(l.PLAYLIST_ITEM, this);
        this.m.a(l.PLAYLIST, this);
        this.u = false;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Played items are keyed by media id, or by file when the id is null; c() filters with the
        // same key choice.
        String mediaId = playlistItemEvent.getPlaylistItem().getMediaId();
        if (mediaId != null) {
            this.t_2.add(playlistItemEvent.getPlaylistItem().getMediaId());
        } else {
            this.t_2.add(playlistItemEvent.getPlaylistItem().getFile());
        }
        // Nothing happens unless the item has its own recommendations URL or a config has been
        // set.
        if (playlistItemEvent.getPlaylistItem().getRecommendations() != null || this.h != null) {
            String recommendations = playlistItemEvent.getPlaylistItem().getRecommendations();
            if (recommendations == null) {
                recommendations = this.h.getFile();
            }

            if (recommendations != null) {
                if (recommendations.contains(this.k_2) && mediaId != null) {
                    recommendations = recommendations.replace(this.k_2, mediaId);
                }
            }

            // Relies on onPlaylist having run first, since o is null until then.
            int playlistSize = this.o.size();
            // On the last item, a feed already requested (v) and arrived is shown now. Otherwise u
            // makes b() show the feed as soon as it arrives.
            if (playlistItemEvent.getIndex() == playlistSize - 1) {
                if (this.v && !this.a.isEmpty()) {
                    this.a(this.a);
                } else {
                    this.u = true;
                }
            } else {
                // Any other item announces the next playlist entry as the "playlist" up-next item;
                // lookup errors are swallowed.
                try {
                    this.b = this.o.get(playlistItemEvent.getIndex() + 1);
                    this.f = "playlist";

                    com.longtailvideo.jwplayer.n.a.a event = new com.longtailvideo.jwplayer.n.a.a(
                            this.b,
                            this.f
                    );

                    for (b listener: this.i) {
                        listener.a(event);
                    }
                } catch (Exception e) {
                    // Catch array index out of bounds
                }
            }

            // Only one feed request per playlist: v is set in a(String) and cleared only by
            // onPlaylist.
            if (!this.v) {
                if (recommendations != null && !recommendations.isEmpty()) {
                    String url = recommendations;
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }

                    this.a(url);
                } else if (this.p != null && !this.p.isEmpty()) {
                    String url = this.p;
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }

                    this.a(url);
                } else {
                    this.s.a.a("Related file URI unavailable");
                }

            }
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        // An error unsubscribes from all three events, and a(RelatedConfig) must be called again
        // to resume.
        this.l_2.b(k.ERROR, this);
        this.m.b(l.PLAYLIST_ITEM, this);
        this.m.b(l.PLAYLIST, this);
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // A new playlist resets the played history, the related list and both request flags.
        this.o = playlistEvent.getPlaylist();
        this.t_2.clear();
        this.a.clear();
        this.v = false;
        this.u = false;
    }

    /**
     * The URL is kept in e for analytics, and v is set before queuing so no second request is
     * made.
     */
    private void a(String url) {
        this.e = url;
        this.v = true;

        RequestQueue requestQueue = com.jwplayer.c.a.d.a(this.n);
        // g.a chooses between a string and a JSON request; both retry on connection errors.
        if (g.a(url)) {
            StringRequest request = this.s.b(url, requestQueue);
            request.setShouldRetryConnectionErrors(true);
            requestQueue.add(request);
        } else {
            JsonObjectRequest request = this.s.a(url, requestQueue);
            request.setShouldRetryConnectionErrors(true);
            requestQueue.add(request);
        }

        requestQueue.start();
    }

    /**
     * Filters out played items and makes the first remaining one the "discovery" next item. It
     * logs the list to analytics, then notifies each listener with the playlist first and the item
     * second.
     */
    public final void a(List<PlaylistItem> relatedPlaylist) {
        this.a = this.c(relatedPlaylist);
        // A null or empty result reports error 302602 and notifies no listener.
        if (this.a == null || this.a.size() <= 0) {
            this.s.a.a(
                    "Error code: 302602 Related playlist returned is empty",
                    302602
            );
            return;
        }

        this.b = this.a.get(0);
        this.f = "discovery";
        com.longtailvideo.jwplayer.n.a.a itemEvent = new com.longtailvideo.jwplayer.n.a.a(
                this.b,
                this.f
        );
        com.longtailvideo.jwplayer.n.a.b playlistEvent = new com.longtailvideo.jwplayer.n.a.b(
                this.a
        );
        JSONObject object = new JSONObject();
        s jsonHelper = t.providePlaylistItemJsonHelperInstance();
        try {
            object.put("playlist", jsonHelper.toJsonArray(this.a));
            object.put("feedData", this.d_3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.g_2.a.a("playlist", a_2.a(object, null));

        for (b listener: this.i) {
            listener.a(playlistEvent);
            listener.a(itemEvent);
        }
    }

    // Drops items that were already played; if nothing is left, the played history is reset.
    private List<PlaylistItem> c(List<PlaylistItem> playlist) {
        if (playlist != null && !this.t_2.isEmpty()) {
            List<PlaylistItem> newPlaylist = new ArrayList<>();
            Iterator<PlaylistItem> iterator = playlist.iterator();

            while (iterator.hasNext()) {
                PlaylistItem item = iterator.next();
                // An item is kept when its key (media id, or file if the id is null) is not in the
                // played set.
                if ((item.getMediaId() == null || !this.t_2.contains(item.getMediaId())) && (item.getMediaId() != null || !this.t_2.contains(item.getFile()))) {
                    newPlaylist.add(item);
                }
            }

            // If every item was already played, the history is cleared and the full list is
            // returned so the feed is never empty.
            if (newPlaylist.isEmpty()) {
                this.t_2.clear();
                return playlist;
            } else {
                return newPlaylist;
            }
        } else {
            return playlist;
        }
    }

    public final void a(boolean isOpen, String openCloseReason) {
        boolean autoplayOnComplete = this.h != null && this.h.getOnComplete().equals("autoplay");
        // Closing clears the session id so the next shown event starts a new session.
        if (!isOpen) {
            this.c = "";
        }

        this.g_2.a(openCloseReason, this.a, this.d_3, this.e, isOpen, autoplayOnComplete);
    }

    public final void a(String feedShownReason, String feedInterface, int pageNumber, List<PlaylistItem> itemsVisible, boolean viewable, int autoplayTimerValue) {
        this.q = feedShownReason;
        // Session id is the first 12 of the 32 hex characters of a random UUID with dashes
        // removed.
        String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        this.c = sessionId.substring(0, 12);
        this.g_2.a(this.q, this.f, feedInterface, pageNumber, itemsVisible, viewable, this.d_3, this.e, this.c, autoplayTimerValue);
    }

    public final void a(String feedInterface, int pageNumber, List<PlaylistItem> itemsShown, PlaylistItem target, boolean viewable) {
        // Reuses the reason and session id from the last shown call; before any such call they are
        // null and "".
        this.g_2.a(this.q, this.f, feedInterface, pageNumber, itemsShown, target, viewable, this.d_3, this.e, this.c);
    }

    @Override
    public final void b(List<PlaylistItem> relatedPlaylist) {
        // If the last item was reached before the feed arrived (u), it is shown immediately.
        // Otherwise it is stored and only listeners of type a are told.
        if (u) {
            this.a(relatedPlaylist);
        } else {
            if (this.a != null) {
                this.a.clear();
            }
            this.a.addAll(relatedPlaylist);
            // The stored list is replaced by c()'s result, so only unplayed items are sent unless
            // all were played.
            this.a = this.c(relatedPlaylist);
            com.longtailvideo.jwplayer.n.a.b event = new com.longtailvideo.jwplayer.n.a.b(this.a);
            for (b listener: this.i) {
                if (listener instanceof a) {
                    ((a) listener).b(event);
                }
            }

        }
    }

    @Override
    public final void a(JSONObject relatedFeedData) {
        this.d_3 = relatedFeedData;
    }
}
