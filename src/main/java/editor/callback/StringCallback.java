/*
 * Listener contract that hands one string of text to whoever implements it.
 */
package editor.callback;

public interface StringCallback {
    void onText(String text);
}
