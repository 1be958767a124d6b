/*
 * Feeds ViewPager2 pages by handing creation to a FragmentFactory by position, with the page total
 * taken from count. It caches nothing itself and leaves fragment state to FragmentStateAdapter.
 */
package net.tortenix.ui.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 适配viewPager2的StatePagerAdapter
 */
public class FragmentStatePagerAdapter extends FragmentStateAdapter {
    public FragmentFactory fragmentFactory;
    public int count;

    public FragmentStatePagerAdapter(@NonNull Fragment fragment, int count, @Nullable FragmentStatePagerAdapter.FragmentFactory fragmentFactory) {
        super(fragment);
        this.count = count;
        this.fragmentFactory = fragmentFactory;
    }

    public FragmentStatePagerAdapter(@NonNull FragmentActivity fragmentActivity, int count, @Nullable FragmentStatePagerAdapter.FragmentFactory fragmentFactory) {
        // Ties the pages to the activity's fragment manager and lifecycle. The fragment
        // constructor instead passes the fragment, so its child manager and lifecycle are used.
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.count = count;
        this.fragmentFactory = fragmentFactory;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (this.fragmentFactory != null) {
            return this.fragmentFactory.createFragment2(position);
        } else {
            // With no factory, every position gets a blank Fragment.
            return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public interface FragmentFactory {
        Fragment createFragment2(int position);
    }
}
