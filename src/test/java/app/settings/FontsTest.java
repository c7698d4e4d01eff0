/*
 * Tests the fonts screen's three tabs through their fragments. The font tab stores the tapped
 * font's position and swaps that row's title for an apply button. The size tab stores both a key
 * text size and the name of the chosen preset radio button, and the step buttons change only the
 * size. The color tab previews the stored color, size and font on its keys. Each test reopens the
 * screen, or builds a new one, to check that the stored prefs are read back.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_FontsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.keyboard.settings.ui.FontTabFragment;
import app.keyboard.settings.ui.KeyTextColorFragment;
import app.keyboard.settings.ui.TextSizeFragment;
import app.keyboard.view.TypefaceLoader;
import app.util.FontHelper;

/** The fonts screen's three tabs store what is picked and show it again. */
public class FontsTest extends SettingsTest {

    @Test
    public void tappedFontIsStoredShownAppliedAndKeptOnReopen() {
        ArabicKeyboard_FontsActivity fonts = open(ArabicKeyboard_FontsActivity.class);
        RecyclerView list = ((FontTabFragment) fonts.adapter.fragmentRefs.get(0).get()).recyclerView;
        // Loads the interstitial into FontHelper's static field, which the font tap below shows.
        FontHelper fontHelper = new FontHelper(fonts);
        fontHelper.loadInterstitial();
        settle();
        HomeTest.Shown shown = new HomeTest.Shown();
        FontHelper.interstitialAd.b(shown);

        // Tapping row 3's title stores position 3 as keyboard_font.
        row(list, 3, R.id.font_title).performClick();
        settle();
        assertEquals(1, shown.count); // the first font tap shows the interstitial
        assertEquals(3, prefs().getInt("keyboard_font", -1));
        assertEquals(View.VISIBLE, row(list, 3, R.id.applybutton).getVisibility());
        // The tapped row hides its title and shows the apply button; other rows keep their apply
        // button gone.
        assertEquals(View.GONE, row(list, 3, R.id.font_title).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.applybutton).getVisibility());
        row(list, 3, R.id.applybutton).performClick();
        // Tapping the apply button of a font that is already stored only shows a toast.
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());

        ArabicKeyboard_FontsActivity again = open(ArabicKeyboard_FontsActivity.class);
        RecyclerView reopened = ((FontTabFragment) again.adapter.fragmentRefs.get(0).get()).recyclerView;
        // A new screen reads keyboard_font and marks row 3 as applied again.
        assertEquals(View.VISIBLE, row(reopened, 3, R.id.applybutton).getVisibility());

        fonts.findViewById(R.id.close_button).performClick();
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void textSizeRadioAndStepButtonsStoreTheKeySize() {
        ArabicKeyboard_FontsActivity fonts = open(ArabicKeyboard_FontsActivity.class);
        fonts.viewPager.setCurrentItem(1);
        settle();
        TextSizeFragment tab = (TextSizeFragment) fonts.adapter.fragmentRefs.get(1).get();
        // Selecting the tab restores the stored choice, medium by default.
        assertTrue(tab.mediumButton.isChecked());

        tab.largeButton.performClick();
        // The large preset stores 18 as the size and "large" as the radio button's name.
        assertEquals(18, prefs().getInt("keyboard_key_text_size", 0));
        assertEquals("large", prefs().getString("key_text_size_radio", null));
        // getTextSize returns pixels, so dividing by scaledDensity gives the preview size in sp:
        // 18.
        assertEquals(18f, tab.keyButtons[0].getTextSize() / fonts.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        View plus = tab.getView().findViewById(R.id.seek_bar_up);
        plus.performClick();
        // Plus adds one to the stored size: 18 becomes 19.
        assertEquals(19, prefs().getInt("keyboard_key_text_size", 0));
        plus.performClick();
        plus.performClick(); // 20 is the top of the bar
        // Three presses from 18 would reach 21, but the size stops at 20.
        assertEquals(20, prefs().getInt("keyboard_key_text_size", 0));
        tab.getView().findViewById(R.id.seek_bar_down).performClick();
        assertEquals(19, prefs().getInt("keyboard_key_text_size", 0));
        assertEquals("19", ((TextView) tab.getView().findViewById(R.id.key_text_size)).getText().toString());
        // A later key in the preview array follows the step buttons too.
        assertEquals(19f, tab.keyButtons[25].getTextSize() / fonts.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // Coming back to the tab shows its button and keeps the size set with the step buttons.
        ArabicKeyboard_FontsActivity again = open(ArabicKeyboard_FontsActivity.class);
        again.viewPager.setCurrentItem(1);
        settle();
        TextSizeFragment reopened = (TextSizeFragment) again.adapter.fragmentRefs.get(1).get();
        // The radio button stays on large even though the size is now 19, because the preset name
        // and the size are stored separately.
        assertTrue(reopened.largeButton.isChecked());
        assertEquals(19, prefs().getInt("keyboard_key_text_size", 0));
        // Returning to the tab does not reset the size to the large preset's 18; the stepped 19 is
        // kept.
        assertEquals(19f, reopened.keyButtons[0].getTextSize() / fonts.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void eachPresetKeepsItsSizeAndButtonWhenTheScreenIsClosed() {
        // The arrays are parallel: preset i stores sizes[i] and names[i].
        int[] sizes = {10, 15, 18, 20};
        String[] names = {"small", "medium", "large", "huge"};
        for (int i = 0; i < sizes.length; i++) {
            ActivityController<ArabicKeyboard_FontsActivity> screen =
                    Robolectric.buildActivity(ArabicKeyboard_FontsActivity.class).setup();
            ArabicKeyboard_FontsActivity fonts = screen.get();
            fonts.viewPager.setCurrentItem(1);
            settle();
            TextSizeFragment tab = (TextSizeFragment) fonts.adapter.fragmentRefs.get(1).get();
            // Clicks the i-th radio button, in the same order as sizes and names.
            new RadioButton[]{tab.smallButton, tab.mediumButton, tab.largeButton, tab.hugeButton}[i].performClick();
            fonts.findViewById(R.id.close_button).performClick();
            // Destroying the activity detaches the tab. The prefs asserted next show the choice
            // was already stored and not lost when the tab was torn down.
            screen.pause().stop().destroy(); // the tab is detached
            assertEquals(sizes[i], prefs().getInt("keyboard_key_text_size", 0));
            assertEquals(names[i], prefs().getString("key_text_size_radio", null));
        }
    }

    @Test
    public void textColorTabPreviewsStoredColorFontAndSize() {
        // The prefs are committed before the screen opens, so the color tab reads them when it
        // builds its preview.
        prefs().edit().putString("key_text_color", "#FF0000").putInt("keyboard_key_text_size", 12)
                .putInt("keyboard_font", 2).commit();
        ArabicKeyboard_FontsActivity fonts = open(ArabicKeyboard_FontsActivity.class);
        fonts.viewPager.setCurrentItem(2);
        settle();
        KeyTextColorFragment tab = (KeyTextColorFragment) fonts.adapter.fragmentRefs.get(2).get();
        for (Button key : tab.keyButtons) {
            // The stored "#FF0000" is parsed to the same int as Color.RED.
            assertEquals(Color.RED, key.getCurrentTextColor());
            assertEquals(12f, key.getTextSize() / fonts.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            // Each preview key must carry the typeface that TypefaceLoader returns for the stored
            // font index 2.
            assertEquals(TypefaceLoader.loadTypeface(fonts, 2), key.getTypeface());
        }
    }
}
