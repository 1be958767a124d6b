/*
 * Hosts a tabbed pager of UserCollectWorksFragment pages, one per entry in titles, with a sort
 * toggle and a tag-filter popup. initViews reads userNodeId from the arguments and sets up the tab
 * indicator; the indicator's tab callback builds the pager adapter the first time through
 * refreshTabs. Toggling the sort or choosing a tag updates ascending or tag and calls refreshTabs,
 * which installs a new adapter so each page is built again by createPageFragment with the current
 * values in its bundle. The popup loads its tag list asynchronously and fills it in onTagsLoaded.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.databinding.FragmentUserCollectWorksSubPagerBinding
import net.tortenix.databinding.PopupCollectHobbyBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.initIndicator
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONException

class UserCollectWorksSubFragment : BaseFragment() {
    private lateinit var binding: FragmentUserCollectWorksSubPagerBinding

    /**
     * Read from the arguments, passed to every page, and compared with the signed-in user's id in
     * refreshTabs.
     */
    var userNodeId: Long = 0
    /**
     * Flipped by the sort button and sent to each page as "isAsc".
     */
    private var ascending: Boolean = false
    /**
     * Three entries, each with a name and a numeric key of 1, 2 or 3; the length sets the page
     * count and each key becomes that page's "state".
     */
    private var titles: JSONArray = JsonArrayUtil.parseArray("[{name:'\u60f3\u770b',key:1},{name:'\u5728\u770b',key:2},{name:'\u770b\u8fc7',key:3}]")

    /**
     * Forwarded unchanged to each page as "type".
     */
    var type = "works"

    /**
     * Empty means no filter; the child page adds tagValue only when this is non-empty.
     */
    @JvmField
    var tag = ""

    //region Event methods
    private fun onTabChanged(index: Int, reset: Boolean) {
        // The pages are built once here; sort and tag changes rebuild them through refreshTabs.
        if (binding.pager.adapter == null) {
            refreshTabs()
        }
    }

    private fun onSortClick(view: View) {
        ascending = !ascending
        val drawable = if (ascending) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_select_up, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_select_down, null)
        }
        drawable?.let {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set from the drawable's minimum size first.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            binding.btnActionView.setCompoundDrawables(null, null, it, null)
        }
        // Rebuilds the pages so each one requests again with the new isAsc value.
        refreshTabs()
    }

    private fun onFilterClick(view: View) {
        showTagPopup()
    }

    fun createPageFragment(position: Int): Fragment {
        val f = UserCollectWorksFragment()
        val b = Bundle()
        b.putLong("userNodeId", userNodeId)
        // The tab position selects the entry in titles and its key becomes the page state;
        // position 2 gives key 3.
        val state = JsonArrayUtil.getIntInArray(titles, position, "key")
        b.putInt("state", state.toInt())
        b.putString("type", type)
        b.putBoolean("isAsc", ascending)
        b.putString("tag", tag)
        f.arguments = b
        return f
    }

    //endregion

    //region Events methods

    private fun onPopupDismissed() {
        // Reverses the 0 to 0.5 dim that showTagPopup applies to the background view.
        AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0f)
        binding.viewBackground.visibility = View.GONE
    }

    private fun onTagsLoaded(popup: PopupCollectHobbyBinding, window: PopupWindow, result: ApiResult) {
        if (result.isSuccess) {
            val data = result.data
            val tags = JsonArrayUtil.getJSONArray(data, "textTagList")
            //tag
            popup.layoutTag.clearTags()
            // A non-empty list is drawn with the current tag and gets a click handler; otherwise
            // one placeholder tag is added and no click listener is set.
            if (tags != null && tags.length() > 0) {
                popup.layoutTag.addCollectTagsFromJson(
                    tags,
                    tag
                )
                // The listener keeps the tags array so that onTagSelected can redraw the same
                // list.
                popup.layoutTag.setOnTagClickListener { position, tagText, value -> onTagSelected(popup, tags, window, position, tagText, value) }
            } else {
                popup.layoutTag.addTag(0, getString(R.string.text_collect_no_tag), "")
                popup.layoutTag.setOnTagClickListener(null)
            }
        }
    }

    private fun onTagSelected(
        popup: PopupCollectHobbyBinding,
        tags: JSONArray,
        window: PopupWindow,
        position: Int,
        tagText: String,
        value: Any?
    ) {
        // Selecting the current tag again clears the filter
        if (tag == tagText) {
            // If "A" is selected, tapping "A" sets tag to empty; tapping "B" replaces it with "B".
            tag = ""
        } else {
            tag = tagText
        }

        // Redraws the tags so the layout reflects the new value of tag.
        popup.layoutTag.clearTags()
        popup.layoutTag.addCollectTagsFromJson(tags, tag)

        // The pages are rebuilt before the popup closes; dismissing the popup then triggers
        // onPopupDismissed through the dismiss listener.
        refreshTabs()

        window.dismiss()
    }

    //endregion

    //region Private methods

    fun initViews() {
        val b = this.arguments
        if (b != null) {
            userNodeId = b.getLong("userNodeId")
        }

        val activity = this.activity
        if (activity != null) {
            // Tab changes from the indicator are routed to onTabChanged, which builds the pages on
            // the first call.
            binding.pager.initIndicator(activity, binding.listTypeGroup, titles, false, 3) { index, reset -> onTabChanged(index, reset) }
        }

        binding.btnActionView.setOnClickListener { view -> onSortClick(view) }
        binding.btnFilter.setOnClickListener { view -> onFilterClick(view) }
    }

    //endregion

    //region Override methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserCollectWorksSubPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun refreshTabs() {
        // The tag filter is only offered on the signed-in user's own collection
        val channel = App.getUserInfo()
        // The filter button is hidden when nobody is signed in or the signed-in id differs from
        // userNodeId; this class never sets it back to visible.
        if (channel == null || JsonArrayUtil.getLong(channel, "id") != userNodeId) {
            binding.btnFilter.visibility = View.GONE
        }

        //Tabs
        val activity = getActivity()
        if (activity != null) {
            // Each call creates a new adapter with titles.length() pages, built lazily through
            // createPageFragment, so every page is recreated with the current filters.
            val adapter = FragmentStatePagerAdapter(this, titles.length()) { position -> createPageFragment(position) }
            binding.pager.adapter = adapter
        }
    }

    fun showTagPopup() {
        try {
            // The background view is shown and faded in to 0.5 alpha while the popup is open.
            binding.viewBackground.visibility = View.VISIBLE

            AnimationHelper.animateAlpha(binding.viewBackground, 0f, 0.5f)

            val popup = PopupCollectHobbyBinding.inflate(layoutInflater)
            val window = PopupWindow(popup.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.showAsDropDown(binding.line1)
            // Closing the popup in any way runs onPopupDismissed, which clears the dim.
            window.setOnDismissListener { onPopupDismissed() }

            // Popup content takes two thirds of the pager height
            val params = popup.scrollView.layoutParams
            val screenHeight = binding.pager.height
            // The height comes from the pager's current pixel height; a pager 1200 px tall gives a
            // scroll area of 792 px.
            params.height = (screenHeight * 0.66).toInt()

            // Hides the category section, the cancel and submit buttons and the divider, so only
            // the tag list shows.
            popup.layoutCategory.visibility = View.GONE
            popup.txtCategory.visibility = View.GONE
            popup.btnCancel.visibility = View.GONE
            popup.btnSubmit.visibility = View.GONE
            popup.line.visibility = View.GONE

            //tag
            popup.layoutTag.clearTags()
            popup.layoutTag.setTagPadding(
                15f.dpToPxInt(),
                9f.dpToPxInt(),
                15f.dpToPxInt(),
                9f.dpToPxInt()
            )
            popup.layoutTag.setTagBackgrounds(R.drawable.bg_tag_ripple_checked, R.drawable.bg_gray_shadow_3_radius)
            window.showAsDropDown(binding.line1)

            // Requests the first 20 tags; onTagsLoaded fills the already-open popup when the
            // response arrives.
            val params2 = ApiClient.toMap("page", 1, "pageSize", 20)
            val url = "api/user/glean/textTag/get"
            ApiClient.getAsyncWithParams(url, params2) { result -> onTagsLoaded(popup, window, result) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //endregion
}
