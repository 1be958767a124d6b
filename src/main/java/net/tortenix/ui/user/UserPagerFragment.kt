/*
 * A user profile tab that reads its category, user JSON and flags from its arguments, then fills a
 * one-page pager with a dynamic, album or resale fragment chosen by that category. The three
 * filter buttons restyle themselves, store the chosen filter and rebuild the pager, so a new child
 * is created with the new filter in its arguments. The title row opens a collection, creation or
 * resale screen based on category and filter. Header height may arrive before or after a child
 * exists, so it is both stored and pushed to the children already created.
 */
package net.tortenix.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.databinding.FragmentUserPagerBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.user.collect.UserCollectActivity
import net.tortenix.ui.user.create.UserCreationActivity
import net.tortenix.ui.user.resale.UserResaleActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONObject

class UserPagerFragment : BaseFragment() {
    private lateinit var binding: FragmentUserPagerBinding
    /**
     * -1 means no height is known yet; children created while it is -1 get no top margin until
     * setHeaderHeight runs.
     */
    private var headerHeight = -1

    private var userData: String? = null
    private var userInfo: JSONObject? = null

    // -2: dynamic page, 70000: album page, -1: resale page
    private var tabCategory = 70000
    private var isSelf = false
    private var blockState = 0
    private var userNodeId: Long = 0
    /**
     * Each field holds the latest child built for its category so setHeaderHeight can reach it; a
     * pager rebuild replaces the reference.
     */
    private var dynamicFragment: DynamicFragment? = null
    private var albumFragment: UserAlbumFragment? = null
    private var resaleFragment: UserResaleFragment? = null
    /**
     * The album filter ("upload", "fav", "creator") and the resale filter ("0", "1", "2") encode
     * the same button choice, and every click handler sets both together.
     */
    private var collectType = "upload"
    private var resaleCollectType = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    fun initUI() {
        arguments?.let {
            userData = it.getString("userData")
            // If arguments exist but lack "key", getInt yields 0. That matches no branch below, so
            // the title stays visible and createPageFragment builds a resale page.
            tabCategory = it.getInt("key")
            isSelf = it.getBoolean("isSelf")
            blockState = it.getInt("blockState")
            userNodeId = it.getLong("userNodeId")
        }
        // The parsed object supplies the "id" for dynamic and album pages, while resale pages
        // receive the raw userData string instead.
        userInfo = JsonArrayUtil.parseObject(userData)

        // For example, category -1 relabels the buttons as all, sell and buy and hides the more
        // icon. Category -2 hides the whole title row, so its buttons and action are never shown.
        if (tabCategory == -2) {
            binding.layoutTitle.visibility = View.GONE
        } else if (tabCategory == 70000 && !isSelf) {
            binding.myAlbum.text = getString(R.string.text_user_other_album)
        } else if (tabCategory == -1) {
            binding.myAlbum.text = getString(R.string.resale_all)
            binding.collectAlbum.text = getString(R.string.resale_sell)
            binding.creatorAlbum.text = getString(R.string.resale_buy)
            binding.imgMore.visibility = View.GONE
        }
        setupPager()

        binding.myAlbum.setOnClickListener { onUploadClick(it) }
        binding.collectAlbum.setOnClickListener { onFavClick(it) }
        binding.creatorAlbum.setOnClickListener { onCreatorClick(it) }
        binding.layoutTitle.setOnClickListener { onActionClick(it) }
    }

    /**
     * Highlights this button, dims the other two and rebuilds the pager so the new child reads the
     * updated filter.
     */
    private fun onUploadClick(@Suppress("UNUSED_PARAMETER") view: View) {
        UiUtils.styleTextViews(R.color.textPrimary, R.drawable.bg_btn_outline_primary, binding.myAlbum)
        UiUtils.styleTextViews(R.color.textSecondary, R.drawable.bg_btn_user_frame, binding.collectAlbum, binding.creatorAlbum)
        collectType = "upload"
        resaleCollectType = "0"
        setupPager()
    }

