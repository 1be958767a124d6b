/*
 * Concrete binding for the photo-sharing layout that turns clicks on three views into calls on the
 * current handler. The constructor maps the layout into an eight-slot array, passes the slots to
 * the parent's view fields, creates three ClickDispatcher listeners with ids 1 to 3, and marks
 * everything dirty. executeBindings attaches those listeners only under flag 0x2. setHandler
 * stores the handler and sets flag 0x1, which executeBindings ignores, because
 * _internalCallbackOnClick reads mHandler when the click arrives. Each method here that reads or
 * changes mDirtyFlags does so inside synchronized(this).
 */
package net.tortenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;

import net.tortenix.R;

public class ActivityAlbumPhotoSharingBindingImpl extends ActivityAlbumPhotoSharingBinding implements ClickDispatcher.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the layout ids of views reached by id to their slots 4 to 7 in the bindings array.
        // Slots 0 to 3 are filled from tagged views instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.cover, 6);
        sViewsWithIds.put(R.id.choice_cover, 7);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityAlbumPhotoSharingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index 0 to 7 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityAlbumPhotoSharingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (net.tortenix.ui.widget.MyDraweeView) bindings[6]
            , (net.tortenix.ui.widget.SoftInputConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the tags on the four tag-mapped views now that mapping has read them; setRootTag
        // then records this binding on the root view.
        this.cancelButton.setTag(null);
        this.choiceCoverImage.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this,3);
        mCallback3 = new ClickDispatcher(this,2);
        mCallback1 = new ClickDispatcher(this,1);
        // Sets the all-views flag so that the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. The initial all-ones value
                // becomes just 0x2, the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, so a pending handler change (0x1) reports true even though
        // executeBindings does nothing for it.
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
        // 3 is the only variable id accepted, and it maps to the handler. Any other id leaves the
        // state unchanged and returns false.
        if (3 == variableId) {
            setHandler((net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity.ActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: with flags at 0 after a bind pass, setHandler makes them 0x1. The next
            // executeBindings clears them and, since 0x2 is unset, touches no view. Clicks still
            // reach the new handler.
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
            // Snapshots and clears the flags under the lock, so a change made while views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback2);
            this.choiceCoverImage.setOnClickListener(mCallback1);
            this.saveButton.setOnClickListener(mCallback3);
        }
    }
    /**
     * Reads mHandler once into a local, so the null check and the call see the same object even if
     * setHandler runs meanwhile. With no handler set, every click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int __methodId, View view) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity.ActionHandler handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);



        // An id other than 1, 2 or 3 matches no case and does nothing.
        switch(__methodId) {
            case 2: {
                // handler != null
                if (handlerJavaLangObjectNull) {
                    handler.onShareClick();
                }
                break;
            }
            case 3: {
                // handler != null
                if (handlerJavaLangObjectNull) {
                    handler.onBackClick();
                }
                break;
            }
            case 1: {
                // handler != null
                if (handlerJavaLangObjectNull) {
                    // Ids 1 and 3 both reach onBackClick, so the cover-chooser image and the
                    // cancel button call the same handler method.
                    handler.onBackClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
