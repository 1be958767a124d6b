/*
 * 文件选择列表: lists files from the external storage root in a RecyclerView. It attaches a
 * FileBrowserListener, which does folder navigation and file selection on the same adapter.
 */
package net.tortenix.ui.file

import android.os.Bundle
import android.os.Environment
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityFileListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.FileUtil
import net.tortenix.utils.UiUtils

/**
 * 文件选择列表
 */
class FileListActivity : BaseActivity() {
    private lateinit var binding: ActivityFileListBinding

    /**
     * Only the starting directory; it is not updated when the listener moves into subfolders.
     */
    private var filePath = Environment.getExternalStorageDirectory().absolutePath

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()

        loadFiles()
    }


    private fun initView() {
        initToolBar(getString(R.string.title_file_select))
        binding.list.layoutManager = LinearLayoutManager(this)
    }

    private fun loadFiles() {
        try {
            val items = FileUtil.listFiles(filePath)
            val adapter = FileListAdapter(this, items)
            adapter.setListener(FileBrowserListener(adapter, this))
            binding.list.adapter = adapter
        } catch (e: Exception) {
            UiUtils.showToast("发生异常，退出页面")
            finish()
        }
    }

}
