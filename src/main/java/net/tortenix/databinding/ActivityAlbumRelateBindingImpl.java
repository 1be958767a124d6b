/*
 * Concrete binding for the album relate layout that forwards confirm-button clicks to the current
 * SearchOpener. The constructor fills six mapped slots, wraps slot 2 in a PartActionbarBinding,
 * creates one ClickDispatcher and marks all views dirty. executeBindings then attaches that
 * listener. setHandler stores the handler and sets flag 0x1, which no binding step reads, since
 * the click path reads mHandler when the click arrives. Every flag access in these methods happens
 * inside synchronized(this).
 */
package net.tortenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;

import net.tortenix.R;

public class ActivityAlbumRelateBindingImpl extends ActivityAlbumRelateBinding implements ClickDispatcher.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 hold views found by id. Slots 0 and 1, the root and the confirm button,
        // come from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.layout_water_mark, 3);
        sViewsWithIds.put(R.id.label_relate_item, 4);
        sViewsWithIds.put(R.id.list, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityAlbumRelateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityAlbumRelateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An empty slot 2 leaves actionBar null instead of throwing, so code that reads it must
        // allow for null.
        super(bindingComponent, root, 0
            , bindings[2] != null ? PartActionbarBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the mapping tags of the two tag-mapped views; setRootTag then records this
        // binding on the root view.
        this.confirmButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickDispatcher(this,1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 so that the first pass attaches the click
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, including a handler change that executeBindings will
            // not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the handler, is accepted. Any other id returns false and changes
        // nothing.
        if (3 == variableId) {
            setHandler((net.tortenix.ui.album.manager.publish.AlbumRelateActivity.SearchOpener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable net.tortenix.ui.album.manager.publish.AlbumRelateActivity.SearchOpener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: with flags at 0, setHandler(x) makes them 0x1. The next pass clears them
            // and, with 0x2 unset, leaves the button alone, yet the next click already calls
            // x.openSearch().
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps any flags set during binding for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only when flag 0x2 is set. Clicks look up the handler
            // themselves, so a later handler change needs no reattach.
            this.confirmButton.setOnClickListener(mCallback1);
        }
    }
    /**
     * Copies mHandler to a local so that the null check and the call use the same object. With no
     * handler set, the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int __methodId, View view) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        net.tortenix.ui.album.manager.publish.AlbumRelateActivity.SearchOpener handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);

        // only one listener exists, so the id is not checked
        if (handlerJavaLangObjectNull) {
            handler.openSearch();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
