package app.keyboard.settings.ui;

import android.content.Intent;
import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_FontsActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity;

import app.util.AnalyticsHelper;
import app.util.FontHelper;

// Fonts Activity

public final class HomeFontsClickListener implements View.OnClickListener {

    public final ArabicKeyboard_HomeActivity activity;

    public HomeFontsClickListener(ArabicKeyboard_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        ArabicKeyboard_HomeActivity home = this.activity;

        // Add Analytics
        AnalyticsHelper tracker = home.analyticsHelper;
        // Logs the tap before navigating, so it is recorded even if the screen fails to open.
        tracker.logEvent(home, "5", "Fonts");
        Intent fonts = new Intent(home.getBaseContext(), ArabicKeyboard_FontsActivity.class);
        home.startActivity(fonts);
        home.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Interstitial on every other tap: counts 0, 2, 4 show it, 1, 3 do not. The first tap
        // shows it.
        if (home.clickCount % 2 == 0) {

            FontHelper fontHelper = home.fontHelper;
            fontHelper.showInterstitial();

        }

        // Incremented on every tap, ad or not, so the alternation stays fixed.
        home.clickCount = 1 + home.clickCount;
    }
}
