/*
 * Ad callback for the splash screen. Method b ignores the error, and d clears the screen's stored
 * interstitial. Method a requests the next interstitial, opens the enable-keyboard screen and
 * closes the splash.
 */
package app.ads;

import android.content.Intent;

import c.e.b.b.a.k_2;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.SplashScreen;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_EnableKeyboardActivity;

public final class SplashAdCallback extends k_2 {

    public final SplashScreen screen;

    public SplashAdCallback(SplashScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void b(c.e.b.b.a.a_2 adError) {
    }

    @Override
    public void d() {
        screen.interstitialAd = null;
    }

    @Override
    public void a() {

        // The next interstitial is requested before navigation, through the screen's fontHelper.
        screen.fontHelper.loadInterstitial();

        Intent intent = new Intent(screen, ArabicKeyboard_EnableKeyboardActivity.class);
        screen.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the enable-keyboard
        // screen does not return to it.
        screen.finish();

    }
}
