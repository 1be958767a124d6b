/*
 * Binds each selected media item to a row that shows its image in a drawee and overlays that
 * item's saved sticker and filter state. The adapter keeps eleven lists passed in by the caller
 * and indexes all of them by the same adapter position, so item i of medias pairs with element i
 * of every per-item list. scales and offsets are handed over whole, together with the position.
 * The file shown comes from the "type" field in the media's custom JSON data, and the same path
 * feeds both the drawee and the sticker view.
 */
package net.tortenix.ui.album.manager;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import net.tortenix.utils.JsonArrayUtil;

import net.tortenix.databinding.ItemImageFilterBinding;
import net.tortenix.frame.BindingHolder;

import org.json.JSONObject;

public class UploadFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sets the item count. Every other per-item list needs at least as many entries as this one,
     * or binding throws IndexOutOfBoundsException.
     */
    public List<LocalMedia> medias;
    public List<List<Integer>> ids;
    public List<List<Float>> alphas;
    public List<List<Float[]>> filterPoints;
    public List<List<Matrix>> matrices;
    public List<List<RectF>> cropRects;
    public List<List<RectF>> maskRects;
    public List<List<Float[]>> stickerPoints;
    public List<Integer> levels;
    public List<Float> scales;
    public List<Float[]> offsets;

    public UploadFilterAdapter(UploadFilterActivity context, List<LocalMedia> medias, List<List<Integer>> ids, List<List<Float>> alphas, List<List<Float[]>> filterPoints, List<List<Matrix>> matrices, List<List<RectF>> cropRects, List<List<RectF>> maskRects, List<List<Float[]>> stickerPoints, List<Integer> levels, List<Float> scales, List<Float[]> offsets) {
        // The lists are stored by reference, so changes the caller later makes to them appear on
        // the next bind.
        this.medias = medias;
        this.ids = ids;
        this.alphas = alphas;
        this.filterPoints = filterPoints;
        this.matrices = matrices;
        this.cropRects = cropRects;
        this.maskRects = maskRects;
        this.stickerPoints = stickerPoints;
        this.levels = levels;
        this.scales = scales;
        this.offsets = offsets;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemImageFilterBinding b = ItemImageFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(b);
    }

    @Override
    public int getItemCount() {
        // A null media list gives an empty adapter instead of a crash.
        if (medias != null) {
            return medias.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BindingHolder bh = (BindingHolder) holder;
        ItemImageFilterBinding b = (ItemImageFilterBinding) bh.getBinding();
        LocalMedia localMedia = medias.get(position);
        JSONObject jsonObject = JsonArrayUtil.parseObject(localMedia.getCustomData());
        // Type 0 shows the original file at its real path, -1 shows the file at stickerPath, and
        // any other value shows the file at filterPath.
        if (JsonArrayUtil.getInt(jsonObject, "type") == 0) {
            b.drawee.setImageURI("file://" + localMedia.getRealPath());
        } else if (JsonArrayUtil.getInt(jsonObject, "type") == -1) {
            b.drawee.setImageURI("file://" + JsonArrayUtil.getString(jsonObject, "stickerPath"));
        } else {
            b.drawee.setImageURI("file://" + JsonArrayUtil.getString(jsonObject, "filterPath"));
        }

        List<Integer> id = ids.get(position);
        List<Float> alpha = alphas.get(position);
        List<Float[]> filterPoint = filterPoints.get(position);
        List<Matrix> matrix = matrices.get(position);
        List<RectF> cropRect = cropRects.get(position);
        List<RectF> maskRect = maskRects.get(position);
        List<Float[]> stickerPoint = stickerPoints.get(position);
        // Unboxing into int throws NullPointerException if the entry at this position is null.
        int level = levels.get(position);

        // The sticker view receives the full scales and offsets lists plus the position.
        b.stickers.setScaleInfo(position, scales, offsets);
        if (JsonArrayUtil.getInt(jsonObject, "type") == 0) {
            b.stickers.setImage(localMedia.getRealPath());
        } else if (JsonArrayUtil.getInt(jsonObject, "type") == -1) {
            b.stickers.setImage(JsonArrayUtil.getString(jsonObject, "stickerPath"));
        } else {
            b.stickers.setImage(JsonArrayUtil.getString(jsonObject, "filterPath"));
        }
        // Passes this position's lists themselves, not copies.
        b.stickers.setStickerData(id, alpha, filterPoint, matrix, cropRect, maskRect, stickerPoint, level);
    }

}
