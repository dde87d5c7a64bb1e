/*
 * Starts JwPlayerActivity the way the live tab does, with isLive and an optional address, against
 * a local API server found through the turquaz.api.base property. A good address ends in a player
 * whose playlist file carries the signed ticket and the session parameters. A missing address only
 * shows a toast, and a refused or unreachable request leaves the view without a player.
 */
package com.brivotor.atvavrupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivotor.atvavrupa.activities.JwPlayerActivity;
import com.brivotor.atvavrupa.player.JWPlayer.JwPlayer;
import com.turquaz.sdk.TurquazHelper;

import apiserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Live playback as the live tab starts it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static final String STREAM = "https://live.tvchannel.example/atvavrupa/index.m3u8";

    private ApiServer server;
    private ActivityController<JwPlayerActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        System.setProperty("turquaz.api.base", server.base());
    }

    @After
    public void stop() {
        // controller is set by play, which every test calls, so it is not null here.
        controller.destroy();
        System.clearProperty("turquaz.api.base");
        server.stop();
    }

    private JwPlayer play(String address) {
        Intent intent = new Intent().putExtra("isLive", true);
        // A null address leaves the extra out entirely, which is the case the toast test covers.
        if (address != null) {
            intent.putExtra("videoUrlAddress", address);
        }
        controller = Robolectric.buildActivity(JwPlayerActivity.class, intent).setup();
        return controller.get().findViewById(R.id.jwPlayerActivity);
    }

    private static boolean logged(String part) {
        // True if any line logged under that tag contains part.
        return ShadowLog.getLogsForTag("<*>").stream().anyMatch(log -> log.msg.contains(part));
    }

    @Test
    public void playerIsSetUpWithSignedAddressAndSession() throws Exception {
        JwPlayer jwPlayer = play(STREAM);
        Wait.until(() -> jwPlayer.getmPlayerView() != null);
        String file = jwPlayer.getmPlayerView().getPlayer().getPlaylist().get(0).getFile();
        String session = TurquazHelper.uuid(controller.get());
        // \Q...\E quotes the stream and the session literally, and [\w-]+ matches the URL-safe
        // Base64 ticket; the parameters must appear in this fixed order.
        assertTrue(file, file.matches("\\Q" + STREAM + "\\E\\?st=[\\w-]+&e=\\d+&SessionID=\\Q" + session
                + "\\E&StreamGroup=canli-yayin&Site=atvavrupa&DeviceGroup=android"));
    }

    @Test
    public void noAddressShowsToastAndAsksNothing() throws Exception {
        JwPlayer jwPlayer = play(null);
        // Gives any background request time to start; the empty log then shows that none was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video İçeriğine Ulaşılamadı", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("<*>").isEmpty());
        assertNull(jwPlayer.getmPlayerView());
    }

    @Test
    public void unreachableServerOrRefusedAddressLeavesPlayerWithoutSetup() throws Exception {
        // The server answers this address with "Success":false in the logged JSON, and the player
        // stays unset.
        JwPlayer refused = play("");
        Wait.until(() -> logged("jsonString :"));
        assertTrue(logged("\"Success\":false"));
        assertNull(refused.getmPlayerView());
        controller.destroy();

        // Points the property at a port where nothing listens, so the request fails and an
        // errorMessage is logged.
        System.setProperty("turquaz.api.base", "http://127.0.0.1:1");
        JwPlayer unreached = play(STREAM);
        Wait.until(() -> logged("errorMessage"));
        assertNull(unreached.getmPlayerView());
    }
}
