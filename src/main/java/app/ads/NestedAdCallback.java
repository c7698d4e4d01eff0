/*
 * Same ad-event handling as the other background callbacks, but the owner sits three levels deep.
 * Method d reaches the activity through the load callback, then its loader, then that loader's
 * listener. Methods b and a only log.
 */
package app.ads;

import android.util.Log;

import c.e.b.b.a.k_2;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.ArabicKeyboard_ActivityChangeBackground;

/**
 * Full-screen ad callback for the change-background screen.
 */
public class NestedAdCallback extends k_2 {

    /**
     * The start of the owner to loader to listener to activity chain used in d.
     */
    public final ArabicKeyboard_ActivityChangeBackground.BackgroundListener.AdLoader.AdLoadCallback owner;

    public NestedAdCallback(ArabicKeyboard_ActivityChangeBackground.BackgroundListener.AdLoader.AdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void b(c.e.b.b.a.a_2 adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void d() {
        // Every link in this chain must be non-null here, or this line throws NullPointerException
        // before the log line runs.
        owner.loader.listener.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
    }
}
