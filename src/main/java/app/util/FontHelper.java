package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * The one interstitial helper: keeps the preloaded ad in a static field so every screen shares it.
 */
public class FontHelper {

    public static c.e.b.b.a.y.a_2 interstitialAd;

    public final Context context;

    public FontHelper(Context context) {
        this.context = context;
    }

    public void loadInterstitial() {
        c.e.b.b.a.y.a_2.load(context, "ca-app-pub-3940256099942544/1033173712",
                new c.e.b.b.a.y.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(c.e.b.b.a.y.a_2 ad) {
                        // A later load replaces any ad not yet shown.
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Shows the loaded ad on the context's activity and loads the next; with none loaded, only loads.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            // The context must be an Activity, or this cast throws.
            interstitialAd.d((Activity) context);
            // Cleared so the same ad is never shown twice.
            interstitialAd = null;
        }
        loadInterstitial();
    }
}
