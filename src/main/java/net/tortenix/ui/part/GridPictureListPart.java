/*
 * A vertical LinearLayout that arranges children in rows of horizontal LinearLayouts, filling the
 * current row until it holds colCount items and then starting a new one. Menu entries, images and
 * photo tiles all share the countInRow and currentRow state, so items of different kinds can be
 * mixed in one row. The request methods post through ApiClient.postAsync. On a successful,
 * non-empty response they reveal the given title views and add a capped number of cover tiles
 * whose clicks open series or hobby detail screens.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.generic.RoundingParams;

import net.tortenix.R;
import net.tortenix.databinding.ItemMenuHorizontalBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.item.series.SeriesDetailActivity;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网格图片列表
 */
public class GridPictureListPart extends LinearLayout {

    // 列数
    public int colCount = 3;

    /**
     * 间隔
     */
    public int spacing;

    /**
     * 最多显示数量
     */
    public int maxCount = 9;

    /**
     * 当前行已有的数量
     */
    public int countInRow = 0;

    /**
     * 当前的行
     */
    public LinearLayout currentRow;

    public GridPictureListPart(Context context) {
        this(context, null);
    }

    public GridPictureListPart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPictureListPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GridPictureListPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Reads the horizontal item margin as spacing, keeps the top padding, sets a 5dp bottom
     * padding, and opens the first row so currentRow is non-null before any add.
     */
    public final void init() {
        spacing = getResources().getDimensionPixelSize(R.dimen.item_margin_hor);

        setOrientation(VERTICAL);
        // 设置padding
        setPadding(0, getPaddingTop(), 0, UiUtils.dpToPx(getContext(), 5));

        newRow();
    }

