package app.core;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the application Context; getInstance creates the static instance on first use.
 */
public final class AppConfig {

    public static final Companion Companion = new Companion(null);
    public static AppConfig instance;

    public final Context context;

    public AppConfig(Context context, DefaultConstructorMarker marker) {
        this.context = context;
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context, null);
        }
        return instance;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
