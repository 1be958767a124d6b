/*
 * Binds a browsing-history list whose rows are JSONObjects in one JSONArray, and picks a layout
 * from each row's itemType string: date headers, hobby grid cards, album cards or shop cards.
 * getItemViewType turns the string into a number, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it from the same position in data. Album and shop rows carry
 * a nested JSON string under "data", which is parsed again on every bind. A multi-select mode,
 * switched by setSelectMode, puts a check icon on each card row, reports toggles through
 * OnSelectListener, and keeps each row's isSelect flag inside the JSON itself.
 */
package net.tortenix.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.UiUtils;
import lib.core.view.span.TagSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.tortenix.R;
import net.tortenix.databinding.ItemAlbum2Binding;
import net.tortenix.databinding.ItemHobbyGrid2Binding;
import net.tortenix.databinding.ItemHpoiBinding;
import net.tortenix.databinding.ItemHpoiGroupBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.hobby.HobbyDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【模块：个人中心 / 浏览记录】
 * 浏览记录列表的 Adapter：
 * - 支持四种条目类型：日期分组（date）、藏品（hobby）、专辑（album）、商品（shop）
 * - 商品卡片：标题前加销售类型标签 Span，价格数字放大
 * - 支持多选模式
 */
public class UserHistoryAdapter extends BaseBindingAdapter {
    /**
     * Used for resources and tag spans, and to start the detail screens from the click handlers.
     */
    public Context context;
    /**
     * Shared with the caller. Rows are read by position, and isSelect flags are written into these
     * same objects, so the array must match what the RecyclerView was last told.
     */
    public JSONArray data;
    /**
     * Set by the hosting fragment. getDateLabel switches the shop date text on it: 3 gives cutoff
     * wording, and any other value gives a relative add time.
     */
    public int type;

    /**
     * When true, every card row shows the select icon and mask. Header rows are unaffected because
     * they never call bindSelectState.
     */
    public boolean selectMode;
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(long id, boolean selected);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public UserHistoryAdapter(JSONArray data, Context context, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public void setData(JSONArray data) {
        // Swaps the array without notifying, so callers must refresh the list themselves.
        this.data = data;
    }

    @Override
    public JSONArray getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.length() : 0;
    }

/**
 * Maps itemType to 1 for date, 2 for hobby, 3 for album and 4 for shop. A missing row, a missing
 * key or any other value falls back to the base adapter's type; onCreateViewHolder builds a header
 * for that type and onBindViewHolder binds nothing.
 */
@Override
    public int getItemViewType(int position) {
        JSONObject object = JsonArrayUtil.getJSONObjectAt(this.data, position);
        if (object != null) {
            if (object.has("itemType") && JsonArrayUtil.getString(object, "itemType").equals("date"))
                return 1;
            if (object.has("itemType") && JsonArrayUtil.getString(object, "itemType").equals("hobby"))
                return 2;
            if (object.has("itemType") && JsonArrayUtil.getString(object, "itemType").equals("album"))
                return 3;
            if (object.has("itemType") && JsonArrayUtil.getString(object, "itemType").equals("shop"))
                return 4;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any exception stops filling this row at the failing step and is only printed, so the
        // other rows still bind. A malformed nested data string is one such case.
        try {
            if (holder.getItemViewType() == 1) {
                // 日期分组
                ItemHpoiGroupBinding binding = (ItemHpoiGroupBinding) holder.getBinding();
                JSONObject item = this.data.getJSONObject(position);
                // Headers hold the local midnight computed by the fragment, shown as compact
                // relative time.
                binding.dateText.setText(DateUtils.INSTANCE.formatTimeAgoCompactMillis(JsonArrayUtil.getLong(item, "time")));
            } else if (holder.getItemViewType() == 2) {
                // 藏品
                ItemHobbyGrid2Binding binding = (ItemHobbyGrid2Binding) holder.getBinding();
                JSONObject item = this.data.getJSONObject(position);
                binding.image.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s));

                // The hobby history card reuses the grid layout but hides its preview and info
                // icons.
                binding.previewIcon.setVisibility(View.GONE);
                binding.infoIcon.setVisibility(View.GONE);

                // 图片点击事件
                binding.image.setOnClickListener(v -> {
                    onHobbyClick(item, v);
                });
                // 多选模式
                bindSelectState(item, position, binding.selectIcon, binding.selectMask);
            } else if (holder.getItemViewType() == 3) {
                // 专辑
                ItemAlbum2Binding binding = (ItemAlbum2Binding) holder.getBinding();
                JSONObject item = this.data.getJSONObject(position);

                binding.previewIcon.setVisibility(View.GONE);

                binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s));
                binding.title.setText(JsonArrayUtil.getString(item, "title"));

