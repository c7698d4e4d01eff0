/*
 * Tests the background screen's two tabs. The offline tab lists built-in backgrounds plus images
 * found in the .keyboardThemes folder on external storage; applying one writes the theme prefs and
 * shows the interstitial on every other apply. The online tab lists images served by a local
 * FlagsServer from a temporary directory. A download needs the storage-write permission, saves the
 * file into that same folder and removes it from the online list. After a download the offline tab
 * lists it and the online tab no longer does. The tests share the default prefs, the external
 * storage folder and the static FontHelper.interstitialAd.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.ArabicKeyboard_ActivityChangeBackground;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.keyboard.settings.ui.OfflineFlagsFragment;
import app.keyboard.settings.ui.OnlineFlagsFragment;
import app.util.FontHelper;
import stubs.FlagsServer;

/** Built-in and downloaded backgrounds, and downloading one from the flags server. */
// Legacy graphics: under native graphics BitmapFactory.decodeFile needs --add-opens java.base/java.io.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BackgroundTest extends SettingsTest {

    /**
     * Mounts external storage before resolving the path, and returns the folder the offline tab
     * reads downloaded backgrounds from. Callers create it themselves when needed.
     */
    static File themes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new File(Environment.getExternalStorageDirectory(), ".keyboardThemes");
    }

    /**
     * Writes a black RGB PNG that is 40 pixels high. The chosen width lets a test tell files apart
     * after decoding: a.png is 120 wide and b.png is 60.
     */
    static void png(File file, int width) throws Exception {
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    @Test
    public void offlineApplyStoresTheBackgroundWithTheAdOnEveryOtherApply() throws Exception {
        File themes = themes();
        themes.mkdirs();
        // The file is written before the screen opens, so the offline list counts it when it is
        // first built.
        png(new File(themes, "downloaded.png"), 80);
        ArabicKeyboard_ActivityChangeBackground screen = open(ArabicKeyboard_ActivityChangeBackground.class);
        assertEquals(1, adsShown()); // the opening interstitial
        assertNull(screen.interstitialAd);
        RecyclerView list = ((OfflineFlagsFragment) screen.adapter.fragmentRefs.get(0).get()).recyclerView;
        assertEquals(11, list.getAdapter().getItemCount()); // ten built in, one downloaded

        // Loads an interstitial into FontHelper's static field, so the apply taps below have an ad
        // that can be shown.
        new FontHelper(screen).loadInterstitial();
        settle();
        HomeTest.Shown shown = new HomeTest.Shown();
        FontHelper.interstitialAd.b(shown);
        // Tapping apply on the third row stores its position, 2, as keyboard_background, with the
        // other prefs asserted next.
        row(list, 2, R.id.applyImageView).performClick();
        settle();
        assertEquals(1, shown.count);
        assertEquals(2, prefs().getInt("keyboard_background", -1));
        assertEquals(false, prefs().getBoolean("keyboard_background_imageb", true));
        assertEquals(false, prefs().getBoolean("keyboard_thame_basic", true));
        assertTrue(prefs().getBoolean("keyboard_theme_other", false));
        assertEquals("#FFFFFF", prefs().getString("key_text_color", null));
        // Only the applied row shows the applied state; row 0 keeps its Apply label.
        assertEquals(View.VISIBLE, row(list, 2, R.id.applybuttontheme).getVisibility());
        assertEquals("Applied", ((TextView) row(list, 2, R.id.applyTextView)).getText().toString());
        assertEquals("Apply", ((TextView) row(list, 0, R.id.applyTextView)).getText().toString());

        // A fresh counter isolates this second apply. Its count of 0 shows that the ad alternates
        // and skips every other apply.
        shown = new HomeTest.Shown();
        FontHelper.interstitialAd.b(shown);
        // Row 10 is the last of the 11 rows, and its position is what gets stored.
        row(list, 10, R.id.applyImageView).performClick();
        settle();
        assertEquals(0, shown.count);
        assertEquals(10, prefs().getInt("keyboard_background", -1));

        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineTabListsTheServersImagesAndDownloadsOne() throws Exception {
        // The served folder holds two images of different widths, so a downloaded file can be
        // matched to its source by decoding it.
        File served = Files.createTempDirectory("flags").toFile();
        png(new File(served, "a.png"), 120);
        png(new File(served, "b.png"), 60);
        FlagsServer server = new FlagsServer(served);
        String base = server.start();
        try {
            // The base URL is committed before the screen opens, so the online tab requests its
            // list from this local server.
            prefs().edit().putString("flags_base_url", base).commit();
            File themes = themes();
            ArabicKeyboard_ActivityChangeBackground screen = open(ArabicKeyboard_ActivityChangeBackground.class);
            screen.viewPager.setCurrentItem(1);
            settle();
            // Switching pages shows a second ad, so the count covers the opening ad plus one page
            // change.
            assertEquals(2, adsShown()); // opening, then the first page change
            OnlineFlagsFragment online = (OnlineFlagsFragment) screen.adapter.fragmentRefs.get(1).get();
            // The list arrives asynchronously; the adapter is set only once the server has
            // answered.
            waitFor(() -> online.recyclerView.getAdapter() != null);
            assertEquals(2, online.recyclerView.getAdapter().getItemCount());

            // without storage permission nothing is downloaded
            row(online.recyclerView, 0, R.id.downloadImage).performClick();
            settle();
            // Both rows remain, which confirms the tap without permission downloaded nothing.
            assertEquals(2, online.recyclerView.getAdapter().getItemCount());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            row(online.recyclerView, 0, R.id.downloadImage).performClick();
            File saved = new File(themes, "a.png");
            waitFor(saved::exists);
            // A width of 120 proves that a.png's content was saved under its own name.
            assertEquals(120, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            // A downloaded image is removed from the online list at once.
            assertEquals(1, online.recyclerView.getAdapter().getItemCount());

            screen.viewPager.setCurrentItem(0);
            settle();
            OfflineFlagsFragment offline = (OfflineFlagsFragment) screen.adapter.fragmentRefs.get(0).get();
            // The offline list is ten built-in rows plus the freshly downloaded a.png.
            assertEquals(11, offline.recyclerView.getAdapter().getItemCount());
            // coming back lists the server again, less the image already downloaded
            RecyclerView.Adapter<?> before = online.recyclerView.getAdapter();
            screen.viewPager.setCurrentItem(1);
            // The old adapter is kept as a reference, so the wait ends only when returning to the
            // tab has installed a new one.
            waitFor(() -> online.recyclerView.getAdapter() != before);
            OnlineFlagsFragment.OnlineFlagsAdapter listed = (OnlineFlagsFragment.OnlineFlagsAdapter) online.recyclerView.getAdapter();
            assertEquals(1, listed.getItemCount());
            assertEquals("b.png", listed.items.get(0).title);

            // an image gone from the server is reported, stays listed and leaves no file
            new File(served, "b.png").delete();
            // Clearing earlier toasts makes the wait below end only on the toast from this failed
            // download.
            ShadowToast.reset();
            row(online.recyclerView, 0, R.id.downloadImage).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Unable to download image", ShadowToast.getTextOfLatestToast());
            assertEquals(1, online.recyclerView.getAdapter().getItemCount());
            assertFalse(new File(themes, "b.png").exists());
        } finally {
            // Stops the server in finally so that a failed assertion does not leave it running.
            server.stop();
        }
    }
}
