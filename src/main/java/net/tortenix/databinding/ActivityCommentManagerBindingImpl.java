/*
 * Keeps the comment manager screen's views in step with a CommentManagerState in both directions,
 * and sends three button clicks to a CommentManagerActivity.ClickListener. Setters and
 * observable-field callbacks only set bits in the mCallback6 dirty mask and ask for a rebind.
 * Later, executeBindings takes and clears that mask, reads only the state fields whose bits are
 * set, re-registers them for observation and pushes their values into the views. Three inverse
 * listeners carry edits in contentEdit and spinogEdit, and the radioGroup2 selection, back into
 * the state. Clicks read mProxy when they happen, so a proxy set after binding is still the one
 * called.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

import binding.FlowBindingAdapters;
import callback.ClickDispatcher;

import net.tortenix.R;
import net.tortenix.base.databind.StringObservableField;
import net.tortenix.ui.comment.CommentManagerActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.viewmodel.state.CommentManagerState;

/**
 * The superclass holds the view fields plus mState and mProxy; this class adds the dirty-flag
 * bookkeeping, the rebinding pass and the listener wiring.
 */
public class ActivityCommentManagerBindingImpl extends ActivityCommentManagerBinding implements ClickDispatcher.Listener {

    /**
     * Writes the contentEdit text back into state.pushContent, despite the listener's name. It
     * does nothing while the state or that field is null.
     */
    public InverseBindingListener titleChangeListener = new InverseBindingListener() {
        // Runs on each change to contentEdit's text, through the watcher that executeBindings
        // installs. The text is read before the state is checked, so typing "ok" with no state set
        // reads "ok" and drops it.
        @Override
        public void onChange() {
            // Inverse of state.pushContent.get()
            //         is state.pushContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEdit);
            CommentManagerState state = mState;
            // state.pushContent != null
            boolean vPushContentJavaLangObjectNull = false;
            // state != null
            boolean vJavaLangObjectNull = false;
            // state.pushContent
            StringObservableField vPushContent = null;

            vJavaLangObjectNull = (state) != (null);
            if (vJavaLangObjectNull) {
                // getFilterText is the same field that executeBindings reads into slot 4 and shows
                // in contentEdit, so the edit and the display share one field.
                vPushContent = state.getFilterText();

                vPushContentJavaLangObjectNull = (vPushContent) != (null);
                if (vPushContentJavaLangObjectNull) {
                    // This set fires the field's change callback, which marks flag 0x10 and
                    // schedules a pass that writes the same text back.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, which keeps this round trip from looping.
                    vPushContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the value selected in radioGroup2 into state.input. It is skipped when the state or
     * the field is null.
     */
    public InverseBindingListener inputChangeListener = new InverseBindingListener() {
        // Attached to radioGroup2 by executeBindings via
        // FlowBindingAdapters.bindSelectedValueListener. The selection is read through
        // FlowBindingAdapters.getSelectedValue before any null check.
        @Override
        public void onChange() {
            // Inverse of state.input.get()
            //         is state.input.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = FlowBindingAdapters.getSelectedValue(radioGroup2);
            // state.input != null
            boolean vInputJavaLangObjectNull = false;
            // state.input
            StringObservableField vInput = null;
            // state != null
            boolean vJavaLangObjectNull = false;
            CommentManagerState state = mState;

            vJavaLangObjectNull = (state) != (null);
            if (vJavaLangObjectNull) {
                // getViewMode is the field that executeBindings registers in slot 2 and feeds to
                // bindSelectedValue.
                vInput = state.getViewMode();

                vInputJavaLangObjectNull = (vInput) != (null);
                if (vInputJavaLangObjectNull) {
                    // Marks flag 0x4 through onChangeStateInput, so the next pass hands this value
                    // back to radioGroup2.
                    vInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the spinogEdit text into state.summaryContent. The local is named vFilterText, but
     * it holds summaryContent.
     */
    public InverseBindingListener summaryChangeListener = new InverseBindingListener() {
        // Installed as the after-change inverse listener of spinogEdit's text watcher in
        // executeBindings.
        @Override
        public void onChange() {
            // Inverse of state.summaryContent.get()
            //         is state.summaryContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(spinogEdit);
            // state.summaryContent
            StringObservableField vFilterText = null;
            // state.summaryContent != null
            boolean vFilterTextJavaLangObjectNull = false;
            // state != null
            boolean vJavaLangObjectNull = false;
            CommentManagerState state = mState;

            vJavaLangObjectNull = (state) != (null);
            if (vJavaLangObjectNull) {
                // getSubtitle is also read into slot 3 by executeBindings and shown in spinogEdit.
                vFilterText = state.getSubtitle();

                vFilterTextJavaLangObjectNull = (vFilterText) != (null);
                if (vFilterTextJavaLangObjectNull) {
                    // Marks flag 0x8, scheduling a pass that sets spinogEdit's text from this same
                    // field.
                    vFilterText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Null means mapBindings handles no included layouts; the action bar in slot 10 is instead
     * wrapped with PartActionbarBinding.bind in the constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have no binding expressions to fixed slots 10 to 16 of the array that
        // mapBindings fills. The views whose tags the constructor clears fill slots 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 10);
        sViewsWithIds.put(R.id.title_pushContent, 11);
        sViewsWithIds.put(R.id.flow, 12);
        sViewsWithIds.put(R.id.title_punish, 13);
        sViewsWithIds.put(R.id.not_punish, 14);
        sViewsWithIds.put(R.id.mute, 15);
        sViewsWithIds.put(R.id.forbidden, 16);
    }
    /**
     * The view from slot 0 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor; each one wraps this binding with a source id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;

    /**
     * mapBindings fills an array of 17 slots, one for each index from 0 to 16 that the other
     * constructor reads.
     */
    public ActivityCommentManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each index cast here must match the slot mapBindings gave that view. The 5 passed to super
     * is the number of observable fields this class registers, local field ids 0 to 4.
     */
    public ActivityCommentManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , bindings[10] != null ? PartActionbarBinding.bind((View) bindings[10]) : null, (ShapeButton) bindings[9]
            , (ShapeEditText) bindings[6], (FlowTagLayout) bindings[12], (RadioButton) bindings[16]
            , (RadioGroup) bindings[3], (RadioGroup) bindings[1], (RadioButton) bindings[15]
            , (RadioButton) bindings[14], (RadioButton) bindings[5], (ShapeEditText) bindings[8]
            , (RadioButton) bindings[4], (TextView) bindings[2], (TextView) bindings[13]
            , (TextView) bindings[11], (TextView) bindings[7]);
        // These tags served only to locate the views during mapBindings, so they are reset to null
        // once the views are found.
        this.commentNextBtn.setTag(null);
        this.contentEdit.setTag(null);
        this.radioGroup.setTag(null);
        this.radioGroup2.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sevenButton.setTag(null);
        this.spinogEdit.setTag(null);
        this.threeButton.setTag(null);
        this.tvTagTitle.setTag(null);
        this.tvTagTitle4.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        // Runs after the field initializer, replacing its -1 with flag 0x80, so the first
        // executeBindings wires the listeners and reads every state field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is assigned, not ORed. Because 0x80 is part of every test in executeBindings,
        // this single flag makes every block run.
        synchronized(this) {
            mCallback6 = 0x80L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including the proxy-only bit 0x40, even though that
        // bit triggers no view update.
        synchronized(this) {
            if (mCallback6 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 4 selects the state and id 3 the proxy; any other id returns false and changes nothing. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setState((CommentManagerState) variable);
        }
        else if (3 == variableId) {
            setProxy((CommentManagerActivity.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable CommentManagerState State) {
        this.mState = State;
        synchronized(this) {
            // 0x20 is part of every state mask (0xa1, 0xa2, 0xa4, 0xa8, 0xb0). A new state
            // therefore re-reads all five fields and moves the registrations onto the new state's
            // fields.
            mCallback6 |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProxy(@Nullable CommentManagerActivity.ClickListener Proxy) {
        this.mProxy = Proxy;
        synchronized(this) {
            // 0x40 is part of no test in executeBindings. Clicks read mProxy when they happen, so
            // a new proxy needs no view update.
            mCallback6 |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateResultVisibility((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeStateGroupVisibility((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeStateInput((StringObservableField) object, fieldId);
            case 3 :
                return onChangeStateSummaryContent((StringObservableField) object, fieldId);
            case 4 :
                return onChangeStateTitleContent((StringObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStateResultVisibility(ObservableField<Integer> StateResultVisibility, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set; other property
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mCallback6 |= 0x1L;
            }
            // Returning true tells the framework the binding is dirty and should be rebound.
            return true;
        }
        return false;
    }
    public final boolean onChangeStateGroupVisibility(ObservableField<Integer> StateGroupVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mCallback6 |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStateInput(StringObservableField StateInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mCallback6 |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStateSummaryContent(StringObservableField StateSummaryContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mCallback6 |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStateTitleContent(StringObservableField StateTitleContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mCallback6 |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a change that arrives during this
        // pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mCallback6;
            mCallback6 = 0;
        }
        // mState is read once, so the whole pass works from this one snapshot even if setState
        // runs meanwhile.
        CommentManagerState state = mState;
        java.lang.Integer stateResultVisibilityGet = null;
        java.lang.Integer stateGroupVisibilityGet = null;
        java.lang.String stateInputGet = null;
        ObservableField<java.lang.Integer> stateResultVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet = 0;
        java.lang.String stateSummaryContentGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxStateResultVisibilityGet = 0;
        ObservableField<java.lang.Integer> stateGroupVisibility = null;
        StringObservableField stateInput = null;
        java.lang.String stateTitleContentGet = null;
        StringObservableField stateSummaryContent = null;
        StringObservableField stateTitleContent = null;

        // 0xbf is every flag except the proxy bit 0x40, so a proxy-only mask (0x40) skips all
        // state reads.
        if ((dirtyFlags & 0xbfL) != 0) {

            // Example: a change to result visibility alone leaves mask 0x01. Since 0x01 & 0xa1 is
            // nonzero, this block and its matching visibility update run and the other four blocks
            // are skipped.
            if ((dirtyFlags & 0xa1L) != 0) {
                        if (state != null) {
                            // read state.resultVisibility
                            stateResultVisibility = state.getHintVisibilityFlag();
                        }
                        // Registering a null field drops the observer from whatever slot 0 held
                        // before, so a replaced or cleared state stops driving this view.
                        updateRegistration(0, stateResultVisibility);

                        if (stateResultVisibility != null) {
                            // read state.resultVisibility.get()
                            stateResultVisibilityGet = stateResultVisibility.get();
                        }
                    // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing
                    // state or field leaves contentEdit shown.
                    androidxDatabindingViewDataBindingSafeUnboxStateResultVisibilityGet = ViewDataBinding.safeUnbox(stateResultVisibilityGet);
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                        if (state != null) {
                            // read state.groupVisibility
                            stateGroupVisibility = state.getListVisibility();
                        }
                        updateRegistration(1, stateGroupVisibility);

                        if (stateGroupVisibility != null) {
                            // read state.groupVisibility.get()
                            stateGroupVisibilityGet = stateGroupVisibility.get();
                        }
                    // As above, a null group visibility becomes 0, so the four group views stay
                    // visible.
                    androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet = ViewDataBinding.safeUnbox(stateGroupVisibilityGet);
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                        if (state != null) {
                            // read state.input
                            stateInput = state.getViewMode();
                        }
                        updateRegistration(2, stateInput);

                        // stateInputGet stays null when the state or the field is missing, and
                        // that null is still passed to bindSelectedValue.
                        if (stateInput != null) {
                            // read state.input.get()
                            stateInputGet = stateInput.get();
                        }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                        if (state != null) {
                            // read state.summaryContent
                            stateSummaryContent = state.getSubtitle();
                        }
                        updateRegistration(3, stateSummaryContent);

                        if (stateSummaryContent != null) {
                            // read state.summaryContent.get()
                            stateSummaryContentGet = stateSummaryContent.get();
                        }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                        if (state != null) {
                            // read state.pushContent
                            stateTitleContent = state.getFilterText();
                        }
                        // Slot 4 drives contentEdit's text; titleChangeListener writes into the
                        // same field.
                        updateRegistration(4, stateTitleContent);

                        if (stateTitleContent != null) {
                            // read state.pushContent.get()
                            stateTitleContentGet = stateTitleContent.get();
                        }
            }
        }
        // Runs only after invalidateAll. The listeners depend on no state value, so a later state
        // or proxy change never reinstalls them.
        if ((dirtyFlags & 0x80L) != 0) {
            this.commentNextBtn.setOnClickListener(mCallback3);
            // Only the inverse listener is supplied; the three null callbacks leave the before, on
            // and after text hooks unset.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleChangeListener);
            FlowBindingAdapters.bindSelectedValueListener(this.radioGroup2, (InverseBindingListener)inputChangeListener);
            this.sevenButton.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.spinogEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, summaryChangeListener);
            this.threeButton.setOnClickListener(mCallback1);
        }
        // The text is pushed after the 0x80 block has attached the watcher. The resulting change
        // reaches titleChangeListener, which writes back the same value.
        if ((dirtyFlags & 0xb0L) != 0) {
            TextViewBindingAdapter.setText(this.contentEdit, stateTitleContentGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // contentEdit follows resultVisibility. The four option and summary views below
            // all share groupVisibility.
            this.contentEdit.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStateResultVisibilityGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.radioGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet);
            this.spinogEdit.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet);
            this.tvTagTitle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet);
            this.tvTagTitle4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStateGroupVisibilityGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // Pushes the state value into radioGroup2; inputChangeListener carries the opposite
            // direction.
            FlowBindingAdapters.bindSelectedValue(this.radioGroup2, stateInputGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            TextViewBindingAdapter.setText(this.spinogEdit, stateSummaryContentGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CommentManagerActivity.ClickListener proxy = mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.setPunishType(1);
                }
                break;
            }
            case 2: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CommentManagerActivity.ClickListener proxy = mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.setPunishType(2);
                }
                break;
            }
            case 3: {
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                CommentManagerActivity.ClickListener proxy = mProxy;

                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {
                    proxy.onDeleteClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mCallback6 = -1L;
    /* flag mapping
        flag 0 (0x1L): state.resultVisibility
        flag 1 (0x2L): state.groupVisibility
        flag 2 (0x4L): state.input
        flag 3 (0x8L): state.summaryContent
        flag 4 (0x10L): state.pushContent
        flag 5 (0x20L): state
        flag 6 (0x40L): proxy
        flag 7 (0x80L): all bindings
    flag mapping end*/
}