    private fun onFavClick(@Suppress("UNUSED_PARAMETER") view: View) {
        UiUtils.styleTextViews(R.color.textPrimary, R.drawable.bg_btn_outline_primary, binding.collectAlbum)
        UiUtils.styleTextViews(R.color.textSecondary, R.drawable.bg_btn_user_frame, binding.myAlbum, binding.creatorAlbum)
        collectType = "fav"
        resaleCollectType = "1"
        setupPager()
    }

    private fun onCreatorClick(@Suppress("UNUSED_PARAMETER") view: View) {
        UiUtils.styleTextViews(R.color.textPrimary, R.drawable.bg_btn_outline_primary, binding.creatorAlbum)
        UiUtils.styleTextViews(R.color.textSecondary, R.drawable.bg_btn_user_frame, binding.myAlbum, binding.collectAlbum)
        collectType = "creator"
        resaleCollectType = "2"
        setupPager()
    }

    private fun onActionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Does nothing when the fragment is not attached to an activity, and category -2 has no
        // action.
        activity?.let { act ->
            if (tabCategory == 70000) {
                // On album pages, only "fav" opens the collection screen; "upload" and "creator"
                // both open the creation screen.
                if ("fav" == collectType) {
                    val intent = Intent(context, UserCollectActivity::class.java)
                    intent.putExtra("tabCategory", 70000)
                    intent.putExtra("userNodeId", userNodeId)
                    startActivity(intent)
                } else {
                    UserCreationActivity.launch(act, userNodeId)
                }
            } else if (tabCategory == -1) {
                // Resale mode is 2 only for the "2" filter (the third button), so "0" and "1" both
                // open mode 1.
                UserResaleActivity.start(act, userNodeId, if ("2" == resaleCollectType) 2 else 1)
            }
        }
    }

    fun setupPager() {
        activity?.let {
            // A new single-page adapter is built on every call, so the child fragment is recreated
            // with the current filter.
            val adapter = FragmentStatePagerAdapter(this, 1) { pos ->
                createPageFragment(pos)
            }
            binding.pager.adapter = adapter
        }
    }

    private fun createPageFragment(@Suppress("UNUSED_PARAMETER") position: Int): Fragment? {
        // The position is ignored. Any category other than -2 or 70000 falls to the resale branch.
        when (tabCategory) {
            -2 -> {
                val fragment = DynamicFragment()
                fragment.arguments = Bundle().apply {
                    putLong("userNodeId", JsonArrayUtil.getLong(userInfo, "id"))
                    putBoolean("isSelf", isSelf)
                    putInt("blockState", blockState)
                }
                dynamicFragment = fragment
                // If the header height is already known, it is applied at creation because
                // setHeaderHeight may have run before this child existed.
                if (headerHeight != -1) fragment.setMarTop(headerHeight)
                return dynamicFragment
            }
            70000 -> {
                val fragment = UserAlbumFragment()
                fragment.arguments = Bundle().apply {
                    putLong("userNodeId", JsonArrayUtil.getLong(userInfo, "id"))
                    putString("collectType", collectType)
                }
                albumFragment = fragment
                if (headerHeight != -1) fragment.applyTopMargin(headerHeight)
                return albumFragment
            }
            else -> {
                val fragment = UserResaleFragment()
                fragment.arguments = Bundle().apply {
                    putString("userData", userData)
                    putString("collectType", resaleCollectType)
                    putInt("resaleState", 1)
                }
                resaleFragment = fragment
                if (headerHeight != -1) fragment.setMarginTop(headerHeight)
                return resaleFragment
            }
        }
    }

    /**
     * Stores the height for children built later and applies it to each existing child through
     * that child's own margin setter.
     */
    fun setHeaderHeight(height: Int) {
        headerHeight = height
        dynamicFragment?.setMarTop(height)
        albumFragment?.applyTopMargin(height)
        resaleFragment?.setMarginTop(height)
    }
}
