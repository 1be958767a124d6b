/*
 * Shows a two-tab points screen in a ViewPager2 with swiping turned off, so pages change only
 * through the tab indicator. The tab callback calls setupPager, which fetches the points total
 * again and installs a new pager adapter whose fragments come from createTabFragment. A
 * page-change callback shows the points card and header background on the first page. On the
 * second page it hides them and gives the title bar the theme color.
 */
package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.ActivityUserIntegralBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;
import net.tortenix.ui.user.integral.IntegralHomeFragment;

import org.json.JSONArray;

/**
 * 【模块：个人中心 / 积分】
 * 积分模块分为“积分首页 + 积分记录”两部分（Tab 控制）。
 * 按 Tab 创建对应的 Fragment。
 */
public class UserIntegralActivity extends BaseActivity {

    public JSONArray tabs;
    public ActivityUserIntegralBinding binding;

    public UserIntegralActivity() {
        // Tab list built in the constructor. Keys 0 and 1 line up with the positions used by
        // createTabFragment and the page-change callback.
        tabs = JsonArrayUtil.parseArray("[{name:'积分首页',key:" + 0 + "},{name:'积分记录',key:" + 1 + "}]");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUserIntegralBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        UiUtils.setupActionBarPadding(this, binding.topBar);

        // 初始化视图
        initViews();
    }

    public final void initViews() {
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.tabLayout, binding.viewPager, tabs, true, this::onTabChanged);

        binding.back.setOnClickListener(this::onBackClick);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    binding.pointsCard.setVisibility(View.VISIBLE);
                    binding.headerBackground.setVisibility(View.VISIBLE);
                    // Resource 0 clears the title bar background.
                    binding.titleBar.setBackgroundResource(0);
                } else {
                    binding.pointsCard.setVisibility(View.GONE);
                    binding.headerBackground.setVisibility(View.GONE);
                    binding.titleBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.theme, null));
                }
            }
        });

        // With swiping off, the pager moves only when the tab indicator selects a page.
        binding.viewPager.setUserInputEnabled(false);
    }

    private void onTabChanged(int pos, boolean byUser) {
        setupPager();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void loadMp() {
        // Posted with no parameters. onMpResult writes the returned mp value into the points text
        // only on success.
        ApiClient.postAsync("api/mp/home", null, this::onMpResult);
    }

    private void onMpResult(ApiResult result) {
        if(result.isSuccess()) {
            JsonArrayUtil.getInt(result.getData(), "mp");
            binding.points.setText(JsonArrayUtil.getString(result.getData(), "mp"));
        }
    }

    /**
     * Each call fetches points again and replaces the pager adapter, which creates fresh tab
     * fragments.
     */
    public final void setupPager() {
        loadMp();

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(this, tabs.length(), this::createTabFragment);

        binding.viewPager.setAdapter(adapter);
    }

    /**
     * Any position other than 0 gets the record page.
     */
    private Fragment createTabFragment(int position) {
        if (position == 0) {
            return IntegralHomeFragment.newInstance(this);
        }
        return IntegralRecordFragment.newInstance();
    }
}
