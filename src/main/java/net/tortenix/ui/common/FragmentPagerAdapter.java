/*
 * Supplies ViewPager pages built by a FragmentStatePagerAdapter.FragmentFactory. Each created
 * fragment is kept in a map keyed by position, so repeated getItem calls for a position return the
 * same instance. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the
 * resumed state.
 */
package net.tortenix.ui.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public FragmentStatePagerAdapter.FragmentFactory fragmentFactory;
    /**
     * Nothing removes entries, so once a position's fragment is created it is reused for the
     * adapter's lifetime.
     */
    public Map<Integer, Fragment> fragmentCache = new HashMap<>();
    public int count;

    public FragmentPagerAdapter(@NonNull Fragment fragment, int count, @Nullable FragmentStatePagerAdapter.FragmentFactory fragmentFactory) {
        // Uses the child fragment manager, so the pages belong to the hosting fragment.
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.fragmentFactory = fragmentFactory;
    }

    public FragmentPagerAdapter(@NonNull FragmentActivity activity, int count, @Nullable FragmentStatePagerAdapter.FragmentFactory fragmentFactory) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (fragmentCache.containsKey(position)) {
            return fragmentCache.get(position);
        } else if (this.fragmentFactory != null){
            Fragment fragment = this.fragmentFactory.createFragment2(position);
            if (!fragmentCache.containsKey(position)) {
                fragmentCache.put(position, fragment);
            }
            return fragment;
        } else {
            // Without a factory, each call returns a new blank Fragment, which is not cached.
            return new Fragment();
        }
    }
}
