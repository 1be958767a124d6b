/*
 * Registered under the name keep_state_fragment, this navigator hides the current primary fragment
 * and shows the destination's fragment, creating and adding it only the first time. Each
 * destination therefore keeps one fragment instance and its view state instead of being replaced.
 * Fragments are found by a tag made from the destination id, and the destination is returned only
 * on the first navigation, while later calls return null.
 */
package net.tortenix.frame;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

@Navigator.Name("keep_state_fragment")
public class KeepStateNavigator extends FragmentNavigator {
    public Context context;
    public FragmentManager fragmentManager;
    public int containerId;

    public KeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args, @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // For a destination id of 42 the tag is "42", so later navigations to the same destination
        // find the fragment already added.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean initTag = false;

        Fragment currentFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // No primary fragment yet means this is the first navigation.
            initTag = true;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            String className = destination.getClassName();
            fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // Runs the transaction synchronously, so the next navigate call already sees this fragment
        // as the primary one.
        transaction.commitNow();

        // 只有首次导航（此前没有主导航 Fragment）时返回目标
        return initTag ? destination : null;
    }
}
