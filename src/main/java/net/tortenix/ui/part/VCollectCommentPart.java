/*
 * Vertical LinearLayout that stacks comment rows. Every constructor chains to the four-argument
 * one, which sets the orientation and 10 dp side padding through setupLayout.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.utils.UiUtils;

/**
 * 留言列表
 */
public class VCollectCommentPart extends LinearLayout {

    public VCollectCommentPart(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构建基本的UI布局
     */
    public void setupLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // Only left and right change. Top and bottom keep whatever padding the view already has,
        // such as values applied from XML attributes.
        setPadding(UiUtils.dpToPx(getContext(), 10), getPaddingTop(), UiUtils.dpToPx(getContext(), 10), getPaddingBottom());
    }

    public VCollectCommentPart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCollectCommentPart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VCollectCommentPart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setupLayout();
    }
}
