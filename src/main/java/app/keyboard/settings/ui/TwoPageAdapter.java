/*
 * Feeds a view pager two pages: getItem builds a new portrait background fragment at position 0
 * and a landscape fragment at 1, and returns null for any other position. The titles list, a
 * public field that can be replaced, sets the page count and the tab titles. instantiateItem and
 * destroyItem keep fragmentRefs matched to the fragments the pager holds, and every method prints
 * its name to standard output.
 */
package app.keyboard.settings.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TwoPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Weak references keyed by position; an entry never keeps a fragment alive and may already be
     * cleared.
     */
    public final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    public ArrayList<String> titles;

    public TwoPageAdapter(FragmentManager fragmentManager, ArrayList<String> titles) {
        super(fragmentManager);
        this.titles= titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("destroyItem()");
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        System.out.println("getCount()");
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        System.out.println("getPageTitle()");
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        System.out.println("instantiateItem()");
        // Covers fragments reused by super as well as ones newly built by getItem.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        System.out.println("getItem()");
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
