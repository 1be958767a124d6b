/*
 * Binds an AlbumSharingState and an AlbumSharingActivity.Proxy to the album sharing screen's
 * views, and keeps them in step through a bitmask of dirty flags. A change to any of sixteen
 * observable fields in the state, or a new state or proxy, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. Three text inputs push user edits back into state fields through inverse
 * listeners. Clicks and the switch's checked change pass through numbered dispatchers into
 * _internalCallbackOnClick and _internalCallbackOnCheckedChanged, which forward to the proxy when
 * one is set.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import callback.CheckedChangeDispatcher;
import callback.ClickDispatcher;

import binding.ImageBindingAdapters;

import net.tortenix.R;
import net.tortenix.base.databind.StringObservableField;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.ui.widget.SoftInputConstraintLayout;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.tortenix.viewmodel.state.AlbumSharingState;

/**
 * Implements both dispatcher listener interfaces, so every ClickDispatcher and
 * CheckedChangeDispatcher made in the constructor routes back into this object, where its source
 * id picks the proxy call.
 */
public class ActivityAlbumSharingBindingImpl extends ActivityAlbumSharingBinding implements ClickDispatcher.Listener, CheckedChangeDispatcher.Listener {

    /**
     * Null because no layouts are registered for inclusion here; the action bar at slot 23 is
     * bound directly in the constructor instead.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the array that mapBindings fills, covering slots 23 to 40.
     * Slots 0 to 22 are the views found by tag, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits. Bits 0 to 15 (0x1 to 0x8000) match local field ids 0 to 15 in
     * onFieldChange, 0x10000 marks a new state, 0x20000 a new proxy and 0x40000 a full rebind. It
     * starts as -1, with all bits set, until the constructor's invalidateAll replaces it; all
     * later reads and writes happen under synchronized(this).
     */
    public long mDirtyFlags = -1;
    // views
    @NonNull
    public final ConstraintLayout mboundView1;
    // listeners
    public ProxyOnCategoryClickListener mOnCategoryClickListener;
    /**
     * Reused across rebinds: executeBindings creates this and mOnCategoryClickListener the first
     * time it needs them, and afterwards only retargets them through setValue.
     */
    public ProxyOnTopButtonClickListener mOnTopButtonClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener reshipTextandroidTextAttrChanged = new InverseBindingListener() {
        // Two-way link for remarkInput. executeBindings attaches this as the text-changed callback
        // on that field on the full pass, and each edit copies the field's text into
        // state.reshipText, which executeBindings writes back into remarkInput.
        @Override
        public void onChange() {
            // Inverse of state.reshipText.get()
            //         is state.reshipText.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(remarkInput);
            // localize variables for thread safety
            AlbumSharingState state = ActivityAlbumSharingBindingImpl.this.state;

            // With no state bound, or a state whose reshipText getter returns null, the typed text
            // is dropped and nothing is stored.
            if (state != null) {
                ObservableField<String> stateReshipText = state.getReshipText();
                if (stateReshipText != null) {
                    stateReshipText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies each edit of keywordInput into state.title; executeBindings pushes state.title back
     * into keywordInput, so this pair forms that field's two-way binding.
     */
    public InverseBindingListener titleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.title.get()
            //         is state.title.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(keywordInput);
            // localize variables for thread safety
            AlbumSharingState state = ActivityAlbumSharingBindingImpl.this.state;

            if (state != null) {
                ObservableField<String> stateTitle = state.getTitle();
                if (stateTitle != null) {
                    stateTitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies each edit of titleInput into state.remark, the value executeBindings later writes
     * back into titleInput. The same null checks as above drop the edit when the state or its
     * field is missing.
     */
    public InverseBindingListener remarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.remark.get()
            //         is state.remark.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleInput);
            // localize variables for thread safety
            AlbumSharingState state = ActivityAlbumSharingBindingImpl.this.state;

            if (state != null) {
                ObservableField<String> stateRemark = state.getRemark();
                if (stateRemark != null) {
                    stateRemark.set(callbackArg_0);
                }
            }
        }
    };

    static {
        sIncludes = null;
        // Filled once per class load and shared by every instance. The slot numbers must agree
        // with the positional casts in the three-argument constructor; for example R.id.spec goes
        // to slot 34, and the HorizontalScrollView argument is read from bindings[34].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 23);
        sViewsWithIds.put(R.id.barrier, 24);
        sViewsWithIds.put(R.id.line, 25);
        sViewsWithIds.put(R.id.tag_layout, 26);
        sViewsWithIds.put(R.id.line2, 27);
        sViewsWithIds.put(R.id.title_type, 28);
        sViewsWithIds.put(R.id.line3, 29);
        sViewsWithIds.put(R.id.barrier2, 30);
        sViewsWithIds.put(R.id.line6, 31);
        sViewsWithIds.put(R.id.line7, 32);
        sViewsWithIds.put(R.id.title_spec, 33);
        sViewsWithIds.put(R.id.spec, 34);
        sViewsWithIds.put(R.id.spec_view, 35);
        sViewsWithIds.put(R.id.line8, 36);
        sViewsWithIds.put(R.id.title_zone, 37);
        sViewsWithIds.put(R.id.zone, 38);
        sViewsWithIds.put(R.id.zone_view, 39);
        sViewsWithIds.put(R.id.line_zone, 40);
    }

    // OnClickListener
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * Each callback field holds a dispatcher made in the constructor with a fixed source id. That
     * id, not the order of the fields, decides which branch of _internalCallbackOnClick runs.
     */
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    // CompoundButton.OnCheckedChange
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback5;

    /**
     * Inflation entry point. mapBindings walks root and fills an array of 41 slots, with the
     * tagged views at 0 to 22 and the id-listed views at 23 to 40, which the next constructor
     * unpacks.
     */
    public ActivityAlbumSharingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the superclass 16, the count of local field ids used by onFieldChange and
     * updateRegistration, then each view cast from its slot. Slot 23 is wrapped as a
     * PartActionbarBinding only when present; otherwise that binding is null.
     */
    public ActivityAlbumSharingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
            , bindings[23] != null ? PartActionbarBinding.bind((View) bindings[23]) : null
            , (Barrier) bindings[24]
            , (Barrier) bindings[30]
            , (ShapeTextView) bindings[5]
            , (ShapeButton) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[18]
            , (EditText) bindings[7]
            , (TextView) bindings[11]
            , (SoftInputConstraintLayout) bindings[0]
            , (View) bindings[25]
            , (View) bindings[27]
            , (View) bindings[29]
            , (View) bindings[12]
            , (View) bindings[14]
            , (View) bindings[31]
            , (View) bindings[32]
            , (View) bindings[36]
            , (View) bindings[40]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[16]
            , (EditText) bindings[13]
            , (HorizontalScrollView) bindings[34]
            , (LinearLayout) bindings[35]
            , (SwitchCompat) bindings[21]
            , (FlowTagLayout) bindings[26]
            , (EditText) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[33]
            , (TextView) bindings[28]
            , (TextView) bindings[37]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (WrapContentDraweeView) bindings[3]
            , (ImageView) bindings[4]
            , (HorizontalScrollView) bindings[38]
            , (LinearLayout) bindings[39]
            );
        // Clears the binding tags that mapBindings read to locate these views; the views stay
        // reachable through the fields.
        this.menuButton.setTag(null);
        this.submitButton.setTag(null);
        this.labelText.setTag(null);
        this.hintText.setTag(null);
        this.titleInput.setTag(null);
        this.countText.setTag(null);
        this.contentLayout.setTag(null);
        this.choiceDivider.setTag(null);
        this.eventDivider.setTag(null);
        // Kept in a field here so that executeBindings can give it the proxy's onTopButtonClick
        // listener.
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tagRecycler.setTag(null);
        this.remarkText.setTag(null);
        this.remarkInput.setTag(null);
        this.privateSwitch.setTag(null);
        this.keywordInput.setTag(null);
        this.zoneText.setTag(null);
        this.groupText.setTag(null);
        this.eventText.setTag(null);
        this.relateText.setTag(null);
        this.reshipText.setTag(null);
        this.linkLabel.setTag(null);
        this.coverImage.setTag(null);
        this.arrowIcon.setTag(null);
        // Links root to this binding so the library can find the binding again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this, 2);
        // Source ids wired here are 1 menuButton, 2 reshipText, 3 linkLabel, 4 eventText, 5
        // countText, 6 relateText, 7 remarkText, 8 privateSwitch (checked change) and 9
        // submitButton. executeBindings attaches them to these views, and the ids select the
        // branches in the two callback methods.
        mCallback6 = new ClickDispatcher(this, 6);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback8 = new CheckedChangeDispatcher(this, 8);
        mCallback7 = new ClickDispatcher(this, 7);
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback9 = new ClickDispatcher(this, 9);
        mCallback5 = new ClickDispatcher(this, 5);
        // Must run after the dispatchers exist: it schedules the first executeBindings, whose
        // 0x40000 pass attaches them to the views.
        invalidateAll();
    }

    /**
     * 0x40000 appears in every mask that executeBindings tests. This one bit makes the next pass
     * reread all sixteen fields, rebuild the proxy listeners and reinstall the fixed listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any earlier bits are covered by 0x40000 anyway,
                // and replacing the initial -1 here drops the unused high bits.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own flags; a nonzero value means a change is still waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the library. Id 4 routes to setState and id 3 to setProxy, matching
     * the ids passed to notifyPropertyChanged. Any other id returns false, so the caller can tell
     * the variable is not part of this layout. An object of the wrong type for 3 or 4 fails with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setState((AlbumSharingState) variable);
        }
        else if (3 == variableId) {
            setProxy((AlbumSharingActivity.Proxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the proxy before setting 0x20000, so a rebind that sees the bit also sees the new
     * proxy. Only the proxy click listeners are refreshed, because 0x20000 occurs only in the
     * 0x60000 mask. The dispatchers read this.proxy at click time, so they follow the new proxy
     * even before the rebind.
     */
    @Override
    public void setProxy(@Nullable AlbumSharingActivity.Proxy Proxy) {
        this.proxy = Proxy;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * 0x10000 is part of each of the sixteen field masks (0x5XXXX), so the next pass rereads every
     * field from the new state and moves each observer registration to the new state's
     * observables. With a null state every slot unregisters, and the views get null text,
     * visibility 0 (View.VISIBLE), icon 0 and an unchecked switch.
     */
    @Override
    public void setState(@Nullable AlbumSharingState State) {
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration in executeBindings, so case n handles the observable registered at n and
     * sets bit 1<<n. An unknown id returns false, which requests no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState$reshipText((StringObservableField) object, fieldId);
            case 1 :
                return onChangeState$sharedVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeState$reshipFirstVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeState$remark((StringObservableField) object, fieldId);
            case 4 :
                return onChangeState$reshipIcon((ObservableInt) object, fieldId);
            case 5 :
                return onChangeState$otherVisibility((ObservableInt) object, fieldId);
            case 6 :
                return onChangeState$hint((StringObservableField) object, fieldId);
            case 7 :
                return onChangeState$reshipSecondVisibility((ObservableInt) object, fieldId);
            case 8 :
                return onChangeState$title((StringObservableField) object, fieldId);
            case 9 :
                return onChangeState$privateVisibility((ObservableInt) object, fieldId);
            case 10 :
                return onChangeState$categoryName((StringObservableField) object, fieldId);
            case 11 :
                return onChangeState$linkText((StringObservableField) object, fieldId);
            case 12 :
                return onChangeState$reshipTextVisibility((ObservableInt) object, fieldId);
            case 13 :
                return onChangeState$singleSelect((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeState$originalIcon((ObservableInt) object, fieldId);
            case 15 :
                return onChangeState$activityText((StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is what ObservableField.set reports; any
     * other field id is ignored and returns false. Example: state.reshipText.set(...) sets bit
     * 0x1, and the next pass enters only the 0x50001 block.
     */
    public final boolean onChangeState$reshipText(StringObservableField State$reshipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 follows the same pattern; bit 0x2 later drives the visibility of countText and
     * choiceDivider.
     */
    public final boolean onChangeState$sharedVisibility(ObservableInt State$sharedVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$reshipFirstVisibility(ObservableInt State$reshipFirstVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$remark(StringObservableField State$remark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$reshipIcon(ObservableInt State$reshipIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$otherVisibility(ObservableInt State$otherVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6; bit 0x40 later refreshes only the text of labelText.
     */
    public final boolean onChangeState$hint(StringObservableField State$hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$reshipSecondVisibility(ObservableInt State$reshipSecondVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$title(StringObservableField State$title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$privateVisibility(ObservableInt State$privateVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$categoryName(StringObservableField State$categoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$linkText(StringObservableField State$linkText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$reshipTextVisibility(ObservableInt State$reshipTextVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds an ObservableBoolean; bit 0x2000 later resets privateSwitch's checked state.
     */
    public final boolean onChangeState$singleSelect(ObservableBoolean State$singleSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$originalIcon(ObservableInt State$originalIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeState$activityText(StringObservableField State$activityText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears the dirty bits under the lock, then recomputes only the values whose bits
     * are set and applies them to the views. Changes that arrive while it runs land in the fresh
     * mDirtyFlags and are handled by a later pass. A local keeps its default (null, 0 or false)
     * when its block is skipped. Each view update below is gated by the same mask as its value, so
     * a default never overwrites a current value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize fields for thread safety
        AlbumSharingState state = this.state;
        AlbumSharingActivity.Proxy proxy = this.proxy;
        java.lang.String stateActivityTextGet = null;
        java.lang.String stateRemarkGet = null;
        int stateReshipIconGet = 0;
        java.lang.String stateHintGet = null;
        int statePrivateVisibilityGet = 0;
        int stateReshipTextVisibilityGet = 0;
        java.lang.String stateTitleGet = null;
        int stateOriginalIconGet = 0;
        java.lang.String stateCategoryNameGet = null;
        int stateReshipFirstVisibilityGet = 0;
        int stateReshipSecondVisibilityGet = 0;
        int stateSharedVisibilityGet = 0;
        boolean stateSingleSelectGet = false;
        java.lang.String stateReshipTextGet = null;
        java.lang.String stateLinkTextGet = null;
        int stateOtherVisibilityGet = 0;

        // 0x5ffff covers bits 0 to 15, the state bit and the full-rebind bit, so a pass triggered
        // only by setProxy (0x20000) skips every state read.
        if ((dirtyFlags & 0x5ffffL) != 0) {

            // Each block's mask is its own field bit plus 0x10000 and 0x40000, so the block runs
            // when that field fired, when the state was replaced, or on a full rebind.
            if ((dirtyFlags & 0x50001L) != 0) {
                    StringObservableField stateReshipText = null;
                    if (state != null) {
                        // read state.reshipText
                        stateReshipText = state.getReshipText();
                    }
                    // Registers this binding on the observable under slot 0 and replaces whatever
                    // was there before. Passing null, when state or its getter gives null, removes
                    // the old registration, so a discarded state can no longer trigger rebinds.
                    updateRegistration(0, stateReshipText);

                    // A null field leaves stateReshipTextGet null, so remarkInput later receives
                    // null text.
                    if (stateReshipText != null) {
                        // read state.reshipText.get()
                        stateReshipTextGet = stateReshipText.get();
                    }
            }
            if ((dirtyFlags & 0x50002L) != 0) {
                    ObservableInt stateSharedVisibility = null;
                    if (state != null) {
                        // read state.sharedVisibility
                        stateSharedVisibility = state.getSharedVisibility();
                    }
                    updateRegistration(1, stateSharedVisibility);

                    if (stateSharedVisibility != null) {
                        // read state.sharedVisibility.get()
                        stateSharedVisibilityGet = stateSharedVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x50004L) != 0) {
                    ObservableInt stateReshipFirstVisibility = null;
                    if (state != null) {
                        // read state.reshipFirstVisibility
                        stateReshipFirstVisibility = state.getReshipFirstVisibility();
                    }
                    updateRegistration(2, stateReshipFirstVisibility);

                    if (stateReshipFirstVisibility != null) {
                        // read state.reshipFirstVisibility.get()
                        stateReshipFirstVisibilityGet = stateReshipFirstVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x50008L) != 0) {
                    StringObservableField stateRemark = null;
                    if (state != null) {
                        // read state.remark
                        stateRemark = state.getRemark();
                    }
                    updateRegistration(3, stateRemark);

                    if (stateRemark != null) {
                        // read state.remark.get()
                        stateRemarkGet = stateRemark.get();
                    }
            }
            if ((dirtyFlags & 0x50010L) != 0) {
                    ObservableInt stateReshipIcon = null;
                    if (state != null) {
                        // read state.reshipIcon
                        stateReshipIcon = state.getReshipIcon();
                    }
                    updateRegistration(4, stateReshipIcon);

                    if (stateReshipIcon != null) {
                        // read state.reshipIcon.get()
                        stateReshipIconGet = stateReshipIcon.get();
                    }
            }
            if ((dirtyFlags & 0x50020L) != 0) {
                    ObservableInt stateOtherVisibility = null;
                    if (state != null) {
                        // read state.otherVisibility
                        stateOtherVisibility = state.getOtherVisibility();
                    }
                    updateRegistration(5, stateOtherVisibility);

                    if (stateOtherVisibility != null) {
                        // read state.otherVisibility.get()
                        stateOtherVisibilityGet = stateOtherVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x50040L) != 0) {
                    StringObservableField stateHint = null;
                    if (state != null) {
                        // read state.hint
                        stateHint = state.getHint();
                    }
                    updateRegistration(6, stateHint);

                    if (stateHint != null) {
                        // read state.hint.get()
                        stateHintGet = stateHint.get();
                    }
            }
            if ((dirtyFlags & 0x50080L) != 0) {
                    ObservableInt stateReshipSecondVisibility = null;
                    if (state != null) {
                        // read state.reshipSecondVisibility
                        stateReshipSecondVisibility = state.getReshipSecondVisibility();
                    }
                    updateRegistration(7, stateReshipSecondVisibility);

                    if (stateReshipSecondVisibility != null) {
                        // read state.reshipSecondVisibility.get()
                        stateReshipSecondVisibilityGet = stateReshipSecondVisibility.get();
                    }
            }
            // Example: if only title fired, dirtyFlags is 0x100; of the sixteen blocks only this
            // one matches, and only keywordInput's text is set below.
            if ((dirtyFlags & 0x50100L) != 0) {
                    StringObservableField stateTitle = null;
                    if (state != null) {
                        // read state.title
                        stateTitle = state.getTitle();
                    }
                    updateRegistration(8, stateTitle);

                    if (stateTitle != null) {
                        // read state.title.get()
                        stateTitleGet = stateTitle.get();
                    }
            }
            if ((dirtyFlags & 0x50200L) != 0) {
                    ObservableInt statePrivateVisibility = null;
                    if (state != null) {
                        // read state.privateVisibility
                        statePrivateVisibility = state.getPrivateVisibility();
                    }
                    updateRegistration(9, statePrivateVisibility);

                    if (statePrivateVisibility != null) {
                        // read state.privateVisibility.get()
                        statePrivateVisibilityGet = statePrivateVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x50400L) != 0) {
                    StringObservableField stateCategoryName = null;
                    if (state != null) {
                        // read state.categoryName
                        stateCategoryName = state.getCategoryName();
                    }
                    updateRegistration(10, stateCategoryName);

                    if (stateCategoryName != null) {
                        // read state.categoryName.get()
                        stateCategoryNameGet = stateCategoryName.get();
                    }
            }
            if ((dirtyFlags & 0x50800L) != 0) {
                    StringObservableField stateLinkText = null;
                    if (state != null) {
                        // read state.linkText
                        stateLinkText = state.getLinkText();
                    }
                    updateRegistration(11, stateLinkText);

                    if (stateLinkText != null) {
                        // read state.linkText.get()
                        stateLinkTextGet = stateLinkText.get();
                    }
            }
            if ((dirtyFlags & 0x51000L) != 0) {
                    ObservableInt stateReshipTextVisibility = null;
                    if (state != null) {
                        // read state.reshipTextVisibility
                        stateReshipTextVisibility = state.getReshipTextVisibility();
                    }
                    updateRegistration(12, stateReshipTextVisibility);

                    if (stateReshipTextVisibility != null) {
                        // read state.reshipTextVisibility.get()
                        stateReshipTextVisibilityGet = stateReshipTextVisibility.get();
                    }
            }
            // The switch's checked state comes only from state.singleSelect. User toggles are not
            // written back into it; they go to proxy.setCaption through mCallback8.
            if ((dirtyFlags & 0x52000L) != 0) {
                    ObservableBoolean stateSingleSelect = null;
                    if (state != null) {
                        // read state.singleSelect
                        stateSingleSelect = state.getSingleSelect();
                    }
                    updateRegistration(13, stateSingleSelect);

                    if (stateSingleSelect != null) {
                        // read state.singleSelect.get()
                        stateSingleSelectGet = stateSingleSelect.get();
                    }
            }
            if ((dirtyFlags & 0x54000L) != 0) {
                    ObservableInt stateOriginalIcon = null;
                    if (state != null) {
                        // read state.originalIcon
                        stateOriginalIcon = state.getOriginalIcon();
                    }
                    updateRegistration(14, stateOriginalIcon);

                    if (stateOriginalIcon != null) {
                        // read state.originalIcon.get()
                        stateOriginalIconGet = stateOriginalIcon.get();
                    }
            }
            if ((dirtyFlags & 0x58000L) != 0) {
                    StringObservableField stateActivityText = null;
                    if (state != null) {
                        // read state.activityText
                        stateActivityText = state.getActivityText();
                    }
                    updateRegistration(15, stateActivityText);

                    if (stateActivityText != null) {
                        // read state.activityText.get()
                        stateActivityTextGet = stateActivityText.get();
                    }
            }
        }
        // batch finished
        View.OnClickListener proxyOnCategoryClick = null;
        View.OnClickListener proxyOnTopButtonClick = null;
        // The proxy listeners need both a proxy-or-full bit and a non-null proxy. With a null
        // proxy both stay null and are applied as null below, which removes those click handlers.
        if ((dirtyFlags & 0x60000L) != 0 && proxy != null) {
                // read proxy::onCategoryClick
                proxyOnCategoryClick = ((mOnCategoryClickListener == null) ? (mOnCategoryClickListener = new ProxyOnCategoryClickListener()) : mOnCategoryClickListener).setValue(proxy);
                // read proxy::onTopButtonClick
                proxyOnTopButtonClick = ((mOnTopButtonClickListener == null) ? (mOnTopButtonClickListener = new ProxyOnTopButtonClickListener()) : mOnTopButtonClickListener).setValue(proxy);
        }
        // The fixed listeners are attached only on the full pass because they never change: the
        // dispatchers read this.proxy at click time and the inverse listeners read this.state at
        // edit time.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.menuButton.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback9);
            // Pairs titleInput with remarkandroidTextAttrChanged, so its edits flow into
            // state.remark; these three setTextWatcher pairings decide which state field each
            // input updates.
            TextViewBindingAdapter.setTextWatcher(this.titleInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
            this.countText.setOnClickListener(mCallback5);
            this.remarkText.setOnClickListener(mCallback7);
            TextViewBindingAdapter.setTextWatcher(this.remarkInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, reshipTextandroidTextAttrChanged);
            // The null inverse listener keeps privateSwitch one-way: toggling it calls mCallback8
            // but never updates state.singleSelect.
            CompoundButtonBindingAdapter.setListeners(this.privateSwitch, mCallback8, (InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.keywordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleandroidTextAttrChanged);
            this.eventText.setOnClickListener(mCallback4);
            this.relateText.setOnClickListener(mCallback6);
            this.reshipText.setOnClickListener(mCallback2);
            this.linkLabel.setOnClickListener(mCallback3);
        }
        // One privateVisibility value drives menuButton, coverImage and arrowIcon together.
        if ((dirtyFlags & 0x50200L) != 0) {
            this.menuButton.setVisibility(statePrivateVisibilityGet);
            this.coverImage.setVisibility(statePrivateVisibilityGet);
            this.arrowIcon.setVisibility(statePrivateVisibilityGet);
        }
        if ((dirtyFlags & 0x50040L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, stateHintGet);
        }
        if ((dirtyFlags & 0x50080L) != 0) {
            this.labelText.setVisibility(stateReshipSecondVisibilityGet);
            this.privateSwitch.setVisibility(stateReshipSecondVisibilityGet);
            this.zoneText.setVisibility(stateReshipSecondVisibilityGet);
        }
        // hintText, zoneText and groupText share the category listener; mboundView1 gets the
        // top-button listener.
        if ((dirtyFlags & 0x60000L) != 0) {
            this.hintText.setOnClickListener(proxyOnCategoryClick);
            this.mboundView1.setOnClickListener(proxyOnTopButtonClick);
            this.zoneText.setOnClickListener(proxyOnCategoryClick);
            this.groupText.setOnClickListener(proxyOnCategoryClick);
        }
        if ((dirtyFlags & 0x50400L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, stateCategoryNameGet);
        }
        // TextViewBindingAdapter.setText leaves the view alone when it already holds equal text.
        // Echoing a value that came from titleInput's own edit therefore neither resets the cursor
        // nor fires the inverse listener again.
        if ((dirtyFlags & 0x50008L) != 0) {
            TextViewBindingAdapter.setText(this.titleInput, stateRemarkGet);
        }
        if ((dirtyFlags & 0x58000L) != 0) {
            TextViewBindingAdapter.setText(this.countText, stateActivityTextGet);
        }
        if ((dirtyFlags & 0x50002L) != 0) {
            this.countText.setVisibility(stateSharedVisibilityGet);
            this.choiceDivider.setVisibility(stateSharedVisibilityGet);
        }
        if ((dirtyFlags & 0x51000L) != 0) {
            this.eventDivider.setVisibility(stateReshipTextVisibilityGet);
            this.remarkInput.setVisibility(stateReshipTextVisibilityGet);
        }
        if ((dirtyFlags & 0x50020L) != 0) {
            this.tagRecycler.setVisibility(stateOtherVisibilityGet);
        }
        if ((dirtyFlags & 0x50800L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, stateLinkTextGet);
        }
        if ((dirtyFlags & 0x50001L) != 0) {
            TextViewBindingAdapter.setText(this.remarkInput, stateReshipTextGet);
        }
        if ((dirtyFlags & 0x52000L) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the switch only when the value
            // differs. When it does, the attached mCallback8 fires and proxy.setCaption receives
            // the new value.
            CompoundButtonBindingAdapter.setChecked(this.privateSwitch, stateSingleSelectGet);
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            TextViewBindingAdapter.setText(this.keywordInput, stateTitleGet);
        }
        if ((dirtyFlags & 0x50004L) != 0) {
            this.eventText.setVisibility(stateReshipFirstVisibilityGet);
        }
        if ((dirtyFlags & 0x54000L) != 0) {
            // Passes the int from state.originalIcon as the first drawable argument and 0 for the
            // other three; with no state that value is 0.
            ImageBindingAdapters.bindCompoundDrawables(this.reshipText, stateOriginalIconGet, 0, 0, 0);
        }
        if ((dirtyFlags & 0x50010L) != 0) {
            ImageBindingAdapters.bindCompoundDrawables(this.linkLabel, stateReshipIconGet, 0, 0, 0);
        }
    }
    // Listener Stub Implementations
    public static class ProxyOnCategoryClickListener implements View.OnClickListener {
        /**
         * The target of the click; it stays null until setValue is called.
         */
        public AlbumSharingActivity.Proxy value;
        /**
         * Returns null instead of this when value is null, so the result can clear a view's
         * listener; executeBindings only calls it with a non-null proxy.
         */
        public ProxyOnCategoryClickListener setValue(AlbumSharingActivity.Proxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the proxy stored at the last rebind. After setProxy, it
            // keeps the previous proxy until executeBindings runs.
            this.value.onCategoryClick(arg0);
        }
    }
    /**
     * Same shape as ProxyOnCategoryClickListener but forwards to onTopButtonClick; only
     * mboundView1 uses it.
     */
    public static class ProxyOnTopButtonClickListener implements View.OnClickListener {
        public AlbumSharingActivity.Proxy value;
        public ProxyOnTopButtonClickListener setValue(AlbumSharingActivity.Proxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTopButtonClick(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        AlbumSharingActivity.Proxy proxy = this.proxy;

        // Maps source ids to proxy calls: ids 4 and 5 both call openEvents, 6 and 7 both call
        // openRelate, and 2 and 3 set owner types 1 and 2. With a null proxy every click does
        // nothing. Id 8 belongs to the checked-change path and has no case here, so it and any
        // unknown id pass through untouched.
        switch(sourceId) {
            case 1: {
                if (proxy != null) {
                    proxy.openVideoShare();
                }
                break;
            }
            case 2: {
                // reshipText's click passes owner type 1 and linkLabel's passes 2; these are the
                // two views whose icons come from state.originalIcon and state.reshipIcon.
                if (proxy != null) {
                    proxy.setOwnerType(1);
                }
                break;
            }
            case 3: {
                if (proxy != null) {
                    proxy.setOwnerType(2);
                }
                break;
            }
            case 4: {
                if (proxy != null) {
                    proxy.openEvents();
                }
                break;
            }
            case 5: {
                if (proxy != null) {
                    proxy.openEvents();
                }
                break;
            }
            case 6: {
                if (proxy != null) {
                    proxy.openRelate();
                }
                break;
            }
            case 7: {
                if (proxy != null) {
                    proxy.openRelate();
                }
                break;
            }
            case 9: {
                if (proxy != null) {
                    proxy.onSubmitClick();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        AlbumSharingActivity.Proxy proxy = this.proxy;

        // sourceId is not checked because 8 is the only checked-change dispatcher. callbackArg_1
        // is the new checked state, and it is forwarded even when the change came from the
        // binding's own setChecked.
        if (proxy != null) {
            proxy.setCaption(callbackArg_1);
        }
    }
}
