/*
 * Loads the quick-bet amount screen for a logged-in user. It waits for the stored amounts to fill
 * the fields, edits the first one and saves. The test then checks the POST body sent to the stub
 * server and the confirmation toast.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class QuickBetKeysTest {
    /**
     * Held so the test can look through raw requests for the POST body, which TestBackend.received
     * does not expose.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void quickBetKeysAreLoadedEditedAndSaved() {
        BetShortcutKeySetActivity activity = Robolectric.buildActivity(BetShortcutKeySetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BetShortcutKeySetActivity.class)).setup().get();
        EditText first = activity.findViewById(R.id.etP1);
        // The first field starts empty and is filled only when the loaded amounts arrive, so
        // waiting for "1" means the load finished.
        TestBackend.waitFor(() -> "1".contentEquals(first.getText()));
        assertEquals("50", ((EditText) activity.findViewById(R.id.etP4)).getText().toString());
        first.setText("3");
        activity.findViewById(R.id.saveShortcutSetBtn).performClick();
        // The screen finishes only after the save, so waiting for isFinishing orders the request
        // check after the POST was sent.
        TestBackend.waitFor(activity::isFinishing);
        // findFirst().get() throws if no POST reached the amount path, which fails the test with
        // no body to show.
        StubServer.Request sent = server.requests().stream()
                .filter(r -> r.method.equals("POST") && r.path.equals("/api.gamesite.example/inplay/custom/amount"))
                .findFirst().get();
        // The body is passed as the assertion message so a failure prints what was actually sent.
        assertTrue(sent.body, sent.body.contains("\"option1\":\"3\""));
        assertEquals("Quick amounts saved", com.torvenia.eric.testing.TestBackend.toast());
    }
}