    public void addMenuItem(String title, int icon, View.OnClickListener listener) {
        // The pre-increment counts the new item first; with three columns, items 1 to 3 fill a
        // row, and item 4 gives 4 > 3, which opens a new row and resets the count to 1.
        if (++countInRow > colCount) {
            newRow();
            countInRow = 1;
        }

        // The inflated item attaches to the current row, not to this view.
        ItemMenuHorizontalBinding binding = ItemMenuHorizontalBinding.inflate(LayoutInflater.from(getContext()),
                currentRow, true);

        // Weight 1 splits the row evenly among menu items when the root's params are LinearLayout
        // params; otherwise they stay as inflated.
        if (binding.getRoot().getLayoutParams() instanceof LayoutParams) {
            LinearLayout.LayoutParams param = (LayoutParams) binding.getRoot().getLayoutParams();
            param.weight = 1;
            param.topMargin = UiUtils.dpToPx(getContext(), 20);
        }

        if (listener != null) {
            binding.getRoot().setOnClickListener(listener);
        }

        // An icon of 0 or less means no icon, which is how setItemSize adds blank fillers.
        if (icon > 0) {
            binding.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), icon, null));
        }
        binding.title.setText(title);
    }

    /**
     * Returns only the row being filled, not the whole grid.
     */
    public LinearLayout getContainer() {
        return currentRow;
    }

    /**
     * 添加图片
     */
    public void addImage(String uri, View.OnClickListener listener) {
        if (++countInRow > colCount) {
            newRow();
            countInRow = 1;
        }

        WrapContentDraweeView image = new WrapContentDraweeView(getContext());
        RoundingParams params = RoundingParams.fromCornersRadius(UiUtils.dpToPx(getContext(), 7.5F));
        image.getHierarchy().setRoundingParams(params);

        image.setBackgroundResource(R.drawable.bg_line_7point5_radius);

        // The width per column is the screen minus one spacing per column and the two 12dp side
        // paddings, split by colCount; e.g. a 1080px screen, 30px spacing, 36px per 12dp and 3
        // columns give (1080 - 90 - 72) / 3 = 306px.
        double width = (UiUtils.getScreenWidth(getContext()) - colCount * spacing -
                UiUtils.dpToPx(getContext(), 12) * 2) / colCount;
        LayoutParams imgParams = new LayoutParams((int) width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setMinimumHeight(UiUtils.dpToPx(getContext(), 100));
        imgParams.topMargin = spacing;
        // Half of spacing on each side makes each column take its width plus one spacing, so three
        // columns use 3 × 336 = 1008px, which with 72px of padding is the full 1080px.
        imgParams.leftMargin = spacing / 2;
        imgParams.rightMargin = spacing / 2;
        image.setLayoutParams(imgParams);

        image.setPadding(UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1),
                UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1));

        image.setImageURI(uri);

        if (listener != null) {
            image.setOnClickListener(listener);
        }

        currentRow.addView(image);
    }

    /**
     * Adds a fresh full-width horizontal row and makes it the target of later adds; it leaves
     * countInRow alone, and the add methods reset it.
     */
    public final void newRow() {
        currentRow = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentRow.setLayoutParams(params);
        currentRow.setOrientation(HORIZONTAL);
        addView(currentRow);
    }

    /**
     * Always sizes for three columns whatever colCount is, and subtracts a further two 10dp gaps;
     * isFix makes the tile square, otherwise the height wraps content with a 100dp minimum.
     */
    public void addPhotoItem(String uri, boolean isFix, View.OnClickListener listener) {
        if (++countInRow > colCount) {
            newRow();
            countInRow = 1;
        }

        WrapContentDraweeView image = new WrapContentDraweeView(getContext());
        RoundingParams params = RoundingParams.fromCornersRadius(UiUtils.dpToPx(getContext(), 7.5F));
        image.getHierarchy().setRoundingParams(params);

        image.setBackgroundResource(R.drawable.bg_line_7point5_radius);

        // 每行3张图片的宽度
        double width = (UiUtils.getScreenWidth(getContext()) - spacing * 3 -
                UiUtils.dpToPx(getContext(), 12) * 2 -
                UiUtils.dpToPx(getContext(), 10) * 2) / 3.0;
        LayoutParams imgParams;

        if (isFix) {
            imgParams = new LayoutParams((int) width, (int) width);
        } else {
            imgParams = new LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setMinimumHeight(UiUtils.dpToPx(getContext(), 100));
        }
        imgParams.topMargin = spacing;
        imgParams.leftMargin = spacing / 2;
        imgParams.rightMargin = spacing / 2;
        image.setLayoutParams(imgParams);

        image.setPadding(UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1),
                UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1));

        image.setImageURI(uri);

        if (listener != null) {
            image.setOnClickListener(listener);
        }

        currentRow.addView(image);
    }

    /**
     * Works like addPhotoItem but without the extra 20dp deduction, so its tiles come out slightly
     * wider.
     */
    public void addPhotoTile(String uri, boolean isFix, View.OnClickListener listener) {
        if (++countInRow > colCount) {
            newRow();
            countInRow = 1;
        }

        WrapContentDraweeView image = new WrapContentDraweeView(getContext());
        RoundingParams params = RoundingParams.fromCornersRadius(UiUtils.dpToPx(getContext(), 7.5F));
        image.getHierarchy().setRoundingParams(params);

        image.setBackgroundResource(R.drawable.bg_line_7point5_radius);

        // 每行3张图片的宽度
        double width = (UiUtils.getScreenWidth(getContext()) - spacing * 3 -
                UiUtils.dpToPx(getContext(), 12) * 2) / 3.0;
        LayoutParams imgParams;

        if (isFix) {
            imgParams = new LayoutParams((int) width, (int) width);
        } else {
            imgParams = new LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setMinimumHeight(UiUtils.dpToPx(getContext(), 100));
        }
        imgParams.topMargin = spacing;
        imgParams.leftMargin = spacing / 2;
        imgParams.rightMargin = spacing / 2;
        image.setLayoutParams(imgParams);

        image.setPadding(UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1),
                UiUtils.dpToPx(getContext(), 1), UiUtils.dpToPx(getContext(), 1));

        image.setImageURI(uri);

        if (listener != null) {
            image.setOnClickListener(listener);
        }

        currentRow.addView(image);
    }

    /**
     * Sends params to url and hands the result to showSeriesList; the title views stay as they are
     * unless the response succeeds with at least one series.
     */
    public void requestSeries(String url, ApiParams params, View... title) {
        ApiClient.postAsync(url, params, result -> showSeriesList(title, result));
    }

    private void showSeriesList(View[] title, ApiResult result) {
        if (result.isSuccess()) {
            // The list is read from the seriesList key of the response data.
            JSONArray hobbies = JsonArrayUtil.getJSONArray(result.getData(), "seriesList");

            if (hobbies != null && hobbies.length() > 0) {
                if (title != null) {
                    for (View view : title) {
                        view.setVisibility(VISIBLE);
                    }
                }
                // Series are capped at 9 whatever maxCount is, and each one becomes a square tile.
                int count = hobbies.length() > 9 ? 9 : hobbies.length();
                for (int i = 0; i < count; i++) {
                    JSONObject series = JsonArrayUtil.getJSONObjectAt(hobbies, i);

                    // The cover comes from the same entry, fetched again by index; a click opens
                    // SeriesDetailActivity with the integer itemId.
                    addPhotoTile(JsonArrayUtil.appendCover(JsonArrayUtil.getJSONObjectAt(hobbies, i), ServerConfig.cover_n), true, v -> openSeries(series, v));
                }
            }
        }
    }

    private void openSeries(JSONObject series, View v) {
        SeriesDetailActivity.start(getContext(), JsonArrayUtil.getInt(series, "itemId"));
    }


    /**
     * Works like requestSeries, but reads the hobbys array, caps it at maxCount and adds
     * non-square photo items.
     */
    public void requestHobbies(String hobbiesUrl, ApiParams params, View... titles) {
        ApiClient.postAsync(hobbiesUrl, params, result -> showHobbies(titles, result));
    }

    private void showHobbies(View[] titles, ApiResult result) {
        if (result.isSuccess()) {
            JSONArray hobbies = result.getJSONArray("hobbys");
            if (hobbies != null && hobbies.length() > 0) {
                if (titles != null) {
                    for (View view : titles) {
                        view.setVisibility(VISIBLE);
                    }
                }

                int count = hobbies.length() > maxCount ? maxCount : hobbies.length();
                for (int i = 0; i < count; i++) {
                    JSONObject hobby = JsonArrayUtil.getJSONObjectAt(hobbies, i);

                    addPhotoItem(JsonArrayUtil.appendCover(hobby, ServerConfig.cover_n),
                            false, v -> openHobby(hobby, v));
                }
            }
        }
    }

    /**
     * A null entry makes the click do nothing; otherwise the hobby JSON is passed as a string to
     * HobbyDetailActivity.
     */
    private void openHobby(JSONObject hobby, View v) {
        if (hobby != null) {
            HobbyDetailActivity.start(getContext(), hobby.toString());
        }
    }

    /**
     * Only later row-break checks read the new value; items already placed stay where they are.
     */
    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    /**
     * The argument is an item count, and the method pads it with blank menu items up to a full
     * last row; with this.colCount 3, an argument of 7 gives 7 % 3 = 1 and (3 - 1) % 3 = 2 blanks,
     * and 6 gives 0.
     */
    public void setItemSize(int colCount) {
        int i = colCount % this.colCount;
        i = (this.colCount - i) % this.colCount;

        for (int j = 0; j < i; j++) {
            addMenuItem("", 0, null);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Works like requestHobbies, but adds photo tiles without the extra 20dp deduction, still
     * non-square and capped at maxCount.
     */
    public void requestHobbyGrid(String url, ApiParams params, View... title) {
        ApiClient.postAsync(url, params, result -> showHobbyGrid(title, result));
    }

    private void showHobbyGrid(View[] title, ApiResult result) {
        if (result.isSuccess()) {
            JSONArray hobbies = result.getJSONArray("hobbys");
            if (hobbies != null && hobbies.length() > 0) {
                if (title != null) {
                    for (View view : title) {
                        view.setVisibility(VISIBLE);
                    }
                }
                int count = hobbies.length() > maxCount ? maxCount : hobbies.length();
                for (int i = 0; i < count; i++) {
                    JSONObject hobbyObj = JsonArrayUtil.getJSONObjectAt(hobbies, i);

                    addPhotoTile(JsonArrayUtil.appendCover(hobbyObj, ServerConfig.cover_n), false, v -> openHobbyDetail(hobbyObj, v));
                }
            }
        }
    }

    /**
     * Uses the same null check and launch as openHobby.
     */
    private void openHobbyDetail(JSONObject item, View v) {
        if (item != null) {
            HobbyDetailActivity.start(getContext(), item.toString());
        }
    }
}
