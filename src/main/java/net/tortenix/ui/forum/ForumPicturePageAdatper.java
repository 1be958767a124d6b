/*
 * Supplies one full-screen picture per entry of a list of relative image paths, for a
 * RecyclerView-based gallery. Each bind prefixes the path with ServerConfig.posts_n and chooses a
 * loading route by extension. GIFs go through a Fresco controller that plays automatically, and
 * other images go through the photo view's own URI setter. The list is kept by reference in a
 * public field, so a caller that changes it must notify the adapter itself.
 */
package net.tortenix.ui.forum;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.prefs.ServerConfig;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import java.util.List;

import net.tortenix.databinding.PagePictureGalleryBinding;
import net.tortenix.frame.BindingHolder;

public class ForumPicturePageAdatper extends RecyclerView.Adapter<BindingHolder> {

    public List<String> urls;

    public ForumPicturePageAdatper(Context ctx, List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        PagePictureGalleryBinding itemBinding = (PagePictureGalleryBinding) holder.getBinding();
        // The progress view is hidden on every bind, so a recycled page never keeps it visible.
        itemBinding.progressView.setVisibility(View.GONE);

        String url = ServerConfig.posts_n + urls.get(position);
        // Only a lowercase ".gif" suffix takes the animated route, because endsWith is
        // case-sensitive; "a.GIF" is loaded as a still image.
        if (url.endsWith(".gif")) {
            PipelineDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            controller.setUri(url);
            controller.setAutoPlayAnimations(true);
            // Passing the previous controller lets Fresco reuse it when the page view is rebound.
            controller.setOldController(itemBinding.photoView.getController());
            itemBinding.photoView.setController(controller.build());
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
