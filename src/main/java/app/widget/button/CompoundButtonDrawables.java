/*
 * Collects a compound button's base drawable plus optional pressed, checked, disabled, focused and
 * selected drawables from a styled TypedArray. The constructor reads the attributes, and the
 * chained setters only change fields. apply() has to be called to push the result onto the button.
 * It either sets the base drawable directly or wraps everything in a StateListDrawable with the
 * base as the fallback.
 */
package app.widget.button;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

import com.hjq.shape.R;

import style.StyleAttrs;

public final class CompoundButtonDrawables {

    public final CompoundButton button;
    /**
     * When this is null, apply() leaves the button untouched.
     */
    public Drawable buttonDrawable;
    public Drawable pressedDrawable;
    public Drawable checkedDrawable;
    public Drawable disabledDrawable;
    public Drawable focusedDrawable;
    public Drawable selectedDrawable;

    public CompoundButtonDrawables(CompoundButton button, TypedArray typedArray, StyleAttrs attrs) {
        this.button = button;
        // A resource id equal to the placeholder drawable means "keep whatever the button already
        // shows", so that drawable is read back from the button. Any other value is loaded from
        // the attribute.
        if (typedArray.hasValue(attrs.getButtonDrawableIndex())) {
            if (typedArray.getResourceId(attrs.getButtonDrawableIndex(), 0) != R.drawable.shape_view_placeholder) {
                buttonDrawable = typedArray.getDrawable(attrs.getButtonDrawableIndex());
            } else {
                buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
            }
        } else {
            // With no attribute, the button's own drawable is cleared as well. apply() then does
            // nothing until setButtonDrawable supplies a base.
            button.setButtonDrawable(buttonDrawable = null);
        }
        if (typedArray.hasValue(attrs.getPressedDrawableIndex())) {
            pressedDrawable = typedArray.getDrawable(attrs.getPressedDrawableIndex());
        }
        if (typedArray.hasValue(attrs.getCheckedDrawableIndex())) {
            checkedDrawable = typedArray.getDrawable(attrs.getCheckedDrawableIndex());
        }
        if (typedArray.hasValue(attrs.getDisabledDrawableIndex())) {
            disabledDrawable = typedArray.getDrawable(attrs.getDisabledDrawableIndex());
        }
        if (typedArray.hasValue(attrs.getFocusedDrawableIndex())) {
            focusedDrawable = typedArray.getDrawable(attrs.getFocusedDrawableIndex());
        }
        if (typedArray.hasValue(attrs.getSelectedDrawableIndex())) {
            selectedDrawable = typedArray.getDrawable(attrs.getSelectedDrawableIndex());
        }
    }

    public Drawable getCheckedDrawable() {
        return checkedDrawable;
    }

    public Drawable getDisabledDrawable() {
        return disabledDrawable;
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    public Drawable getFocusedDrawable() {
        return focusedDrawable;
    }

    public Drawable getPressedDrawable() {
        return pressedDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }


    /**
     * 应用状态样式
     */
    public void apply() {
        if (buttonDrawable == null) {
            return;
        }
        // With no state drawables there is nothing to switch between, so the base is set
        // unwrapped.
        if (pressedDrawable == null && checkedDrawable == null && disabledDrawable == null &&
                focusedDrawable == null && selectedDrawable == null) {
            button.setButtonDrawable(buttonDrawable);
            return;
        }
        // StateListDrawable picks the first entry whose states match, so the order below is the
        // priority. For example, a checked button that is also pressed shows pressedDrawable, and
        // a checked, disabled button shows checkedDrawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (checkedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        }
        if (disabledDrawable != null) {
            // A negated attribute matches when that state is absent, so this entry applies
            // whenever the button is not enabled.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        }
        if (focusedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        }
        if (selectedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        // WILD_CARD matches every state, so it must be added last; any entry after it could never
        // be chosen.
        stateListDrawable.addState(StateSet.WILD_CARD, buttonDrawable);
        button.setButtonDrawable(stateListDrawable);
    }

    /**
     * 设置选中样式
     */
    public CompoundButtonDrawables setCheckedDrawable(Drawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
        return this;
    }

    /**
     * 设置禁用样式
     */
    public CompoundButtonDrawables setDisabledDrawable(Drawable disabledDrawable) {
        this.disabledDrawable = disabledDrawable;
        return this;
    }

    /**
     * 设置默认样式
     */
    public CompoundButtonDrawables setButtonDrawable(Drawable buttonDrawable) {
        // State drawables that are the same object as the old base (compared with ==) move to the
        // new base, so states that mirrored the base keep mirroring it. If the old base was null,
        // every state drawable that is still null also matches and becomes the new base.
        if (this.pressedDrawable == this.buttonDrawable) {
            this.pressedDrawable = buttonDrawable;
        }
        if (this.checkedDrawable == this.buttonDrawable) {
            this.checkedDrawable = buttonDrawable;
        }
        if (this.disabledDrawable == this.buttonDrawable) {
            this.disabledDrawable = buttonDrawable;
        }
        if (this.focusedDrawable == this.buttonDrawable) {
            this.focusedDrawable = buttonDrawable;
        }
        if (this.selectedDrawable == this.buttonDrawable) {
            this.selectedDrawable = buttonDrawable;
        }
        this.buttonDrawable = buttonDrawable;
        return this;
    }

    /**
     * 设置获取焦点样式
     */
    public CompoundButtonDrawables setFocusedDrawable(Drawable focusedDrawable) {
        this.focusedDrawable = focusedDrawable;
        return this;
    }

    /**
     * 设置按压样式
     */
    public CompoundButtonDrawables setPressedDrawable(Drawable pressedDrawable) {
        this.pressedDrawable = pressedDrawable;
        return this;
    }

    /**
     * 设置选择样式
     */
    public CompoundButtonDrawables setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        return this;
    }
}
