/*
 * Shows a paged list of albums whose tabs and query depend on which id the launching intent
 * carries. start packs the url, params and at most one of several ids into extras, and initView
 * reads them back to pick a list type. In the three tab modes it binds a tab indicator, and its
 * tab callbacks rebuild the pager; in the other modes it builds a single-page pager directly. Each
 * page is an AlbumListFragment built from the url, params, type and album node id held when it is
 * created, so a new search name reaches the pages only after setupPager replaces the adapter. The
 * add button opens an upload sheet preset from the hobby id or tag.
 */
package net.tortenix.ui.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import adapters.FilterBarListener
import adapters.SimpleTextWatcher
import net.tortenix.R
import net.tortenix.databinding.ActivityAlbumListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

class AlbumListActivity : BaseActivity() {
    private lateinit var binding: ActivityAlbumListBinding

    /**
     * Tab labels come from localized strings, and the length of each array sets how many pages the
     * pager gets: two hobby orders, three sort orders and two tag orders.
     */
    private val hobbyOrders: JSONArray = JsonArrayUtil.parseArray("[{name:'" + App.appContext.getString(R.string.album_order_hobby) + "',key:'1'}, {name:'" + App.appContext.getString(R.string.album_order_user) + "',key:'2'}]")
    private val sortOrders: JSONArray = JsonArrayUtil.parseArray("[{name:'" + App.appContext.getString(R.string.album_order_hot) + "',key:'1'},{name:'" + App.appContext.getString(R.string.album_order_new) + "',key:'2'},{name:'" + App.appContext.getString(R.string.album_order_most_picture) + "',key:'3'}]")
    private val tagOrders: JSONArray = JsonArrayUtil.parseArray("[{name:'" + App.appContext.getString(R.string.album_order_hot) + "',key:'1'},{name:'" + App.appContext.getString(R.string.album_order_new) + "',key:'2'}]")

