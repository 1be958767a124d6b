package adapters;

/**
 * Asked to create and set a list's adapter when the list has none yet (or only an empty one).
 */
public interface OnCreateAdapterCallback {
    void onAdapterCreated();
}
