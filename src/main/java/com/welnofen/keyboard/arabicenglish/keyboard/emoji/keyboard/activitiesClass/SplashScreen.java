/*
 * On creation, sets the splash layout and passes the activity with SplashAdListener.INSTANCE to
 * b.s.b_2.r. It then builds a FontHelper, asks it to load an interstitial, and registers a
 * notification channel. Finally it schedules SplashRunnable with this activity on the main looper.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import app.ads.SplashAdListener;
import app.ads.SplashRunnable;
import app.util.FontHelper;

/**
 * Launcher screen: starts the ads, preloads the interstitial and moves on after a short delay.
 */
public class SplashScreen extends FragmentActivity {

    public c.e.b.b.a.y.a_2 interstitialAd;
    public FontHelper fontHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        b.s.b_2.r(this, SplashAdListener.INSTANCE);
        // Kept in a field so the helper stays reachable from the activity after onCreate returns.
        fontHelper = new FontHelper(this);
        fontHelper.loadInterstitial();

        // The channel the push messages are shown on.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder("my_channel_1", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName("Notifications")
                        .build());

        // The delay is in milliseconds and is scheduled without waiting on the interstitial load,
        // so SplashRunnable runs three seconds after onCreate whether or not an ad has arrived.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), 3000);
    }
}
