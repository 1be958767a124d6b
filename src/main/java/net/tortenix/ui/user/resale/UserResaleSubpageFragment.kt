/*
 * Hosts a tabbed pager of resale lists for one user, with one UserResaleFragment per entry in a
 * JSON titles array. setupTabs reads titles, userNodeId and collectType from the arguments, then
 * binds the indicator to the pager, and setupPager is run from the indicator helper's callback.
 * titles is also saved with the instance state so it can be restored in onCreateView.
 */
package net.tortenix.ui.user.resale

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

class UserResaleSubpageFragment : BaseFragment() {
    private lateinit var binding: FragmentCreationBinding

    private var collectType: String? = null
    private var userNodeId = 0L
    /**
     * Each entry's integer "key" becomes the resaleState of its tab.
     */
    private lateinit var titles: JSONArray

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("titles", titles.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores titles in case arguments are missing; setupTabs reparses them from the
        // arguments whenever they are present.
        savedInstanceState?.let { bundle ->
            titles = JsonArrayUtil.parseArray(bundle.getString("titles"))
        }
        binding = FragmentCreationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    fun setupTabs() {
        arguments?.let { args ->
            titles = JsonArrayUtil.parseArray(args.getString("titles"))
            userNodeId = args.getLong("userNodeId")
            collectType = args.getString("collectType")
        }
        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            activity,
            binding.indicator,
            binding.pager,
            titles,
            true
        ) { _, _ -> setupPager() }
    }

    fun setupPager() {
        // Remembers the selected tab when an adapter already exists, or -1 before the first setup.
        val currentItem = if (binding.pager.getAdapter() != null) binding.pager.getCurrentItem() else -1
        // 只有一个的时候就不显示切换栏了
        if (titles.length() <= 1) {
            binding.indicator.setVisibility(View.GONE)
            binding.line1.setVisibility(View.GONE)
        }

        // Without an activity no adapter is set.
        activity?.let {
            val pagerAdapter = FragmentStatePagerAdapter(
                this,
                titles.length()
            ) { i: Int ->
                val tab = UserResaleFragment()
                val b = Bundle()
                b.putLong("userNodeId", userNodeId)
                b.putString("collectType", collectType)
                // Example: titles [{key:1},{key:2}] gives two tabs that request states 1 and 2.
                val state = JsonArrayUtil.getIntInArray(titles, i, "key").toInt()
                b.putInt("resaleState", state)
                tab.setArguments(b)
                tab
            }
            binding.pager.setAdapter(pagerAdapter)
        }
        // Tab 0 is the default selection, so only a later tab is restored, without animation.
        if (currentItem > 0) {
            binding.pager.setCurrentItem(currentItem, false)
        }
    }
}
