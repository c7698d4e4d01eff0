/*
 * Tests the image screen's portrait and landscape tabs. Each tab starts the crop activity with
 * ORIENTATION set to 0 for portrait or 1 for landscape. The crop activity asks for content with
 * ACTION_GET_CONTENT, and the test answers with a generated photo. The crop activity saves a
 * cropped file under the files directory and returns its path as CROPPED_FILE. The tab previews
 * that file, and apply stores its path in background_portrait or background_landscape, along with
 * the theme prefs. A cancelled pick comes back as RESULT_CANCELED and leaves the tab unchanged.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_ImageCropActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_ChangeImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.keyboard.settings.ui.LandscapeFragment;
import app.keyboard.settings.ui.PortraitBackgroundFragment;

/** A picked image is cropped to the keyboard's shape, previewed and applied. */
// Legacy graphics: under native graphics BitmapFactory.decodeFile needs --add-opens java.base/java.io.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageTest extends SettingsTest {

    /** A photo, green in its middle third and blue above and below. */
    static File photo(ArabicKeyboard_ChangeImageActivity screen) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Rows 300 to 599 of the 900 are green, so a crop taken from the middle can be told apart
        // from one taken at the top or bottom.
        for (int y = 300; y < 600; y++) for (int x = 0; x < 600; x++) bitmap.setPixel(x, y, Color.GREEN);
        File file = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void portraitImageIsPickedCroppedPreviewedAndApplied() throws Exception {
        ArabicKeyboard_ChangeImageActivity screen = open(ArabicKeyboard_ChangeImageActivity.class);
        // The ad placeholder holds one child once the screen is open.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.fl_adplaceholder)).getChildCount());
        PortraitBackgroundFragment tab = (PortraitBackgroundFragment) screen.adapter.fragmentRefs.get(0).get();

        tab.chooseButton.performClick();
        Intent toCropper = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, toCropper.getIntExtra("ORIENTATION", -1));
        ArabicKeyboard_ImageCropActivity cropper =
                Robolectric.buildActivity(ArabicKeyboard_ImageCropActivity.class, toCropper).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick as the content picker would, with a file URI for the generated photo.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(screen))));

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        String path = result.getStringExtra("CROPPED_FILE");
        // The cropped file is written inside the app's private files directory.
        assertTrue(path.startsWith(cropper.getFilesDir().getPath()));
        // Portrait keyboard on the 320x470 screen: full width, a third of the height, cut from the middle.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(320, saved.getWidth());
        // A third of the 470-pixel height is 156.67, which is stored as 156.
        assertEquals(156, saved.getHeight());
        // The centre pixel is green, so the crop came from the photo's green middle band.
        assertEquals(Color.GREEN, saved.getPixel(160, 78));

        // Passes the crop activity's result back to the screen that asked for it.
        shadowOf(screen).receiveResult(toCropper, Activity.RESULT_OK, result);
        assertEquals("Apply", tab.applyingText.getText().toString());
        assertEquals(320, ((BitmapDrawable) tab.backgroundView.getDrawable()).getBitmap().getWidth());
        tab.applyCard.performClick();
        assertEquals(path, prefs().getString("background_portrait", null));
        assertTrue(prefs().getBoolean("keyboard_background_imageb", false));
        // Applying an image turns keyboard_theme_other off, the pref that applying a background in
        // BackgroundTest turns on.
        assertEquals(false, prefs().getBoolean("keyboard_theme_other", true));
        assertEquals("#FFFFFF", prefs().getString("key_text_color", null));
        assertEquals("Applied", tab.applyingText.getText().toString());

        PortraitBackgroundFragment reopened = (PortraitBackgroundFragment) open(ArabicKeyboard_ChangeImageActivity.class).adapter.fragmentRefs.get(0).get();
        assertEquals("Applied", reopened.applyingText.getText().toString());
        // When reopened, the tab shows the stored image as applied and hides the choose card.
        assertEquals(View.GONE, reopened.chooseCard.getVisibility());
        reopened.applyCard.performClick(); // applied again without a new crop, the image stays
        assertEquals(path, prefs().getString("background_portrait", null));
    }

    @Test
    public void landscapeCropIsCutWideAndACancelledPickChangesNothing() throws Exception {
        ArabicKeyboard_ChangeImageActivity screen = open(ArabicKeyboard_ChangeImageActivity.class);
        screen.viewPager.setCurrentItem(1);
        settle();
        LandscapeFragment tab = (LandscapeFragment) screen.adapter.fragmentRefs.get(1).get();
        tab.pickCard.performClick();
        Intent toCropper = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, toCropper.getIntExtra("ORIENTATION", -1));

        // A cancelled pick returns nothing, and the tab stays as it was.
        ArabicKeyboard_ImageCropActivity cancelled =
                Robolectric.buildActivity(ArabicKeyboard_ImageCropActivity.class, toCropper).setup().get();
        // The picker returns no data, and the crop activity passes the cancellation on.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(screen).receiveResult(toCropper, Activity.RESULT_CANCELED, shadowOf(cancelled).getResultIntent());
        // The pick card stays visible, so the cancelled round trip left the tab unchanged.
        assertEquals(View.VISIBLE, tab.pickCard.getVisibility());

        tab.pickCard.performClick();
        toCropper = shadowOf(screen).getNextStartedActivity();
        ArabicKeyboard_ImageCropActivity cropper =
                Robolectric.buildActivity(ArabicKeyboard_ImageCropActivity.class, toCropper).setup().get();
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(screen))));
        Intent result = shadowOf(cropper).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("CROPPED_FILE"));
        assertEquals(470, saved.getWidth());
        // The landscape crop is wide: 470 by 160 instead of the portrait crop's 320 by 156.
        assertEquals(160, saved.getHeight());

        shadowOf(screen).receiveResult(toCropper, Activity.RESULT_OK, result);
        tab.applyCard.performClick();
        assertEquals(result.getStringExtra("CROPPED_FILE"), prefs().getString("background_landscape", null));
        assertTrue(prefs().getBoolean("keyboard_background_imageb", false));
        assertEquals("Applied", tab.applyingText.getText().toString());

        ArabicKeyboard_ChangeImageActivity again = open(ArabicKeyboard_ChangeImageActivity.class);
        again.viewPager.setCurrentItem(1);
        settle();
        ((LandscapeFragment) again.adapter.fragmentRefs.get(1).get()).applyCard.performClick();
        // Applying again in a new screen, without a new crop, keeps the same landscape path.
        assertEquals(result.getStringExtra("CROPPED_FILE"), prefs().getString("background_landscape", null));
    }
}
