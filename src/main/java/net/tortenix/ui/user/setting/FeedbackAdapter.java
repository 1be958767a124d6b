/*
 * Shows picked media as a grid of square thumbnails, adding a leading "add" cell while the list
 * holds fewer than 9 items. Tapping the add cell calls the registered listener, tapping a picture
 * opens it in the picture viewer, and its delete button removes it from the shared list and
 * rebinds every cell. The context must be an AppCompatActivity, because picture taps cast it to
 * reach its fragment manager.
 */
package net.tortenix.ui.user.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import net.tortenix.utils.UiUtils;

import java.util.List;

import net.tortenix.R;
import net.tortenix.databinding.ItemUploadForumBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.widget.PictureViewer;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FeedbackAdapter(Context context, List<MediaBean> medias) {
        this.context = context;
        this.medias = medias;
    }

    public Context context;
    /**
     * The caller's list is held by reference, so removals made here are seen by whoever passed it
     * in.
     */
    public List<MediaBean> medias;
    public AddClickListener listener;

    /**
     * With no listener set, taps on the add cell do nothing.
     */
    public void setListener(AddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells, not even the add cell.
        if (medias != null) {
            // an extra cell for the add button until the limit of 9 is reached
            if (medias.size() != 9) {
                return medias.size()+1;
            }else {
                return medias.size();
            }
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemUploadForumBinding binding = (ItemUploadForumBinding) ((BindingHolder) holder).getBinding();
        // Cell height is a third of the screen width after four 5dp gaps; if 5dp is 15px on a
        // 1080px screen, (1080 − 60) / 3 = 340.
        int width = (int) ((UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 5.0F) * 4) / 3.0);
        ViewGroup.LayoutParams vlp = binding.getRoot().getLayoutParams();
        // Only the height is set here, which keeps each cell square.
        vlp.height = width;
        // With 9 items there is no add cell, so each position is also the list index.
        if (medias.size() == 9) {
            final MediaBean data = medias.get(position);
            binding.delete.setVisibility(View.VISIBLE);
            binding.cover.setImageURI("file://" + data.getThumbnailSmallPath());
            binding.delete.setOnClickListener(v -> {
                medias.remove(position);
                notifyDataSetChanged();
            });
            binding.cover.setOnClickListener(v -> PictureViewer.showPicture(((AppCompatActivity) context).getSupportFragmentManager(), "file://" + data.getThumbnailSmallPath()));
        } else {
            // the first cell is the add button, pictures follow it
            if (position == 0) {
                binding.cover.setImageResource(R.drawable.ic_post_add);
                binding.cover.setBackgroundResource(R.drawable.bg_photo);
                binding.delete.setVisibility(View.GONE);
                binding.cover.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onAddClick();
                });
            } else {
                // The add cell takes position 0, so list indexes are one less than positions.
                final MediaBean data = medias.get(position - 1);
                binding.delete.setVisibility(View.VISIBLE);
                binding.cover.setBackgroundResource(0);
                binding.cover.setImageURI("file://" + data.getThumbnailSmallPath());
                binding.delete.setOnClickListener(v -> {
                    medias.remove(position - 1);
                    // Rebinding every cell brings the add cell back once the count drops below 9
                    // and refreshes each cell's position-based index.
                    notifyDataSetChanged();
                });
                binding.cover.setOnClickListener(v -> PictureViewer.showPicture(((AppCompatActivity) context).getSupportFragmentManager(), "file://" + data.getThumbnailSmallPath()));
            }
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is not attached to the parent here, because RecyclerView attaches it itself.
        ItemUploadForumBinding binding = ItemUploadForumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    public interface AddClickListener {
        void onAddClick();
    }

    public void setDatas(List<MediaBean> medias) {
        // Only the reference is swapped; the caller must notify the adapter so the grid redraws.
        this.medias = medias;
    }

}
