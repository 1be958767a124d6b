/*
 * Shows a yearly sale calendar as a pager with twelve tabs keyed 1 to 12, one fragment per tab,
 * built for the selected year and the selected category menu. initUI sets the selected year to the
 * current one, limits the next arrow to two years ahead, and binds the tab indicator. The year
 * arrows, the year dialog, the category dialog and every tab change all end in refreshPager.
 * refreshPager installs a new adapter so each fragment is created again with the current
 * selectedYear and selectedMenu. Each dialog disables its opener while shown and enables it again
 * when dismissed.
 */
package net.tortenix.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;

import net.tortenix.ui.common.NameValues;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PagerIndicatorHelper;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivitySaleCalendarBinding;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.DialogSaleYearBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.FragmentStatePagerAdapter;

import org.json.JSONArray;

public class SaleCalendarActivity extends BaseActivity {
    public ActivitySaleCalendarBinding binding;
    /**
     * Latest year reachable with the next arrow: the current year plus two, matching the newest
     * entry of buildYearMap.
     */
    public int maxYear;
    /**
     * Year as text; the arrows parse it with Integer.parseInt and each fragment receives it
     * unchanged.
     */
    public String selectedYear;
    /**
     * Two-digit month text such as "03"; refreshPager turns it into tab index 2 when no adapter
     * exists yet.
     */
    public String currentMonth;
    /**
     * Key of the chosen category, compared with each menu key cast to int; starts at 0.
     */
    public int selectedMenu = 0;

