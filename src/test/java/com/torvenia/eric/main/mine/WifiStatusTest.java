/*
 * Runs the network-diagnostics screen under Robolectric with the backend started. It checks that
 * the screen's host look-ups and its HTTP DNS query both end at the loopback address, and that the
 * query reached the backend's log. DHCP info is seeded between building and setup() because the
 * screen reads it while it is created.
 */
package com.torvenia.eric.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.WifiStatusActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Network diagnostics: with the servers pointed at this machine, its look-ups and pings stay here too. */
@RunWith(RobolectricTestRunner.class)
public class WifiStatusTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Reads a TextView's current text; the waits below poll it until the background look-ups fill
     * it in.
     */
    private static String text(WifiStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDiagnosticsLookUpTheSitesAndAskTheHttpDns() {
        ActivityController<WifiStatusActivity> screen = Robolectric.buildActivity(WifiStatusActivity.class);
        // Robolectric's wifi service has no DHCP state of its own; the screen reads it once
        shadowOf((WifiManager) screen.get().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        WifiStatusActivity activity = screen.setup().get();
        // the site and mobile-site look-ups, done off the main thread
        TestBackend.waitFor(() -> !text(activity, R.id.textView155).isEmpty() && !text(activity, R.id.textView176).isEmpty());
        assertEquals("127.0.0.1", text(activity, R.id.textView155));
        assertEquals("127.0.0.1", text(activity, R.id.textView176));
        // the HTTP DNS answer: its first address
        TestBackend.waitFor(() -> "127.0.0.1".equals(text(activity, R.id.textView174)));
        // start() is called again to reach the running backend's request log. The check needs a
        // request on the HTTP DNS path whose query names the looked-up site.
        assertTrue(TestBackend.start().requests().stream()
                .anyMatch(r -> r.path.equals("/119.29.29.29/d") && r.query.contains("dn=www.site.example")));
    }
}
