/*
 * Tests the home screen. Three buttons start their settings screens and log to the AnalyticsHelper
 * tag. The disable button only shows a toast while the keyboard is not enabled, and opens the
 * system input method settings once the keyboard is listed as enabled. Ads are checked by
 * preloading the interstitial in the static FontHelper field and attaching a fresh Shown counter
 * before each tap, so each count belongs to exactly one tap.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.ArabicKeyboard_ActivityChangeBackground;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_ChangeImageActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_FontsActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.util.FontHelper;

/** Home's buttons, and its interstitial on every other tap. */
public class HomeTest extends SettingsTest {

    /** Counts the times the ad it is attached to is shown. */
    static class Shown extends c.e.b.b.a.k_2 {
        /**
         * The number of calls to d(); tests read it after a tap to see whether the ad showed.
         */
        int count;

        @Override
        public void d() {
            count++;
        }
    }

    /** Taps the button with the preloaded ad watched; tells whether that ad was shown. */
    static boolean tapShowsAd(android.app.Activity screen, int button) {
        // A new counter for each tap, so a show from an earlier tap is not counted.
        Shown shown = new Shown();
        FontHelper.interstitialAd.b(shown);
        screen.findViewById(button).performClick();
        settle();
        // True only for exactly one show, so a double show also counts as a failure.
        return shown.count == 1;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        ArabicKeyboard_HomeActivity home = Robolectric.buildActivity(ArabicKeyboard_HomeActivity.class).setup().get();
        home.findViewById(R.id.fonts_button).performClick();
        assertEquals(ArabicKeyboard_FontsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The first log under that tag is from the fonts tap and mentions Fonts.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsHelper").get(0).msg.contains("Fonts"));
        home.findViewById(R.id.background_button).performClick();
        assertEquals(ArabicKeyboard_ActivityChangeBackground.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.image_button).performClick();
        assertEquals(ArabicKeyboard_ChangeImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The keyboard is not enabled: the disable button only says so.
        home.findViewById(R.id.disable_button).performClick();
        // A null intent means the tap started no activity at all.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keyboard is Already Disabled"));
    }

    @Test
    public void fontsButtonShowsTheInterstitialOnEveryOtherTap() {
        ArabicKeyboard_HomeActivity home = Robolectric.buildActivity(ArabicKeyboard_HomeActivity.class).setup().get();
        home.fontHelper.loadInterstitial();
        settle();
        assertTrue(tapShowsAd(home, R.id.fonts_button));
        assertEquals(false, tapShowsAd(home, R.id.fonts_button));
        assertTrue(tapShowsAd(home, R.id.fonts_button));
        // clickCount grows on every tap, not only on the taps that show the ad.
        assertEquals(3, home.clickCount);
    }

    @Test
    public void disableOpensInputSettingsWithTheInterstitialOnEveryOtherTap() {
        ArabicKeyboard_HomeActivity home = Robolectric.buildActivity(ArabicKeyboard_HomeActivity.class).setup().get();
        String pkg = home.getPackageName();
        // Reports this package's input method as enabled, which switches the disable button from
        // the toast to opening settings.
        shadowOf((InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(pkg,
                        pkg + ".Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME", "Arabic Keyboard", null)));
        home.fontHelper.loadInterstitial();
        settle();
        assertTrue(tapShowsAd(home, R.id.disable_button));
        // On a tap where the ad shows, the settings screen is still opened.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(false, tapShowsAd(home, R.id.disable_button));
        // On a tap where the ad is skipped, settings are opened just the same.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
