package net.tortenix.ui.forum;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.core.config.Constants;

import f.d.g.a.a.e_2;

import java.util.List;

import net.tortenix.databinding.PagePictureGalleryBinding;
import net.tortenix.frame.BindingHolder;

/**
 * One page per stored path. The list is kept by reference, so later changes to it show after a
 * notify call.
 */
public class ForumPicturePageAdatper extends RecyclerView.Adapter<BindingHolder> {

    public List<String> urls;

    public ForumPicturePageAdatper(Context ctx, List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        PagePictureGalleryBinding itemBinding = (PagePictureGalleryBinding) holder.getBinding();
        itemBinding.progressView.setVisibility(View.GONE);

        // Stored paths lack the prefix, which is joined here. The joined URL's suffix picks the
        // branch below.
        String url = Constants.IMAGE_URL_PREFIX + urls.get(position);
        // GIFs get a controller built from the view's current one; other pictures are set directly
        // by URI.
        if (url.endsWith(".gif")) {
            e_2 controller = f.d.g.a.a.c_2.h();
            controller.P(url);
            controller.z(true);
            controller.E(itemBinding.photoView.getController());
            itemBinding.photoView.setController(controller.a());
        } else {
            itemBinding.photoView.setPhotoUri(Uri.parse(url));
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PagePictureGalleryBinding binding = PagePictureGalleryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
