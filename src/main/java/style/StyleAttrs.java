package style;

/**
 * The styleable indexes of a compound button's per-state drawables (CompoundButtonDrawables).
 */
public interface StyleAttrs {
    int getButtonDrawableIndex();

    int getPressedDrawableIndex();

    int getCheckedDrawableIndex();

    int getDisabledDrawableIndex();

    int getFocusedDrawableIndex();

    int getSelectedDrawableIndex();
}
