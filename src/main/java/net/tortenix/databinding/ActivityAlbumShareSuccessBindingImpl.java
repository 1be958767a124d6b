/*
 * Implements the share success binding on top of the abstract base. The constructor maps the
 * inflated tree into a seven-slot array, fills the base fields, creates two click dispatchers and
 * marks everything dirty. Setters and observable-field changes OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those flags under the lock, re-reads
 * state.shareText, moves its observation onto the current field and pushes the text into the first
 * button. On a full invalidation it also attaches both click listeners. Clicks come back through
 * _internalCallbackOnClick with the dispatcher's id, which picks the handler method to call.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;

import net.tortenix.R;

public class ActivityAlbumShareSuccessBindingImpl extends ActivityAlbumShareSuccessBinding implements ClickDispatcher.Listener {

    /**
     * Maps view ids to their index in the bindings array. Indices 3 to 6 are the ones the
     * constructor reads for the action bar, cover, title and tips. No included layouts are
     * declared.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.cover, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener firstButtonClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondButtonClickListener;

    public ActivityAlbumShareSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 sizes the bindings array to slots 0 to 6, the highest index any view here
        // uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityAlbumShareSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single observation slot 0 used for state.shareText.
        // tipsText comes from slot 6 and titleText from slot 5, following the id map above. The
        // action bar is bound as its own included binding only when its view was found.
        super(bindingComponent, root, 1
            , bindings[3] != null ? net.tortenix.databinding.PartActionbarBinding.bind((android.view.View) bindings[3]) : null
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        firstButtonClickListener = new ClickDispatcher(this, 1);
        secondButtonClickListener = new ClickDispatcher(this, 2);
        // Marks everything dirty so the first executeBindings sets the text and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 alone already passes both the 0xb text
                // check and the 0x8 listener check in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 4 and 3 are the same ones the setters pass to notifyPropertyChanged; any other
        // id returns false and changes nothing.
        if (4 == variableId) {
            setState((net.tortenix.viewmodel.state.AlbumShareSuccessState) variable);
        }
        else if (3 == variableId) {
            setClickHandler((net.tortenix.ui.album.manager.publish.AlbumShareSuccessActivity.ShareActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, registered on state.shareText, is observed; changes reported from any other
        // slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStateShareText((net.tortenix.base.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStateShareText(net.tortenix.base.databind.StringObservableField StateShareText, int fieldId) {
        // Only fieldId 0, the whole-field change, counts: it sets bit 0x1 and returns true so a
        // rebind follows, while other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setState(@Nullable net.tortenix.viewmodel.state.AlbumShareSuccessState State) {
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable net.tortenix.ui.album.manager.publish.AlbumShareSuccessActivity.ShareActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is outside every mask executeBindings checks, because the handler is read
            // only when a click arrives, so setting it refreshes no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change made during binding sets
            // fresh bits and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.tortenix.viewmodel.state.AlbumShareSuccessState state = this.state;
        java.lang.String stateShareTextGet = null;
        net.tortenix.base.databind.StringObservableField stateShareText = null;

        // Mask 0xb is 0x1 | 0x2 | 0x8, so the text is recomputed when shareText changes, when
        // state is replaced, or on full invalidation. With only setClickHandler called, flags are
        // 0x4, 0x4 & 0xb is 0, and the button text stays as it is.
        if ((dirtyFlags & 0xbL) != 0) {



                if (state != null) {
                    // read state.shareText
                    stateShareText = state.getShareText();
                }
                // Moves slot 0 to the current state's shareText, or clears it when there is none,
                // so changes to a field of a replaced state stop reaching onFieldChange.
                updateRegistration(0, stateShareText);


                // A null state or shareText leaves the value null, and that null is what goes to
                // the first button.
                if (stateShareText != null) {
                    // read state.shareText.get()
                    stateShareTextGet = stateShareText.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, stateShareTextGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener objects are final, so they are attached only on a full invalidation.
            this.firstButton.setOnClickListener(firstButtonClickListener);
            this.secondButton.setOnClickListener(secondButtonClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local so the null check and the call both use the same handler.
        net.tortenix.ui.album.manager.publish.AlbumShareSuccessActivity.ShareActions clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {

                // A null handler makes the click do nothing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.pickMedia();
                }
                break;
            }
            case 2: {

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openAlbumDetail();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state.shareText
        flag 1 (0x2L): state
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
