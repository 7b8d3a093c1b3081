/*
 * Checks the image viewers and the hot-meme sheet under Robolectric. Image URLs point at paths
 * under the backend's base URL that it does not serve, so every save attempt fails and the tests
 * wait for the save-failed toast. Storage permission is granted before the save tests; without it,
 * the viewer asks for the permission, which the first test checks. The sheet tests build the proxy
 * activity visible, wait for its dialog fragment, and then either cancel it or read the memes it
 * lists.
 */
package com.torvenia.eric.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.ui.activity.HotMemeProxyActivity;
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity;
import com.torvenia.eric.main.news.ui.activity.ShowImageActivity;
import com.torvenia.eric.testing.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The image viewers (view, save) and the hot-meme sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ImageViewersTest {
    /**
     * Set once per class from start().baseUrl(), before any image(...) call builds a URL.
     */
    private static String base;

    @BeforeClass
    public static void backend() {
        base = TestBackend.start().baseUrl();
    }

    /** An image the stand-in doesn't have: saving it fails. */
    private static String image(String name) {
        return base + "/img.example/" + name + ".png";
    }

    /**
     * Three images with the second as the current one, so the viewer's counter reads 2 / 3.
     */
    private static ShowImageActivity viewer() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(image("a"), image("b"), image("c")));
        Intent intent = new Intent().putStringArrayListExtra("arg_param_item", urls).putExtra("arg_param_url", image("b"));
        return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerShowsWhichImageOfHowManyAndAsksForStorageBeforeSaving() {
        ShowImageActivity activity = viewer();
        assertTrue(TestBackend.screenText(activity).contains("2 / 3"));
        activity.findViewById(R.id.llDownload).performClick();
        // No permission has been granted yet, so the download click must request write storage.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void savingAnImageThatCannotBeFetchedSaysSo() {
        // Granted before the activity is built, so the click goes on to fetching the image, which
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowImageActivity activity = viewer();
        activity.findViewById(R.id.llDownload).performClick();
        Views.waitFor(() -> activity.getString(R.string.image_save_failed).equals(com.torvenia.eric.testing.TestBackend.toast()));
    }

    @Test
    public void aFeaturedImageIsSavedFromItsLongPressMenu() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("arg_param_item_url", image("d")).putExtra("arg_param_item_position", 0);
        ImageFeaturedActivity activity = Robolectric.buildActivity(ImageFeaturedActivity.class, intent).setup().get();
        // The long press opens a dialog; its save item is found below by the save_image string.
        activity.findViewById(R.id.piv).performLongClick();
        String save = activity.getString(R.string.save_image);
        Views.waitFor(() -> Views.dialogText().contains(save));
        com.torvenia.eric.testing.TestBackend.withText(Views.latestDialog().getWindow().getDecorView(), save).performClick();
        Views.waitFor(() -> activity.getString(R.string.image_save_failed).equals(com.torvenia.eric.testing.TestBackend.toast()));
    }

    @Test
    public void theHotMemeSheetClosesItsScreenWhenDismissed() {
        HotMemeProxyActivity activity = Robolectric.buildActivity(HotMemeProxyActivity.class).setup().visible().get();
        Views.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("HotMemeProxyActivity") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HotMemeProxyActivity");
        // The sticker request is awaited, so the sheet has loaded before it is cancelled.
        Views.waitFor(() -> TestBackend.received("/api.gamesite.example/cream-im/sticker/all"));
        // Cancelling the sheet's dialog must finish the hosting activity.
        sheet.getDialog().cancel();
        Views.waitFor(activity::isFinishing);
    }

    @Test
    public void theHotMemeSheetListsTheMemesServed() {
        HotMemeProxyActivity activity = Robolectric.buildActivity(HotMemeProxyActivity.class).setup().visible().get();
        Views.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("HotMemeProxyActivity") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HotMemeProxyActivity");
        // The names come from the backend's sticker data and show once that list has rendered in
        // the dialog.
        Views.waitFor(() -> TestBackend.text(sheet.getDialog().getWindow().getDecorView()).contains("Old Maggie Thorn"));
        assertTrue(TestBackend.text(sheet.getDialog().getWindow().getDecorView()).contains("Captain Fernwood"));
    }
}
