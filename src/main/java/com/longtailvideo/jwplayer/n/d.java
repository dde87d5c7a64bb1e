/*
 * Tracks the current playlist and which of its items have played, requests one related feed per
 * playlist and announces upcoming items to listeners of type b. a(RelatedConfig) subscribes it to
 * error, playlist and playlist-item events, and onError unsubscribes it from all three. onPlaylist
 * resets the per-playlist state. onPlaylistItem records the played item, then either announces the
 * next playlist item or, on the last item, shows the feed, and it makes the feed request. b(List)
 * and a(JSONObject) receive the loaded feed and its raw data, and a(List) publishes the feed
 * without the items already played.
 */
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

public final class d implements
        VideoPlayerEvents.OnErrorListener,
        VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnPlaylistListener,
        e {

    /**
     * The first a receives single next-item events and the second receives whole feed playlists.
     */
    public interface b {
        void a(com.longtailvideo.jwplayer.n.a.a event);

        void a(com.longtailvideo.jwplayer.n.a.b event);
    }

    /**
     * Listeners of this subtype are also told, through b, about a feed that has arrived but is not
     * shown yet.
     */
    public interface a extends b {
        void b(com.longtailvideo.jwplayer.n.a.b event);
    }

    /**
     * Placeholder in recommendation URLs that is replaced by the current media id.
     */
    private final String mediaIdToken = "MEDIAID";
    private final Context context;
    private final n playbackEventDispatcher;
    private final o playlistEventDispatcher;
    private com.longtailvideo.jwplayer.f.a.d.c playbackEventHandler;
    private com.jwplayer.c.a.d volleyRequestQueueFactory;
    /**
     * Listeners notified of next-item and feed events, in list order.
     */
    public final List<b> i;
    private List<PlaylistItem> currentPlaylist;
    /**
     * Current related feed, with played items removed unless every item was played.
     */
    public List<PlaylistItem> a = new ArrayList<>();
    /**
     * URL of the last feed request, or the configured file before any request is made.
     */
    public String e;
    /**
     * Source of the item in b: "playlist" for the next playlist item or "discovery" for a feed
     * item.
     */
    public String f;
    /**
     * Feed session id: 12 hex characters while the feed is open, emptied when it closes.
     */
    public String c = "";
    public JSONObject d_3;
    public a_2 g_2;
    /**
     * Item most recently announced to listeners as up next.
     */
    public PlaylistItem b;
    private f feedLoader;
    /**
     * Media ids of the items played in the current playlist, or their files when an item has no
     * media id.
     */
    private final Set<String> playedKeys = new HashSet<>();
    public RelatedConfig h;
    private String configFile;
    private String feedShownReason;
    /**
     * Set when the last item plays before the feed is shown; it makes b(List) publish the feed as
     * soon as it arrives.
     */
    private boolean showFeedOnArrival = false;
    /**
     * True once a feed request has been queued for the current playlist.
     */
    private boolean feedRequested = false;
    public boolean j;

    /**
     * f starts as "playlist", and h stays null until a(RelatedConfig) runs. Until then,
     * onPlaylistItem does feed work only for items that have their own recommendations URL.
     */
    public d(
            Context context,
            n internalPlaybackEventDispatcher,
            o internalPlaylistEventDispatcher,
            com.longtailvideo.jwplayer.f.a.d.c playbackEventHandler,
            a_2 relatedAnalytics,
            com.jwplayer.c.a.d volleyRequestQueueFactory
    ) {
        this.context = context;
        this.playbackEventDispatcher = internalPlaybackEventDispatcher;
        this.playlistEventDispatcher = internalPlaylistEventDispatcher;
        this.playbackEventHandler = playbackEventHandler;
        this.g_2 = relatedAnalytics;
        this.i = new ArrayList<>();
        this.f = "playlist";
        this.volleyRequestQueueFactory = volleyRequestQueueFactory;
        this.feedLoader = new f(this, this.playbackEventHandler);
    }


    /**
     * Removing before adding keeps repeated calls from registering this object twice. Clearing
     * showFeedOnArrival drops any pending "show feed on arrival" from an earlier setup.
     */
    public final void a(RelatedConfig relatedConfig) {
        this.g_2.a.a();
        this.h = relatedConfig;
        this.e = relatedConfig.getFile();
        // configFile keeps the configured URL, while e is later overwritten by requestFeed.
        this.configFile = this.e;
        this.playbackEventDispatcher.b(k.ERROR, this);
        this.playlistEventDispatcher.b(l.PLAYLIST_ITEM, this);
        this.playlistEventDispatcher.b(l.PLAYLIST, this);
        this.playbackEventDispatcher.a(k.ERROR, this);
        this.playlistEventDispatcher.a(l.PLAYLIST_ITEM, this);
        this.playlistEventDispatcher.a(l.PLAYLIST, this);
        this.showFeedOnArrival = false;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Played items are keyed by media id, or by file when the id is null;
        // withoutPlayed() filters with the same key choice.
        String mediaId = playlistItemEvent.getPlaylistItem().getMediaId();
        if (mediaId != null) {
            this.playedKeys.add(playlistItemEvent.getPlaylistItem().getMediaId());
        } else {
            this.playedKeys.add(playlistItemEvent.getPlaylistItem().getFile());
        }
        // Feed handling runs only when the item has a recommendations URL or a related config is
        // set; otherwise only the played key is recorded.
        if (playlistItemEvent.getPlaylistItem().getRecommendations() != null || this.h != null) {
            String recommendations = playlistItemEvent.getPlaylistItem().getRecommendations();
            if (recommendations == null) {
                recommendations = this.h.getFile();
            }

            if (recommendations != null) {
                // For example "//host/feed/MEDIAID.json" with media id "abc" becomes
                // "//host/feed/abc.json"; when the media id is null the token stays in the URL.
                if (recommendations.contains(this.mediaIdToken) && mediaId != null) {
                    recommendations = recommendations.replace(this.mediaIdToken, mediaId);
                }
            }

            // Relies on onPlaylist having run first, since currentPlaylist is null until then.
            int playlistSize = this.currentPlaylist.size();
            // On the last item, a feed already requested and arrived is shown now. Otherwise
            // showFeedOnArrival makes b() show the feed as soon as it arrives.
            if (playlistItemEvent.getIndex() == playlistSize - 1) {
                // A non-empty a here means the feed has already arrived and been stored by
                // b(List).
                if (this.feedRequested && !this.a.isEmpty()) {
                    this.a(this.a);
                } else {
                    this.showFeedOnArrival = true;
                }
            } else {
                try {
                    // The item after the current one is announced with source "playlist".
                    this.b = this.currentPlaylist.get(playlistItemEvent.getIndex() + 1);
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

            // Only one feed request per playlist: feedRequested is set in requestFeed and cleared
            // only by onPlaylist.
            if (!this.feedRequested) {
                if (recommendations != null && !recommendations.isEmpty()) {
                    String url = recommendations;
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }

                    this.requestFeed(url);
                } else if (this.configFile != null && !this.configFile.isEmpty()) {
                    String url = this.configFile;
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }

                    this.requestFeed(url);
                } else {
                    this.feedLoader.a.a("Related file URI unavailable");
                }

            }
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        // Stops listening to all three event types; a(RelatedConfig) subscribes again.
        this.playbackEventDispatcher.b(k.ERROR, this);
        this.playlistEventDispatcher.b(l.PLAYLIST_ITEM, this);
        this.playlistEventDispatcher.b(l.PLAYLIST, this);
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // A new playlist clears the played history, the stored feed and both flags, so its items
        // trigger a fresh feed request.
        this.currentPlaylist = playlistEvent.getPlaylist();
        this.playedKeys.clear();
        this.a.clear();
        this.feedRequested = false;
        this.showFeedOnArrival = false;
    }

    /**
     * The URL is kept in e for analytics, and feedRequested is set before queuing so no second
     * request is made.
     */
    private void requestFeed(String url) {
        this.e = url;
        this.feedRequested = true;

        RequestQueue requestQueue = com.jwplayer.c.a.d.a(this.context);
        if (g.a(url)) {
            StringRequest request = this.feedLoader.b(url, requestQueue);
            request.setShouldRetryConnectionErrors(true);
            requestQueue.add(request);
        } else {
            JsonObjectRequest request = this.feedLoader.a(url, requestQueue);
            request.setShouldRetryConnectionErrors(true);
            requestQueue.add(request);
        }

        requestQueue.start();
    }

    /**
     * Publishes a feed: removes played items, then sends each listener the playlist event followed
     * by the event for the first remaining item, with source "discovery". If the filtered list is
     * null or empty, it passes error code 302602 to the loader and sends nothing.
     */
    public final void a(List<PlaylistItem> relatedPlaylist) {
        this.a = this.withoutPlayed(relatedPlaylist);
        if (this.a == null || this.a.size() <= 0) {
            this.feedLoader.a.a(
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
            // The feed is serialized under "playlist" and the raw feed data under "feedData"; if
            // JSON fails, the object keeps whatever was added before the failure.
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
    private List<PlaylistItem> withoutPlayed(List<PlaylistItem> playlist) {
        if (playlist != null && !this.playedKeys.isEmpty()) {
            List<PlaylistItem> newPlaylist = new ArrayList<>();
            Iterator<PlaylistItem> iterator = playlist.iterator();

            while (iterator.hasNext()) {
                PlaylistItem item = iterator.next();
                // With played keys {"abc"}, an item with id "abc" is dropped, an item with a null
                // id and file "abc" is dropped, and an item with id "xyz" and file "abc" is kept.
                if ((item.getMediaId() == null || !this.playedKeys.contains(item.getMediaId())) && (item.getMediaId() != null || !this.playedKeys.contains(item.getFile()))) {
                    newPlaylist.add(item);
                }
            }

            // A non-empty feed therefore stays non-empty after filtering; an empty input also
            // clears the history.
            if (newPlaylist.isEmpty()) {
                this.playedKeys.clear();
                return playlist;
            } else {
                return newPlaylist;
            }
        } else {
            // A null list, or an empty played history, returns the input unchanged.
            return playlist;
        }
    }

    public final void a(boolean isOpen, String openCloseReason) {
        // True only when a config is set and its onComplete value is "autoplay".
        boolean autoplayOnComplete = this.h != null && this.h.getOnComplete().equals("autoplay");
        if (!isOpen) {
            // Closing the feed ends the session by emptying c.
            this.c = "";
        }

        this.g_2.a(openCloseReason, this.a, this.d_3, this.e, isOpen, autoplayOnComplete);
    }

    public final void a(String feedShownReason, String feedInterface, int pageNumber, List<PlaylistItem> itemsVisible, boolean viewable, int autoplayTimerValue) {
        this.feedShownReason = feedShownReason;
        // A random UUID without dashes has 32 hex characters; the first 12 become the session id
        // in c, which later calls pass on.
        String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        this.c = sessionId.substring(0, 12);
        this.g_2.a(this.feedShownReason, this.f, feedInterface, pageNumber, itemsVisible, viewable, this.d_3, this.e, this.c, autoplayTimerValue);
    }

    public final void a(String feedInterface, int pageNumber, List<PlaylistItem> itemsShown, PlaylistItem target, boolean viewable) {
        // Uses the reason from the last feed-shown call and the current session id c.
        this.g_2.a(this.feedShownReason, this.f, feedInterface, pageNumber, itemsShown, target, viewable, this.d_3, this.e, this.c);
    }

    @Override
    public final void b(List<PlaylistItem> relatedPlaylist) {
        // If the last item was reached before the feed arrived (showFeedOnArrival), it is shown
        // immediately. Otherwise it is stored and only listeners of type a are told.
        if (this.showFeedOnArrival) {
            this.a(relatedPlaylist);
        } else {
            if (this.a != null) {
                this.a.clear();
            }
            this.a.addAll(relatedPlaylist);
            // The stored list is replaced by withoutPlayed()'s result, so only unplayed items are
            // sent unless all were played.
            this.a = this.withoutPlayed(relatedPlaylist);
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
        // The raw feed data is kept for the analytics calls and for the "feedData" entry of the
        // published feed.
        this.d_3 = relatedFeedData;
    }
}
