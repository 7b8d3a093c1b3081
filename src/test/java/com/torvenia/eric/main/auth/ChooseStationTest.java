/*
 * Exercises the area-code picker round trip under Robolectric against the shared TestBackend. The
 * launch screen first waits for the user_ip request and the +86 default that follows from it. A
 * tap on the area-code field starts the picker for a result, and the test builds the picker from
 * that same intent. The clicked row's result code and intent are then passed back to the
 * still-open launch screen by hand, which must update its label to +44.
 */
package com.torvenia.eric.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.ChooseStationActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseStationTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void picksACountryCodeForThePhoneLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/common/user_ip"));
        TestBackend.waitFor(() -> "+86".equals(((TextView) launch.findViewById(R.id.tv_area_code)).getText().toString()));
        launch.findViewById(R.id.fl_area_code).performClick();
        Intent toPicker = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(ChooseStationActivity.class.getName(), toPicker.getComponent().getClassName());

        ChooseStationActivity picker = Robolectric.buildActivity(ChooseStationActivity.class, toPicker).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // More than two rows means the header and the current-area row are no longer the only
        // entries, so the country list has arrived.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Robolectric does not lay out on its own, so the list is measured and given a phone-sized
        // 1080 by 1920 frame; without it no view holder exists at position 2 and screenText sees
        // no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String screen = TestBackend.screenText(picker);
        assertTrue(screen, screen.contains("United Kingdom\n+44"));
        assertTrue(screen, screen.contains("CN\n+86")); // the current area heads the list
        // row 0 is the header, so the United Kingdom is row 2
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(ChooseStationActivity.CODE_CHOOSE_FINISH, shadowOf(picker).getResultCode());

        // Separately built activities do not pass results to each other, so the picker's code and
        // data are delivered to the launch screen explicitly.
        shadowOf(launch).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+44", ((TextView) launch.findViewById(R.id.tv_area_code)).getText().toString());
    }
}
