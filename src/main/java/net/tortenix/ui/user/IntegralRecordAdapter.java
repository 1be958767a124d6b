/*
 * Binds a JSON array of points records to two row kinds. Objects that have an "itemType" key
 * become header rows (view type 1) and show their "time" text. All other objects become record
 * rows (type 2) showing the title, formatted addTime, change, balance and a category label.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the binding the same way. setData swaps the backing array in place.
 */
package net.tortenix.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import java.util.Date;

import net.tortenix.R;
import net.tortenix.databinding.ItemHpoiGroupBinding;
import net.tortenix.databinding.ItemIntegralBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralRecordAdapter extends BaseBindingAdapter {

    /**
     * The context is used for dp conversion and colour lookups during binding.
     */
    public Context context;
    public JSONArray records;

    @Override
    public void setData(JSONArray jsonArray) {
        // Only the reference is replaced. No change notification is sent here.
        this.records = jsonArray;
    }

    @Override
    public JSONArray getData(){
        return this.records;
    }
    public IntegralRecordAdapter(JSONArray jsonArray, Context context) {
        this.context = context;
        this.records = jsonArray;
    }


    @Override
    public void onBindViewHolder(@NonNull BindingHolder binding, int position) {
        // Any JSON or cast failure is printed and leaves the row partly bound rather than crashing
        // the list.
        try{
            if (binding.getItemViewType() == 1) {
                ItemHpoiGroupBinding itemHpoiGroupBinding = (ItemHpoiGroupBinding) binding.getBinding();
                JSONObject jsonObject = records.getJSONObject(position);
                // Header rows get 12dp horizontal and 5dp vertical padding.
                itemHpoiGroupBinding.title.setPadding(UiUtils.dpToPx(context, 12.0F), UiUtils.dpToPx(context, 5.0F), UiUtils.dpToPx(context, 12.0F), UiUtils.dpToPx(context, 5.0F));
                itemHpoiGroupBinding.title.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_main, null));
                // 14 − 2 gives 12, in setTextSize's default unit, sp.
                itemHpoiGroupBinding.title.setTextSize(14 - 2);
                itemHpoiGroupBinding.title.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.color_transparent, null));
                itemHpoiGroupBinding.title.setText(JsonArrayUtil.getString(jsonObject, "time"));
            } else {
                ItemIntegralBinding itemImageBinding = (ItemIntegralBinding) binding.getBinding();
                JSONObject jsonObject = records.getJSONObject(position);
                itemImageBinding.title.setText(JsonArrayUtil.getString(jsonObject, "title"));
                Date date = JsonArrayUtil.getDate(jsonObject, "addTime");
                // The time text is empty unless "addTime" parses as a date.
                itemImageBinding.time.setText("");
                if(date != null) {
                    String time = DateUtils.INSTANCE.formatDate(date, DateUtils.DATE_TIME_MINUTE_PATTERN);
                    itemImageBinding.time.setText(time);
                }
                itemImageBinding.change.setText(JsonArrayUtil.getString(jsonObject, "change"));
                // The balance label is a fixed prefix followed by the "total" string.
                String text = "余额:" + JsonArrayUtil.getString(jsonObject, "total");
                itemImageBinding.total.setText(text);

                // Category mapping: 1–99 gives the newbie-task label and 100 gives daily sign-in.
                // 200 gives daily task. 300 gives an official grant when change is above 0 and an
                // official penalty when it is below 0. Any other type, or 300 with a change of 0,
                // leaves the label empty.
                int integralType = JsonArrayUtil.getInt(jsonObject, "type");
                int change = JsonArrayUtil.getInt(jsonObject, "change");
                // The label is cleared first so that a recycled row never keeps the previous
                // record's category.
                itemImageBinding.type.setText("");
                if (integralType > 0 && integralType<100) {
                    itemImageBinding.type.setText("新手任务");
                } else if (integralType == 100) {
                    itemImageBinding.type.setText("每日签到");
                } else if (integralType == 200) {
                    itemImageBinding.type.setText("日常任务");
                }else if (integralType == 300) {
                    if(change>0)
                        itemImageBinding.type.setText("官方发放");
                    else if(change<0)
                        itemImageBinding.type.setText("官方惩罚");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the header layout; every other type inflates the record layout.
        if (viewType == 1) {
            ItemHpoiGroupBinding itemHpoiGroupBinding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingHolder(itemHpoiGroupBinding);
        }
        ItemIntegralBinding binding = ItemIntegralBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        return records != null ? records.length() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or non-object entry gives type 2. Any object that holds "itemType" gives type
        // 1, whatever the key's value.
        JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(records, position);
        if (jsonObject == null || !jsonObject.has("itemType"))
            return 2;
        return 1;
    }
}
