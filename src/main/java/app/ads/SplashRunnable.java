package app.ads;

import android.content.Intent;
import android.util.Log;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.SplashScreen;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_EnableKeyboardActivity;

import app.util.FontHelper;

/**
 * Shows the loaded interstitial on the splash screen, or opens the enable-keyboard screen when none is loaded.
 */
public final class SplashRunnable implements Runnable {

    public final SplashScreen screen;

    public SplashRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {

        // Takes the interstitial preloaded in FontHelper so the splash screen does not wait for a
        // load.
        screen.interstitialAd = FontHelper.interstitialAd;
        Log.e("SplashInterstatial", "onCreate: " + screen.interstitialAd);

        if (screen.interstitialAd != null) {
            // Shown before the callback is attached, so callbacks fired during this call are not
            // seen.
            screen.interstitialAd.d(screen);

            // Showing the ad may already have cleared it, so read the field again.
            c.e.b.b.a.y.a_2 currentAd = screen.interstitialAd;
            if (currentAd != null) {
                currentAd.b(new SplashAdCallback(screen));
            }

        } else {

            // With no ad loaded, the splash screen moves straight on and closes so back does not
            // return to it.
            Intent intent = new Intent(screen, ArabicKeyboard_EnableKeyboardActivity.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
