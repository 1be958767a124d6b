/*
 * Lists regions as radio buttons, each labelled with its country_name. A button is checked when
 * its label equals selectedCountry. Tapping a button reports the label and the region's country_id
 * to the RegionSelectListener given at construction.
 */
package net.tortenix.ui.user.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.utils.JsonArrayUtil;

import net.tortenix.databinding.ItemRegionBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterAdapter extends BaseBindingAdapter {
    public RegionSelectListener listener;
    public JSONArray items;
    /**
     * Compared with equals on every bind, so it must be non-null.
     */
    public String selectedCountry;

    public RegisterAdapter(Context context, JSONArray items, String selectedCountry, RegionSelectListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedCountry = selectedCountry;
    }
    private void selectRegion(ItemRegionBinding itemBinding,JSONObject region, View view) {
        // The country name reported is the button's label, which is the region's country_name as
        // bound.
        listener.onSelect(itemBinding.rbRegion.getText().toString(), JsonArrayUtil.getString(region,"country_id"));
    }
    @Override
    public void setData(JSONArray items) {
        this.items = items;
    }
    @Override
    public JSONArray getData() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        ItemRegionBinding itemBinding = (ItemRegionBinding) holder.getBinding();
        JSONObject region = JsonArrayUtil.getJSONObjectAt(items,position);
        itemBinding.rbRegion.setText(JsonArrayUtil.getString(region, "country_name"));
        // recycled rows must drop a previous checked state
        itemBinding.rbRegion.setChecked(selectedCountry.equals(itemBinding.rbRegion.getText().toString()));
        itemBinding.rbRegion.setOnClickListener(v -> selectRegion(itemBinding, region, v));
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRegionBinding binding = ItemRegionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, since its length is read directly.
        return items.length();
    }

    /**
     * Receives the selected region's display name and its country_id.
     */
    public interface RegionSelectListener {
        void onSelect(String country, String countryId);
    }

}
