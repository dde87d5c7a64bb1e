/*
 * Drives player internals directly, without a player view. A loopback HttpServer serves a JSON
 * playlist, and the object under test is built from hand-made playback and playlist event sources,
 * an error sink and an analytics sink. Every callback is written as text into told or reports. The
 * tests publish playlist and item events in order and compare the resulting text lists, so both
 * the content and the order of the callbacks are part of each check.
 */
package com.longtailvideo.jwplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivotor.atvavrupa.Wait;
import com.google.android.exoplayer2.text.Cue;
import com.jwplayer.e.a.a.b;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.n.a_2;
import com.longtailvideo.jwplayer.n.d;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three SDK internals of the first commit, with the host's part (the SDK's) done here. */
@RunWith(RobolectricTestRunner.class)
public class InternalsTest {

    private HttpServer server;
    /**
     * Counts every request, so a test can show that one fetch serves two later events.
     */
    private final AtomicInteger feedRequests = new AtomicInteger();
    private final List<String> told = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final com.longtailvideo.jwplayer.f.a.a.n playback = new com.longtailvideo.jwplayer.f.a.a.n();
    private final com.longtailvideo.jwplayer.f.a.a.o playlists = new com.longtailvideo.jwplayer.f.a.a.o();
    private d feed;

    @Before
    public void startFeedServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            feedRequests.incrementAndGet();
            // /empty.json gets an empty playlist; every other path gets the items m0 and m5.
            String body = exchange.getRequestURI().getPath().equals("/empty.json") ? "{\"playlist\":[]}"
                    : "{\"playlist\":[{\"title\":\"Zero\",\"file\":\"f0\",\"mediaid\":\"m0\"},"
                    + "{\"title\":\"Five\",\"file\":\"f5\",\"mediaid\":\"m5\"}]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();

        // Both overloads record; the one with a code records only the code, which is the form the
        // empty-feed test matches.
        com.longtailvideo.jwplayer.f.a.d.c errors = new com.longtailvideo.jwplayer.f.a.d.c() {
            public void a(String message) {
                told.add("error " + message);
            }

            public void a(String message, int code) {
                told.add("error " + code);
            }
        };
        // Each report is stored as the name and the payload joined by a space; the first test
        // checks it.
        a_2 analytics = new a_2(new com.longtailvideo.jwplayer.n.c() {
            public void a() {
            }

            public void a(String name, String payload) {
                reports.add(name + " " + payload);
            }
        });
        feed = new d(RuntimeEnvironment.getApplication(), playback, playlists, errors, analytics,
                new com.jwplayer.c.a.d());
        // Item events are written as the reason plus the media id, and playlist events as their
        // size with "feed" or "arrived" in front.
        feed.i.add(new d.a() {
            public void a(com.longtailvideo.jwplayer.n.a.a event) {
                told.add(event.getReason() + " " + event.getItem().getMediaId());
            }

            public void a(com.longtailvideo.jwplayer.n.a.b event) {
                told.add("feed " + event.getPlaylist().size());
            }

            public void b(com.longtailvideo.jwplayer.n.a.b event) {
                told.add("arrived " + event.getPlaylist().size());
            }
        });
    }

    @After
    public void stopFeedServer() {
        server.stop(0);
    }

    private List<PlaylistItem> playlist(String... mediaIds) {
        List<PlaylistItem> items = new ArrayList<>();
        for (String mediaId : mediaIds) {
            items.add(new PlaylistItem.Builder().file("f" + mediaId).mediaId(mediaId).build());
        }
        // Each item gets the file "f" plus its id, and the playlist is published before the test
        // sends any item event.
        playlists.a(new PlaylistEvent(items));
        return items;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void nextItemThenDiscoveryFromOneFeedRequest() throws Exception {
        feed.a(new RelatedConfig(base() + "/feed.json", "autoplay"));
        List<PlaylistItem> items = playlist("m0", "m1", "m2");
        playlists.a(new PlaylistItemEvent(items.get(0), 0));
        // Item 0 of three is answered at once with the next own item, m1; the feed answer arrives
        // later on another thread.
        assertEquals(List.of("playlist m1"), told);
        Wait.until(() -> told.size() == 2);
        assertEquals("arrived 1", told.get(1));

        // On the last item the already fetched feed is used: two more entries appear and there is
        // still a single request, with m5 in a playlist report payload.
        playlists.a(new PlaylistItemEvent(items.get(2), 2));
        assertEquals(List.of("playlist m1", "arrived 1", "feed 1", "discovery m5"), told);
        assertEquals(1, feedRequests.get());
        assertTrue(reports.get(0).startsWith("playlist ") && reports.get(0).contains("\"mediaid\":\"m5\""));
    }

    @Test
    public void lastItemBeforeTheFeedArrivesShowsItOnArrival() throws Exception {
        feed.a(new RelatedConfig(base() + "/feed.json", "autoplay"));
        List<PlaylistItem> items = playlist("m0", "m1");
        playlists.a(new PlaylistItemEvent(items.get(0), 0));
        // Both items come before the feed answer, so no "arrived" entry is expected, and the feed
        // and discovery entries appear only once the answer lands.
        playlists.a(new PlaylistItemEvent(items.get(1), 1));
        Wait.until(() -> told.size() == 3);
        assertEquals(List.of("playlist m1", "feed 1", "discovery m5"), told);
    }

    @Test
    public void emptyFeedReports302602AndAnErrorUnsubscribes() throws Exception {
        feed.a(new RelatedConfig(base() + "/empty.json", "none"));
        List<PlaylistItem> items = playlist("m0");
        playlists.a(new PlaylistItemEvent(items.get(0), 0));
        Wait.until(() -> told.contains("error 302602"));

        // After a playback error, a fresh playlist and item event must add nothing to told.
        playback.a(new ErrorEvent());
        items = playlist("m0", "m1");
        playlists.a(new PlaylistItemEvent(items.get(0), 0));
        assertEquals(List.of("error 302602"), told);
    }

    @Test
    public void captionsReachTheListenerJoined() {
        List<String> captions = new ArrayList<>();
        new com.longtailvideo.jwplayer.o.a_2().setOnCaptionsListener(captions::add);
        // Each cue text is followed by a space, so "a" and "b" give "a b "; the listener was set
        // on a separate instance yet still receives the text.
        com.longtailvideo.jwplayer.o.a_2.captionsMonitor(List.of(new Cue.Builder().setText("a").build(),
                new Cue.Builder().setText("b").build()));
        assertEquals(List.of("a b "), captions);
    }

    @Test
    public void playlistSwitchAnnouncesThenAsksTheWebPlayer() {
        List<String> calls = new ArrayList<>();
        com.longtailvideo.jwplayer.f.a.a.k players = new com.longtailvideo.jwplayer.f.a.a.k();
        players.a(b.PLAYLIST_ITEM_TRANSITION, event -> calls.add("transition"));
        // Switching to item 2 must first notify the PLAYLIST_ITEM_TRANSITION listeners and then
        // pass the JavaScript call to the first lambda.
        new com.longtailvideo.jwplayer.player.b.a((js, main, queue) -> calls.add(js), players).a(2);
        assertEquals(List.of("transition", "playerInstance.playlistItem(2);"), calls);
    }
}
