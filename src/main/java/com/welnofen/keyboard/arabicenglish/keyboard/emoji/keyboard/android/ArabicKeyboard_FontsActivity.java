/*
 * Sets up a three-tab ViewPager titled Fonts, Text Size and Text Color through ThreePageAdapter.
 * When a tab is selected and its fragment implements Refreshable, that fragment is refreshed,
 * using the adapter's fragmentRefs map of weak references. The close button goes to
 * CloseFontsClickListener.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.keyboard.settings.ui.CloseFontsClickListener;
import app.keyboard.settings.ui.Refreshable;
import app.keyboard.settings.ui.ThreePageAdapter;

/**
 * Fonts screen: tabs for the font, the key text size and the key text colour.
 */
public class ArabicKeyboard_FontsActivity extends FragmentActivity {

    public ViewPager viewPager;
    public ThreePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("Fonts");
        titles.add("Text Size");
        titles.add("Text Color");
        adapter = new ThreePageAdapter(getSupportFragmentManager(), titles);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Same refresh rule as the change-background screen, but with no selection counter and no
        // ad loads.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The entry is null when the tab has no live fragment, and the instanceof check
                // also fails once the referent is collected, so neither case reaches refresh.
                WeakReference<Fragment> ref = adapter.fragmentRefs.get(position);
                if (ref != null && ref.get() instanceof Refreshable) {
                    ((Refreshable) ref.get()).refresh();
                }
            }
        });
        findViewById(R.id.close_button).setOnClickListener(new CloseFontsClickListener(this));
    }
}
