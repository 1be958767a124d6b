/*
 * Builds a horizontally scrolling strip of filter buttons, one per filter from FilterDataProvider.
 * Construction runs setupLayout, which nests a gray horizontal row inside a HorizontalScrollView.
 * populate then calls addItem for each filter index, inflating one item view per index into that
 * row. The filter, label and icon lists are read in parallel by index, and a click reports only
 * that index to the caller's listener.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.List;

import net.tortenix.utils.FilterDataProvider;

import net.tortenix.R;
import net.tortenix.databinding.ItemFilterBinding;

/**
 * 图片按钮过滤栏
 */
public class HScrollPictureFliter extends LinearLayout {
    /**
     * Inner row that receives the item views. It is created by setupLayout during construction, so
     * addItem only works once a constructor has returned.
     */
    public LinearLayout container;
    /**
     * These three lists are indexed together. addItem reads labels and icons at each index of
     * filters, so each list must hold at least as many entries as filters.
     */
    public List<GPUImageFilter> filters = FilterDataProvider.getFilters(getContext());
    public List<String> labels = FilterDataProvider.getFilterNames(getContext());
    public List<Integer> icons = FilterDataProvider.getFilterIcons(getContext());

    /**
     * 单个图片按钮
     */
    public final void addItem(int index, boolean isSel, ItemClickListener listener) {
        // Inflated with the container as parent but not attached, so the item gets the container's
        // layout params and is added explicitly at the end.
        ItemFilterBinding binding = ItemFilterBinding.inflate(LayoutInflater.from(getContext()), container, false);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(index);
            }
        });

        binding.image.setImageResource(icons.get(index));
        binding.filterName.setText(labels.get(index));

        if (isSel) {
            binding.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_item_sel, null));
        } else {
            binding.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_item_hub, null));
        }

        container.addView(binding.getRoot());
    }

    public interface ItemClickListener {
        void onClick(int pos);
    }

    /**
     * 初始化基本UI
     */
    public final void setupLayout() {
        setOrientation(LinearLayout.HORIZONTAL);

        // 滚动视图
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        LinearLayout.LayoutParams scrollCfg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollCfg);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView);

        // 容器
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(scrollCfg);
        container.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_gray, null));
        scrollView.addView(container);
    }

    /**
     * 载入项目元素
     * @param sel 当前的选择索引
     * @param listener 点击监听
     */
    public void populate(long sel, ItemClickListener listener) {
        for (int i = 0; i < filters.size(); i++) {
            // The long sel is compared with the int index, so sel = 2 marks only the third item as
            // selected. A negative or too large sel marks none.
            addItem(i, sel == i, listener);
        }
    }

    public HScrollPictureFliter(Context context) {
        this(context, null);
    }

    public HScrollPictureFliter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HScrollPictureFliter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HScrollPictureFliter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setupLayout();
    }
}
