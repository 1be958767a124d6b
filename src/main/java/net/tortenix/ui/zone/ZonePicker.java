/*
 * Builds a bottom-sheet dialog for picking several zones from a JSON array, with a search field,
 * grouped chip sections, and clear, cancel and confirm buttons. showZoneDialog parses the array
 * once into a list of objects and creates one mutable set of selected node ids. That set is shared
 * by every chip listener, the clear button and the confirm button for the dialog's lifetime.
 * populateZones rebuilds the whole chip area from the list, the keyword and the set; it runs on
 * open, on every text change and after a clear. Confirm hands a copy of the set to the caller's
 * listener and closes the dialog.
 */
package net.tortenix.ui.zone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.hjq.shape.view.ShapeTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tortenix.R;
import net.tortenix.utils.JsonArrayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专区选择对话框工具。
 * <p>
 * 该类集中处理专区数据分组、搜索过滤、Chip 状态和底部弹窗交互。
 */
@SuppressLint("RestrictedApi")
public final class ZonePicker {

    /**
     * 专区多选结果监听器。
     */
    public interface ZoneSelectListener {
        /**
         * Receives a separate copy of the dialog's selection, so changing it does not affect the
         * dialog's own set.
         */
        void onZonesSelected(Set<Long> selectedIds);
    }

    /**
     * 展示专区选择底部弹窗。
     */
    public static void showZoneDialog(final Context context, final JSONArray zones, Collection<Long> selectedZoneIds,
                                      final ZoneSelectListener listener) {
        // A null array opens nothing, and the listener is never called.
        if (zones == null) {
            return;
        }

        // Copies the initial ids into a new set, so toggling chips never modifies the caller's
        // collection; a null collection starts with nothing selected.
        final Set<Long> selectedSet = new HashSet<>();
        if (selectedZoneIds != null) {
            selectedSet.addAll(selectedZoneIds);
        }

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.bg_window_content_top_7point5_radius);
        layout.setPadding(dpToPx(context, 18), dpToPx(context, 16), dpToPx(context, 18), dpToPx(context, 12));

