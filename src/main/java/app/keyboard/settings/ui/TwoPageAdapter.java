package app.keyboard.settings.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pager adapter for the portrait and landscape background tabs. It keeps the same weak,
 * position-keyed fragment tracking as the three-page adapter.
 */
public class TwoPageAdapter extends b.m.b.y {

    public final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    public ArrayList<String> titles;

    public TwoPageAdapter(b.m.b.r fragmentManager, ArrayList<String> titles) {
        super(fragmentManager);
        this.titles= titles;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        System.out.println("destroyItem()");
        fragmentRefs.remove(position);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        System.out.println("getCount()");
        return titles.size();
    }

    @Override
    public CharSequence d(int position) {
        System.out.println("getPageTitle()");
        return titles.get(position);
    }

    @Override
    public Object e(ViewGroup container, int position) {
        System.out.println("instantiateItem()");
        final Fragment fragment = (Fragment) super.e(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment k(int i) {
        System.out.println("getItem()");
        // Only positions 0 and 1 produce a fragment, so the titles list must hold exactly two
        // entries.
        switch (i) {
            case 0:
                return new PortraitBackgroundFragment();
            case 1:
                return new LandscapeFragment();
            default:
                break;
        }
        return null;
    }
}
