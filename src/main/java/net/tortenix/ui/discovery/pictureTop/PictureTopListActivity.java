/*
 * Shows a picture ranking for one period kind (day, week or month) in a ViewPager2 with one page
 * per period. The oldest period is on the left and the current period is at the last index.
 * buildDateList fills dataList with period offsets used as page keys, where 0 is the current
 * period and negative numbers are earlier ones, and createPage hands each key, the type and the
 * chosen category to a PictureTopListFragment. The shared field offset tracks the visible period:
 * page selection, page creation and the arrow buttons write it, and checkDateRange validates it
 * and sets the header text. Picking a category from the menu dialog rebuilds the pager so every
 * page reloads with the new filter.
 */
package net.tortenix.ui.discovery.pictureTop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tortenix.ui.common.NameValues;
import net.tortenix.utils.CategoryUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;

import net.tortenix.R;
import net.tortenix.databinding.ActivityPictureTopListBinding;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 画廊排行 列表
 */
public class PictureTopListActivity extends BaseActivity {

    /**
     * Earliest period start allowed: buildDateList stops listing periods once a computed start is
     * no later than this, and checkDateRange rejects any offset whose start falls before it.
     */
    public final Date startDate = DateUtils.INSTANCE.parseDateOrDefault("2017-01-01", "yyyy-MM-dd");    // 开始搜索日期

    public ActivityPictureTopListBinding binding;

    /**
     * One JSON object per page, ordered oldest to newest, whose "key" is the period offset
     * relative to now (0 is the current period); its length is the pager's page count.
     */
    public JSONArray dataList = new JSONArray();   // 时间的列表

    /**
     * Any value other than 1 or 2 is handled as month by checkDateRange and buildDateList, though
     * buildTitle adds no label for it.
     */
    public int type;   // 1：日，2：周，3：月
    /**
     * Offset of the visible period; checkDateRange never leaves it positive, and it is overwritten
     * from the page key whenever a page is selected or the current page is built.
     */
    public int offset = 0; // 请求offset

    /**
     * Category handed to each new fragment; it starts at 0 and is replaced with a key chosen in
     * the menu dialog.
     */
    public int category = 0;  // 类型

    /**
     * Type is read back in initData, which falls back to 1 (day) when the extra is missing.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PictureTopListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Shared by both arrow images; onNavClick tells them apart by comparing the view with
     * binding.leftImage.
     */
    public View.OnClickListener clickListener = this::onNavClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPictureTopListBinding.inflate(getLayoutInflater(), null, false);
        View rootView = binding.getRoot();
        setContentView(rootView);

