/*
 * Binds the collect-works screen to a CollectWorksViewModel and a CollectWorksActivity.Proxy.
 * Three radio buttons show checked states and labels from observable fields, an edit text shows
 * testId, and two FlowTagLayouts show JSON arrays. Setters, observable change callbacks and
 * invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, re-reads just the matching fields, re-registers them for change callbacks and
 * pushes the values into the views. Radio button clicks go through ClickDispatcher into
 * _internalCallbackOnClick, which passes a state number to whichever proxy is current at that
 * moment.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.view.ShapeEditText;

import binding.FlowBindingAdapters;

import callback.ClickDispatcher;

import net.tortenix.R;
import net.tortenix.base.databind.StringObservableField;
import net.tortenix.ui.collect.CollectWorksActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.ui.widget.SoftInputConstraintLayout;
import net.tortenix.viewmodel.state.CollectWorksViewModel;

import org.json.JSONArray;

/**
 * Implements ClickDispatcher.Listener so that the three dispatchers created in the constructor can
 * call back into this binding with their action numbers.
 */
public class ActivityCollectWorksBindingImpl extends ActivityCollectWorksBinding implements ClickDispatcher.Listener {

    /**
     * Null because mapBindings binds no included layout here; the action bar include is bound from
     * its own slot in the constructor instead.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    /**
     * Gives views that carry no binding tag a fixed slot in the bindings array, looked up by id:
     * slots 7 to 14 here. Tagged views take slots 0 to 6, for 15 slots in all.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_INDEX_MAP;

    @NonNull
    public final SoftInputConstraintLayout softInputLayout;
    /**
     * The three listeners are created once in the constructor and attached to the radio buttons
     * only on a full refresh (bit 0x800).
     */
    @Nullable
    public final View.OnClickListener click3Listener;
    @Nullable
    public final View.OnClickListener click1Listener;
    @Nullable
    public final View.OnClickListener click2Listener;

