/*
 * Keeps the hobby screen's button and tag list in step with a UserHobbyViewModel and forwards
 * button clicks to a UserHobbyActivity.Proxy. Setting either variable, or a change in any of six
 * ObservableFields read from the view model, sets a bit in mDirtyFlags under the object lock and
 * asks for a rebind. executeBindings later takes and clears those bits, re-reads only the fields
 * whose bits are set, re-registers for their change events, and pushes the values into the
 * button's text, text color, shape color and clickability and into the tag layout.
 * _internalCallbackOnClick reads mProxy at click time and calls its onSubmit when one is set.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;

import net.tortenix.R;

public class ActivityUserHobbyBindingImpl extends ActivityUserHobbyBinding implements ClickDispatcher.Listener {

    /**
     * No included layouts are bound through this class, so this stays null.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps action_bar to slot 3 of the bindings array, where the constructor picks it up;
        // slots 0 to 2 are the root, the tag layout and the button, as the constructor's casts
        // show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityUserHobbyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of four slots, one per view this
        // class needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityUserHobbyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the observable registration slots 0 to 5 used in executeBindings; an empty
        // slot 3 leaves actionBar null.
        super(bindingComponent, root, 6
            , (bindings[3] != null) ? PartActionbarBinding.bind((View) bindings[3]) : null
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (net.tortenix.ui.widget.FlowTagLayout) bindings[1]
            );
        // The views are held in fields from here on, so their tags are cleared.
        this.textButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ClickDispatcher(this, 1);
        // The field initializer has already set every bit, but invalidateAll replaces that with
        // the single rebind-all bit before the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x100 alone is inside every mask checked in
                // executeBindings, so it forces every value to be re-read and every view to be
                // set.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and change handlers use, so a bit set on
            // another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id makes this return false, telling the caller this binding has no such
        // variable.
        if (4 == variableId) {
            setViewModel((net.tortenix.viewmodel.state.UserHobbyViewModel) variable);
        }
        else if (3 == variableId) {
            setProxy((net.tortenix.ui.home.hobby.UserHobbyActivity.Proxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.tortenix.viewmodel.state.UserHobbyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every mask in executeBindings, so a new view model refreshes all
            // five view updates and moves the six registrations to the new model's fields.
            mDirtyFlags |= 0x40L;
        }
        // Reports the change as property 4, the same id setVariable routes to setViewModel.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProxy(@Nullable net.tortenix.ui.home.hobby.UserHobbyActivity.Proxy Proxy) {
        this.mProxy = Proxy;
        synchronized(this) {
            // 0x80 appears in no mask in executeBindings, so a new proxy changes no view; the
            // click handler simply reads the new mProxy on the next click.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 hobby count text, 1 icon color,
        // 2 checked state, 3 has-selection, 4 selected hobbies, 5 text color; each handler sets
        // bit 1 shifted left by its slot, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onCountChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onHobbyMapChanged((androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>>) object, fieldId);
            case 3 :
                return onCheckedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onHobbyNamesChanged((androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>>) object, fieldId);
            case 5 :
                return onIndexChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelHobbyCountText, int fieldId) {
        // fieldId 0 is the whole-value notice an ObservableField sends when set; returning true
        // makes the base class schedule a rebind, while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCountChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIconColorRes, int fieldId) {
        // Slot 1 sets bit 0x2, which only the button's text color step checks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHobbyMapChanged(androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>> ViewModelCheckedState, int fieldId) {
        // Slot 2 sets bit 0x4; its block re-reads both maps, not only this one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCheckedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasSelection, int fieldId) {
        // Slot 3 sets bit 0x8, which controls only whether the button can be clicked.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHobbyNamesChanged(androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>> ViewModelSelectedHobbies, int fieldId) {
        // Slot 4 sets bit 0x10, sharing the tag list block with slot 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIndexChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTextColorRes, int fieldId) {
        // Slot 5 sets bit 0x20, which drives only the button's shape color.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // being set marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHobbyCountTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHobbyCountText = null;
        androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>> viewModelCheckedState = null;
        androidx.databinding.ObservableField<java.util.HashMap<java.lang.Integer,java.lang.String>> viewModelSelectedHobbies = null;
        java.util.HashMap<java.lang.Integer,java.lang.String> viewModelCheckedStateGet = null;
        int viewModelTextColorResGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIconColorRes = null;
        boolean viewModelHasSelectionGet = false;
        int viewModelIconColorResGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTextColorRes = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasSelection = null;
        java.util.HashMap<java.lang.Integer,java.lang.String> viewModelSelectedHobbiesGet = null;
        // Read once into a local so a setViewModel call during this pass cannot switch models
        // halfway through.
        net.tortenix.viewmodel.state.UserHobbyViewModel viewModel = mViewModel;

        // 0x17f is all six field bits plus 0x40 and 0x100; with only 0x80 set, nothing is read or
        // applied.
        if ((dirtyFlags & 0x17fL) != 0) {


            // Example: setting HobbyCountText on the model sets 0x1 only, so 0x1 & 0x141 is
            // non-zero and this block runs, while the other four masks give zero and are skipped.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.HobbyCountText
                        viewModelHobbyCountText = viewModel.getHobbyCountText();
                    }
                    // With no view model this passes null, which drops the watch on slot 0 rather
                    // than leaving one on an old model's field.
                    updateRegistration(0, viewModelHobbyCountText);


                    if (viewModelHobbyCountText != null) {
                        // read viewModel.HobbyCountText.get()
                        viewModelHobbyCountTextGet = viewModelHobbyCountText.get();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.IconColorRes
                        viewModelIconColorRes = viewModel.getIconColorRes();
                    }
                    updateRegistration(1, viewModelIconColorRes);


                    // safeUnbox turns a null Integer into 0, so an unset color field yields 0
                    // instead of an exception.
                    if (viewModelIconColorRes != null) {
                        // read viewModel.IconColorRes.get()
                        viewModelIconColorResGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconColorRes.get());
                    }
            }
            // Both maps are read together because the tag layout step takes them as a pair.
            if ((dirtyFlags & 0x154L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.CheckedState
                        viewModelCheckedState = viewModel.getCheckedState();
                        // read viewModel.SelectedHobbies
                        viewModelSelectedHobbies = viewModel.getSelectedHobbies();
                    }
                    updateRegistration(2, viewModelCheckedState);
                    updateRegistration(4, viewModelSelectedHobbies);


                    if (viewModelCheckedState != null) {
                        // read viewModel.CheckedState.get()
                        viewModelCheckedStateGet = viewModelCheckedState.get();
                    }
                    if (viewModelSelectedHobbies != null) {
                        // read viewModel.SelectedHobbies.get()
                        viewModelSelectedHobbiesGet = viewModelSelectedHobbies.get();
                    }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.HasSelection
                        viewModelHasSelection = viewModel.getHasSelection();
                    }
                    updateRegistration(3, viewModelHasSelection);


                    // A null Boolean unboxes to false, which leaves the button not clickable.
                    if (viewModelHasSelection != null) {
                        // read viewModel.HasSelection.get()
                        viewModelHasSelectionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasSelection.get());
                    }
            }
            if ((dirtyFlags & 0x160L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.TextColorRes
                        viewModelTextColorRes = viewModel.getTextColorRes();
                    }
                    updateRegistration(5, viewModelTextColorRes);


                    if (viewModelTextColorRes != null) {
                        // read viewModel.TextColorRes.get()
                        viewModelTextColorResGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColorRes.get());
                    }
            }
        }
        // Each apply step reuses its read block's mask, so a view is only touched when something
        // it depends on changed.
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textButton, viewModelHobbyCountTextGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            binding.FlowBindingAdapters.bindTextColor(this.textButton, viewModelIconColorResGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            binding.FlowBindingAdapters.bindShapeColor(this.textButton, viewModelTextColorResGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            // The third argument sets clickability, so the button accepts clicks only while
            // HasSelection is true; the listener passed is mCallback1 either way.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.textButton, mCallback1, viewModelHasSelectionGet);
        }
        if ((dirtyFlags & 0x154L) != 0) {

            // With no view model both maps reach the adapter as null.
            binding.FlowBindingAdapters.bindTagsList(this.tagLayout, viewModelCheckedStateGet, viewModelSelectedHobbiesGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.tortenix.ui.home.hobby.UserHobbyActivity.Proxy proxy = mProxy;
        // proxy != null
        boolean proxyJavaLangObjectNull;
        // sourceId and the clicked view are not used; with no proxy set the click does nothing.
        proxyJavaLangObjectNull = (proxy) != (null);
        if (proxyJavaLangObjectNull) {
            proxy.onSubmit();
        }
    }
    // dirty flags: 0x1-0x20 observable fields 0-5, 0x40 viewModel, 0x80 proxy, 0x100 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