        // initViews runs first, so the page-change callback is registered before initData gives
        // the pager its data.
        initViews();
        initData();
    }

    public final void initViews() {
        initToolBar();

        // 初始化功能按钮
        binding.leftImage.setColorFilter(ResourcesCompat.getColor(this.getResources(), R.color.themeColor, null));
        binding.rightImage.setColorFilter(ResourcesCompat.getColor(this.getResources(), R.color.themeColor, null));
        binding.leftImage.setOnClickListener(clickListener);
        binding.rightImage.setOnClickListener(clickListener);

        // 监听翻页
        binding.topPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Copies the selected page's key into offset so the arrow buttons step from the
                // visible period, then refreshes the header text.
                offset = JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(dataList, position), "key");
                checkDateRange();
            }
        });
    }

    public final void initData() {
        type = getIntent().getIntExtra("type", 1);

        // Type must already be set here, because buildDateList chooses day, week or month steps
        // from it.
        buildDateList();
        // Passing -1 keeps the first title free of a category suffix, even though category starts
        // at 0.
        setTitle(buildTitle(type, -1));
        // The indicator is bound to the same dataList as the pager; the listener onPickerConfirm
        // ignores its arguments and rebuilds the pager.
        PagerIndicatorHelper.bindIndicatorWithListener(this, binding.tabIndicator, binding.topPager, dataList, this::onPickerConfirm);
    }

    private void onPickerConfirm(int position, boolean confirmed) {
        refreshPager();
    }

    private Fragment createPage(int position) {
        // Page creation also moves offset and the title when the page being built is the visible one.
        if (position == binding.topPager.getCurrentItem()) {
            offset = JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(dataList, position), "key");
            this.checkDateRange();
        }

        // The fragment gets the page's key as its offset, so a page's content is fixed by its
        // position in dataList, the type and the category at creation time.
        return PictureTopListFragment.newInstance(this.type, JsonArrayUtil.getIntInArray(dataList, position, "key"), this.category);
    }

    /**
     * 刷新pager
     */
    public void refreshPager() {
        // 刷新ViewPager2
        int currentItemIndex = -1;
        // Before the first adapter there is no current item to keep, so -1 marks the first build.
        if (binding.topPager.getAdapter() != null) {
            currentItemIndex = binding.topPager.getCurrentItem();
        }
        // A new adapter on every call discards the existing pages, which is what makes a category
        // change reload all of them.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(this, dataList.length(), this::createPage);
        binding.topPager.setAdapter(adapter);
        if (currentItemIndex != -1) {
            binding.topPager.setCurrentItem(currentItemIndex, false);
        } else {
            // On the first build, jump to the last page, whose key is 0, the current period.
            binding.topPager.setCurrentItem(dataList.length() - 1, false);
        }
    }

    private void onNavClick(View view) {
        // Page 0 holds the oldest period, so there is nothing further to the left.
        if (view == binding.leftImage && binding.topPager.getCurrentItem() == 0) {
            UiUtils.showToast(getString(R.string.noMoreSet));
            return;
        }
        // Left steps to an earlier period and right to a later one. checkDateRange undoes an
        // invalid step: right from offset 0 gives 1, which it resets to 0 and reports as the last
        // set.
        offset = view == binding.leftImage ? offset - 1 : offset + 1;
        if (checkDateRange()) {
            checkDateRange();

            // The pager index moves with offset because keys rise by one from page to page.
            int currentItem = view == binding.leftImage ? binding.topPager.getCurrentItem() - 1 : binding.topPager.getCurrentItem() + 1;
            binding.topPager.setCurrentItem(currentItem);

            // refreshPager picks up the index just set and restores it on the rebuilt adapter
            // without animation.
            refreshPager();
        }
    }

    /**
     * 检查时间范围
     *
     * @return 判断是否符合要求
     */
    public boolean checkDateRange() {
        Date date;
        String title;
        // Each branch turns offset into the start of that period and a header label; day and month
        // show a fixed string when offset is 0.
        if (type == 1) {
            date = DateUtils.INSTANCE.getDayStartByOffset(offset);
            title = (this.offset == 0 ? getString(R.string.today) : DateUtils.INSTANCE.formatDate(date, "yyyy年M月d日"));
        } else if (type == 2) {
            date = DateUtils.INSTANCE.getWeekStartByOffset(offset);
            title = DateUtils.INSTANCE.getWeekRangeLabel(offset);
        } else {
            date = DateUtils.INSTANCE.getFirstDayOfMonthByOffset(offset);
            title = (this.offset == 0 ? getString(R.string.thisMonth) : DateUtils.INSTANCE.formatDate(date, "yyyy年M月"));
        }

        // A start before the earliest date steps offset one period forward again and refuses,
        // which after a step left returns offset to its previous value.
        if (date.getTime() < startDate.getTime()) {
            offset++;
            UiUtils.showToast(getString(R.string.noMoreSet));
            return false;
        } else if (offset > 0) {
            offset = 0;
            UiUtils.showToast(getString(R.string.haveReachedLastSet));
            return false;
        } else {
            // Only a valid offset updates the header.
            binding.titleText.setText(title);
            return true;
        }
    }

    /**
     * 构造列表
     */
    public void buildDateList() {
        // 创建日期列表
        long endTime = startDate.getTime();
        List<Integer> offsetList = new ArrayList<>();
        Date date = new Date(System.currentTimeMillis());
        int offset = 0;
        // Walks back one period at a time from offset 0 and stops when a computed start is no
        // later than startDate or 365 periods have been listed. Each pass computes the start for
        // offset before storing offset - 1, so the last period listed may itself start at or
        // before startDate.
        while (date.getTime() > endTime && offset > -365) {
            if (this.type == 1) {
                date = DateUtils.INSTANCE.getDayStartByOffset(offset);
            } else if (this.type == 2) {
                date = DateUtils.INSTANCE.getWeekStartByOffset(offset);
            } else {
                date = DateUtils.INSTANCE.getFirstDayOfMonthByOffset(offset);
            }
            offset--;
            offsetList.add(offset);
        }

        if (offsetList.size() > 0) {
            int setIndex = 0;
            // Reads offsetList from its end and adds 1, giving keys from oldest up to 0. For
            // example, offsetList [-1, -2, -3] yields keys -2, -1, 0, so page 0 is the oldest and
            // the last page is the current period.
            for (int i = 0; i < offsetList.size(); i++) {
                setIndex = offsetList.get(offsetList.size() - i - 1) + 1;
                // Name and key both carry the offset as text.
                JSONObject item = JsonArrayUtil.parseObject("{name:'" + setIndex + "',key:'" + setIndex + "'}");
                dataList.put(item);
            }
        }
    }

    /**
     * 构造标题
     *
     * @param type     类型
     * @param category 类型
     * @return 标题名
     */
    public final String buildTitle(int type, int category) {
        // Types 1, 2 and 3 pick the label and any other type leaves it empty; a category of -1
        // adds no suffix, and any other category adds its name in parentheses.
        StringBuilder title = new StringBuilder();
        if (type == 1) {
            title.append(getString(R.string.dayPictureTop));
        } else if (type == 2) {
            title.append(getString(R.string.weekPictureTop));
        } else if (type == 3) {
            title.append(getString(R.string.monthPictureTop));
        }

        if (category != -1) {
            title.append("(").append(CategoryUtils.getCategoryName(category)).append(")");
        }
        return title.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onlymore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The more item and every other item open the same bottom dialog of categories; only the
        // selection handler differs, and both handlers do the same work.
        if (item.getItemId() == R.id.menu_more) {
            Dialog dialog = new Dialog(this, R.style.loadDialog);

            DialogMenuItemBinding dateBinding = DialogMenuItemBinding.inflate(getLayoutInflater(), null, false);
            dialog.setContentView(dateBinding.getRoot());

            ViewGroup.LayoutParams layoutParams = dateBinding.getRoot().getLayoutParams();
            // Stretches the dialog content to the full screen width, and the window is then
            // anchored to the bottom.
            layoutParams.width = (int) UiUtils.getScreenWidth(this);
            dateBinding.getRoot().setLayoutParams(layoutParams);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.langDialogWindowAnim); // 添加动画
            dialog.show();

            // One row per category, with the current one shown as selected; the Integer key is
            // unboxed against the int category, so they are compared by value.
            for (Integer key : NameValues.ALBUM_CATEGORY_ALL_NAMES.keySet()) {
                boolean isSelected = key == this.category;
                dateBinding.list.addSelectableMenuItem(NameValues.ALBUM_CATEGORY_ALL_NAMES.get(key), isSelected, view -> this.onDateMenuSelected(key, dialog, view));
            }

            dateBinding.textCancel.setOnClickListener(view1 -> dialog.dismiss());
        } else {
            Dialog dialog = new Dialog(this, R.style.loadDialog);

            DialogMenuItemBinding typeBinding = DialogMenuItemBinding.inflate(getLayoutInflater(), null, false);
            dialog.setContentView(typeBinding.getRoot());

            ViewGroup.LayoutParams layoutParams = typeBinding.getRoot().getLayoutParams();
            layoutParams.width = (int) UiUtils.getScreenWidth(this);
            typeBinding.getRoot().setLayoutParams(layoutParams);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.langDialogWindowAnim); // 添加动画
            dialog.show();

            for (Integer key : NameValues.ALBUM_CATEGORY_ALL_NAMES.keySet()) {
                boolean isSelected = key == this.category;
                typeBinding.list.addSelectableMenuItem(NameValues.ALBUM_CATEGORY_ALL_NAMES.get(key), isSelected, view -> this.onTypeMenuSelected(key, dialog, view));
            }

            typeBinding.textCancel.setOnClickListener(view1 -> dialog.dismiss());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the pager so each fragment is created again with the new category, then adds the
     * category name to the title.
     */
    private void onDateMenuSelected(Integer key, Dialog dialog, View view) {
        this.category = key;
        refreshPager();
        setTitle(buildTitle(type, this.category));
        dialog.dismiss();
    }

    private void onTypeMenuSelected(Integer key, Dialog dialog, View view) {
        this.category = key;
        refreshPager();
        setTitle(buildTitle(type, this.category));
        dialog.dismiss();
    }
}
