/*
 * Feeds a RecyclerView with the picked album media, followed by a trailing add tile while fewer
 * than 20 items are picked. getItemCount recomputes maxCount, and getItemViewType then uses it to
 * mark the last position as type 2 (the add tile) and every other position as type 1 (a
 * thumbnail). onCreateViewHolder makes the first media the cover if none is set, and
 * onBindViewHolder labels the cover by comparing real paths. Taps go to the two listeners given to
 * the constructor.
 */
package net.tortenix.ui.album.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import net.tortenix.utils.JsonArrayUtil;

import net.tortenix.R;
import net.tortenix.databinding.ItemAlbumUploadBinding;
import net.tortenix.frame.BindingHolder;

import org.json.JSONObject;

// 专辑上传媒体适配器
public class AlbumUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AppCompatActivity activity;

    // 当前封面媒体
    public LocalMedia selectedMedia;

    // 选中的图片列表
    public final List<LocalMedia> mediaList;

    // 最大显示数量
    public int maxCount = 20;

    /**
     * Click handler for the add tile.
     */
    public View.OnClickListener addClickListener;

    /**
     * Click handler set on every thumbnail view.
     */
    public View.OnClickListener mediaClickListener;

    public AlbumUploadAdapter(AppCompatActivity activity, List<LocalMedia> mediaList, View.OnClickListener mediaClickListener, View.OnClickListener addClickListener) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.mediaClickListener = mediaClickListener;
        this.addClickListener = addClickListener;
    }

    public LocalMedia getSelectedMedia(){
        return selectedMedia;
    }

    public void setSelectedMedia(LocalMedia localMedia){
        selectedMedia = localMedia;
    }

    @Override
    public int getItemCount() {
        // Example: 5 media give 6 rows (5 thumbnails plus the add tile), while 20 or more give
        // exactly 20 rows, so items past the 20th are not shown and no add tile appears.
        if (mediaList != null) {
            if (mediaList.size() < 20) {
                maxCount = mediaList.size() + 1;
            } else {
                maxCount = 20;
            }
            return maxCount;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on maxCount having been set by getItemCount. With 5 media, position 5 is the add
        // tile; with 20, position 19 stays a thumbnail because the size is not below 20.
        if (position == maxCount - 1) {
            if (mediaList.size() < 20) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemAlbumUploadBinding binder = (ItemAlbumUploadBinding) ((BindingHolder) holder).getBinding();
        if (holder.getItemViewType() == 1){
            LocalMedia media = mediaList.get(position);

            // The custom type picks the image source: 0 uses the media's real path, -1 its sticker
            // path, and any other value its filter path, each loaded as a file URI.
            JSONObject selectField = JsonArrayUtil.parseObject(media.getCustomData());
            int customType = JsonArrayUtil.getInt(selectField, "type");
            String path;
            if (customType == 0){
                path = "file://" + media.getRealPath();
            }else if (customType == -1){
                path = "file://" + JsonArrayUtil.getString(selectField, "stickerPath");
            }else {
                path = "file://" + JsonArrayUtil.getString(selectField, "filterPath");
            }
            binder.cover.setImageURI(path);
            // The cover is matched by real path, not by object identity.
            if (getSelectedMedia() != null && getSelectedMedia().getRealPath().equals(media.getRealPath())){
                binder.txtIsCover.setVisibility(View.VISIBLE);
            } else {
                binder.txtIsCover.setVisibility(View.GONE);
            }
            binder.cover.setOnClickListener(mediaClickListener);

        }else if (holder.getItemViewType() == 2){
            binder.cover.setImageResource(R.drawable.ic_add);
            binder.cover.setScaleType(ImageView.ScaleType.CENTER);
            binder.cover.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.hpoi_gray_300, null));
            binder.txtIsCover.setVisibility(View.GONE);
            binder.cover.setOnClickListener(addClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAlbumUploadBinding binder = ItemAlbumUploadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The default cover is set only when the list has items and no cover was chosen yet.
        if (mediaList != null && !mediaList.isEmpty() && selectedMedia == null){
            // 默认选择第一张为封面
            selectedMedia = mediaList.get(0);
        }
        return new BindingHolder(binder);
    }
}
