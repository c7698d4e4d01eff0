/*
 * Lazily opens the private app_pref file once and hands the same instance to every caller.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preference file, one instance per process. */
public class AppPref {
    public static AppPref instance;
    public final SharedPreferences sharedPreferences;

    public AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        // Keeps the application context rather than the caller's, since the instance lives in a
        // static field for the whole process.
        if (instance == null)
            instance = new AppPref(context.getApplicationContext());
        return instance;
    }
}
