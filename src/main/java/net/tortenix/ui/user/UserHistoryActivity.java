/*
 * Hosts three history tabs in a ViewPager2, each a UserHistoryFragment keyed hobby, album or shop,
 * plus an edit mode toggled from a menu item. The pager adapter creates the fragments, and they
 * are cached per tab. This lets the activity reach the visible tab's UserHistoryAdapter to switch
 * its select mode and collect selected ids through toggleSelection. Edit mode shows a bottom bar
 * whose buttons delete the selected ids or all history through "api/user/read/item/del". Changing
 * page or a successful delete leaves edit mode and clears the selection. After a delete, the pager
 * is also rebuilt and returns to the same tab.
 */
package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;
import net.tortenix.utils.UiUtils;
import net.tortenix.ui.widget.MessageDialog2;

import java.util.ArrayList;
import java.util.List;

import net.tortenix.R;
import net.tortenix.databinding.ActivityUserHistoryBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHistoryActivity extends BaseActivity {

    public ActivityUserHistoryBinding binding;

    /**
     * Tab order matters: index 0, 1 and 2 map to the hobby, album and shop fields in
     * createFragment. Each "key" is passed to its fragment.
     */
    public JSONArray tabs = JsonArrayUtil.parseArray("[{name:'条目',key:'hobby'}," +
            "{name:'相册',key:'album'}," +
            "{name:'商品',key:'shop'}]");

    public int currentTab ;

    public UserHistoryFragment hobbyFragment;
    public UserHistoryFragment albumFragment;
    public UserHistoryFragment shopFragment;

    public UserHistoryFragment currentFragment;

    /**
     * Edit mode is mirrored by the menu title and the bottom bar's visibility. Every path that
     * changes it updates both.
     */
    public boolean editMode = false;

    /**
     * Holds the ids ticked in the current tab. It is reset by assigning a new list.
     */
    public List<Long> selectedIds = new ArrayList<>();

    public JSONArray historyItems;

    /**
     * Set by onPageSelected. It decides which cached fragment counts as current.
     */
    public int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserHistoryBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        setupListeners();
    }

    /**
     * Rebuilds the whole pager whichever tab is picked or reselected.
     */
    private void refreshPager(int page, boolean isReselect) {
        setupPager();
    }

    public final void setupPager() {
        // The pager calls createFragment for each of the tabs.length() positions as it needs them.
        FragmentStatePagerAdapter pagerAdapter =
                new FragmentStatePagerAdapter(this, tabs.length(), this::createFragment);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private Fragment createFragment(int i) {
        UserHistoryFragment fragment = UserHistoryFragment.newInstance(i, JsonArrayUtil.getStringInArray(tabs, i, "key"));
        // Any index other than 0 or 1 is stored as the shop fragment.
        if (i == 0) {
            hobbyFragment = fragment;
        } else if (i == 1) {
            albumFragment = fragment;
        } else {
            shopFragment = fragment;
        }
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_user_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item) {
            editMode = !editMode;
            if (editMode) {
                item.setTitle("取消");
                UiUtils.setVisibilityAll(View.VISIBLE, binding.bottomSpace, binding.bottomBar);
                // The delete button starts disabled because nothing is selected on entry.
                updateDeleteButton(0);
            } else {
                item.setTitle("编辑");
                UiUtils.setVisibilityAll(View.GONE, binding.bottomSpace, binding.bottomBar);
                clearSelectState(historyItems);
                selectedIds = new ArrayList<>();
            }
            if(selectedTab == 0){
                currentFragment = hobbyFragment;
            } else if(selectedTab == 1){
                currentFragment = albumFragment;
            } else {
                currentFragment = shopFragment;
            }
            // The mode is pushed only if the fragment exists and its list currently uses a
            // UserHistoryAdapter. Otherwise the adapter is left as it is.
            if(currentFragment!=null && currentFragment.binding.listView.getAdapter() instanceof UserHistoryAdapter){
                ((UserHistoryAdapter) currentFragment.binding.listView.getAdapter()).setSelectMode(editMode);
                ((UserHistoryAdapter) currentFragment.binding.listView.getAdapter()).setOnSelectListener(this::toggleSelection);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * id is a primitive long, so remove boxes it and uses remove(Object): it drops the id by
     * value, not by index. For example, with [5, 9], removing 9 leaves [5].
     */
    private void toggleSelection(long id, boolean select) {
        if (select) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        // The button state follows the count, so unticking the last item disables delete again.
        updateDeleteButton(selectedIds.size());
    }

    public void setupListeners() {
        // Tab selection from the indicator goes to refreshPager.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.tabLayout, binding.viewPager, tabs, true, (page, isReselect) -> {
            refreshPager(page, isReselect);
        });
        binding.btnDelete.setOnClickListener(this::onDeleteSelected);
        binding.btnClearAll.setOnClickListener(this::onClearAll);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Any page change leaves edit mode. The title, selection and bottom bar are reset
                // before the new tab's adapter is switched to normal mode.
                super.onPageSelected(position);
                selectedTab = position;
                editMode = false;
                MenuItem item = binding.titleBar.toolbar.getMenu().findItem(R.id.item);
                if (item != null) {
                    item.setTitle("编辑");
                }
                currentTab = 0;
                clearSelectState(historyItems);
                selectedIds = new ArrayList<>();
                UiUtils.setVisibilityAll(View.GONE, binding.bottomSpace, binding.bottomBar);
                if(selectedTab == 0){
                    currentFragment = hobbyFragment;
                } else if(selectedTab == 1){
                    currentFragment = albumFragment;
                } else {
                    currentFragment = shopFragment;
                }
                if(currentFragment!=null && currentFragment.binding.listView.getAdapter() instanceof UserHistoryAdapter){
                    ((UserHistoryAdapter) currentFragment.binding.listView.getAdapter()).setSelectMode(editMode);
                }
            }
        });
    }

    private void onDeleteSelected(View view) {
        UiUtils.showConfirmDialog(this, "删除历史记录",
                "是否清空选中的历史记录？", new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        dialog.dismiss();
                        // Builds a JSON-style list of ids. For example, ids 12 and 34 give
                        // "[12,34]", and no selection gives "[]".
                        StringBuilder builder = new StringBuilder();
                        builder.append("[");
                        for (int i = 0; i < selectedIds.size(); i++) {
                            builder.append(selectedIds.get(i));
                            if (i < selectedIds.size() - 1) {
                                builder.append(",");
                            }
                        }
                        builder.append("]");
                        ApiClient.postAsync("api/user/read/item/del", ApiClient.toParams("ids", builder.toString()), (ApiResult re) -> handleResult(re));
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void onClearAll(View view) {
        UiUtils.showConfirmDialog(this, "删除全部历史记录",
                "是否清空历史记录？", new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        dialog.dismiss();
                        // The clear-all request uses the same endpoint with no parameters.
                        ApiClient.postAsync("api/user/read/item/del", null, (ApiResult re) -> handleResult(re));
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * The server message is toasted on both success and failure. Only success leaves edit mode.
     */
    private void handleResult(ApiResult result) {
        if (result.isSuccess()) {
            exitEditMode();
        }
        UiUtils.showToast(result.getMsg());
    }

    public void updateDeleteButton(int count) {
        // Zero selected makes the button unclickable with the hover colour. Any selection makes it
        // clickable in red.
        if (count == 0) {
            binding.btnDelete.setClickable(false);
            binding.btnDelete.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_main_hover, null));
        } else {
            binding.btnDelete.setClickable(true);
            binding.btnDelete.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_red, null));
        }
    }

    public void clearSelectState(JSONArray array) {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = JsonArrayUtil.getJSONObjectAt(array, i);
                    // Only objects that have an "itemType" other than "date" are unselected. Date
                    // headers and objects without the key are left alone.
                    if (item != null && item.has("itemType") && !JsonArrayUtil.getString(item, "itemType").equals("date")) {
                        item.put("isSelect", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void exitEditMode() {
        // Reset UI to non-edit state
        editMode = false;
        MenuItem item = binding.titleBar.toolbar.getMenu().findItem(R.id.item);
        if (item != null) {
            item.setTitle("编辑");
        }
        clearSelectState(historyItems);
        selectedIds = new ArrayList<>();
        UiUtils.setVisibilityAll(View.GONE, binding.bottomSpace, binding.bottomBar);
        if(selectedTab == 0){
            currentFragment = hobbyFragment;
        } else if(selectedTab == 1){
            currentFragment = albumFragment;
        } else {
            currentFragment = shopFragment;
        }
        if(currentFragment!=null && currentFragment.binding.listView.getAdapter() instanceof UserHistoryAdapter){
            ((UserHistoryAdapter) currentFragment.binding.listView.getAdapter()).setSelectMode(editMode);
        }
        // Rebuilding the pager lets createFragment replace the cached fragments with fresh ones,
        // so the lists reload after a delete. The next line returns to the tab that was open,
        // without animation.
        setupPager();
        binding.viewPager.setCurrentItem(selectedTab, false);
    }
}
