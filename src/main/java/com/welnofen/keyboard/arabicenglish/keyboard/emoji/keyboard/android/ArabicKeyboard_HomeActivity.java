/*
 * Wires four buttons. Fonts and disable go to listener classes that receive this activity;
 * background and image start ArabicKeyboard_ActivityChangeBackground and
 * ArabicKeyboard_ChangeImageActivity directly. The two counters and the two helpers are public
 * instance fields that onCreate only initialises, so any code holding the activity can reach them.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.ArabicKeyboard_ActivityChangeBackground;

import app.keyboard.settings.ui.DisableKeyboardClickListener;
import app.keyboard.settings.ui.HomeFontsClickListener;
import app.util.AnalyticsHelper;
import app.util.FontHelper;

/**
 * Home: opens the fonts, background and image screens, and the system settings to disable the keyboard.
 */
public class ArabicKeyboard_HomeActivity extends FragmentActivity {

    /**
     * Instance fields, so both counts start again at 0 whenever the activity is recreated.
     */
    public int clickCount = 0;
    public int disableClickCount = 0;
    public AnalyticsHelper analyticsHelper;
    public FontHelper fontHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        analyticsHelper = new AnalyticsHelper();
        fontHelper = new FontHelper(this);

        // These listeners receive the activity itself, which gives them its public counters and
        // helpers.
        findViewById(R.id.fonts_button).setOnClickListener(new HomeFontsClickListener(this));
        findViewById(R.id.disable_button).setOnClickListener(new DisableKeyboardClickListener(this));
        findViewById(R.id.background_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the background screen, which starts an interstitial load as soon as it is
                // created.
                startActivity(new Intent(ArabicKeyboard_HomeActivity.this, ArabicKeyboard_ActivityChangeBackground.class));
            }
        });
        findViewById(R.id.image_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ArabicKeyboard_HomeActivity.this, ArabicKeyboard_ChangeImageActivity.class));
            }
        });
    }
}
