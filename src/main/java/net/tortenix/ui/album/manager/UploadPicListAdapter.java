/*
 * Binds each LocalMedia in a list shared with the activity to a row showing its thumbnail, a cover
 * badge and an editable remark. The badge appears when a row's real path equals that of
 * selectedMedia, which the activity sets. Typing a remark writes the text into the media's
 * customData JSON under detail, where the upload loop later reads it. Because row views are
 * recycled, each bind first detaches the text watcher stored in the EditText tag, then sets the
 * text and attaches a new watcher.
 */
package net.tortenix.ui.album.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import adapters.SimpleTextWatcher;

import java.util.List;

import net.tortenix.databinding.ItemUploadPicBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.utils.JsonArrayUtil;

import org.json.JSONObject;

public class UploadPicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AppCompatActivity activity;
    public List<LocalMedia> mediaList;
    /**
     * Compared by real path rather than identity, so any media with the same path counts as the
     * cover.
     */
    public LocalMedia selectedMedia;

    public UploadPicListAdapter(List<LocalMedia> dataList, AppCompatActivity activity) {
        this.activity = activity;
        this.mediaList = dataList;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemUploadPicBinding binding = ItemUploadPicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    public LocalMedia getSelectedMedia() {
        return selectedMedia;
    }

    public void setSelectedMedia(LocalMedia selectedMedia) {
        this.selectedMedia = selectedMedia;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            ItemUploadPicBinding binding = (ItemUploadPicBinding) ((BindingHolder) holder).getBinding();
            final LocalMedia localMedia = mediaList.get(i);
            final JSONObject customData = JsonArrayUtil.parseObject(localMedia.getCustomData());
            if (getSelectedMedia() != null && getSelectedMedia().getRealPath().equals(localMedia.getRealPath())) {
                binding.txtIsCover.setVisibility(View.VISIBLE);
            } else {
                binding.txtIsCover.setVisibility(View.GONE);
            }

            // Thumbnail source by customData type: 0 uses the file itself, -1 its stickerPath, any
            // other value its filterPath.
            if (JsonArrayUtil.getInt(customData, "type") == 0) {
                binding.cover.setImageURI("file://" + localMedia.getRealPath());
            } else if (JsonArrayUtil.getInt(customData, "type") == -1) {
                binding.cover.setImageURI("file://" + JsonArrayUtil.getString(customData, "stickerPath"));
            } else {
                binding.cover.setImageURI("file://" + JsonArrayUtil.getString(customData, "filterPath"));
            }

            // Removing the watcher left from this view's previous row before setText keeps the new
            // row's text from being written into the old row's customData.
            if (binding.remark.getTag() instanceof TextWatcher) {
                binding.remark.removeTextChangedListener((TextWatcher) binding.remark.getTag());
            }
            binding.remark.setText(JsonArrayUtil.getString(customData, "detail"));
            final SimpleTextWatcher watchText = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores an empty detail string rather than removing the key.
                    if (TextUtils.isEmpty(s.toString())) {
                        JsonArrayUtil.putValue(customData, "detail", "");
                    } else {
                        JsonArrayUtil.putValue(customData, "detail", s.toString());
                    }
                    // customData is written back as a string because LocalMedia takes it in
                    // serialized form; a null parse result leaves the media unchanged.
                    if (customData != null) {
                        localMedia.setCustomData(customData.toString());
                    }
                }
            };

            binding.remark.addTextChangedListener(watchText);
            // The tag keeps the watcher so the next bind of this view can remove it.
            binding.remark.setTag(watchText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDatas(List<LocalMedia> dataList) {
        // Only swaps the reference; callers notify the adapter themselves.
        this.mediaList = dataList;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }
}
