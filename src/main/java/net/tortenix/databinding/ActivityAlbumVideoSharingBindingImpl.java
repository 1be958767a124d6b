/*
 * Connects the activity_album_video_sharing views to the parent binding's fields and routes three
 * button clicks to the ShareAction2 callback. The constructor maps the views, creates one
 * ClickDispatcher per clickable view and calls invalidateAll, whose 0x4 flag makes the first
 * executeBindings attach those dispatchers. Each dispatcher reports back through
 * _internalCallbackOnClick with its own source id, which selects the callback method. setCallback
 * marks a flag and requests a rebind, while setState only stores its value.
 */
package net.tortenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;

import net.tortenix.R;

public class ActivityAlbumVideoSharingBindingImpl extends ActivityAlbumVideoSharingBinding implements ClickDispatcher.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 are absent from this table; they hold the root and the three clickable
        // views, whose tags the constructor clears. These six plain views take slots 4 to 9, hence
        // the 10 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.cover, 6);
        sViewsWithIds.put(R.id.texture_view, 7);
        sViewsWithIds.put(R.id.add_picture, 8);
        sViewsWithIds.put(R.id.choice_cover, 9);
    }
    // views
    @Nullable
    public final android.view.View.OnClickListener mClickDispatcher1;
    @Nullable
    public final android.view.View.OnClickListener mClickDispatcher2;
    @Nullable
    public final android.view.View.OnClickListener mClickDispatcher3;

    public ActivityAlbumVideoSharingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityAlbumVideoSharingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[8]
            , (com.hjq.shape.view.ShapeButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (net.tortenix.ui.widget.ChoiceCover) bindings[9]
            , (net.tortenix.ui.widget.MyDraweeView) bindings[6]
            , (net.tortenix.ui.widget.SoftInputConstraintLayout) bindings[0]
            , (android.view.TextureView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.shareButton.setTag(null);
        this.playIcon.setTag(null);
        this.cancelButton.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickDispatcher1 = new ClickDispatcher(this, 2);
        mClickDispatcher2 = new ClickDispatcher(this, 3);
        mClickDispatcher3 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the one-time listener setup, and executeBindings tests only this bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setState((net.tortenix.viewmodel.state.AlbumVideoSharingState) variable);
        }
        else if (3 == variableId) {
            setCallback((net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity.ShareAction2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable net.tortenix.viewmodel.state.AlbumVideoSharingState State) {
        this.mState = State;
    }

    @Override
    public void setCallback(@Nullable net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity.ShareAction2 Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // 0x2 records the callback change and notifyPropertyChanged(3) tells observers.
            // executeBindings acts only on 0x4, so the buttons keep their existing dispatchers,
            // which already read mCallback at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copying mCallback into a local means one click uses a single callback even if
        // setCallback runs meanwhile; each case checks it for null, so a click before any callback
        // is set is ignored.
        net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity.ShareAction2 callback = mCallback;
        boolean viewCallbackNotNull = false;

        // sourceId is the id the clicked view's dispatcher was created with
        switch(sourceId) {
            case 2: {
                viewCallbackNotNull = callback != null;
                if (viewCallbackNotNull) {
                    callback.onBack();
                }
                break;
            }
            case 3: {
                viewCallbackNotNull = callback != null;
                if (viewCallbackNotNull) {
                    callback.onShare();
                }
                break;
            }
            case 1: {
                viewCallbackNotNull = callback != null;
                if (viewCallbackNotNull) {
                    callback.onShare();
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one synchronized block means a setter that runs
            // after this point leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // After the first pass the bit is gone, so the listeners are set once per invalidateAll
        // rather than on every rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.shareButton.setOnClickListener(mClickDispatcher2);
            this.playIcon.setOnClickListener(mClickDispatcher3);
            this.cancelButton.setOnClickListener(mClickDispatcher1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
