/*
 * Runs the whole app under Robolectric against a local API server. Each test starts the server on
 * a free port, points the client at it through the turquaz.api.base system property, and tears
 * both down afterwards. startApp follows the real launch path, feeding SplashScreen's forwarded
 * intent into MainActivity2, and opened clicks a control and returns the intent that the click
 * started. The schedule tests wait on network answers with Wait.until, because the data arrives on
 * other threads while the main looper is paused.
 */
package com.brivotor.atvavrupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.atvavrupa.activities.JwPlayerActivity;
import com.brivotor.atvavrupa.activities.WebViewActivity;
import com.brivotor.atvavrupa.activities.YayinAkisiActivity;
import com.brivotor.atvavrupa.fragments.FragmentCanli;
import com.brivotor.atvavrupa.fragments.FragmentMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.turquaz.sdk.TurquazHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import apiserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app from its launcher on; start() is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so base() must be read after construction.
        server = new ApiServer(0);
        System.setProperty("turquaz.api.base", server.base());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so no later test points at a dead
        // server.
        System.clearProperty("turquaz.api.base");
        server.stop();
    }

    private MainActivity2 startApp() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // SplashScreen must finish inside onCreate; the intent it started is then passed unchanged
        // to MainActivity2, so the extras travel the same way they do on a device.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // Runs posted work, such as fragment transactions, before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent opened(View control) {
        control.performClick();
        // Each call takes the next started intent off the queue, so successive calls see
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        MainActivity2 main = startApp();
        Fragment live = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(live instanceof FragmentCanli);
        // The fragment's arguments must carry the same address that the splash read from
        // resources, which shows the address passed through MainActivity2.
        assertEquals(main.getString(R.string.videoUrlAddress), live.getArguments().getString("videoUrlAddress"));
        assertEquals("", live.getArguments().getString("AD_TAG"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(TurquazHelper.GDPR_TAG));

        View root = main.getWindow().getDecorView().getRootView();
        // At xhdpi one dp is two pixels, so a view 360 dp wide is drawn 720 pixels wide in the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("The app's main screen: " + png.getAbsolutePath());
    }

    @Test
    public void liveControlOpensPlayerWithAddress() {
        MainActivity2 main = startApp();
        Intent player = opened(main.findViewById(R.id.btnCanliYayin));
        assertEquals(JwPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The address must reach the player exactly as MainActivity2's videoUrlAddress holds it;
        // isLive is read with a default of false, so true shows that the fragment set it.
        assertEquals(main.videoUrlAddress, player.getStringExtra("videoUrlAddress"));
        assertTrue(player.getBooleanExtra("isLive", false));
    }

    @Test
    public void menuTabOpensScheduleAndWebPageAndBackCloses() {
        MainActivity2 main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragmentMenu);

        Intent schedule = opened(main.findViewById(R.id.btnYayinAkisi));
        assertEquals(YayinAkisiActivity.class.getName(), schedule.getComponent().getClassName());
        Intent web = opened(main.findViewById(R.id.btnWebSitesi));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.tvchannel.example", web.getStringExtra("url"));

        // Back from the menu tab is expected to finish the activity rather than return to the live
        // tab.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scheduleShowsSevenDaysFromTodayAndMarksProgrammeOnAir() throws Exception {
        YayinAkisiActivity schedule = Robolectric.buildActivity(YayinAkisiActivity.class).setup().get();
        TabLayout tabs = schedule.findViewById(R.id.tabs);
        // The tabs are built only after the schedule arrives over the network, so the looper is
        // idled until seven tabs exist.
        Wait.until(() -> tabs.getTabCount() == 7);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            // Labels use the default locale, and tab i shows today plus i days; for example, i = 2
            // on a Monday shows Wednesday.
            assertEquals(new SimpleDateFormat("dd MMM EEE").format(day.getTime()), tabs.getTabAt(i).getText());
        }
        assertEquals(0, tabs.getSelectedTabPosition());

        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so position
        // 0 is today's page.
        Fragment today = schedule.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        ListView list = today.getView().findViewById(R.id.listviewYayinCell);
        ListAdapter adapter = list.getAdapter();
        // Both now and each start time are zero-padded HH:mm, so string order matches time order;
        // for example, "09:30" sorts before "10:15".
        String now = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
        int onAir = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String start = ((TextView) row.findViewById(R.id.yayinCellSaat)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.yayinCellDk)).getText();
            assertTrue(start.matches("\\d\\d:\\d\\d"));
            // Keeps the last row that has started by now: with starts 06:00, 09:30 and 12:00 and
            // now at 10:15, onAir ends at 1.
            onAir = start.compareTo(now) <= 0 ? i : onAir;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // That row alone may show the on-air marker.
            assertEquals(i == onAir, row.findViewById(R.id.yayinSimdi).getVisibility() == View.VISIBLE);
        }
        // Fails if the first programme starts after now, so the served schedule must cover the
        // current time.
        assertTrue(onAir >= 0);
    }

    @Test
    public void scheduleOfFewerDaysAndItsRestoreAfterTheProcessWasKilled() throws Exception {
        // Makes the server return two days, so the tab count follows the data rather than a fixed
        // seven.
        server.days = 2;
        ActivityController<YayinAkisiActivity> first = Robolectric.buildActivity(YayinAkisiActivity.class).setup();
        TabLayout tabs = first.get().findViewById(R.id.tabs);
        ViewPager pager = first.get().findViewById(R.id.container);
        Wait.until(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        Bundle state = new Bundle();
        first.saveInstanceState(state).pause().stop().destroy();
        // Clearing the static hashMap mimics a killed process, where static fields are lost but
        // the saved Bundle survives; the restored activity must rebuild its tabs and today's list
        // from scratch.
        Field hashMap = YayinAkisiActivity.class.getDeclaredField("hashMap");
        hashMap.setAccessible(true);
        hashMap.set(null, null);
        YayinAkisiActivity restored = Robolectric.buildActivity(YayinAkisiActivity.class).setup(state).get();
        Wait.until(() -> ((TabLayout) restored.findViewById(R.id.tabs)).getTabCount() == 2);
        Fragment today = restored.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        assertTrue(((ListView) today.getView().findViewById(R.id.listviewYayinCell)).getCount() > 0);
    }

    @Test
    public void webPageLoadsUrlWithJavaScript() {
        Intent intent = new Intent().putExtra("url", "https://www.tvchannel.example");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.myWebView);
        assertEquals("https://www.tvchannel.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void dataKeeperKeepsExtrasInStaticFields() {
        // The url extra feeds two fields: in the joined string "v k u i u s p", u lands in both
        // api_path and device_url.
        Intent intent = new Intent().putExtra("videoUrl", "v").putExtra(SplashScreen.KEY, "k").putExtra("url", "u")
                .putExtra("ip", "i").putExtra("second", "s").putExtra(StreamToocastAtDevice.path, "p");
        Robolectric.buildActivity(DataKeeper.class, intent).setup();
        assertEquals("v k u i u s p", String.join(" ", DataKeeper.url, DataKeeper.key, DataKeeper.api_path,
                DataKeeper.device_ip, DataKeeper.device_url, DataKeeper.device_second, DataKeeper.device_path));
    }
}
