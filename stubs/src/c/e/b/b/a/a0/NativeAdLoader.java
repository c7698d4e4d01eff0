// Stand-in for the ad SDK's native-ad loader: load() hands a plain native ad to its listener on the main looper.
package c.e.b.b.a.a0;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.f.a.gg;

public final class NativeAdLoader {

    public static void load(Context context, String adUnitId, b_2.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new gg("Test ad", "Plain body", "Install",
                "Advertiser", new ColorDrawable(Color.BLUE), null)));
    }
}
