/*
 * Checks the home page background flow in two halves: the header entry that opens the image
 * picker, then the crop screen working on a picture the test writes itself. openCrop writes a
 * solid blue PNG to the cache directory and starts BackgroundEditActivity on its file URI, waiting
 * until the clip view has a width. The crop tests differ only in which button they press and what
 * result the activity leaves. The stub backend is started once for the class, and a login runs
 * before every test.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.BackgroundEditActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The home page background: the change is offered on the header, picks a photo with the image
 * picker, then crops it (BackgroundEditActivity). Picking and the upload need a device; the crop
 * runs here on a picture the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundEditTest {
    private static final String INFO = "/api.gamesite.example/sso/user/social/info";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void theHeaderOffersABackgroundChangeThatOpensThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("arg_param_id", TestLogin.UID);
        // The count is taken before the activity is built, so the wait below succeeds only on a
        // profile request made by this page, not on one left over from an earlier test.
        int info = count(INFO);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> count(INFO) > info);
        // The loop keeps calling next until it returns null, so every start queued while the page
        // loaded is used up and the assertion at the end sees only the start caused by the click.
        while (next(home) != null) {
            // earlier screens started while the page loaded are not the point here
        }
        home.findViewById(R.id.ivHeader).performClick();
        // The assertion requires that the header's dialog held the change-background entry and
        // that it was clicked.
        assertTrue(MineTesting.clickInDialog(home.getString(R.string.change_home_background_text)));
        assertEquals(ImagePickerActivity.class.getName(), next(home));
    }

    private static BackgroundEditActivity openCrop() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picture is 400 by 300 pixels of one colour, so the crop has real pixels to cut and
        // the PNG written at quality 100 is not empty.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundEditActivity.class)
                .setData(Uri.fromFile(picked));
        BackgroundEditActivity crop = Robolectric.buildActivity(BackgroundEditActivity.class, intent).setup().get();
        // Without this wait the crop would run before its clip area had been measured at its full
        // size.
        TestBackend.waitFor(() -> crop.findViewById(R.id.clipViewLayout).getWidth() > 0);
        return crop;
    }

    @Test
    public void confirmingTheCropReturnsTheCroppedPicture() throws Exception {
        BackgroundEditActivity crop = openCrop();
        // The crop is written through the content resolver to cacheDir/cropped_<now in ms>.jpg.
        // The stream is caught here for the next few seconds' names, as this JVM does not let
        // Robolectric close a real file descriptor.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        long now = System.currentTimeMillis();
        // One stream is registered for each millisecond name over the next five seconds, so the
        // crop's file name maps to the same buffer whichever of those times it reads; with now at
        // 1000 that covers cropped_1000.jpg through cropped_5999.jpg.
        for (long t = now; t < now + 5000; t++) {
            shadowOf(crop.getContentResolver()).registerOutputStream(cropped(crop, t), written);
        }
        // Robolectric's shadow clock can differ from the real clock, so the name built from its
        // time is registered as well.
        shadowOf(crop.getContentResolver()).registerOutputStream(cropped(crop, ShadowSystem.currentTimeMillis()), written);
        crop.findViewById(R.id.tvSure).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result must carry a URI whose last segment is the cropped_ file name, and the buffer
        // must have received bytes.
        assertTrue(shadowOf(crop).getResultIntent().getData().getLastPathSegment().startsWith("cropped_"));
        assertTrue(written.size() > 0);
    }

    /**
     * Builds the same cacheDir/cropped_<time>.jpg name the crop is expected to write, so the
     * streams registered above can match it.
     */
    private static Uri cropped(BackgroundEditActivity crop, long time) {
        return Uri.fromFile(new File(crop.getCacheDir(), "cropped_" + time + ".jpg"));
    }

    @Test
    public void cancelLeavesWithoutAPicture() throws Exception {
        BackgroundEditActivity crop = openCrop();
        crop.findViewById(R.id.tvCancel).performClick();
        assertTrue(crop.isFinishing());
        // On cancel the activity finishes, and any result code other than RESULT_OK is accepted.
        assertNotEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }
}