    /**
     * Mirrors the search box text; it is copied into params under "name" only when a search runs.
     */
    private var keyword: String = ""
    var url: String = ""
    var params: ApiParams = ApiParams()
    private var userNodeId: Int = 0
    private var albumNodeId: Long = 0
    private var hobbyNodeId: Long = 0
    private var contentHobbyId: Long = 0
    private var seriesId: Int = 0
    private var worksId: Int = 0
    private var categoryId: Int = 0
    private var isTag: Boolean = false
    /**
     * Chosen in initView (1 to 7) and sent to every page as its list type.
     */
    var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bind layout
        binding = ActivityAlbumListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_album_list))
        initView()
        bindListeners()
    }

    private fun bindListeners() {
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Keeps keyword and the clear button in step: blank text hides the button and
                // resets keyword to "".
                if (!StringUtils.isEmpty(s.toString())) {
                    keyword = s.toString()
                    UiUtils.setVisibilityAll(View.VISIBLE, binding.keywordClear)
                } else {
                    keyword = ""
                    UiUtils.setVisibilityAll(View.GONE, binding.keywordClear)
                }
            }
        })
        binding.btnSearch.setOnClickListener { onSearchClick(it) }
        binding.keywordClear.setOnClickListener { onClearClick(it) }
        binding.searchKeyword.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        binding.imgAdd.setOnClickListener { onAddClick(it) }
    }

    /**
     * Uses the tag tab count because the search layout is only made visible in tag mode.
     */
    private fun onSearchClick(v: View) {
        params.put("name", keyword)
        setupPager(tagOrders.length())
    }

    private fun onClearClick(v: View) {
        // Setting empty text also fires the watcher; params keeps the old "name" and the list is
        // not reloaded until the next search.
        binding.searchKeyword.setText("")
        keyword = ""
    }

    /**
     * Every editor action runs the search and is consumed by returning true; event may be null and
     * is not read.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        params.put("name", keyword)
        setupPager(tagOrders.length())
        return true
    }

    private fun onAddClick(v: View) {
        // Stops here when requireLogin returns false.
        if (!Prefs.requireLogin(this)) return
        // The hobby id wins over tag mode and is sent as a one-element JSON array, e.g.
        // hobbyNodeId 12 gives [{"id":12}]; categoryId is 0 when the intent had no categoryId
        // extra.
        if (hobbyNodeId != 0L) {
            val array = JSONArray().apply {
                val obj = JSONObject()
                obj.put("id", hobbyNodeId)
                put(obj)
            }
            val jsonString: String = array.toString()
            DialogUtils.showCategoryUploadSheet(this, categoryId, jsonString)
        } else if (isTag) {
            // without a usable tag the sheet opens with no preset tags
            try {
                // If the "tag" value cannot be cast to String, the catch opens the sheet with no
                // preset tags.
                val tag = params.getValue("tag") as String
                DialogUtils.showCategoryUploadSheet(this, tag = arrayListOf(tag))
            } catch (e: Exception) {
                DialogUtils.showCategoryUploadSheet(this)
            }
        } else {
            DialogUtils.showCategoryUploadSheet(this)
        }
    }

    /**
     * Position and selection are ignored; every tab change rebuilds the whole pager with this
     * mode's tab count.
     */
    private fun onHobbyTabSelected(position: Int, selected: Boolean) {
        setupPager(hobbyOrders.length())
    }

    private fun onSortTabSelected(position: Int, selected: Boolean) {
        setupPager(sortOrders.length())
    }

    private fun onTagTabSelected(position: Int, selected: Boolean) {
        setupPager(tagOrders.length())
    }

    /**
     * Each page gets its own arguments bundle reflecting the activity state at the moment it is
     * created, with position telling it which order to load.
     */
    private fun createFragment(position: Int): Fragment {
        val fragment = AlbumListFragment()
        val bundle = Bundle().apply {
            putString("url", url)
            putSerializable("params", params)
            putInt("position", position)
            putInt("type", type)
            putLong("nodeId", albumNodeId)
        }
        fragment.arguments = bundle
        // Only hobby, tag and album lists let their pages hide and show the add button.
        if (hobbyNodeId != 0L || isTag || albumNodeId != 0L) {
            fragment.setClickListener(visibilityListener)
        }
        return fragment
    }

    private fun setupPager(count: Int) {
        // -1 means no adapter yet. A current page above 0 is restored without animation after the
        // swap, e.g. being on page 2 gives currentItem 1, which is set again; page 0 needs no
        // restore.
        val currentItem = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, count) { pos -> createFragment(pos) }
        binding.pager.adapter = adapter
        if (currentItem > 0) binding.pager.setCurrentItem(currentItem, false)
    }

    /**
     * Missing extras read as 0 or false. The order of the branches decides the mode: an intent
     * with both userNodeId and hobbyNodeId gets type 1. In the tab modes initView does not call
     * setupPager itself; only the tab callbacks do.
     */
    fun initView() {
        url = intent.getStringExtra("url") ?: ""
        // Without a params extra the list starts from empty params.
        params = intent.getSerializableExtra("params") as? ApiParams ?: ApiParams()
        intent.getStringExtra("title")?.let { setTitleName(it) }
        albumNodeId = intent.getLongExtra("albumNodeId", 0)
        userNodeId = intent.getIntExtra("userNodeId", 0)
        hobbyNodeId = intent.getLongExtra("hobbyNodeId", 0)
        contentHobbyId = intent.getLongExtra("contentHobbyId", 0)
        seriesId = intent.getIntExtra("seriesId", 0)
        worksId = intent.getIntExtra("worksId", 0)
        categoryId = intent.getIntExtra("categoryId", 0)
        isTag = intent.getBooleanExtra("isTag", false)

        when {
            userNodeId > 0 -> {
                // Replaces the activity title for the user-related list.
                title = getString(R.string.text_album_list_relate)
                binding.listTypeGroup.visibility = View.VISIBLE
                PagerIndicatorHelper.bindIndicatorWithListener(
                    this,
                    binding.listTypeGroup,
                    binding.pager,
                    hobbyOrders
                ) { pos, selected -> onHobbyTabSelected(pos, selected) }
                type = 1
            }
            hobbyNodeId > 0 -> {
                binding.listTypeGroup.visibility = View.VISIBLE
                PagerIndicatorHelper.bindIndicatorWithListener(
                    this,
                    binding.listTypeGroup,
                    binding.pager,
                    sortOrders
                ) { pos, selected -> onSortTabSelected(pos, selected) }
                type = 2
            }
            isTag -> {
                binding.listTypeGroup.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.VISIBLE
                PagerIndicatorHelper.bindIndicatorWithListener(
                    this,
                    binding.listTypeGroup,
                    binding.pager,
                    tagOrders
                ) { pos, selected -> onTagTabSelected(pos, selected) }
                type = 4
            }
            // Series, works, content hobby and the default list each show a single page with no
            // tab bar.
            seriesId > 0 -> {
                type = 5
                setupPager(1)
            }
            worksId > 0 -> {
                type = 6
                setupPager(1)
            }
            contentHobbyId > 0 -> {
                type = 7
                setupPager(1)
            }
            else -> {
                type = 3
                setupPager(1)
            }
        }
    }

    /**
     * Passed to pages by createFragment; onShow animates only when the button was GONE, so
     * repeated show calls do not replay the animation.
     */
    private val visibilityListener: FilterBarListener = object : FilterBarListener {
        override fun onHide() {
            binding.imgAdd.visibility = View.GONE
        }

        override fun onShow() {
            if (binding.imgAdd.visibility == View.GONE) {
                binding.imgAdd.visibility = View.VISIBLE
                AnimationHelper.animateShow(binding.imgAdd)
            }
        }
    }

    companion object {
        /**
         * Only positive ids are put, so initView sees absent ones as 0. categoryId is put when it
         * is 0 or more, so its default of -1 leaves it out. seriesId excludes contentHobbyId, e.g.
         * seriesId 3 with contentHobbyId 9 puts only seriesId, and initView picks type 5. isTag is
         * always put.
         */
        fun start(
            context: Context,
            url: String,
            params: ApiParams?,
            title: String?,
            worksId: Int = 0,
            userNodeId: Int = 0,
            albumNodeId: Long = 0,
            hobbyNodeId: Long = 0,
            contentHobbyId: Long = 0,
            categoryId: Int = -1,
            isTag: Boolean = false,
            seriesId: Int = 0
        ) {
            val intent = Intent(context, AlbumListActivity::class.java).apply {
                putExtra("url", url)
                putExtra("params", params)
                putExtra("title", title)
                putExtra("isTag", isTag)
                if (worksId > 0) putExtra("worksId", worksId)
                if (userNodeId > 0) putExtra("userNodeId", userNodeId)
                if (albumNodeId > 0) putExtra("albumNodeId", albumNodeId)
                if (hobbyNodeId > 0) putExtra("hobbyNodeId", hobbyNodeId)
                if (categoryId > -1) {
                    putExtra("categoryId", categoryId)
                }
                if (seriesId > 0) {
                    putExtra("seriesId", seriesId)
                } else if (contentHobbyId > 0) {
                    putExtra("contentHobbyId", contentHobbyId)
                }
            }
            context.startActivity(intent)
        }
    }
}
