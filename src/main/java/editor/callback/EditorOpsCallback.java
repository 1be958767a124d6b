/*
 * Listener contract that delivers a name together with a list of editor operations.
 */
package editor.callback;

import java.util.List;

import net.tortenix.ui.widget.rich.EditorOpType;

public interface EditorOpsCallback {
    void onEditorOps(String name, List<EditorOpType> level);
}
