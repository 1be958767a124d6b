/*
 * Shows a RecyclerView placeholder for a list with nothing to display: an optional image, a
 * message and an optional retry button wired to a caller's listener. An optional custom binding is
 * shown as an extra item before the placeholder. The static constants give common icon ids and
 * messages for callers to pass in. The owning SwipeRecyclerView's height sizes the item when it is
 * created. Gravity and the two height fields adjust its position each time it is bound.
 */
package net.tortenix.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;
import net.tortenix.databinding.ItemEmptyDataBinding;
import net.tortenix.frame.App;
import net.tortenix.frame.BindingHolder;

/**
 * 空白占位的适配器
 */
public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ICON_EMPTY_DATA = R.mipmap.icon_empty_data;
    public static final int ICON_ALBUM_DELETE = R.mipmap.icon_album_delete;
    public static final int ICON_NETWORK_ERROR = R.mipmap.icon_network_error;
    public static final int ICON_HIDE_CONTENT = R.mipmap.icon_hide_content;
    public static final int ICON_NO_EXIST = R.mipmap.bg_information_no_exist;

    /**
     * These labels are read from the application context when the class is first initialised, so
     * App.getAppContext() must already be usable by then.
     */
    public static final String TEXT_EMPTY_NOT_DATA = App.getAppContext().getString(R.string.text_empty_not_data);
    public static final String TEXT_LOADING_ERROR = App.getAppContext().getString(R.string.text_empty_loading_error);
    public static final String TEXT_NO_COMMENT = App.getAppContext().getString(R.string.text_empty_no_comment);
    public static final String TEXT_SERVICE_EXCEPTION = App.getAppContext().getString(R.string.text_empty_service_exception);
    public static final String TEXT_USER_HIDE = App.getAppContext().getString(R.string.text_empty_user_hide);
    public static final String TEXT_USER_HIDE_CONTENT = App.getAppContext().getString(R.string.text_empty_user_hide_content);

    /**
     * 上下文
     */
    public Context context;

    /**
     * 提示语
     */
    public String message;
    /**
     * The package-private constructor leaves this empty and the listener null, so its retry button
     * stays hidden.
     */
    public String retryText = "";
    public int imageResId;
    /**
     * When set, the empty item is created with this view's current height, so the placeholder
     * fills the list.
     */
    public SwipeRecyclerView recyclerView;
    public View.OnClickListener retryListener;

    /**
     * Only Gravity.TOP changes the layout in onBindViewHolder, and only when both heights are set.
     * Any other value keeps the layout's own constraints.
     */
    public int gravity = Gravity.CENTER;

    /**
     * 自定义view
     */
    public ViewBinding customBinding;

    /**
     * 列表高度
     */
    public int containerHeight = -1;

    /**
     * 空view高度
     */
    public int contentHeight = -1;

    /**
     * 空view高度
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        // Rebinds so the new height applies at once. setGravity and setContainerHeight do not
        // notify, so their changes show only at the next bind.
        this.notifyDataSetChanged();
    }

    /**
     * 空view位置
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 列表高度
     */
    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    /**
     * Used with a custom header binding, which becomes an extra first item. The recyclerView is
     * not set, so the placeholder keeps its inflated height.
     */
    EmptyAdapter (Context context, String message, int imageResId, @Nullable ViewBinding customBinding) {
        this.message = message;
        this.context = context;
        this.imageResId = imageResId;
        this.customBinding = customBinding;
    }

    public EmptyAdapter (Context context, String message, int imageResId) {
        this(context, message, imageResId, context.getString(R.string.text_retry), null);
    }

    public EmptyAdapter (Context context, String message, int imageResId, @Nullable View.OnClickListener retryListener) {
        this(context, message, imageResId, context.getString(R.string.text_retry), retryListener);
    }

    /**
     * Leaves recyclerView null, so the empty item keeps the height from its inflated layout
     * params.
     */
    public EmptyAdapter (Context context, String message, int imageResId, String retryText, @Nullable View.OnClickListener retryListener) {
        this.message = message;
        this.context = context;
        this.imageResId = imageResId;
        this.retryListener = retryListener;
        this.retryText = retryText;
    }

    public EmptyAdapter(Context context, SwipeRecyclerView recyclerView, String message, int imageResId) {
        this(context, recyclerView, message, imageResId, null);
    }

    public EmptyAdapter(Context context, SwipeRecyclerView recyclerView, String message, int imageResId, @Nullable View.OnClickListener retryListener) {
        this(context, recyclerView, message, imageResId, context.getString(R.string.text_retry), retryListener);
    }

    public EmptyAdapter(Context context, SwipeRecyclerView recyclerView, String message, int imageResId, String retryText, @Nullable View.OnClickListener retryListener) {
        this.message = message;
        this.recyclerView = recyclerView;
        this.context = context;
        this.imageResId = imageResId;
        this.retryListener = retryListener;
        this.retryText = retryText;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the custom header from getItemViewType. Its holder wraps the caller's binding
        // directly instead of inflating a new view.
        if (viewType == 1) {
            return new BindingHolder(customBinding);
        }

        // Inflating against the parent without attaching gives the root RecyclerView layout
        // params, which the height adjustment below edits.
        ItemEmptyDataBinding binding = ItemEmptyDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        if (recyclerView != null) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.height = recyclerView.getHeight();
            binding.getRoot().setLayoutParams(params);
        }


        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        // One placeholder item, plus the custom header in front of it when one exists.
        return customBinding != null ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is type 1 and position 1 is the placeholder (type 2). Without
        // one, the single item is type 2.
        if (customBinding != null && position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) return;

        try {
            ItemEmptyDataBinding binding = (ItemEmptyDataBinding)((BindingHolder) holder).getBinding();

            // Example: containerHeight 1000 and contentHeight 400 give a top padding of (1000 -
            // 400) / 2 = 300, which puts the content in the vertical middle. If the content is the
            // taller one, the padding stays 0.
            if (this.gravity == Gravity.TOP && this.contentHeight != -1 && this.containerHeight != -1) {
                int verticalCenter = 0;
                if (this.containerHeight > this.contentHeight) {
                    verticalCenter = (this.containerHeight - this.contentHeight) / 2;
                }
                binding.getRoot().setPadding(0, verticalCenter, 0, 0);
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) binding.image.getLayoutParams();
                // -1 is ConstraintLayout's UNSET value. It drops these bottom constraints, so the
                // image, tips and button stack from the top below the padding instead of being
                // centred.
                params1.bottomToTop = -1;

                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.emptyTips.getLayoutParams();
                params2.bottomToTop = -1;

                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) binding.retryButton.getLayoutParams();
                params3.bottomToBottom = -1;
            }

            // 如果高于0，则设置并显示相关视图；
            if (this.imageResId > 0) {
                binding.image.setVisibility(View.VISIBLE);
                binding.image.setImageResource(this.imageResId);
            } else {
                binding.image.setVisibility(View.GONE);
            }

            binding.emptyTips.setText(this.message);

            if (this.retryListener != null) {
                binding.retryButton.setVisibility(View.VISIBLE);
                // An empty retryText keeps whatever label the layout defines.
                if (!"".equals(this.retryText)) {
                    binding.retryButton.setText(this.retryText);
                }
                binding.retryButton.setOnClickListener(this.retryListener);
            } else {
                binding.retryButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure, such as a binding of another type failing the cast, is printed, and the
            // item is left as far as it got instead of crashing.
            e.printStackTrace();
        }
    }
}
