package adapters;

/**
 * Told which tab of a pager indicator is selected: index, and whether the user picked it (false
 * for the initial selection).
 */
public interface TabSelectListener {
    void onTabSelected(int index, boolean byUser);
}
