/*
 * Feeds a FragmentStatePagerAdapter with three settings pages: getItem builds a new font, text
 * size or key text colour fragment for positions 0, 1 and 2, and returns null for any other. The
 * title list decides the page count and each tab title. instantiateItem and destroyItem keep
 * fragmentRefs in step with the fragments the pager holds. Each method prints its own name to
 * standard output.
 */
package app.keyboard.settings.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ThreePageAdapter extends FragmentStatePagerAdapter {

    /**
     * Weak references by position, so this map never keeps a fragment from being collected; a
     * lookup may find no entry or a cleared reference.
     */
    public final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    public final ArrayList<String> titles;

    public ThreePageAdapter(FragmentManager fragmentManager, ArrayList<String> titles) {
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
        // super returns an existing fragment or builds one through getItem; recording it here
        // covers both.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        System.out.println("getItem()");
        switch (i) {
            case 0:
                return new FontTabFragment();
            case 1:
                return new TextSizeFragment();
            case 2:
                return new KeyTextColorFragment();
            default:
                break;
        }
        return null;
    }
}
