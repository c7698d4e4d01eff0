// Stand-in for the ad SDK's interstitial load callback.
package c.e.b.b.a.y;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(c.e.b.b.a.a_2 adError) {
    }
}
