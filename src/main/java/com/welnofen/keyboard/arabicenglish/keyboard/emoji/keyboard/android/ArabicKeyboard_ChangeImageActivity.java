/*
 * Shows a two-tab ViewPager titled Portrait and Landscape through TwoPageAdapter. It starts a
 * native ad load whose result goes to ImageNativeAdRenderer, and sends the close button to
 * CloseImageClickListener.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.util.ArrayList;

import app.keyboard.settings.ui.CloseImageClickListener;
import app.keyboard.settings.ui.ImageNativeAdRenderer;
import app.keyboard.settings.ui.TwoPageAdapter;

/**
 * Custom image screen: tabs for the portrait and landscape background image, with a native ad.
 */
public class ArabicKeyboard_ChangeImageActivity extends FragmentActivity {

    public ViewPager viewPager;
    public TwoPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_image);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("Portrait");
        titles.add("Landscape");
        // The adapter gets the fragment manager and the title list; the pager is usable as soon as
        // setAdapter returns, independent of the ad load below.
        adapter = new TwoPageAdapter(getSupportFragmentManager(), titles);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        // Only this activity is handed to the renderer; whatever the load returns is handled
        // there, not in this class.
        c.e.b.b.a.a0.NativeAdLoader.load(this, "ca-app-pub-3940256099942544/2247696110",
                new ImageNativeAdRenderer(this));

        findViewById(R.id.close_button).setOnClickListener(new CloseImageClickListener(this));
    }
}
