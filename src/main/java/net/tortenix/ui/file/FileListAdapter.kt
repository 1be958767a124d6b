/*
 * Adapter that shows a list of FileItem rows, each bound to an ItemFileBinding view. Folders get a
 * folder icon with size and time hidden. Files show size and modified time, and names ending in
 * jpg, png or jpeg get a preview loaded from their own path. Taps pass the item's path to the
 * listener given through setListener. The JSON hooks of the base adapter do nothing here.
 */
package net.tortenix.ui.file

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import files.FileItem
import net.tortenix.R
import net.tortenix.databinding.ItemFileBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import org.json.JSONArray

class FileListAdapter(val context: Context, var items: List<FileItem>) : BaseBindingAdapter() {

    /**
     * Null until setListener is called; taps made before then are dropped by the safe call.
     */
    private var listener: FileClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val fileName = item.name
        val filePathName = item.path
        val size = item.size
        val mdate = item.modifiedTime
        val isFolder = item.isDirectory

        // This cast holds because onCreateViewHolder always wraps an ItemFileBinding.
        val binding = holder.binding as ItemFileBinding
        binding.title.text = fileName

        // Each branch sets every view's visibility and image, so a recycled row keeps nothing from
        // its previous item.
        if (isFolder) {
            binding.icon.setImageResource(R.drawable.ic_folder)
            binding.icon.visibility = View.VISIBLE
            // Clears any preview left over from an image row; the cast picks the String overload.
            binding.cover.setImageURI(null as String?)
            binding.root.setOnClickListener { listener?.onFolderClick(filePathName) }
            binding.size.visibility = View.GONE
            binding.time.visibility = View.GONE
        } else {
            binding.time.visibility = View.VISIBLE
            binding.size.visibility = View.VISIBLE
            binding.time.text = mdate
            binding.size.text = size

            binding.root.setOnClickListener { listener?.onFileClick(filePathName) }

            // Image files show a preview of the file itself instead of the generic icon
            when {
                // The check is case-sensitive and needs no dot, so "a.PNG" gets the generic icon.
                fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg") -> {
                    binding.cover.setImageURI("file://$filePathName")
                    binding.icon.visibility = View.GONE
                }
                else -> {
                    binding.icon.setImageResource(R.drawable.ic_feedback_annex)
                    binding.icon.visibility = View.VISIBLE
                    binding.cover.setImageURI(null as String?)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun setJsonArray(datas: JSONArray?) {}

    override fun getJsonArray(): JSONArray? = null

    fun setListener(onUpd: FileClickListener) {
        listener = onUpd
    }

    interface FileClickListener {
        fun onFolderClick(path: String?)
        fun onFileClick(path: String?)
    }
}
