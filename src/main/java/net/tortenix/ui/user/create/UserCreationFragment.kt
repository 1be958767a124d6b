/*
 * Hosts a tab pager of creation lists for one user, built from a JSON array of tab titles. Titles
 * are first restored from saved state and then replaced from the fragment arguments when those
 * exist. The arguments also supply the user node id and the tab category. Once titles exist, the
 * indicator helper is bound to the pager, and its callback builds the adapter. That adapter's page
 * factory picks the child fragment type from the category. Titles are written back to saved state
 * so a recreated view can rebuild its tabs.
 */
package net.tortenix.ui.user.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.FragmentCreationBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import org.json.JSONArray

class UserCreationFragment : BaseFragment() {
    /**
     * Tab descriptors. The array length is the page count, and each element's key field becomes
     * the order argument of the page at that index.
     */
    private var titles: JSONArray? = null
    private var userNodeId: Long = 0L
    /**
     * Selects the page fragment type. 70000 gives album pages and 90000 gives picture pages; any
     * other value makes the factory return null for every position.
     */
    private var tabCategory: Int = 0

    private lateinit var binding: FragmentCreationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores titles after recreation. This runs before initTabs, which overwrites them again
        // whenever arguments exist.
        savedInstanceState?.let {
            titles = JsonArrayUtil.parseArray(it.getString("titles"))
        }
        binding = FragmentCreationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
    }

    private fun initTabs() {
        // 从 Bundle 中取参数（JSON 字符串）
        val args = arguments
        if (args != null) {
            // tabCategory and userNodeId are read only here and are not written in
            // onSaveInstanceState, so they come from the arguments alone.
            tabCategory = args.getInt("tabCategory")
            titles = JsonArrayUtil.parseArray(args.getString("titles"))
            userNodeId = args.getLong("userNodeId")
        }

        // 没有标题数据时不创建标签
        if (titles == null) {
            return
        }

        // 绑定指示器和 ViewPager
        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            activity, binding.indicator, binding.pager,
            titles, true
        ) { _, _ -> setupPager() }
    }

    private fun setupPager() {
        // Remembers the shown tab when an adapter is being replaced, with -1 marking the first
        // build. Example: if the pager showed index 2 and the callback fires again, the new
        // adapter is set and index 2 is restored without animation. Index 0 and the first build
        // are left to the pager's own default.
        val currentItem = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val activity = activity
        // Without an attached activity no adapter is set, but the remembered position is still
        // applied to the adapter already present.
        if (activity != null) {
            // Page count follows the current titles length, or 0 when titles is null.
            val adapter = FragmentStatePagerAdapter(this, if (titles == null) 0 else titles!!.length()) { position ->
                when (tabCategory) {
                    70000 -> {
                        val f = CreationAlbumFragment()
                        val b = Bundle()
                        b.putLong("userNodeId", userNodeId)
                        b.putString("order", JsonArrayUtil.getStringInArray(titles, position, "key"))
                        f.arguments = b
                        f
                    }
                    90000 -> {
                        val f = CreationPictureFragment()
                        val b = Bundle()
                        b.putLong("userNodeId", userNodeId)
                        b.putString("order", JsonArrayUtil.getStringInArray(titles, position, "key"))
                        f.arguments = b
                        f
                    }
                    else -> null
                }
            }
            binding.pager.adapter = adapter
        }
        if (currentItem > 0) {
            binding.pager.setCurrentItem(currentItem, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Serialises titles as JSON text, which onCreateView parses back after recreation.
        outState.putString("titles", titles.toString())
    }
}
