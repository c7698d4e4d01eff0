// Stand-in for the ad SDK's interstitial ad: load() hands a plain ad to its callback; d() shows it,
// reporting shown and then dismissed later on the main looper, as when the user closes the ad.
package c.e.b.b.a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.a.k_2;

public class a_2 {

    private k_2 callback;

    public static void load(Context context, String adUnitId, InterstitialAdLoadCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new a_2()));
    }

    public void b(k_2 cb) {
        callback = cb;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Read when the post runs: callers may attach their callback after show returns.
            k_2 cb = callback;
            if (cb != null) {
                cb.d();
                cb.a();
            }
        });
    }
}
