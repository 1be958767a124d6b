/*
 * Adapts a list of BannerItem objects for a banner carousel, inflating one layout per page and
 * filling its image, title and a position counter from each item.
 */
package net.tortenix.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.client.android.R;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import lib.core.data.model.BannerItem;

import net.tortenix.ui.widget.WrapContentDraweeView;

public class BannerTitleAdapter extends BannerAdapter<BannerItem, BannerTitleAdapter.BannerViewHolder> {

    public BannerTitleAdapter(List<BannerItem> datas) {
        super(datas);
    }


    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BannerViewHolder holder = new BannerViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(2131493111, parent, false));
        return holder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerItem data, int position, int size) {
        holder.imageView.setImageURI(data.getImageUrl());
        holder.titleView.setText(data.getTitle());
        // Shows the 1-based position over the total, so position 0 of 3 reads 1/3.
        String detail = (position + 1) + "/" + size;
        holder.indexView.setText(detail);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public WrapContentDraweeView imageView;
        public TextView titleView;

        /**
         * Looks up the three views once per holder so each bind only sets their content.
         */
        public BannerViewHolder(@NonNull View view) {
            super(view);
            indexView = view.findViewById(R.id.banner_index);
            imageView = view.findViewById(R.id.banner_image);
            titleView = view.findViewById(R.id.banner_title);
        }
    }

}