        TextView title = new TextView(context);
        String titleText = "选择专区  (可多选)";
        SpannableString spannableTitle = new SpannableString(titleText);
        // Indices 6 to 11 (end exclusive) cover the bracketed hint after the two spaces. That hint
        // is shrunk to 68% and greyed, while the main label keeps full size and colour.
        spannableTitle.setSpan(new RelativeSizeSpan(0.68f), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.textSecondary)),
                6,
                11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        title.setText(spannableTitle);
        title.setTextColor(context.getResources().getColor(R.color.textTitle));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 34)
        );
        layout.addView(title, titleParams);

        // Single-line field whose current text is also read by the clear button when it redraws.
        final EditText searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setTextSize(14);
        searchInput.setHint("搜索专区名称");
        searchInput.setHintTextColor(context.getResources().getColor(R.color.textSecondary));
        searchInput.setTextColor(context.getResources().getColor(R.color.textMain));
        searchInput.setPadding(dpToPx(context, 12), 0, dpToPx(context, 12), 0);
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setColor(context.getResources().getColor(R.color.bgWindow));
        searchBg.setCornerRadius(dpToPx(context, 6));
        searchInput.setBackground(searchBg);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 40)
        );
        layout.addView(searchInput, searchParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        final LinearLayout zoneContainer = new LinearLayout(context);
        zoneContainer.setOrientation(LinearLayout.VERTICAL);
        zoneContainer.setPadding(0, dpToPx(context, 12), 0, dpToPx(context, 8));
        scrollView.addView(zoneContainer);
        // The list area has a fixed 350dp height and scrolls, so the dialog's height stays the
        // same however many zones match.
        layout.addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 350)
        ));

        // Entries for which getJSONObjectAt yields null are skipped, so every filter pass works
        // only on objects.
        final List<JSONObject> zoneList = new ArrayList<>();
        for (int i = 0; i < zones.length(); i++) {
            JSONObject zone = JsonArrayUtil.getJSONObjectAt(zones, i);
            if (zone != null) {
                zoneList.add(zone);
            }
        }
        // The first draw uses an empty keyword, so every named zone is shown with the initial
        // selection marked.
        populateZones(context, zoneContainer, zoneList, "", selectedSet);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds all chips from scratch. Selection survives because chip
                // state is read back from selectedSet, not from the old views.
                filterZones(context, zoneContainer, zoneList,
                        s == null ? "" : s.toString(), selectedSet);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        buttonLayout.setPadding(0, dpToPx(context, 8), 0, 0);

        // The three buttons reuse chip styling; only confirm is drawn in the selected colour.
        ShapeTextView clearBtn = createChip(context, "清空", false);
        ShapeTextView cancelBtn = createChip(context, "取消", false);
        ShapeTextView confirmBtn = createChip(context, "确定", true);

        clearBtn.setOnClickListener(new ClearClickListener(selectedSet, context, zoneContainer, zoneList, searchInput));
        // Cancel closes without calling the listener, so selections made in the dialog are
        // dropped.
        cancelBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        // Captures the same dialog, set and listener instances the other handlers use.
        confirmBtn.setOnClickListener(v -> confirmSelection(listener, selectedSet, dialog, v));

        buttonLayout.addView(clearBtn);
        buttonLayout.addView(cancelBtn);
        buttonLayout.addView(confirmBtn);
        layout.addView(buttonLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 44)
        ));

        dialog.setContentView(layout);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the content layout's own background define the
            // visible shape. The window fills the width, sits at the bottom and wraps its
            // content's height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Flow layout that wraps chips onto new lines, with 8dp between lines and between chips on a
     * line.
     */
    public static final class ZoneFlowLayout extends FlowLayout {
        public ZoneFlowLayout(Context context) {
            super(context);
            setLineSpacing(toPx(context, 8));
            setItemSpacing(toPx(context, 8));
        }
    }

    /**
     * Entry point for ZoneClickListener; delegates to toggleZone.
     */
    public static void onZoneClicked(Set selectedZoneIds, long nodeId, Context context, ShapeTextView tv,
                                     View clickedView) {
        toggleZone(selectedZoneIds, nodeId, context, tv, clickedView);
    }

    /**
     * Entry point for ClearClickListener; delegates to clearAndFilter.
     */
    public static void onClearClicked(Set selectedSet, Context context, LinearLayout zoneContainer,
                                      List<JSONObject> zoneList, EditText searchInput, View clickedView) {
        clearAndFilter(selectedSet, context, zoneContainer, zoneList, searchInput, clickedView);
    }

    /**
     * Hook for the search watcher; runs the same rebuild as populateZones with the typed keyword.
     */
    public static void filterZones(Context context, LinearLayout zoneContainer, List<JSONObject> zoneList,
                                   String keyword, Set selectedSet) {
        populateZones(context, zoneContainer, zoneList, keyword, selectedSet);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Builds a button-style chip with an 8dp start margin, so consecutive buttons in a row are
     * spaced apart. Selected uses the primary colour with textWhite2 text; otherwise it uses the
     * window background with main text colour.
     */
    public static ShapeTextView createChip(Context context, String text, boolean selected) {
        ShapeTextView tv = new ShapeTextView(context);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dpToPx(context, 18), dpToPx(context, 9), dpToPx(context, 18), dpToPx(context, 9));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        params.setMarginStart(dpToPx(context, 8));
        tv.setLayoutParams(params);
        tv.getShapeDrawableBuilder().setRadius(dpToPx(context, 6));
        tv.getShapeDrawableBuilder().setSolidColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.bgWindow));
        tv.getShapeDrawableBuilder().intoBackground();
        tv.setTextColor(context.getResources().getColor(selected ? R.color.textWhite2 : R.color.textMain));
        return tv;
    }

    /**
     * Restyles an existing chip for a zone's state. Selected gets a fixed RGB fill with white
     * text; unselected gets the window background with main text colour. intoBackground then
     * applies the rebuilt drawable.
     */
    public static void updateChipState(Context context, ShapeTextView tv, boolean selected) {
        tv.getShapeDrawableBuilder().setRadius(dpToPx(context, 6));
        tv.getShapeDrawableBuilder()
                .setSolidColor(selected ? Color.rgb(53, 205, 255) : context.getResources().getColor(R.color.bgWindow));
        tv.getShapeDrawableBuilder().intoBackground();
        tv.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.textMain));
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values: 18dp at density 2.75 gives 49.5 + 0.5 =
        // 50.0, which casts to 50.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The set is raw, so nodeId is autoboxed to Long for contains, remove and add; the set's ids
     * must be Long to match.
     */
    public static void toggleZone(Set selectedSet, long nodeId, Context context, ShapeTextView tv,
                                  View clickedView) {
        if (selectedSet.contains(nodeId)) {
            selectedSet.remove(nodeId);
        } else {
            selectedSet.add(nodeId);
        }
        // The colour follows the set after the change. Absent leads to add and the selected look;
        // present leads to remove and the unselected look, so a chip tapped twice ends unselected.
        updateChipState(context, tv, selectedSet.contains(nodeId));
    }

    public static void clearAndFilter(Set selectedSet, Context context, LinearLayout zoneContainer,
                                      List<JSONObject> zoneList, EditText searchInput, View clickedView) {
        // Clears the shared set in place, so chip listeners and the confirm button see the empty
        // selection.
        selectedSet.clear();
        // Redraws under the current search text, so the filter stays applied while every visible
        // chip turns unselected.
        populateZones(context, zoneContainer, zoneList, searchInput.getText().toString(), selectedSet);
    }

    public static void dismissDialog(Dialog dialog, View clickedView) {
        dialog.dismiss();
    }

    public static void confirmSelection(ZoneSelectListener listener, Set selectedSet, Dialog dialog,
                                        View clickedView) {
        // Passes a copy, so the caller's set is independent of the dialog's. The listener must be
        // non-null, since it is called without a check.
        listener.onZonesSelected(new HashSet<>(selectedSet));
        // Dismisses only after the listener returns; if the listener throws, the dialog stays
        // open.
        dialog.dismiss();
    }

    public static void populateZones(Context context, LinearLayout zoneContainer, List<JSONObject> zoneList,
                                     String keyword, Set<Long> selectedSet) {
        // Removes the old group titles, chip rows or empty message before rebuilding.
        zoneContainer.removeAllViews();

        // The keyword is trimmed and lower-cased, and names are lower-cased too, so matching is a
        // case-insensitive substring test. A null, empty or whitespace-only keyword matches every
        // named zone.
        String lowKeyword = keyword == null ? "" : keyword.trim().toLowerCase();
        Map<String, List<JSONObject>> grouped = new LinkedHashMap<>();
        List<JSONObject> focusedList = new ArrayList<>();
        for (JSONObject zone : zoneList) {
            // The display name is nameCN, falling back to name when that is null or empty; zones
            // with neither are never shown.
            String name = JsonArrayUtil.getString(zone, "nameCN");
            if (name == null || name.length() == 0) {
                name = JsonArrayUtil.getString(zone, "name");
            }
            if (name == null || name.length() == 0) {
                continue;
            }
            // Example: keyword " Ab " becomes "ab", which matches the name "xABy" but not "a b".
            if (lowKeyword.length() > 0 && !name.toLowerCase().contains(lowKeyword)) {
                continue;
            }

            // Focused zones go only into the followed group, not also under their own groupName.
            if (JsonArrayUtil.getBoolean(zone, "focused")) {
                focusedList.add(zone);
            } else {
                String group = JsonArrayUtil.getString(zone, "groupName");
                if (group == null || group.length() == 0) {
                    // Zones with no groupName share one fallback group.
                    group = "未分组";
                }
                // LinkedHashMap keeps groups in the order their first zone appears in the list,
                // and zones within a group keep list order.
                List<JSONObject> list = grouped.get(group);
                if (list == null) {
                    list = new ArrayList<>();
                    grouped.put(group, list);
                }
                list.add(zone);
            }
        }

        // A new map is needed to put the focused group first, since putAll appends the other
        // groups after it.
        if (!focusedList.isEmpty()) {
            Map<String, List<JSONObject>> withFocused = new LinkedHashMap<>();
            withFocused.put("我关注的", focusedList);
            withFocused.putAll(grouped);
            grouped = withFocused;
        }

        // Empty when the list is empty, the keyword matched nothing, or no zone has a name; a
        // fixed-height message then replaces the chip area.
        if (grouped.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("没有匹配的专区");
            empty.setTextColor(context.getResources().getColor(R.color.textSecondary));
            empty.setTextSize(14);
            empty.setGravity(Gravity.CENTER);
            zoneContainer.addView(empty, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 80)
            ));
            return;
        }

        for (Map.Entry<String, List<JSONObject>> entry : grouped.entrySet()) {
            TextView groupTitle = new TextView(context);
            groupTitle.setText(entry.getKey());
            groupTitle.setTextSize(14);
            groupTitle.setTextColor(context.getResources().getColor(R.color.textTitle));
            groupTitle.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams groupTitleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 30)
            );
            // Only groups after the first get a 16dp top gap; the first title sits directly under
            // the container's padding.
            if (zoneContainer.getChildCount() > 0) {
                groupTitleParams.topMargin = dpToPx(context, 16);
            }
            zoneContainer.addView(groupTitle, groupTitleParams);

            // Each group gets its own flow layout, so its chips wrap independently below its
            // title.
            FlowLayout chipContainer = new ZoneFlowLayout(context);
            zoneContainer.addView(chipContainer, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            for (JSONObject zone : entry.getValue()) {
                // The id is the key in the selection set; zones sharing an id share one entry.
                long nodeId = JsonArrayUtil.getLong(zone, "nodeId");
                ShapeTextView chip = new ShapeTextView(context);
                // Same name fallback as the filter pass; the name is non-empty here because
                // nameless zones were already skipped.
                String name = JsonArrayUtil.getString(zone, "nameCN");
                if (name == null || name.length() == 0) {
                    name = JsonArrayUtil.getString(zone, "name");
                }
                chip.setText(name);
                chip.setTextSize(13);
                chip.setPadding(dpToPx(context, 12), dpToPx(context, 7), dpToPx(context, 12), dpToPx(context, 7));
                // The initial colour comes from the set, which is how selection survives rebuilds.
                updateChipState(context, chip, selectedSet.contains(nodeId));
                // A new listener per chip captures this chip and id, together with the shared set.
                chip.setOnClickListener(new ZoneClickListener(selectedSet, nodeId, context, chip));
                chipContainer.addView(chip, new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
        }
    }

}
