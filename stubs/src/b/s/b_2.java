// Stand-in for the ad SDK's entry point (MobileAds): r() initialises the SDK and answers its listener.
package b.s;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {

    public static void r(Context context, c.e.b.b.a.w.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new c.e.b.b.a.w.b_2()));
    }
}
