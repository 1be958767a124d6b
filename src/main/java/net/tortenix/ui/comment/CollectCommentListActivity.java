/*
 * Hosts a pager of comment lists with one page per status tab, read from a JSON array string
 * resource, and a shared new/hot sort toggle. The url and the base ApiParams arrive as intent
 * extras. Each page gets a deep copy of those params with its tab's "state" key and the current
 * sort "type" added. The pager is built lazily on the first page-change event from the indicator
 * helper, and it is rebuilt whenever the sort changes while keeping the selected tab.
 */
package net.tortenix.ui.comment;

import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;

import net.tortenix.R;
import net.tortenix.databinding.ActivityCollectCommentListBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;

import org.json.JSONArray;

public class CollectCommentListActivity extends BaseActivity {
    public ActivityCollectCommentListBinding binding;

    public JSONArray tabs;
    /**
     * Switches between "new" and "hot", starts as "new", and is sent as the "type" parameter.
     */
    public String sortType = "new";
    public String url;
    public ApiParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectCommentListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolbar();
        initUI();
    }

    public void initUI() {
        tabs = JsonArrayUtil.parseArray(getString(R.string.product_status));

        url = getIntent().getStringExtra("url");
        // Kept unmodified as the template that every page copies, so page fragments that change
        // their own page number never touch it.
        params = (ApiParams) getIntent().getSerializableExtra("params");

        // The callback passed here is where the pager adapter first gets created.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(CollectCommentListActivity.this, binding.listTypeGroup, binding.pager, tabs, true, this::onPageChange);

        View.OnClickListener onClickListener = this::onSortClick;

        binding.commentType.setOnClickListener(onClickListener);
        binding.imgCommentType.setOnClickListener(onClickListener);
    }

    /**
     * 左右滑动页面切换事件处理逻辑
     * @param position 当前页面序号
     */
    private void onPageChange(int position, boolean isUserInput) {
        // The first page event builds the pager through refreshPager; later page switches keep
        // the existing adapter.
        if (binding.pager.getAdapter() == null) {
            refreshPager();
        }
    }

    /**
     * 列表排序点击事件处理逻辑
     * @param v 被点击控件
     */
    private void onSortClick(View v) {
        // Any value other than "new" switches to "new", so the toggle always lands on one of the
        // two values.
        if ("new".equals(sortType)) {
            sortType = "hot";
            binding.commentType.setText(getString(R.string.sort_hot));
        } else {
            sortType = "new";
            binding.commentType.setText(getString(R.string.sort_new));
        }
        // Rebuilding the pager recreates every page, so each one reloads with the new sort type.
        refreshPager();
    }

    /**
     * 重新加载页面内容
     */
    public final void refreshPager() {
        // -1 marks that no adapter exists yet, so there is no tab to restore.
        int tab = -1;
        if (binding.pager.getAdapter() != null) {
            tab = binding.pager.getCurrentItem();
        }

        // 页面内容数据加载
        binding.pager.setAdapter(new FragmentStatePagerAdapter( CollectCommentListActivity.this, tabs.length(), position -> {
            // Each fragment gets its own copy of params with its tab's values.
            ApiParams pageParams = copyParams();
            pageParams.put("state", JsonArrayUtil.getStringAt(tabs, position, "key"));
            pageParams.put("type", sortType);
            return CollectCommentListFragment.newInstance(url, pageParams);
        }));

        // Index 0 is skipped because a fresh adapter already starts there. For example, if tab 2
        // was shown before a sort change, it is selected again without animation.
        if (tab > 0) {
            binding.pager.setCurrentItem(tab, false);
        }
    }

    /**
     * Deep-copies params by writing it out through Java serialization and reading it back, so each
     * page's "state", "type" and "page" entries stay separate. ApiParams and every value in it
     * must be serializable. Any IOException or ClassNotFoundException is rethrown as
     * IllegalStateException.
     */
    private ApiParams copyParams() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(params);
            out.close();
            return (ApiParams) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
