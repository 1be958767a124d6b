/*
 * Shows one sorted comment list inside the activity's pager. Once the view exists, setupList reads
 * position, order, item id and user from the arguments. It then passes the user id to the list
 * view and starts loading the discuss endpoint with the fragment's refresh layout bound. A
 * matching activity result updates a single row in place through the adapter.
 */
package net.tortenix.ui.forum.comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.databinding.PageForumCommentListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

class ForumCommentListFragment : BaseFragment() {

    private lateinit var binding: PageForumCommentListBinding

    // tab 位置
    private var position = 0
    // 排序
    private var order = ""
    // 评论所属主体的 ID
    private var itemNodeId: Long = 0
    // 用户ID
    private var userId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageForumCommentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 评论列表
        setupList()
    }

    fun setupList() {
        binding.list.setLayoutManager(LinearLayoutManager(context))
        // Without arguments the defaults remain: an empty order, item id 0 and user 0.
        if (arguments != null) {
            val arg = requireArguments()
            this.position = arg.getInt("position")
            this.order = arg.getString("order") ?: ""
            this.itemNodeId = arg.getLong("itemNodeId")
            this.userId = arg.getInt("user")
        }
        binding.list.setUserId(this.userId)
        // These params are handed to the list view, which writes the page number into them on
        // every fetch.
        val params = ApiClient.toParams("itemNodeId", this.itemNodeId, "order", this.order)
        binding.list.loadWithRefresh("api/discuss/get", params, binding.refreshLayout)
        // Turns on automatic load-more after loading has begun, so reaching the list end can
        // trigger the next page.
        binding.refreshLayout.setEnableAutoLoadMore(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 根据返回结果更新对应评论
        if (requestCode == 17 && resultCode == 1 && data != null) {
            val position = data.getIntExtra("position", -1)
            val type = data.getStringExtra("type") ?: ""
            val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))
            val adapter = binding.list.getAdapter()
            // The update is skipped when the list has no adapter yet or holds a different adapter
            // type.
            if (adapter is CommentForumListNewAdapter) {
                adapter.refreshItem(position, type, comment)
            }
        }
    }
}
