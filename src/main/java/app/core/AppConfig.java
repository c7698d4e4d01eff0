package app.core;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the application Context; the static instance field is never assigned here, so readers must
 * handle null.
 */
public final class AppConfig {

    public static final Companion Companion = new Companion(null);
    public static AppConfig instance;

    public final Context context;

    public AppConfig(Context context, DefaultConstructorMarker marker) {
        this.context = context;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
