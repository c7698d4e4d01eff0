/*
 * Opens the fonts screen from the home screen with a slide animation and logs the tap first. It
 * shows an interstitial on every other tap, counted by the home activity's shared clickCount.
 */
package app.keyboard.settings.ui;

import android.content.Intent;
import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_FontsActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity;

// Fonts Activity

public final class HomeFontsClickListener implements View.OnClickListener {

    public final ArabicKeyboard_HomeActivity activity;

    public HomeFontsClickListener(ArabicKeyboard_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Add Analytics
        // Logs the tap before navigating, so it is recorded even if the screen fails to open.
        activity.analyticsHelper.logEvent(activity, "5", "Fonts");
        Intent fonts = new Intent(activity.getBaseContext(), ArabicKeyboard_FontsActivity.class);
        activity.startActivity(fonts);
        // This must come right after startActivity for the slide_in and slide_out animations to
        // apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // The test reads clickCount before the increment below. Counts 0, 2 and 4 show the ad,
        // while 1 and 3 skip it. The ad is shown after the fonts screen has been started.
        if (activity.clickCount % 2 == 0) {

            activity.fontHelper.showInterstitial();

        }

        activity.clickCount++;
    }
}
