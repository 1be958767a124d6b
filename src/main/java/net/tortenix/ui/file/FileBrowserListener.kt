/*
 * Handles clicks in the file list: a folder click swaps the adapter's items for that folder's
 * listing in place, and a file click hands the path back with result code 1 and closes the screen.
 */
package net.tortenix.ui.file

import android.content.Intent
import net.tortenix.utils.FileUtil

class FileBrowserListener(val adapter: FileListAdapter, val activity: FileListActivity) : FileListAdapter.FileClickListener {
    override fun onFolderClick(path: String?) {
        val items = FileUtil.listFiles(path)
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onFileClick(path: String?) {
        val intent = Intent()
        intent.putExtra("path", path);
        activity.setResult(1, intent);
        activity.finish()
    }
}
