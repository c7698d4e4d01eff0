/*
 * Offers two buttons. One opens the system input-method settings screen; the other starts
 * ArabicKeyboard_HomeActivity. A native ad load is started with a KeyboardNativeAdRenderer built
 * on this activity.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import app.keyboard.settings.ui.KeyboardNativeAdRenderer;

/**
 * Asks the user to enable the keyboard in the system settings, then leads on to Home.
 */
public class ArabicKeyboard_EnableKeyboardActivity extends FragmentActivity {

    public TextView headingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);
        // Looked up and kept in a field; nothing in onCreate changes its text.
        headingText = findViewById(R.id.headingText);

        c.e.b.b.a.a0.NativeAdLoader.load(this, "ca-app-pub-3940256099942544/2247696110",
                new KeyboardNativeAdRenderer(this));

        findViewById(R.id.enable_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result request, so coming back from settings leaves this
                // screen as it was and the user still taps next.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so going back from Home returns to it.
                startActivity(new Intent(ArabicKeyboard_EnableKeyboardActivity.this, ArabicKeyboard_HomeActivity.class));
            }
        });
    }
}
