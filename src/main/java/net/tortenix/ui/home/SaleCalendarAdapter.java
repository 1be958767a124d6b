/*
 * Binds sale calendar rows from a JSONArray of item objects: name, collect count, cover, a price
 * converted to yuan, an optional sale date with the adapter's month, and a vendor logo found
 * inside the item's nested working data. Tapping the cover opens the item detail, and tapping the
 * logo opens the vendor detail. Any exception while binding a row is logged, and the rest of that
 * row is left as it was.
 */
package net.tortenix.ui.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemSaleCalendarBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.discovery.vendor.VendorDetailActivity;
import net.tortenix.ui.hobby.HobbyDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleCalendarAdapter extends BaseBindingAdapter {
    public JSONArray items;
    public Context context;
    /**
     * Text shown beside each row's sale date; it is the same for every row of this adapter.
     */
    public String month;

    public SaleCalendarAdapter(JSONArray items, Context context, String month) {
        this.items = items;
        this.context = context;
        this.month = month;
    }

    @Override
    public void setItems(JSONArray items) {
        this.items = items;
    }

    @Override
    public JSONArray getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length();
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        try {
            ItemSaleCalendarBinding binding = (ItemSaleCalendarBinding) holder.getBinding();
            JSONObject item = JsonArrayUtil.getJSONObjectAt(items, position);

            JSONArray workers = JsonArrayUtil.getJSONArray(item, "working");
            binding.textThird.setText(JsonArrayUtil.getString(item, "nameCN"));
            String collectCount = JsonArrayUtil.getString(item, "collect") + context.getString(2131887468);
            binding.textFirst.setText(collectCount);
            binding.imageSecond.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s));
            binding.imageSecond.setOnClickListener(view -> openHobbyDetail(item, view));

            // Any money value other than the string "0" gets a converted price; "0" shows the
            // pending label instead.
            if (!"0".equals(JsonArrayUtil.getString(item, "money"))) {
                String cnyPrice = "\u00A5 " + getPriceInCny(item);
                TextAppearanceSpan span = new TextAppearanceSpan(
                        null, Typeface.BOLD, UiUtils.dpToPx(context, 16),
                        ColorStateList.valueOf(ResourcesCompat.getColor(context.getResources(), 2131099993, null)),
                        null);
                // The span starts at index 2, skipping the yuan sign and space, so only the digits
                // get the bold 16 dp colored style; for "¥ 120" it covers "120".
                UiUtils.setSpanTextWithFlags(binding.textFourth, cnyPrice, span, 2, cnyPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                binding.textFourth.setText("待定");
            }

            // The date and month views are shown only when the item has saleDate, otherwise both
            // are hidden.
            if (item != null && item.has("saleDate")) {
                binding.textSecond.setVisibility(View.VISIBLE);
                binding.textFifth.setVisibility(View.VISIBLE);
                binding.textSecond.setText(JsonArrayUtil.getString(item, "saleDate"));
                binding.textFifth.setText(month);
            } else {
                binding.textSecond.setVisibility(View.GONE);
                binding.textFifth.setVisibility(View.GONE);
            }

            // When working is absent, imageFirst is hidden.
            if (workers != null) {
                // Each working entry may hold a workers array. Any child whose itemType is company
                // shows the logo, and when several match, the last one's cover and click target
                // remain.
                boolean found = false;
                // Starts from the base cover address before any match replaces it.
                binding.imageFirst.setImageURI(ServerConfig.cover_s);
                for (int i = 0; i < workers.length(); i++) {
                    JSONObject worker = JsonArrayUtil.getJSONObjectAt(workers, i);
                    JSONArray children = JsonArrayUtil.getJSONArray(worker, "workers");
                    if (children != null) {
                        for (int j = 0; j < children.length(); j++) {
                            JSONObject child = JsonArrayUtil.getJSONObjectAt(children, j);
                            if (child != null && child.has("itemType") && StringUtils.isEqual("company", JsonArrayUtil.getString(child, "itemType"))) {
                                binding.imageFirst.setVisibility(View.VISIBLE);
                                binding.imageFirst.setImageURI(JsonArrayUtil.appendCover(child, ServerConfig.cover_s));
                                binding.imageFirst.setOnClickListener(view -> openVendorDetail(child, view));
                                found = true;
                            }
                        }
                    }
                }

                // Without any company child the logo is hidden too.
                if (!found) {
                    binding.imageFirst.setVisibility(View.GONE);
                }
            } else {
                binding.imageFirst.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Converts money to whole yuan by currency: rmb is read as an int; dollar, yen and euro are
     * multiplied by the matching rate from ServerConfig and truncated toward zero; any other
     * currency gives 0. For example 10.5 dollars at a rate of 7.1 gives 74.55, shown as 74.
     */
    public int getPriceInCny(JSONObject item) {
        int price = 0;
        String currency = JsonArrayUtil.getString(item, "currency");
        switch (currency) {
            case "rmb":
                price = JsonArrayUtil.getIntOrDefault(item, "money", 0);
                break;
            case "dollar":
                price = (int) (JsonArrayUtil.getDouble(item, "money", 0.0) * ServerConfig.roeUsdCny);
                break;
            case "yen":
                price = (int) (JsonArrayUtil.getDouble(item, "money", 0.0) * ServerConfig.roeJpyCny);
                break;
            case "euro":
                price = (int) (JsonArrayUtil.getDouble(item, "money", 0.0) * ServerConfig.roeEurCny);
                break;
        }
        return price;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSaleCalendarBinding binding = ItemSaleCalendarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        BindingHolder holder = new BindingHolder(binding);
        return holder;
    }

    private void openHobbyDetail(JSONObject item, View view) {
        // The item's itemId goes to the detail screen together with the type hobby.
        HobbyDetailActivity.start(context, "hobby", JsonArrayUtil.getInt(item, "itemId"));
    }

    private void openVendorDetail(JSONObject worker, View view) {
        // The matched company child's itemId opens its vendor detail.
        VendorDetailActivity.Launcher.startById(context, JsonArrayUtil.getInt(worker, "itemId"));
    }
}
