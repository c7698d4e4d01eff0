package app.core;

import android.content.Context;

/**
 * Holds the application Context; getInstance creates the static instance on first use.
 */
public final class AppConfig {

    public static AppConfig instance;

    public final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

}
