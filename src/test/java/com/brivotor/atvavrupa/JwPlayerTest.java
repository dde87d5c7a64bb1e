/*
 * Exercises the JwPlayer view's own controls on top of the SDK player. Setup builds the activity,
 * configures the view in the same order the activity does, and hooks a PLAY counter before idling
 * the looper, so start-up playback is counted. The tests then click the view's buttons or dispatch
 * player events, and check the position, orientation, full-screen state and exit button.
 */
package com.brivotor.atvavrupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.brivotor.atvavrupa.activities.JwPlayerActivity;
import com.brivotor.atvavrupa.player.JWPlayer.JwPlayer;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.AdErrorEvent;
import com.jwplayer.pub.api.events.AdPlayEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The player view as JwPlayerActivity joins it: setActivity, setVideoURL, setFullScreen, init. */
@RunWith(RobolectricTestRunner.class)
public class JwPlayerTest {

    private static final String URL = "https://live.tvchannel.example/atvavrupa/index.m3u8?st=x&e=1";

    private ActivityController<JwPlayerActivity> controller;
    private JwPlayerActivity activity;
    private JwPlayer jwPlayer;
    private JWPlayer player;
    private final AtomicInteger plays = new AtomicInteger();

    @Before
    public void initPlayer() {
        controller = Robolectric.buildActivity(JwPlayerActivity.class).setup();
        activity = controller.get();
        jwPlayer = activity.findViewById(R.id.jwPlayerActivity);
        jwPlayer.setActivity(activity);
        jwPlayer.setVideoURL(URL);
        jwPlayer.setFullScreen(false);
        jwPlayer.init();
        player = jwPlayer.getmPlayerView().getPlayer();
        // The listener is added before the looper idles, so plays counts the start-up PLAY.
        player.addListener(EventType.PLAY, (VideoPlayerEvents.OnPlayListener) event -> plays.incrementAndGet());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    private void click(int id) {
        jwPlayer.findViewById(id).performClick();
    }

    @Test
    public void playerIsSetUpWithTheUrlAndPlays() {
        assertEquals(1, player.getPlaylist().size());
        assertEquals(URL, player.getPlaylist().get(0).getFile());
        assertEquals(1, plays.get());
    }

    @Test
    public void seekButtonsStayWithinZeroAndDuration() {
        // Fast-forward and rewind step 10 seconds and clamp to the range: 95 goes to 100, not 105;
        // 50 goes to 60 and back to 50; 7 goes to 0, not -3.
        player.setDuration(100);
        player.seek(95);
        click(R.id.imgExoControlFastForward);
        assertEquals(100, player.getPosition(), 0);
        player.seek(50);
        click(R.id.imgExoControlFastForward);
        assertEquals(60, player.getPosition(), 0);
        click(R.id.imgExoControlFastBackward);
        assertEquals(50, player.getPosition(), 0);
        player.seek(7);
        click(R.id.imgExoControlFastBackward);
        assertEquals(0, player.getPosition(), 0);
    }

    @Test
    public void fullScreenButtonFlipsFullScreenAndOrientation() {
        click(R.id.imgExoControlFullScreen);
        // Each click flips full screen, requesting landscape when entering and portrait when
        // leaving.
        assertTrue(jwPlayer.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.imgExoControlFullScreen);
        assertFalse(jwPlayer.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void onlyTwoTapsWithin300msToggleFullScreenAndOrientation() {
        // Taps on the picture count as a double tap only when the second comes within 300 ms;
        // after the 400 ms gap the second tap starts a new pair, so the orientation stays
        // unspecified until the third tap.
        View picture = jwPlayer.getmPlayerView();
        picture.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        picture.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        picture.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(jwPlayer.isFullScreen);
    }

    @Test
    public void exitButtonShowsInFullScreenWithoutAdAndAdErrorResumes() {
        View exit = jwPlayer.findViewById(R.id.imvBtnExitPlayer);
        assertEquals(View.GONE, exit.getVisibility());
        click(R.id.imgExoControlFullScreen);
        // The exit button needs both full screen and playback before it shows.
        player.play();
        assertEquals(View.VISIBLE, exit.getVisibility());
        player.dispatch(EventType.AD_PLAY, (AdvertisingEvents.OnAdPlayListener listener) ->
                listener.onAdPlay(new AdPlayEvent("preroll")));
        // An ad hides the exit button; an ad error resumes the content, so plays reaches 3: one
        // from init, one from the play call above, and one from the resume.
        assertEquals(View.GONE, exit.getVisibility());
        player.dispatch(EventType.AD_ERROR, (AdvertisingEvents.OnAdErrorListener listener) ->
                listener.onAdError(new AdErrorEvent("preroll", "no fill")));
        assertEquals(3, plays.get());
        assertEquals(View.VISIBLE, exit.getVisibility());
    }
}
