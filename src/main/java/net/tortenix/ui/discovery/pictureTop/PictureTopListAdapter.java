/*
 * Binds one page of ranked pictures to a RecyclerView, where an item's position in the JSON array
 * is its rank. Each row loads its image from the server base address plus the item's "path". The
 * top three rows show a medal and the rest show a rank number. Tapping a row opens the picture
 * gallery for the item's "itemId". The array can be swapped through setData and read through
 * getData.
 */
package net.tortenix.ui.discovery.pictureTop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;

import net.tortenix.R;
import net.tortenix.databinding.ItemPictureTopBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.picture.PictureGalleryActivity;
import net.tortenix.ui.widget.WrapContentDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表适配器
 *
 */
public class PictureTopListAdapter extends BaseBindingAdapter {

    public Context context;
    /**
     * Ranked items in display order; a null array counts as empty.
     */
    public JSONArray items;

    public PictureTopListAdapter(JSONArray items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void setData(JSONArray t) {
        // Only swaps the reference; nothing here tells the RecyclerView that the data changed.
        this.items = t;
    }

    @Override
    public JSONArray getData() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length() : 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPictureTopBinding binding = ItemPictureTopBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        WrapContentDraweeView drawee = binding.drawee;
        // Bounds the drawee's aspect ratio to the range 0.4 to 1.0 so pictures of unusual shape
        // are clamped within it.
        drawee.setMaxAspectRatio(1.0F);
        drawee.setMinAspectRatio(0.4F);

        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any failure while reading or binding an item is printed and swallowed, so the row keeps
        // whatever a recycled holder last showed.
        try {
            ItemPictureTopBinding binding = (ItemPictureTopBinding) holder.getBinding();
            JSONObject item = items.getJSONObject(position);

            binding.drawee.setImageURI(ServerConfig.pic_n + JsonArrayUtil.getString(item, "path"));
            binding.drawee.setOnClickListener(view -> this.openGallery(item, view));

            // 前三名显示奖牌，其余显示名次
            if (position >= 0 && position <= 2) {
                binding.text.setVisibility(View.INVISIBLE);
                binding.image.setVisibility(View.VISIBLE);
                if (position == 0) {
                    binding.image.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.mipmap.ic_goldmedal, null));
                    binding.drawee.setBackgroundResource(R.drawable.bg_goldmedal);
                } else if (position == 1) {
                    binding.image.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.mipmap.ic_silvermedal, null));
                    binding.drawee.setBackgroundResource(R.drawable.bg_silvermedal);
                } else {
                    binding.image.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.mipmap.ic_bronzemedal, null));
                    binding.drawee.setBackgroundResource(R.drawable.bg_bronzemedal);
                }
            } else {
                binding.drawee.setBackgroundResource(R.drawable.bg_call);
                binding.image.setVisibility(View.INVISIBLE);
                binding.text.setVisibility(View.VISIBLE);
                // Ranks are 1-based, so position 3 shows 4; positions from 100 on show "--".
                if (position <= 99) {
                    binding.text.setText(String.valueOf(position + 1));
                } else {
                    binding.text.setText("--");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到画廊
     *
     * @param item 数据
     * @param view 控件视图
     */
    private void openGallery(JSONObject item, View view) {
        Intent intent = new Intent(this.context, PictureGalleryActivity.class);
        intent.putExtra("itemType", "picture");
        // The gallery receives only the item's id and the fixed type "picture".
        intent.putExtra("itemId", JsonArrayUtil.getInt(item, "itemId"));
        context.startActivity(intent);
    }

}
