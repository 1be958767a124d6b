/*
 * One page of the comment list. It reads the id, type and albumNodeId from its arguments, points
 * the list view at the comment endpoint with those values, and turns on automatic loading of more
 * items. It also applies a changed or deleted comment handed back from another screen to the
 * matching row of the list's adapter.
 */
package net.tortenix.ui.comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.databinding.PageCommentListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.part.comment.CommentListAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

class CommentListFragment : BaseFragment() {
    private lateinit var binding: PageCommentListBinding
    /**
     * Stays null if the fragment has no arguments; with arguments but no "id" it becomes 0.
     */
    private var targetId: Long? = null
    private var commentType: String? = null
    private var albumNodeId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageCommentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        val args = arguments
        if (args != null) {
            targetId = args.getLong("id")
            commentType = args.getString("type")
            albumNodeId = args.getInt("albumNodeId")
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.setAlbumUserId(albumNodeId)
        // The request carries both id and type, so each page asks for the same item's comments
        // under a different type.
        binding.list.loadWithRefreshAndType(
            "api/comment/get", ApiClient.toParams("id", targetId, "type", commentType),
            binding.refreshLayout, 0
        )
        binding.refreshLayout.setEnableAutoLoadMore(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 with position, type and comment extras is what CommentManagerActivity sets
        // on success; other codes, or a missing intent, are ignored.
        if (requestCode == 17 && resultCode == 1 && data != null) {
            // A missing position arrives as -1 and is passed on as is.
            val position = data.getIntExtra("position", -1)
            val type = data.getStringExtra("type")
            val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))
            val adapter = binding.list.adapter
            // Only a CommentListAdapter can apply the update; with any other adapter the list is
            // left unchanged.
            if (adapter is CommentListAdapter) {
                adapter.applyUpdate(position, type, comment)
            }
        }
    }
}
