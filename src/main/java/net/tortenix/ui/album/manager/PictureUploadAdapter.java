/*
 * Binds a list of local media items to upload rows, pairing each item by index with a JSON state
 * object in stateArray that holds progress, code, state text, isSelect and isUpload.
 * onBindViewHolder reads that state to choose between a progress bar and a colored status line. It
 * shows the decoded rounded thumbnail and formatted size only on the row whose real path matches
 * focusedMedia, and in select mode it routes taps to toggleUpload. toggleUpload flips isUpload on
 * the state object, calls the listener, then rebinds that row. setData, setSelectMode and
 * setFocusedMedia only store their inputs, so the caller must notify the RecyclerView afterwards.
 */
package net.tortenix.ui.album.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.FileUtil;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.ItemPictureUploadBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureUploadAdapter extends BaseBindingAdapter {
    public Context context;
    /**
     * Kept in step with stateArray: the item at index i uses the state object at index i, so
     * setData replaces both together.
     */
    public List<LocalMedia> mediaList;

    /**
     * 存储上传状态的 JSONArray 引用
     * 用于在 onBindViewHolder 中读取每个位置的上传进度和状态
     */
    public JSONArray stateArray;

    /**
     * 选择模式标志，true 表示处于多选模式
     * 在该模式下显示选择图标并允许切换单项的上传状态
     */
    public boolean selectMode = false;

    /**
     * 上传切换监听器，用于在用户点击切换上传状态时通知调用者
     */
    public UploadToggleListener listener;

    /**
     * 上传切换事件的回调接口
     */
    public interface UploadToggleListener
    {
        /**
         * Fired after an item's isUpload flag has been flipped and before its row is rebound; it
         * carries no arguments, so a listener must re-read stateArray to see the change.
         */
        public void onUploadToggled();
    }

    /**
     * 构造函数，初始化上传适配器
     * @param context 用于访问资源与 UI 操作的上下文
     * @param mediaList 包含要上传的媒体项列表
     * @param stateArray 包含每个媒体项上传状态的数组
     * @param listener 状态变更的回调
     */
    public PictureUploadAdapter(Context context, List<LocalMedia> mediaList, JSONArray stateArray,UploadToggleListener listener) {
        this.context = context;
        this.mediaList = mediaList;
        this.listener = listener;
        this.stateArray = stateArray;
    }

    /**
     * Ignores the given array, since this adapter reads selection from the isSelect and isUpload
     * fields of each state object.
     */
    @Override
    public void setSelectArray(JSONArray selectArray) {
    }

    @Override
    public JSONArray getSelectArray() {
        // Always null: there is no separate selection array to hand back.
        return null;
    }

    /**
     * 创建视图持有者（ViewHolder）
     * @param parent 父视图组
     * @param viewType 视图类型（未使用）
     * @return 返回创建的 BindingHolder 实例
     */
    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        ItemPictureUploadBinding binding = ItemPictureUploadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        BindingHolder viewHolder = new BindingHolder(binding);
        return viewHolder;
    }

    /**
     * 将数据绑定到每个项视图，包括图片、上传信息和进度
     * @param holder 已绑定的 BindingHolder 实例
     * @param position 当前数据项在列表中的位置
     */
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // 通过 ViewBinding 获取绑定对象
        ItemPictureUploadBinding binding = (ItemPictureUploadBinding) holder.getBinding();
        LocalMedia localMedia = mediaList.get(position);

        // 读取当前位置的状态和进度
        JSONObject stateObject = JsonArrayUtil.getJSONObjectAt(stateArray, position);
        // -1 means no progress value, which sends the row to the status-text branch below.
        int progress = JsonArrayUtil.getIntOrDefault(stateObject, "progress", -1);

        // 绑定媒体信息（详情、图片显示、文件大小）
        if (focusedMedia != null && focusedMedia.getRealPath().equals(localMedia.getRealPath())) {
            // The focused row decodes the whole file and rounds it to an 80dp square with 7.5dp
            // corners; if decoding returns null, ivPicture keeps whatever image the recycled
            // holder last showed.
            Bitmap bitmap = PictureUtils.decodeFile(focusedMedia.getRealPath());
            long size = FileUtil.getFileSize(focusedMedia.getRealPath());
            if (bitmap != null) {
                bitmap = PictureUtils.roundedBitmap(bitmap, UiUtils.dpToPx(context, 80.0f), UiUtils.dpToPx(context, 80.0f), UiUtils.dpToPx(context, 7.5f));
                binding.ivPicture.setImageBitmap(bitmap);
            }
            // This raw byte count is overwritten by the block below, which sets tvSize's final
            // text and visibility for every row.
            binding.tvSize.setText(String.valueOf(size));
            binding.tvSize.setVisibility(View.VISIBLE);
            binding.tvDetail.setText(JsonArrayUtil.getString(JsonArrayUtil.parseObject(localMedia.getCustomData()), "detail"));
        } else {
            binding.tvSize.setVisibility(View.GONE);

            // The detail text comes from the item's custom data parsed as JSON, the same source
            // the focused branch reads.
            JSONObject customData = JsonArrayUtil.parseObject(localMedia.getCustomData());
            binding.tvDetail.setText(JsonArrayUtil.getString(customData, "detail"));
            // Non-focused rows load the image by file URI instead of decoding a bitmap here.
            binding.ivPicture.setImageURI("file://" + localMedia.getRealPath());
        }

        // Runs after the branch above for every row: with focusedFileSize 2048 the focused row
        // shows FileUtil.formatFileSize(2048), and every other row hides its size.
        if(focusedMedia!=null && focusedMedia.getRealPath().equals(localMedia.getRealPath())){
            binding.tvSize.setText(FileUtil.formatFileSize(focusedFileSize));
            binding.tvSize.setVisibility(View.VISIBLE);
        }else{
            binding.tvSize.setVisibility(View.GONE);
        }

        // 显示状态文本，如果存在的话
        binding.tvState.setText("");
        // The text was cleared just before, so a recycled row whose state object lacks a state key
        // never keeps the previous item's text.
        if (stateObject != null) {
            if (stateObject.has("state")) {
                binding.tvState.setText(JsonArrayUtil.getString(stateObject, "state"));
            }
        }

        // 根据 code 判断显示进度还是带颜色的状态文本
        int code = JsonArrayUtil.getInt(stateObject, "code");
        // The bar shows only while a progress value exists and code is not 3: progress 40 with
        // code 2 shows the bar at 40, but progress 40 with code 3 falls through to the colored
        // status text.
        if ((progress != -1) && (code != 3)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.tvState.setVisibility(View.GONE);
            binding.progressBar.setProgress(progress);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.tvState.setVisibility(View.VISIBLE);
            // Codes 2 to 4 use a highlight color. Any other code uses the default text color.
            bindStateColor(binding.tvState,stateObject,position);
        }

        // 如果处于选择模式，设置对应的选中状态图标和点击事件
        if (selectMode) {
            // Only items flagged isSelect get a tap handler; the icon shows whether their isUpload
            // flag is on.
            boolean isSelect=JsonArrayUtil.getBoolean(stateObject,"isSelect");
            if(isSelect)
            {
                boolean isUpload=JsonArrayUtil.getBoolean(stateObject,"isUpload");
                if(isUpload)
                {
                    binding.ivSelect.setImageResource(R.drawable.ic_tick_select);
                }
                else
                {
                    binding.ivSelect.setImageResource(R.drawable.base_ic_list_unselect);
                }
                binding.ivSelect.setVisibility(View.VISIBLE);
                // The lambda captures this bind's stateObject and position, and toggleUpload then
                // rebinds that same position.
                binding.getRoot().setOnClickListener(view -> {
                    toggleUpload(stateObject, position, view);
                });
            }
            else
            {
                // 非选中项，禁用交互并隐藏选中图标（但保持占位）
                binding.ivSelect.setVisibility(View.INVISIBLE);
                // The listener must be cleared, because a recycled holder would otherwise keep a
                // tap handler bound for an earlier selectable item.
                binding.getRoot().setOnClickListener(null);
            }
        } else {
            // 非选择模式下隐藏选中图标并去掉点击事件
            binding.ivSelect.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(null);
        }
    }

    /**
     * 设置适配器的数据，用于更新数据源与对应的状态数组
     * @param photos 要绑定的媒体项列表
     * @param stateArray 相应的状态数据数组
     */
    public void setData(List<LocalMedia> photos, JSONArray stateArray) {
        this.mediaList =photos;
        this.stateArray = stateArray;
    }

    /**
     * 获取数据项的总数，方便 RecyclerView 使用
     * @return 数据列表的大小；若未初始化返回 0
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data is set.
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * 设置选择模式标志（true 表示支持多选操作）
     * @param selectMode true 表示多选模式
     */
    public void setSelectMode(boolean selectMode) {
        // Only affects rows bound after this call; rows already on screen keep their icons until
        // they are notified.
        this.selectMode = selectMode;
    }

    /**
     * 当前被聚焦的媒体项
     */
    public LocalMedia focusedMedia;

    /**
     * 聚焦项的文件大小，用于显示给用户
     */
    public long focusedFileSize;

    /**
     * 切换指定项的上传状态
     * @param object 当前项对象，用于读取和设置上传标志
     * @param position 当前项在列表中的位置
     * @param v 被点击的视图（未使用）
     */
    private void toggleUpload(JSONObject object, int position, View v) {
        // 翻转当前项的上传状态
        boolean isUpload = JsonArrayUtil.getBoolean(object, "isUpload");
        // The flag is flipped first so the listener and the rebind both see the new value: true
        // becomes false, and the row then shows the unselect drawable.
        JsonArrayUtil.putValue(object, "isUpload", !isUpload);
        if (listener != null) {
            // 通知外部上传状态已变更
            listener.onUploadToggled();
        }
        // 刷新对应项的显示以反映最新状态
        notifyItemChanged(position);
    }

    /**
     * 根据上传状态代码设置文本颜色（不同状态显示不同颜色）
     * @param textView 要更改颜色的文本视图
     * @param object 当前项的状态对象
     * @param position 当前项的位置（未使用）
     */
    public final void bindStateColor(TextView textView, JSONObject object, int position)
    {
        // Every branch sets a color, so a recycled view never keeps the previous row's color.
        int code = JsonArrayUtil.getInt(object, "code");
        // Colors by code: 1 uses the default text color, 2 and 4 use the tip color, 3 uses the
        // error color, any other code uses the default text color.
        if (code == 1) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.defaultTextColor, null));
        } else if (code == 2) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.tipColor, null));
        } else if (code == 3) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.errorColor, null));
        } else if (code == 4) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.tipColor, null));
        } else {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.defaultTextColor, null));
        }
    }

    /**
     * 设置当前被聚焦的媒体项，并计算其文件大小用于显示
     * @param mediaItem 要设置为聚焦的媒体项，可为 null
     */
    public void setFocusedMedia(LocalMedia mediaItem) {
        // Nothing is rebound here; the caller has to notify the old and new focused rows for their
        // thumbnails and sizes to change.
        this.focusedMedia = mediaItem;
        // A null item clears the focus but leaves focusedFileSize as it was; onBindViewHolder
        // reads it only when focusedMedia matches a row, so the old value is not shown.
        if (focusedMedia != null) {
            // 计算并保存文件大小以便 UI 显示
            focusedFileSize = FileUtil.getFileSize(focusedMedia.getRealPath());
        }
    }
}
