/*
 * Listener contract that reports a single on or off state change.
 */
package editor.callback;

public interface BooleanCallback {
    void onToggle(boolean active);
}