    /**
     * Built while the activity is constructed, so App.getContext must already be available. Each
     * tab's key is its 1-based position, which createFragment reads back by index.
     */
    public JSONArray tabs = JsonArrayUtil.parseArray("[" +
            "{name:' " + App.getContext().getString(2131886648) + " ',key:'1'}," +
            "{name:' " + App.getContext().getString(2131886647) + " ',key:'2'}," +
            "{name:' " + App.getContext().getString(2131886651) + " ',key:'3'}," +
            "{name:' " + App.getContext().getString(2131886644) + " ',key:'4'}," +
            "{name:' " + App.getContext().getString(2131886652) + " ',key:'5'}," +
            "{name:' " + App.getContext().getString(2131886650) + " ',key:'6'}," +
            "{name:' " + App.getContext().getString(2131886649) + " ',key:'7'}," +
            "{name:' " + App.getContext().getString(2131886645) + " ',key:'8'}," +
            "{name:' " + App.getContext().getString(2131886655) + " ',key:'9'}," +
            "{name:' " + App.getContext().getString(2131886654) + " ',key:'10'}," +
            "{name:' " + App.getContext().getString(2131886653) + " ',key:'11'}," +
            "{name:' " + App.getContext().getString(2131886646) + " ',key:'12'}" +
            "]");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySaleCalendarBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        UiUtils.setupActionBarPadding(this, binding.layout);
        initUI();
    }

    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, SaleCalendarActivity.class);
        ctx.startActivity(starter);
    }

    /**
     * Any tab change rebuilds the adapter, and refreshPager keeps the pager on the tab that is now
     * current.
     */
    private void onTabChanged(int position, boolean byUser) {
        refreshPager();
    }

    private Fragment createFragment(int position) {
        // Position indexes the tabs array, so position 0 gives key 1.
        String uid = JsonArrayUtil.getStringInArray(tabs, position, "key");
        String title = JsonArrayUtil.getStringInArray(tabs, position, "name");
        return SaleCalendarFragment.newInstance(selectedYear, uid, title, selectedMenu);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onYearTitleClick(View view) {
        showYearDialog();
    }

    private void onPreviousYearClick(View view) {
        int year = Integer.parseInt(selectedYear);
        // The lower bound 1990 matches the oldest entry of the year dialog; at that year a toast
        // is shown instead.
        if (year > 1990) {
            year = year - 1;
            selectedYear = String.valueOf(year);
            binding.textView.setText(selectedYear + getString(2131887470));
            refreshPager();
        } else {
            UiUtils.showToastRes(2131887467);
        }
    }

    private void onNextYearClick(View view) {
        int year = Integer.parseInt(selectedYear);
        // Stops at maxYear, so the arrows stay within the range buildYearMap offers.
        if (year < maxYear) {
            year = year + 1;
            selectedYear = String.valueOf(year);
            binding.textView.setText(selectedYear + getString(2131887470));
            refreshPager();
        } else {
            UiUtils.showToastRes(2131887469);
        }
    }

    private void showMenuDialog(View view) {
        // Disabled while the dialog is open so a second tap can't stack another; onMenuDismissed
        // turns it back on.
        binding.imageSecond.setClickable(false);
        Dialog bottomSheetDialog = new Dialog(this, 2131951845);
        DialogMenuItemBinding dialogBinding = DialogMenuItemBinding.inflate(getLayoutInflater(), null, false);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        // Stretches the root to the full display width so the sheet spans the screen at the
        // bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogBinding.getRoot().setLayoutParams(layoutParams);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheetDialog.getWindow().setWindowAnimations(2131951846);
        bottomSheetDialog.show();


        for (Object key : NameValues.ALBUM_CATEGORY_SHORT_NAMES.keySet()) {
            // The entry whose key equals selectedMenu is shown as selected.
            dialogBinding.list.addSelectableMenuItem(NameValues.ALBUM_CATEGORY_SHORT_NAMES.get(key), selectedMenu == (int) key, view12 -> onMenuItemSelected(key, bottomSheetDialog, view12));
        }
        dialogBinding.textCancel.setOnClickListener((e) -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setOnDismissListener(dialog -> onMenuDismissed(dialog));
    }

    /**
     * Removes every fragment the fragment manager holds before rebuilding, so none built for the
     * old category remains.
     */
    private void onMenuItemSelected(Object key, Dialog dialog, View view) {
        selectedMenu = (int) key;
        dialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        refreshPager();
    }

    private void onMenuDismissed(DialogInterface dialog) {
        binding.imageSecond.setClickable(true);
    }

    public final void showYearDialog() {
        // Disabled while the year dialog is open; onYearDialogDismissed enables it again.
        binding.textView.setClickable(false);
        Dialog bottomSheetDialog = new Dialog(this, 2131951845);
        DialogSaleYearBinding dialogBinding = DialogSaleYearBinding.inflate(getLayoutInflater(), null, false);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheetDialog.getWindow().setWindowAnimations(2131951846);

        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        layoutParams.width = (int) UiUtils.getScreenWidth(this);
        // The sheet fills the screen height minus the status bar.
        layoutParams.height = (int) (UiUtils.getScreenHeight(this) - UiUtils.getStatusBarHeight(this));
        dialogBinding.getRoot().setLayoutParams(layoutParams);

        bottomSheetDialog.show();

        dialogBinding.tagLayout.setTextSize(12);
        double width = UiUtils.getScreenWidth(this) - dialogBinding.getRoot().getPaddingLeft() - dialogBinding.getRoot().getPaddingRight() - dialogBinding.tagLayout.getPaddingLeft() - dialogBinding.tagLayout.getPaddingRight();
        double horizontalSpacing = dialogBinding.tagLayout.getItemSpacing();
        // Three year tags per row: the available width minus two gaps, divided by three, and the
        // first size argument is a third of that.
        double widthPerTagView = (width - horizontalSpacing * (3 - 1)) / 3;
        dialogBinding.tagLayout.setTagSize((float) (widthPerTagView / 3), (float) widthPerTagView, false);
        // Passing selectedYear lets the layout mark the year currently shown.
        dialogBinding.tagLayout.setTagsFromStringMap(buildYearMap(), selectedYear);
        dialogBinding.tagLayout.setOnTagClickListener((position, text, tag) -> onYearSelected(bottomSheetDialog, dialogBinding, position, text, tag));
        bottomSheetDialog.setOnDismissListener(dialog -> onYearDialogDismissed(dialog));
    }

    public final LinkedHashMap<String, String> buildYearMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Keys run from the current year plus two down to 1990 inclusive, newest first, because
        // LinkedHashMap keeps insertion order; each value is the year followed by a suffix string.
        int year = Integer.parseInt(DateUtils.INSTANCE.formatDate(new java.util.Date(), "yyyy")) + 2;
        while (year >= 1990) {
            map.put(String.valueOf(year), year + getString(2131887470));
            year--;
        }
        return map;
    }

    public final void initUI() {
        binding.imageSecond.setColorFilter(ResourcesCompat.getColor(getResources(), 2131100006, null));
        selectedYear = DateUtils.INSTANCE.formatDate(new java.util.Date(), "yyyy");
        maxYear = Integer.parseInt(selectedYear) + 2;
        String yearText = selectedYear + getString(2131887470);
        currentMonth = DateUtils.INSTANCE.formatDate(new java.util.Date(), "MM");
        binding.textView.setText(yearText);
        // The helper calls onTabChanged back whenever the tab changes.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.indicator, binding.pager, tabs, false, this::onTabChanged);
        binding.imageFirst.setOnClickListener(this::onBackClick);
        binding.textView.setOnClickListener(this::onYearTitleClick);
        binding.imageThird.setOnClickListener(this::onPreviousYearClick);
        binding.imageFourth.setOnClickListener(this::onNextYearClick);
        binding.imageSecond.setOnClickListener(this::showMenuDialog);
    }

    private void onYearSelected(Dialog dialog, DialogSaleYearBinding dialogBinding, int position, String text, Object key) {
        dialog.dismiss();
        // The tag key is the year string that buildYearMap used as its key.
        selectedYear = (String) key;
        binding.textView.setText(selectedYear + getString(2131887470));
        // Clearing and refilling the tags moves the highlight to the newly chosen year.
        dialogBinding.tagLayout.clearTags();
        dialogBinding.tagLayout.setTagsFromStringMap(buildYearMap(), selectedYear);
        refreshPager();
    }

    private void onYearDialogDismissed(DialogInterface dialog) {
        binding.textView.setClickable(true);
    }

    public final void refreshPager() {
        // A value of -1 means no adapter existed yet, so there is no position to restore.
        int selectedTab = -1;
        if (binding.pager.getAdapter() != null) {
            selectedTab = binding.pager.getCurrentItem();
        }
        // A fresh adapter each time makes the pager build new fragments through createFragment
        // with the current year and menu.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(this, tabs.length(), pos -> createFragment(pos));
        binding.pager.setAdapter(adapter);
        // With no previous adapter there is no saved position, so the pager then goes to the
        // current month.
        if (selectedTab >= 0) {
            binding.pager.setCurrentItem(selectedTab, false);
        } else {
            selectedTab = Integer.parseInt(currentMonth) - 1;
            binding.pager.setCurrentItem(selectedTab, false);
        }
    }
}
