// Stand-in for the ad SDK's logger: d2() logs a message with its error.
package c.e.b.b.a.v;

import android.util.Log;

public final class a_2 {

    public static void d2(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