                // The row's data field is a JSON string. An invalid one throws into the outer
                // catch before any click handler or select state is set.
                JSONObject itemData = new JSONObject(JsonArrayUtil.getString(item, "data"));
                // The avatar URL is the small-head prefix plus the stored path, so a missing
                // userHeader leaves only the prefix.
                binding.userHeader.setImageURI(ServerConfig.head_s + JsonArrayUtil.getStringOrDefault(itemData, "userHeader", ""));
                // 昵称
                binding.userName.setText(JsonArrayUtil.getString(itemData, "userName"));
                // 用户头像点击事件
                binding.userHeader.setOnClickListener(v -> {
                    onUserClick(itemData, v);
                });
                binding.cover.setOnClickListener(v -> {
                    onAlbumClick(item, v);
                });

                // 多选模式
                bindSelectState(item, position, binding.selectIcon, binding.selectMask);
            } else if(holder.getItemViewType() == 4) {
                // 商品
                ItemHpoiBinding binding = (ItemHpoiBinding) holder.getBinding();
                JSONObject item = this.data.getJSONObject(position);
                JSONObject itemData = new JSONObject(JsonArrayUtil.getString(item, "data"));
                // Shop covers use the row's cover value as it is, while hobby and album rows go
                // through appendCover.
                binding.cover.setImageURI(JsonArrayUtil.getStringOrDefault(item, "cover", ""));
                String text = JsonArrayUtil.getString(item, "title");
                // 标题前的标签 Span
                List<TagSpan> displayConfigs = new ArrayList<>();
                // 添加销售类型标签
                    TagSpan saleTypeConfig = new TagSpan(context, getSaleTypeColor(JsonArrayUtil.getInt(itemData, "saleType")), getSaleTypeText(JsonArrayUtil.getInt(itemData, "saleType")));
                    saleTypeConfig.setRadius(5);
                    displayConfigs.add(saleTypeConfig);
                // The leading space is the placeholder that the tag span draws over. Entry i of
                // displayConfigs covers character i, so the prefix needs one character per tag.
                // With the single sale-type tag, only index 0 is covered and the title text is
                // left untouched.
                SpannableString spannable = new SpannableString(" " + text);
                for (int i = 0; i < displayConfigs.size(); i++) {
                    spannable.setSpan(displayConfigs.get(i), i, i + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.title.setText(spannable);
                binding.price.setText(formatPrice(context, JsonArrayUtil.getString(itemData, "price")));

                JSONObject add_date = JsonArrayUtil.getJSONObject(itemData, "addDate");
                JSONObject cutoff_date = JsonArrayUtil.getJSONObject(itemData, "cutoffDate");
                // addDate and cutoffDate are objects with a millisecond time field. Which one is
                // shown depends on type; see getDateLabel.
                binding.dateLabel.setText(getDateLabel(type, JsonArrayUtil.getLong(add_date, "time"), JsonArrayUtil.getLong(cutoff_date, "time")));

                binding.cover.setOnClickListener(v -> {
                    onLinkClick(itemData, v);
                });

                // The hobby link shows only when the row has a nodeId. Its listener is attached
                // either way, but a GONE view receives no clicks.
                if(JsonArrayUtil.getIntByPath(item, "nodeId") == null) {
                    binding.hobbyLink.setVisibility(View.GONE);
                } else {
                    binding.hobbyLink.setVisibility(View.VISIBLE);
                }
                binding.hobbyLink.setOnClickListener(v -> {
                    onHobbyTextClick(item, v);
                });
                // 多选模式
                bindSelectState(item, position, binding.selectIcon, binding.selectMask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one binding per view type. The three card types bound their image aspect ratio
        // between 0.4 and 1. Any unknown type gets a header layout, so a holder is always
        // returned.
        if (viewType == 1) {
            // 日期分组
            ItemHpoiGroupBinding binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Full span stretches the header across every column of the staggered grid instead of
            // taking one cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true); // 设置占满全部列
            binding.groupLayout.setLayoutParams(layoutParams);
            return new BindingHolder(binding);
        } else if (viewType == 2) {
            // 藏品
            ItemHobbyGrid2Binding binding = ItemHobbyGrid2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.image.setMaxAspectRatio(1f);
            binding.image.setMinAspectRatio(0.4f);
            return new BindingHolder(binding);
        } else if (viewType == 3) {
            // 专辑
            ItemAlbum2Binding binding = ItemAlbum2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.cover.setMaxAspectRatio(1f);
            binding.cover.setMinAspectRatio(0.4f);
            return new BindingHolder(binding);
        } else if (viewType == 4) {
            // 商品
            ItemHpoiBinding binding = ItemHpoiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.cover.setMaxAspectRatio(1f);
            binding.cover.setMinAspectRatio(0.4f);
            return new BindingHolder(binding);
        }
        // 日期分组
        ItemHpoiGroupBinding binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true); // 设置占满全部列
        binding.groupLayout.setLayoutParams(layoutParams);
        return new BindingHolder(binding);
    }

    private void onHobbyClick(JSONObject item, View v) {
        HobbyDetailActivity.start(context, JsonArrayUtil.getLong(item, "nodeId"));
    }

    /**
     * userId is read as an int from the parsed nested data, unlike the long nodeId used for
     * hobbies and albums.
     */
    private void onUserClick(JSONObject itemData, View v) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", JsonArrayUtil.getInt(itemData, "userId"));
        context.startActivity(intent);
    }

    private void onAlbumClick(JSONObject item, View v) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("id", JsonArrayUtil.getLong(item, "nodeId"));
        context.startActivity(intent);
    }

    /**
     * item here is the shop row's nested data object, which is where link lives.
     */
    private void onLinkClick(JSONObject item, View v) {
        UiUtils.openUrlInApp(context, JsonArrayUtil.getString(item, "link"));
    }

    private void onHobbyTextClick(JSONObject item, View v) {
        HobbyDetailActivity.start(context, JsonArrayUtil.getLong(item, "nodeId"));
    }

    /**
     * Works from selected as captured at bind time. It reports the row id with the opposite state
     * and writes that state to isSelect only if the row already has the key. It then rebinds the
     * row so the next click captures the new value. Example: a row bound with isSelect false sends
     * (id, true) and redraws with the check icon. selectListener must be set before select mode is
     * used, because it is called directly.
     */
    private void onSelectClick(boolean selected, JSONObject item, int position, View v) {
        if (selected) {
            // 当前已选中，再次点击取消选中
            selectListener.onSelect(JsonArrayUtil.getLong(item, "id"), false);
            if (item.has("isSelect")) {
                JsonArrayUtil.putValue(item, "isSelect", false);
            }
        } else {
            selectListener.onSelect(JsonArrayUtil.getLong(item, "id"), true);
            if (item.has("isSelect")) {
                JsonArrayUtil.putValue(item, "isSelect", true);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * In select mode, the icon mirrors isSelect, and both the icon and the card-wide mask send
     * clicks to onSelectClick. Outside select mode, both are GONE.
     */
    public void bindSelectState(JSONObject item, int position, ImageView selectIv, View container) {
        if (selectMode) {
            boolean selected = JsonArrayUtil.getBoolean(item, "isSelect");
            if (selected) {
                selectIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.baseline_check_circle_24, null));
            } else {
                selectIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.baseline_radio_button_unchecked_24, null));
            }

            selectIv.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);

            View.OnClickListener listener = v -> onSelectClick(selected, item, position, v);

            selectIv.setOnClickListener(listener);
            container.setOnClickListener(listener); // 关键：整个块点击都触发
        } else {
            selectIv.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * saleType 1 to 5 each get their own color. Any other value, including 0, falls to the theme
     * color, matching the default label in getSaleTypeText.
     */
    public int getSaleTypeColor(int saleType) {
        return switch (saleType) {
            case 1 -> R.color.blue; // 预定
            case 2 -> R.color.green; // 现货
            case 3 -> R.color.red; // 二手
            case 4 -> R.color.orange; // 活动
            case 5 -> R.color.purple; // 先行
            default -> R.color.theme; // 自营
        };
    }

    public String getSaleTypeText(int saleType) {
        return switch (saleType) {
            case 1 -> "预定";
            case 2 -> "现货";
            case 3 -> "二手";
            case 4 -> "活动";
            case 5 -> "先行";
            default -> "自营";
        };
    }

    /**
     * Enlarges every ASCII digit to 16dp and inserts one space after the last run of digits.
     * insertPos is overwritten at the end of each run, so only the final run counts. For
     * "¥12.50元", the runs end at 3 and 6, so the space goes in at 6 and gives "¥12.50 元", with 1,
     * 2, 5 and 0 enlarged. A price with no digits comes back unchanged, and one ending in a digit
     * gets a trailing space.
     */
    public static SpannableStringBuilder formatPrice(Context ctx, String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        int insertPos = -1; // -1 表示无需插入空格

        for (int i = 0; i < price.length(); i++) {
            char ch = price.charAt(i);

            if (ch >= '0' && ch <= '9') { // 数字
                char next = i + 1 < price.length() ? price.charAt(i + 1) : ' ';

                // 判断是否是数字块的最后一位
                if (!(next >= '0' && next <= '9')) {
                    insertPos = i + 1;
                }

                // 数字设置字号
                ssb.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(ctx, 16f)),
                        i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 插入空格
        if (insertPos != -1) {
            // SpannableStringBuilder shifts the spans on insert, and their exclusive end keeps the
            // new space at normal size.
            ssb.insert(insertPos, " ");
        }

        return ssb;
    }

    /**
     * For label 3, endTime is compared with today's local midnight, found with the zone's raw
     * offset so daylight saving is ignored. Before midnight gives 已截单, and exactly midnight gives
     * 昨天截单. Otherwise the gap is rounded up to whole days: 12 hours past midnight gives 1 (今天截单),
     * 30 hours gives ceil(1.25) = 2 (明天截单), and 50 hours gives "3天后". Any other label shows
     * startTime as relative time.
     */
    public String getDateLabel(int label, long startTime, long endTime) {
        if (label == 3) {
            // 当前时间戳（毫秒）
            long nowTs = System.currentTimeMillis();

            // 时区偏移
            long offset = TimeZone.getDefault().getRawOffset();

            // 对齐到当地当日零点
            long dayStart = nowTs - ((nowTs + offset) % (24L * 60 * 60 * 1000));
            long diff = endTime - dayStart;

            if(dayStart > endTime) {
                return "已截单";
            } else if(dayStart == endTime) {
                return "昨天截单";
            }

            int diffDays = (int) Math.ceil(diff / 86400000.0);
            if (diffDays == 1) {
                return "今天截单";
            } else if (diffDays == 2) {
                return "明天截单";
            } else {
                return diffDays + "天后";
            }

        }
        return DateUtils.INSTANCE.formatTimeAgoCompactMillis(startTime);
    }
}
