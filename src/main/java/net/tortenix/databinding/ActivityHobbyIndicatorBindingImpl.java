/*
 * Concrete binding for the hobby indicator layout; it declares no variables. It maps the views
 * once during construction, then keeps a dirty flag that executeBindings only clears. The
 * constructor collects the views by ID into a four-slot array, passes the action bar, the list and
 * the refresh layout to the parent class, and calls invalidateAll to schedule a first rebind.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public class ActivityHobbyIndicatorBindingImpl extends ActivityHobbyIndicatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is the root, so four slots are
     * requested; for example, refreshLayout lands in bindings[2] and list in bindings[3].
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityHobbyIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array. Any ID that is not found
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityHobbyIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // the included action bar is mapped as a plain view and bound here
        super(bindingComponent, root, 0
            , bindings[1] != null ? PartActionbarBinding.bind((View) bindings[1]) : null
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        // Clearing the root's tag removes the layout marker used during mapping. setRootTag then
        // links this binding to the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the value to 1 marks the only flag as dirty, and requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock its writers use, so a set or clear made on another
        // thread is seen in full.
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This returns false because no observable fields are registered; the local field count
        // passed up was zero.
        return false;
    }

    @Override
    public void executeBindings() {
        // This method only clears the flags. The layout has no binding expressions, so there is
        // nothing to write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
