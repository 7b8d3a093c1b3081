/*
 * Checks the medal share card in two ways. One test goes from the medal wall to the detail dialog
 * of an owned medal, presses its share entry, and then builds the card from the intent that was
 * really started. The other builds the card directly from a filled MedalDetailBean, clicks the
 * first share target, and checks that the card stays open without reporting success. Both tests
 * use the stub backend and log in first.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.bean.MedalDetailBean;
import com.torvenia.eric.main.mine.ui.activity.MedalShareActivity;
import com.torvenia.eric.main.mine.ui.activity.MedalWallActivity;
import com.torvenia.eric.main.mine.ui.activity.ShareResultListener;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The medal share card (MedalShareActivity), opened from an owned medal's detail on the wall. */
@RunWith(RobolectricTestRunner.class)
public class MedalShareTest {
    private static final String WALL = "/api.gamesite.example/comment/talent/user_talent_list";
    private static final String DETAIL = "/api.gamesite.example/mission/talent/t-11/detail";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void anOwnedMedalsShareButtonOpensTheCard() {
        int walls = count(WALL);
        MedalWallActivity wall = Robolectric.buildActivity(MedalWallActivity.class).setup().get();
        // The wall's data arrives asynchronously, so the wait needs both the new list request and
        // the medal name on screen before a row can be clicked.
        TestBackend.waitFor(() -> count(WALL) > walls && TestBackend.screenText(wall).contains("Sharp Tongue"));
        int details = count(DETAIL);
        assertTrue(MineTesting.clickRow(wall.getWindow().getDecorView(), "Sharp Tongue"));
        // Clicking the row should fetch the t-11 detail, and the dialog should show its
        // description before the share entry is pressed.
        TestBackend.waitFor(() -> count(DETAIL) > details
                && MineTesting.dialogText().contains("Get 10 replies to your comments"));
        assertTrue(MineTesting.clickInDialog(wall.getString(R.string.medal_operate_status_share)));
        Intent next = shadowOf(wall).getNextStartedActivity();
        assertEquals(MedalShareActivity.class.getName(), next.getComponent().getClassName());

        // The card is built from the intent the wall actually started, so its screen shows exactly
        // what the wall put in the extras.
        MedalShareActivity card = Robolectric.buildActivity(MedalShareActivity.class, next).setup().get();
        String screen = TestBackend.screenText(card);
        System.out.println("medal share:\n" + screen);
        assertTrue(screen.contains("Sharp Tongue\n") && screen.contains("Get 10 replies to your comments\n"));
        // These texts come from the detail answer: the owner count and a claim date line.
        assertTrue(screen.contains("42 users own it") && screen.contains("Claimed on "));
    }

    @Test
    public void sharingGoesToTheShareServiceAndTheCardStaysOpenWhenItIsNotAvailable() {
        // The bean is filled by hand with the fields the card reads, so this test needs neither
        // the wall nor its detail request.
        MedalDetailBean medal = new MedalDetailBean();
        medal.setTalent_id("t-11");
        medal.setName("Sharp Tongue");
        medal.setStatus(1);
        medal.setGot_date(1760000000L);
        medal.setGot_user_num(42);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalShareActivity.class)
                .putExtra("arg_param_item", medal);
        MedalShareActivity card = Robolectric.buildActivity(MedalShareActivity.class, intent).setup().get();
        RecyclerView targets = card.findViewById(R.id.recyclerView);
        // The share targets are added to the RecyclerView after setup, so the click has to wait
        // until the first one exists.
        TestBackend.waitFor(() -> targets.getChildCount() > 0);
        // Clearing every platform's listener first means the wait below can succeed only on a
        // ShareResultListener set by this click.
        for (Platform platform : ShareSDK.getPlatformList()) {
            platform.setPlatformActionListener(null);
        }
        targets.getChildAt(0).performClick();
        TestBackend.waitFor(() -> {
            for (Platform platform : ShareSDK.getPlatformList()) {
                if (platform.getPlatformActionListener() instanceof ShareResultListener) {
                    return true;
                }
            }
            return false;
        });
        // A short settle gives any share callback time to run before the card's state is checked.
        MineTesting.settle(300);
        assertFalse(card.isFinishing());
        // The card must still be open, and the last toast must not be the share-completed message.
        assertNotEquals(card.getString(R.string.ssdk_oks_share_completed), com.torvenia.eric.testing.TestBackend.toast());
    }
}