    /**
     * Bit set of pending work, always read and written under synchronized(this). Bits 0x1 to 0x100
     * each stand for one observable field, 0x200 for the view model, 0x400 for the proxy and 0x800
     * for a full refresh. The initial -1 is replaced with 0x800 by the constructor's call to
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        INCLUDED_LAYOUTS = null;

        VIEW_ID_INDEX_MAP = new SparseIntArray();
        VIEW_ID_INDEX_MAP.put(R.id.action_bar, 7);
        VIEW_ID_INDEX_MAP.put(R.id.radio_title, 8);
        VIEW_ID_INDEX_MAP.put(R.id.radio_group, 9);
        VIEW_ID_INDEX_MAP.put(R.id.line1, 10);
        VIEW_ID_INDEX_MAP.put(R.id.tag_title, 11);
        VIEW_ID_INDEX_MAP.put(R.id.my_tag_title, 12);
        VIEW_ID_INDEX_MAP.put(R.id.line3, 13);
        VIEW_ID_INDEX_MAP.put(R.id.comment_title, 14);
    }

    public ActivityCollectWorksBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 15-slot array, placing tagged
        // views by their tag and the rest through VIEW_ID_INDEX_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDED_LAYOUTS, VIEW_ID_INDEX_MAP));
    }

    public ActivityCollectWorksBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 9 is the number of local observable fields, matching registration ids 0 to 8 in
        // executeBindings and onFieldChange. The action bar binding is created only when slot 7
        // holds a view; otherwise null is passed.
        super(bindingComponent, root, 9,
                bindings[7] != null ? PartActionbarBinding.bind((View) bindings[7]) : null,
                (RadioButton) bindings[3],
                (RadioButton) bindings[1],
                (RadioButton) bindings[2],
                (TextView) bindings[14],
                (ShapeEditText) bindings[6],
                (View) bindings[10],
                (View) bindings[13],
                (FlowTagLayout) bindings[5],
                (TextView) bindings[12],
                (RadioGroup) bindings[9],
                (TextView) bindings[8],
                (FlowTagLayout) bindings[4],
                (TextView) bindings[11]);
        // Clears the binding markers that mapBindings read from the tagged views; setRootTag then
        // stores this binding as the tag of the root.
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        this.radioThird.setTag(null);
        this.editText.setTag(null);
        this.softInputLayout = (SoftInputConstraintLayout) bindings[0];
        this.softInputLayout.setTag(null);
        this.tagLayout.setTag(null);
        this.tagLayout2.setTag(null);
        setRootTag(root);
        // Each dispatcher carries the action number that _internalCallbackOnClick switches on.
        // executeBindings gives 3 to radioFirst, 1 to radioSecond and 2 to radioThird.
        click3Listener = new ClickDispatcher(this, 3);
        click1Listener = new ClickDispatcher(this, 1);
        click2Listener = new ClickDispatcher(this, 2);
        // Schedules the first full pass, which fills every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x800 alone is enough because every mask in
                // executeBindings includes it, so every view and the click listeners are refreshed
                // and any bits already pending are covered.
                dirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (4 == variableId) {
                setViewModel((net.tortenix.viewmodel.state.CollectWorksViewModel) variable);
            }
            else if (3 == variableId) {
                setProxy((net.tortenix.ui.collect.CollectWorksActivity.Proxy) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CollectWorksViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProxy(@Nullable CollectWorksActivity.Proxy Proxy) {
        this.mProxy = Proxy;
        synchronized(this) {
            // 0x400 is outside the 0xbff mask, so a new proxy alone triggers no reads. The click
            // handlers read this.mProxy at click time.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckedFieldChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTextFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onStringFieldChange((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 3 :
                return onArrayFieldChange((androidx.databinding.ObservableField<org.json.JSONArray>) object, fieldId);
            case 4 :
                return onSecondArrayFieldChange((androidx.databinding.ObservableField<org.json.JSONArray>) object, fieldId);
            case 5 :
                return onFlagFieldChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onNameFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onBooleanFieldChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onTitleFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 makes the next pass re-read doingFlag and set radioThird's checked state. Only
     * fieldId 0 counts, the id ObservableField reports when its whole value is set; other property
     * ids are ignored. Each handler that follows works the same way with its own bit.
     */
    public final boolean onCheckedFieldChange(androidx.databinding.ObservableField<java.lang.Boolean> CheckedField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2: doingLabel is re-read and set as radioThird's text.
     */
    public final boolean onTextFieldChange(androidx.databinding.ObservableField<java.lang.String> TextField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4: testId is re-read and shown in editText.
     */
    public final boolean onStringFieldChange(net.tortenix.base.databind.StringObservableField StringField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8: wantItems is re-read and bound to tagLayout2.
     */
    public final boolean onArrayFieldChange(androidx.databinding.ObservableField<org.json.JSONArray> ArrayField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10: doneItems is re-read and bound to tagLayout.
     */
    public final boolean onSecondArrayFieldChange(androidx.databinding.ObservableField<org.json.JSONArray> SecondArrayField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20: wantFlag is re-read and sets radioSecond's checked state.
     */
    public final boolean onFlagFieldChange(androidx.databinding.ObservableField<java.lang.Boolean> FlagField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40: wantLabel is re-read and set as radioSecond's text.
     */
    public final boolean onNameFieldChange(androidx.databinding.ObservableField<java.lang.String> NameField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80: doneFlag is re-read and sets radioFirst's checked state.
     */
    public final boolean onBooleanFieldChange(androidx.databinding.ObservableField<java.lang.Boolean> BooleanField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100: doneLabel is re-read and set as radioFirst's text.
     */
    public final boolean onTitleFieldChange(androidx.databinding.ObservableField<java.lang.String> TitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean doingFlagField = false;
        java.lang.String doingLabelField = null;
        java.lang.String testIdField = null;
        JSONArray wantItemsField = null;
        JSONArray doneItemsField = null;
        boolean wantFlagField = false;
        java.lang.String wantLabelField = null;
        boolean doneFlagField = false;
        java.lang.String doneLabelField = null;
        CollectWorksViewModel viewModel = this.mViewModel;
        // 0xbff covers every bit except 0x400, so a proxy-only change reads nothing and writes no
        // view.
        if ((dirtyFlags & 0xbffL) != 0) {

            // A field is re-read when its own bit is set, when the view model was replaced (0x200)
            // or on a full refresh (0x800).
            if ((dirtyFlags & 0xa01L) != 0) {
                ObservableField<Boolean> doingFlag = null;
                if (viewModel != null) {
                    // read viewModel.doingFlag
                    doingFlag = viewModel.getDoingFlag();
                }
                // Registering the current observable, or null, moves change callbacks to the view
                // model's present field, so fields of a replaced view model stop reaching
                // onFieldChange. safeUnbox then turns a null Boolean into false.
                updateRegistration(0, doingFlag);
                // read viewModel.doingFlag.get()
                doingFlagField = ViewDataBinding.safeUnbox(doingFlag != null ? doingFlag.get() : null);
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                ObservableField<String> doingLabel = null;
                if (viewModel != null) {
                    // read viewModel.doingLabel
                    doingLabel = viewModel.getDoingLabel();
                }
                updateRegistration(1, doingLabel);
                // A null view model or a null field leaves the text null, and the TextView is then
                // given null.
                if (doingLabel != null) {
                    // read viewModel.doingLabel.get()
                    doingLabelField = doingLabel.get();
                }
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                StringObservableField testId = null;
                if (viewModel != null) {
                    // read viewModel.testId
                    testId = viewModel.getTestId();
                }
                updateRegistration(2, testId);
                if (testId != null) {
                    // read viewModel.testId.get()
                    testIdField = testId.get();
                }
            }
            // The array stays null when the view model or field is absent, and bindTags then
            // receives null.
            if ((dirtyFlags & 0xa08L) != 0) {
                ObservableField<JSONArray> wantItems = null;
                if (viewModel != null) {
                    // read viewModel.wantItems
                    wantItems = viewModel.getWantItems();
                }
                updateRegistration(3, wantItems);
                if (wantItems != null) {
                    // read viewModel.wantItems.get()
                    wantItemsField = wantItems.get();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                ObservableField<JSONArray> doneItems = null;
                if (viewModel != null) {
                    // read viewModel.doneItems
                    doneItems = viewModel.getDoneItems();
                }
                updateRegistration(4, doneItems);
                if (doneItems != null) {
                    // read viewModel.doneItems.get()
                    doneItemsField = doneItems.get();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                ObservableField<Boolean> wantFlag = null;
                if (viewModel != null) {
                    // read viewModel.wantFlag
                    wantFlag = viewModel.getWantFlag();
                }
                updateRegistration(5, wantFlag);
                // read viewModel.wantFlag.get()
                wantFlagField = ViewDataBinding.safeUnbox(wantFlag != null ? wantFlag.get() : null);
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                ObservableField<String> wantLabel = null;
                if (viewModel != null) {
                    // read viewModel.wantLabel
                    wantLabel = viewModel.getWantLabel();
                }
                updateRegistration(6, wantLabel);
                if (wantLabel != null) {
                    // read viewModel.wantLabel.get()
                    wantLabelField = wantLabel.get();
                }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                ObservableField<Boolean> doneFlag = null;
                if (viewModel != null) {
                    // read viewModel.doneFlag
                    doneFlag = viewModel.getDoneFlag();
                }
                updateRegistration(7, doneFlag);
                // read viewModel.doneFlag.get()
                doneFlagField = ViewDataBinding.safeUnbox(doneFlag != null ? doneFlag.get() : null);
            }
            // 0xb00 is 0xa00 plus 0x100, the doneLabel bit, which lies outside the low byte used
            // by the other fields.
            if ((dirtyFlags & 0xb00L) != 0) {
                ObservableField<String> doneLabel = null;
                if (viewModel != null) {
                    // read viewModel.doneLabel
                    doneLabel = viewModel.getDoneLabel();
                }
                updateRegistration(8, doneLabel);
                if (doneLabel != null) {
                    // read viewModel.doneLabel.get()
                    doneLabelField = doneLabel.get();
                }
            }
        }

        // Views are written only after all reads, and each under the same mask as its read. This
        // keeps the local defaults, false or null, from overwriting views whose values were not
        // re-read in this pass.
        if ((dirtyFlags & 0xa80L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioFirst, doneFlagField);
        }
        // Listeners are attached only on a full refresh. A new view model or proxy needs no
        // reattachment, since the dispatchers never change and the proxy is read at click time.
        if ((dirtyFlags & 0x800L) != 0) {
            this.radioFirst.setOnClickListener(click3Listener);
            this.radioSecond.setOnClickListener(click1Listener);
            this.radioThird.setOnClickListener(click2Listener);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            TextViewBindingAdapter.setText(this.radioFirst, doneLabelField);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioSecond, wantFlagField);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            TextViewBindingAdapter.setText(this.radioSecond, wantLabelField);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioThird, doingFlagField);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.radioThird, doingLabelField);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            TextViewBindingAdapter.setText(this.editText, testIdField);
        }
        // doneItems goes to tagLayout and wantItems to tagLayout2.
        if ((dirtyFlags & 0xa10L) != 0) {
            FlowBindingAdapters.bindTags(this.tagLayout, doneItemsField);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            FlowBindingAdapters.bindTags(this.tagLayout2, wantItemsField);
        }
    }

    // callbacks implementations
    @Override
    public final void _internalCallbackOnClick(int action, View callbackArg_0) {
        // action is the number given to each dispatcher: 1 from radioSecond, 2 from radioThird and
        // 3 from radioFirst. mProxy is read at click time, so a click while no proxy is set does
        // nothing, and an unknown action is ignored.
        switch(action) {
            case 1: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CollectWorksActivity.Proxy proxy = this.mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.setState(1);
                }
                break;
            }
            case 2: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CollectWorksActivity.Proxy proxy = this.mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.setState(2);
                }
                break;
            }
            case 3: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CollectWorksActivity.Proxy proxy = this.mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.setState(3);
                }
                break;
            }
        }
    }
}
