/*
 * Hosts a two-page ViewPager and starts an interstitial load when the screen opens and on each of
 * the first three page selections. onCreate sets up the adapter, the BackgroundListener and the
 * close button, then starts the first load through FirstAdLoadCallback. Every load callback writes
 * the ad it receives into the shared interstitialAd field, so that field holds whichever ad
 * arrived last. The listener reads the adapter's fragmentRefs to refresh the page just selected. A
 * fourth or later selection only refreshes the page.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.lang.ref.WeakReference;

import app.ads.BackgroundAdCallbackA;
import app.ads.BackgroundAdCallbackB;
import app.ads.BackgroundAdCallbackC;
import app.ads.NestedAdCallback;
import app.keyboard.settings.ui.CloseBackgroundClickListener;
import app.keyboard.settings.ui.OfflineFlagsFragment;
import app.keyboard.settings.ui.OnlineFlagsFragment;
import app.keyboard.settings.ui.Refreshable;

/**
 * Change-background screen: built-in and downloaded backgrounds, and backgrounds to download.
 * An interstitial shows on opening and on each of the first three page changes.
 */
public class ArabicKeyboard_ActivityChangeBackground extends FragmentActivity {

    /**
     * The same unit id is passed to every load in this file, including the one AdLoader posts.
     */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Overwritten by each onAdLoaded below with the most recently loaded ad.
     */
    public c.e.b.b.a.y.a_2 interstitialAd;
    public ViewPager viewPager;
    /**
     * Kept in a field so BackgroundListener can look up live page fragments through its
     * fragmentRefs.
     */
    public FlagsPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_background);

        adapter = new FlagsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Added after setAdapter; from here on, each selection refreshes a page and advances the
        // listener's ad counter.
        viewPager.addOnPageChangeListener(new BackgroundListener(this));
        findViewById(R.id.close_button).setOnClickListener(new CloseBackgroundClickListener(this));

        // This is the first of up to four loads; BackgroundListener starts the others.
        c.e.b.b.a.y.a_2.load(this, AD_UNIT_ID, new FirstAdLoadCallback(this));
    }

    /**
     * Pages: 0 the offline backgrounds, 1 the online ones; live pages are kept by position.
     */
    public static class FlagsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak references keyed by position, filled in instantiateItem and cleared in destroyItem.
         * A lookup gives null for a page that is not live, and a reference whose get() is null if
         * the fragment was collected.
         */
        public final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

        public FlagsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count is fixed at two; getItem and getPageTitle give every position other
            // than 0 the online page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Offline" : "Online";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can hand back a fragment restored from saved state instead of calling getItem,
            // so the map records whatever super returned.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the entry keeps fragmentRefs limited to pages that are still live.
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment; the state adapter calls this only when it has no saved
            // fragment for the position.
            return position == 0 ? new OfflineFlagsFragment() : new OnlineFlagsFragment();
        }
    }

    /**
     * Loaded when the screen opens.
     */
    public static class FirstAdLoadCallback extends c.e.b.b.a.y.InterstitialAdLoadCallback {

        public final ArabicKeyboard_ActivityChangeBackground activity;

        public FirstAdLoadCallback(ArabicKeyboard_ActivityChangeBackground activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(c.e.b.b.a.y.a_2 ad) {
            // The three load callbacks differ only in the callback object handed to b, which wraps
            // this load callback; each one then calls d with the activity.
            activity.interstitialAd = ad;
            ad.b(new BackgroundAdCallbackA(this));
            ad.d(activity);
        }
    }

    /**
     * Loaded on the first page change.
     */
    public static class SecondAdLoadCallback extends c.e.b.b.a.y.InterstitialAdLoadCallback {

        public final ArabicKeyboard_ActivityChangeBackground activity;

        public SecondAdLoadCallback(ArabicKeyboard_ActivityChangeBackground activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(c.e.b.b.a.y.a_2 ad) {
            // Same steps as FirstAdLoadCallback, but it passes BackgroundAdCallbackB.
            activity.interstitialAd = ad;
            ad.b(new BackgroundAdCallbackB(this));
            ad.d(activity);
        }
    }

    /**
     * Loaded on the second page change.
     */
    public static class ThirdAdLoadCallback extends c.e.b.b.a.y.InterstitialAdLoadCallback {

        public final ArabicKeyboard_ActivityChangeBackground activity;

        public ThirdAdLoadCallback(ArabicKeyboard_ActivityChangeBackground activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(c.e.b.b.a.y.a_2 ad) {
            // Same steps again, but it passes BackgroundAdCallbackC.
            activity.interstitialAd = ad;
            ad.b(new BackgroundAdCallbackC(this));
            ad.d(activity);
        }
    }

    /**
     * The pager's page-change listener: refreshes the selected page and loads the ad of each of the
     * first three page changes.
     */
    public static class BackgroundListener implements ViewPager.OnPageChangeListener {

        public final ArabicKeyboard_ActivityChangeBackground activity;
        /**
         * Counts selections for the listener's whole life and is never reset, so each of the three
         * load branches runs at most once.
         */
        public int pageChanges = 0;

        public BackgroundListener(ArabicKeyboard_ActivityChangeBackground activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // get gives null when the page at this position is not instantiated or was destroyed.
            // If the fragment was collected, ref.get() is null and instanceof is false, so both
            // cases skip the refresh.
            WeakReference<Fragment> ref = activity.adapter.fragmentRefs.get(position);
            if (ref != null && ref.get() instanceof Refreshable) {
                ((Refreshable) ref.get()).refresh();
            }
            // Incremented after the refresh, so the first selection sees 1 and starts the second
            // load.
            pageChanges++;
            if (pageChanges == 1) {
                c.e.b.b.a.y.a_2.load(activity, AD_UNIT_ID, new SecondAdLoadCallback(activity));
            } else if (pageChanges == 2) {
                c.e.b.b.a.y.a_2.load(activity, AD_UNIT_ID, new ThirdAdLoadCallback(activity));
            } else if (pageChanges == 3) {
                // The third change does not load here; it posts AdLoader to the main looper, so
                // the load runs after this callback returns.
                new Handler(Looper.getMainLooper()).post(new AdLoader(this));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Loads the ad of the third page change, posted once the page change is done.
         */
        public static class AdLoader implements Runnable {

            public final BackgroundListener listener;

            public AdLoader(BackgroundListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Goes through listener.activity, so the load uses the same activity the listener
                // was built with.
                c.e.b.b.a.y.a_2.load(listener.activity, AD_UNIT_ID, new AdLoadCallback(this));
            }

            public static class AdLoadCallback extends c.e.b.b.a.y.InterstitialAdLoadCallback {

                public final AdLoader loader;

                public AdLoadCallback(AdLoader loader) {
                    this.loader = loader;
                }

                @Override
                public void onAdLoaded(c.e.b.b.a.y.a_2 ad) {
                    // Follows loader, then listener, then activity to reach the field the other
                    // load callbacks also write.
                    loader.listener.activity.interstitialAd = ad;
                    ad.b(new NestedAdCallback(this));
                    ad.d(loader.listener.activity);
                }
            }
        }
    }
}
