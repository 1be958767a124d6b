/*
 * Adds a clicked suggestion to the tag list. It clears the input, rebuilds the tag layout from the
 * whole list and hides the suggestions.
 */
package net.tortenix.ui.album.manager.publish

import android.view.View
import kotlin.jvm.internal.Ref
import net.tortenix.databinding.DialogAlbumShareTagBinding

class KeywordAddListener(
    private val isShow: Ref.BooleanRef,
    private val binding: DialogAlbumShareTagBinding,
    private val tags: MutableList<String>
) : AlbumTagAdapter.OnKeywordClickListener {
    override fun onKeywordClick(keyword: String?) {
        // This flag must be true, or TagSearchWatcher turns the next non-blank text into a flag
        // reset instead of a search.
        isShow.element = true
        binding.keywordInput.setText("")
        if (keyword != null) {
            // The list is not checked, so a keyword already present is added again.
            tags.add(keyword)
            binding.tagLayout.clearTags()
            binding.tagLayout.setClearableTagsWithSelection(tags, "")
        }
        binding.list.visibility = View.GONE
    }
}
