/*
 * Checks three helpers without any app screen: the stream ticket signer, the JSON fetcher's
 * fallback after a failed request, and FragmentAlertDialog's message, its button hooks and its
 * survival across activity recreation. A local HttpServer gives the fetcher one good path and one
 * failing path.
 */
package com.brivotor.atvavrupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BuildJobsTest {

    @Test
    public void ticketSignsFolderOfM3u8OrWholePathAndJoinsQuery() throws Exception {
        ErstreamAlgorithm algorithm = new ErstreamAlgorithm();
        // Seconds, to match the e parameter; the expiry check below allows 5 seconds of drift.
        long now = System.currentTimeMillis() / 1000;

        // An .m3u8 address signs its folder, here /live/a, prefixed by the fourth argument, so the
        // hash input is pre/live/a, then the expiry, then the key.
        String live = algorithm.CreateSMTicket("http://cdn.tvchannel.example/live/a/index.m3u8", "key", 3600, "pre");
        Uri uri = Uri.parse(live);
        String expiry = uri.getQueryParameter("e");
        assertTrue(live.startsWith("http://cdn.tvchannel.example/live/a/index.m3u8?st="));
        // The expiry is now plus the lifetime in seconds; for example, now 1000 with lifetime 3600
        // gives 4600.
        assertTrue(Math.abs(Long.parseLong(expiry) - now - 3600) < 5);
        assertEquals(md5("pre/live/a" + expiry + "key"), uri.getQueryParameter("st"));

        // Any other file signs its whole path in decoded form, so %20 is hashed as a space; the
        // existing ?q=1 is kept and the ticket is joined with &.
        String vod = algorithm.CreateSMTicket("http://cdn.tvchannel.example/vod/my%20film.mp4?q=1", "key", 60, "");
        uri = Uri.parse(vod);
        assertTrue(vod.startsWith("http://cdn.tvchannel.example/vod/my%20film.mp4?q=1&st="));
        assertEquals(md5("/vod/my film.mp4" + uri.getQueryParameter("e") + "key"), uri.getQueryParameter("st"));
    }

    /**
     * Encodes the 16-byte MD5 digest as URL-safe Base64 without padding, which gives 22
     * characters, the form the st parameter carries.
     */
    private static String md5(String value) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    @Test
    public void failedJsonReadReturnsLastGoodObject() throws Exception {
        // Binds to loopback on port 0, so the system picks a free port, which is read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"channel\":\"atv\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JSONObject good = new JSONParseObject().makeHttpRequest(base + "/ok");
            assertEquals("atv", good.getString("channel"));
            // No context serves /missing, so the server answers with an error status; the result
            // is the very same object as the earlier good read, even though a new JSONParseObject
            // made this request.
            assertTrue(good == new JSONParseObject().makeHttpRequest(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Test subclass that records which hook each click reaches. The no-argument constructor lets
     * the framework rebuild it after recreation, and the other constructor passes the message and
     * button resource ids to FragmentAlertDialog.
     */
    public static class Dialog extends FragmentAlertDialog {
        final List<String> calls = new ArrayList<>();

        public Dialog() {
        }

        public Dialog(Context context) {
            super(context, R.string.yayin_akisi, android.R.string.ok, android.R.string.cancel);
        }

        @Override
        public void onClickPositiveButton() {
            calls.add("positive");
        }

        @Override
        public void onClickNegativeButton() {
            calls.add("negative");
        }
    }

    @Test
    public void alertDialogShowsMessageEachButtonCallsItsHookAndItIsRecreated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Each button gets a fresh dialog, so each dialog's calls list holds only its own click.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Dialog dialog = new Dialog(activity);
            dialog.show(activity.getFragmentManager(), "alert" + button);
            // show only queues a transaction; executing it creates the dialog, so getDialog is not
            // null.
            activity.getFragmentManager().executePendingTransactions();
            AlertDialog shown = (AlertDialog) dialog.getDialog();
            assertEquals("Yayın Akışı", ((ShadowAlertDialog) shadowOf(shown)).getMessage().toString());
            shown.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            calls.addAll(dialog.calls);
        }
        assertEquals(List.of("positive", "negative"), calls);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new Dialog(controller.get()).show(controller.get().getFragmentManager(), "rotated");
        controller.get().getFragmentManager().executePendingTransactions();
        // After recreate, the framework rebuilds the fragment under its tag through the empty
        // constructor, yet it must still show the message that was set through the other
        // constructor.
        controller.recreate();
        Dialog recreated = (Dialog) controller.get().getFragmentManager().findFragmentByTag("rotated");
        assertEquals("Yayın Akışı", ((ShadowAlertDialog) shadowOf((AlertDialog) recreated.getDialog())).getMessage().toString());
    }
}
