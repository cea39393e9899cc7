/*
 * Robolectric tests for the exit screen. A local HttpServer serves a JSON list of three apps, and
 * AdsApplication.appsPayload is pointed at it. The exit screen is opened either through a back
 * press on DialerActivity or by building it directly. awaitGrid then polls the main looper until
 * the grid's adapter exists. The tests check that the app's own entry is left out, that a tapped
 * tile opens its link, that No returns to the keypad, that Close finishes the screen, that an
 * unreadable list gives an empty grid, and that missing network shows a toast.
 */
package com.ads.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.weldavia.samsung.galaxy.caller.screen.DialerActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsExitActivityTest {

    /**
     * Null when a test starts no server; stopServer checks for that.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once, so the next test can bind a new one.
            server.stop(0);
        }
    }

    /** Serves the app list on this machine and points the exit screen's payload at it. */
    private void serveApps() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line; the
        // backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // This link is built from the test app's own package name, so it matches the app itself;
        // the test expects this entry to be dropped.
        String own = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        String json = "{\"Applications\":["
                + "{\"ap_link\":\"market://details?id=one.app\",\"ap_icon\":\"" + base + "/one.png\"},"
                + "{\"ap_link\":\"" + own + "\",\"ap_icon\":\"" + base + "/own.png\"},"
                + "{\"ap_link\":\"market://details?id=two.app\",\"ap_icon\":\"" + base + "/two.png\"}]}";
        // Only /apps.json has a handler, so the icon addresses in the list are not served.
        server.createContext("/apps.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, which is not always the same as the
            // character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The address is set after start(), so the server is already listening when the screen
        // reads it.
        AdsApplication.appsPayload = base + "/apps.json";
    }

    private AdsExitActivity openFromKeypadBack() {
        DialerActivity keypad = Robolectric.buildActivity(DialerActivity.class).setup().get();
        // A full press is sent, because Activity handles back on key up only after it has tracked
        // the matching key down.
        keypad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keypad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(keypad).getNextStartedActivity();
        assertEquals(AdsExitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(keypad.isFinishing());
        // The exit screen is built from the exact intent the keypad started, extras included.
        return Robolectric.buildActivity(AdsExitActivity.class, next).setup().get();
    }

    @Test
    public void backOnKeypadShowsOtherAppsAndTheirLinks() throws Exception {
        serveApps();
        AdsExitActivity exit = openFromKeypadBack();
        awaitGrid(exit);
        // Three entries were served and the own-package entry was dropped, which leaves 2.
        assertEquals(2, exit.gvGrid.getAdapter().getCount());
        // The GridView creates no child views until it is measured and laid out. Raw numbers used
        // as MeasureSpecs carry mode bits 0, which means UNSPECIFIED.
        exit.gvGrid.measure(1080, 1920);
        exit.gvGrid.layout(0, 0, 1080, 1920);
        assertEquals(2, exit.gvGrid.getChildCount());

        // With the own entry gone, child 1 is the third served entry, two.app.
        exit.gvGrid.getChildAt(1).performClick();
        Intent open = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=two.app", open.getDataString());

        exit.btnNo.performClick();
        assertEquals(DialerActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    /** The download runs on AsyncTask's own thread; the grid is built back on the main looper. */
    private static void awaitGrid(AdsExitActivity exit) throws InterruptedException {
        // The loop tries up to 250 times at 20 ms, roughly 5 s, and idles the looper each time so
        // the posted result can set the adapter. If the adapter never appears, the assertions
        // after the call fail.
        for (int i = 0; i < 250 && exit.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listThatCannotBeFetchedLeavesAnEmptyGrid() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            // The status is 200, so the failure has to come from reading the HTML body and not
            // from the HTTP status.
            byte[] body = "<html>Service Unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String page = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
        // A reply that is not JSON, then an address that is no URL.
        for (String payload : new String[] {page, "no address"}) {
            // The static is cleared in each round, so the second payload does not start with a
            // value left by the first.
            JsonParser.lastJson = null;
            AdsApplication.appsPayload = payload;
            AdsExitActivity exit = Robolectric.buildActivity(AdsExitActivity.class).setup().get();
            awaitGrid(exit);
            assertEquals(0, exit.gvGrid.getAdapter().getCount());
            // Besides the empty grid, the progress dialog must have been dismissed on the failure
            // path.
            assertFalse(exit.progressDialog.isShowing());
        }
    }

    @Test
    public void closeEndsTheScreen() {
        AdsExitActivity exit = Robolectric.buildActivity(AdsExitActivity.class).setup().get();
        exit.btnclose.performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutNetworkSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the platform reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AdsExitActivity.class).setup();
        // The exact toast text the screen shows, character for character.
        assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
    }
}
