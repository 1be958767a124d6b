/*
 * Shows a two-tab pager with one TopicsFragment per entry in tabs, and a tab indicator bound by
 * PagerIndicatorHelper. The pager gets its adapter in setupPager, which runs from the indicator's
 * tab-change callback rather than from onCreate.
 */
package net.tortenix.ui.home.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;

import net.tortenix.R;
import net.tortenix.databinding.ActivityTopicsBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;

import org.json.JSONArray;

public class TopicsActivity extends BaseActivity {

    /**
     * Built once when the class loads, from two localized titles, so App.getContext() must already
     * be available then; each key becomes a page's event type.
     */
    public static final JSONArray tabs = JsonArrayUtil.parseArray("[{name:'"
            + App.getContext().getString(R.string.special)
            + "',key:0},{name:'" + App.getContext().getString(R.string.events)
            + "',key:1}]");

    public ActivityTopicsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTopicsBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        setupViews();
    }

    private void onTabChanged(int position, boolean triggerByUser) {
        setupPager();
    }

    public final void setupViews() {
        initToolBar();
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.listTypeGroup, binding.pager, tabs,
                false, (position, fromUser) -> onTabChanged(position, fromUser));
    }

    /**
     * Each call builds a fresh adapter with one TopicsFragment per tab and restores the page that
     * was showing, when that page was past the first.
     */
    public final void setupPager() {
        int oldSelection = -1;
        if (binding.pager.getAdapter() != null)
            oldSelection = binding.pager.getCurrentItem();

        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(this, tabs.length(),
                index -> TopicsFragment.newInstance(JsonArrayUtil.getIntInArray(tabs, index, "key")));
        binding.pager.setAdapter(pagerAdapter);
        if (oldSelection > 0)
            binding.pager.setCurrentItem(oldSelection, false);
    }

    public static void start(Context c) {
        Intent it = new Intent(c, TopicsActivity.class);
        c.startActivity(it);
    }
}
