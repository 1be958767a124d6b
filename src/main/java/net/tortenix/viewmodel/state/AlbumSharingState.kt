/*
 * Holds the UI state for starting an album share: data-binding fields for mode, media, title and
 * type, derived visibility and icon values that recompute from those fields, and the category,
 * spec and zone filter options. Selecting a category sets its id and name and then loads that
 * category's specs, while zone lists are loaded per type string. Spec and zone loads follow one
 * pattern: bump a request counter, serve a cached array if one exists, otherwise fetch on the IO
 * dispatcher and publish only if no newer load started in the meantime. Selected spec and zone ids
 * live in sets that the getFiltered methods prune against the currently published lists.
 */
package net.tortenix.viewmodel.state

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.luck.picture.lib.entity.LocalMedia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.R
import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.IntObservableField
import net.tortenix.base.databind.StringObservableField
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

/**
 * 发起分享状态。
 *
 * 保存发起页的模式、媒体、编辑字段，以及分类、规格、展区筛选选项的状态。
 * 规格和展区加载失败时发布空列表。
 */
class AlbumSharingState : BaseViewModel() {

    var shareId: Long = 0
    val mode = IntObservableField(-1)
    var selectedMedia: LocalMedia? = null
    val currentMedia = ObservableField<LocalMedia?>()
    val keyword = ObservableField("")
    val mediaList = ObservableField<ArrayList<LocalMedia>?>()
    /**
     * Passing mode as a dependency makes this field notify bound views whenever mode changes, and
     * get() recomputes from it: mode 2 shows the view, and any other value, including the initial
     * -1, hides it; privateVisibility does the same for mode 0.
     */
    val sharedVisibility = object : ObservableInt(mode) {
        override fun get(): Int = if (mode.get() == 2) View.VISIBLE else View.GONE
    }
    val privateVisibility = object : ObservableInt(mode) {
        override fun get(): Int = if (mode.get() == 0) View.VISIBLE else View.GONE
    }
    val title = StringObservableField("")
    val remark = StringObservableField("")
    val count = IntObservableField(0)
    val type = StringObservableField("")
    /**
     * Depends on type, so the original and reship icons swap together when type is set; the
     * initial empty type leaves both unselected.
     */
    val originalIcon = object : ObservableInt(type) {
        override fun get(): Int =
            if ("original" == type.get()) R.drawable.ic_single_choice else R.drawable.ic_radio_button_unselect
    }
    val reshipIcon = object : ObservableInt(type) {
        override fun get(): Int =
            if ("reship" == type.get()) R.drawable.ic_single_choice else R.drawable.ic_radio_button_unselect
    }
    val activityText = StringObservableField("不参与活动")
    val stateCode = IntObservableField(0)
    /**
     * For type reship this hides the view with INVISIBLE, which keeps its layout space, while the
     * second field below uses GONE and removes it from the layout.
     */
    val reshipFirstVisibility = object : ObservableInt(type) {
        override fun get(): Int = if ("reship" == type.get()) View.INVISIBLE else View.VISIBLE
    }
    val reshipSecondVisibility = object : ObservableInt(type) {
        override fun get(): Int = if ("reship" == type.get()) View.GONE else View.VISIBLE
    }
    var pendingItems = JSONArray()
    val linkText = StringObservableField("不关联")
    val categoryId = IntObservableField(-1)
    val categoryName = StringObservableField("")
    /**
     * Only this class writes the options; observers get the read-only LiveData below.
     */
    private val categoryOptionsData = MutableLiveData<JSONObject>()
    val categoryOptions: LiveData<JSONObject> = categoryOptionsData
    var filterMode = IntObservableField(1)
    /**
     * True only while filterMode is 1, its initial value, so selection starts in single mode.
     */
    val singleSelect = object : ObservableBoolean(filterMode) {
        override fun get(): Boolean = filterMode.get() == 1
    }
    val hint = StringObservableField("")
    val reshipTextVisibility = object : ObservableInt(type) {
        override fun get(): Int = if ("reship" == type.get()) View.GONE else View.VISIBLE
    }
    val reshipText = StringObservableField("")
    val otherVisibility = object : ObservableInt(type) {
        override fun get(): Int = if ("reship" == type.get()) View.VISIBLE else View.GONE
    }
    var selectedTypes: List<String> = ArrayList()
    /**
     * Cached spec arrays keyed by category id; filled only by successful responses, so a category
     * whose load failed is fetched again next time.
     */
    private val specCache = mutableMapOf<Int, JSONArray>()
    /**
     * Kept across category changes; entries for specs no longer shown are dropped only when
     * getFilteredSpecIds runs.
     */
    private val selectedSpecIds = mutableSetOf<Int>()
    private val specLiveData = MutableLiveData<JSONArray>()
    val specs: LiveData<JSONArray> = specLiveData
    /**
     * Incremented by every loadSpec call, including cache hits and non-positive ids, so any
     * request still in flight for an earlier call is ignored when it returns.
     */
    private var specRequestSeq = 0
    private val zoneCache = mutableMapOf<String, JSONArray>()
    private val selectedZoneIds = mutableSetOf<Long>()
    private val zoneLiveData = MutableLiveData<JSONArray>()
    val zones: LiveData<JSONArray> = zoneLiveData
    private var zoneRequestSeq = 0

    /**
     * 判断指定规格是否已被选中。
     *
     * @param specId 规格 ID。
     * @return true 表示规格处于选中状态。
     */
    fun isSpecSelected(specId: Int): Boolean {
        return selectedSpecIds.contains(specId)
    }

    /**
     * 判断指定展区是否已被选中。
     *
     * @param zoneNodeId 展区节点 ID。
     * @return true 表示展区处于选中状态。
     */
    fun isZoneSelected(zoneNodeId: Long): Boolean {
        return selectedZoneIds.contains(zoneNodeId)
    }

    /**
     * 返回当前已选展区 ID 的只读副本。
     *
     * @return 当前已选展区 ID 副本。
     */
    fun getSelectedZoneIds(): Set<Long> {
        // A copy, so callers cannot change the selection behind toggleZone and the other mutators.
        return selectedZoneIds.toSet()
    }

    /**
     * 按当前可见规格裁剪已选规格。
     *
     * 成功结果：返回仍属于当前可见列表的规格 ID，并同步裁剪内部已选集合。
     * 前置条件：[specLiveData] 是当前可见的 specs。
     * 失败模式：未选规格或当前可见列表为空时返回空列表。
     *
     * @return 仍可展示给用户的已选规格 ID。
     */
    fun getFilteredSpecIds(): ArrayList<Int> {
        val visibleSpecs = specLiveData.value ?: JSONArray()
        // When the list is empty or not loaded yet, an empty result is returned but the selection
        // is left intact, so it survives until specs are published.
        if (selectedSpecIds.isEmpty() || visibleSpecs.length() == 0) {
            return ArrayList()
        }
        val visibleSpecIds = mutableSetOf<Int>()
        for (index in 0 until visibleSpecs.length()) {
            visibleSpecIds.add(JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(visibleSpecs, index), "id"))
        }
        // Example: selected {3, 7} with visible ids {3, 5} leaves {3} in the set and returns [3].
        selectedSpecIds.retainAll(visibleSpecIds)
        return ArrayList(selectedSpecIds)
    }

    /**
     * 按当前可见展区裁剪已选展区。
     *
     * 成功结果：返回仍属于当前展区列表的 `nodeId`，并同步裁剪内部已选集合。
     * 前置条件：[zoneLiveData] 是当前类型下刷新出的可见 zones。
     * 失败模式：未选展区或当前展区为空时返回空列表。
     *
     * @return 仍可展示给用户的已选展区节点 ID。
     */
    fun getFilteredZoneIds(): ArrayList<Long> {
        val visibleZones = zoneLiveData.value ?: JSONArray()
        if (selectedZoneIds.isEmpty() || visibleZones.length() == 0) {
            return ArrayList()
        }
        val visibleNodeIds = mutableSetOf<Long>()
        for (index in 0 until visibleZones.length()) {
            val zone = JsonArrayUtil.getJSONObjectAt(visibleZones, index)
            val zoneId: Long = JsonArrayUtil.getLong(zone, "nodeId")
            visibleNodeIds.add(zoneId)
        }
        // Same pruning as for specs, matched on each zone's nodeId read as a Long.
        selectedZoneIds.retainAll(visibleNodeIds)
        return ArrayList(selectedZoneIds)
    }

    /**
     * 加载发起分享筛选用分类选项，并按当前分类 ID 回填分类名称。
     */
    fun loadCategoryOptions() {
        launch {
            val response = withContext(Dispatchers.IO) { ApiClient.getWithParams("api/album/category/options", null) }
            if (response.isSuccess) {
                // Missing arrays become empty so the published object always carries both keys.
                val groups = response.getJSONArray("groups") ?: JSONArray()
                val choices = response.getJSONArray("choices") ?: JSONArray()
                categoryOptionsData.value = JSONObject().put("groups", groups).put("choices", choices)
                val currentId = categoryId.get()
                // Groups are searched before choices and the first item whose categoryId matches
                // wins; without a match categoryName keeps its value, and a failed response
                // publishes nothing.
                for (array in arrayOf(groups, choices)) {
                    for (index in 0 until array.length()) {
                        val item = JsonArrayUtil.getJSONObjectAt(array, index)
                        if (JsonArrayUtil.getInt(item, "categoryId") == currentId) {
                            categoryName.set(JsonArrayUtil.getString(item, "name"))
                            return@launch
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载指定分类下的规格列表。
     *
     * 分类 ID 不大于 0 时直接清空规格；已缓存的分类直接复用缓存。
     * 使用请求序号丢弃过期响应。
     *
     * @param categoryId 当前选中的分类 ID。
     */
    fun loadSpec(categoryId: Int) {
        val requestSeq = ++specRequestSeq
        // Clearing here still counts as the newest request, so a pending fetch for a previous
        // category cannot overwrite the empty list.
        if (categoryId <= 0) {
            specLiveData.value = JSONArray()
            return
        }
        specCache[categoryId]?.let {
            specLiveData.value = it
            return
        }
        launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/album/spec/list", ApiClient.toMap("categoryId", categoryId))
            }
            // Example: loadSpec(4) takes seq 1 and loadSpec(9) takes seq 2 before 4 answers; the
            // reply for 4 sees 1 != 2 and is dropped without being cached.
            if (requestSeq != specRequestSeq) return@launch
            if (response.isSuccess) {
                val specs = response.getJSONArray("specs")
                specCache[categoryId] = specs
                // Assigned through value rather than posted, which LiveData permits only on the
                // main thread, after withContext has returned from IO.
                specLiveData.value = specs
            } else {
                specLiveData.value = JSONArray()
            }
        }
    }

    /**
     * 加载指定类型的展区列表。
     *
     * 已加载的类型缓存在 ViewModel 中。
     *
     * @param itemType 发起分享类型字符串。
     */
    fun loadZone(itemType: String) {
        // Zones are cached per type string. As with specs, a request sequence discards stale responses.
        val requestSeq = ++zoneRequestSeq
        // Unlike loadSpec there is no guard on the argument: every type string, the empty one
        // included, is looked up in the cache or fetched.
        zoneCache[itemType]?.let {
            zoneLiveData.value = it
            return
        }
        launch {
            val response = withContext(Dispatchers.IO) { loadZoneResult(itemType) }
            if (requestSeq != zoneRequestSeq) return@launch
            if (response.isSuccess) {
                val zones = response.getJSONArray("zones")
                zoneCache[itemType] = zones
                zoneLiveData.value = zones
            } else {
                // A failure publishes an empty list without caching it, so the next loadZone for
                // this type requests again.
                zoneLiveData.value = JSONArray()
            }
        }
    }

    /**
     * 选择分类。
     *
     * 更新分类 ID 与展示名，并加载该分类规格。
     *
     * @param id 分类 ID。
     * @param name 分类名称。
     */
    fun selectCategory(id: Int, name: String) {
        // Specs already selected are not cleared here; getFilteredSpecIds drops those missing from
        // the new category's list once it is published.
        categoryId.set(id)
        categoryName.set(name)
        loadSpec(id)
    }

    /**
     * 添加已选展区。
     *
     * @param zoneNodeId 展区节点 ID。
     */
    fun addSelectedZone(zoneNodeId: Long) {
        // Non-positive ids are ignored here, whereas replaceSelectedZones adds whatever it is
        // given.
        if (zoneNodeId > 0) {
            selectedZoneIds.add(zoneNodeId)
        }
    }

    /**
     * 用给定展区替换已选展区。
     *
     * @param zoneNodeIds 新的已选展区节点 ID。
     */
    fun replaceSelectedZones(zoneNodeIds: Collection<Long>) {
        selectedZoneIds.clear()
        selectedZoneIds.addAll(zoneNodeIds)
    }

    /**
     * 切换规格选中状态。
     *
     * @param specId 规格 ID。
     */
    fun toggleSpec(specId: Int) {
        // Set.add returns false when the id is already present, so one call selects and the next
        // deselects.
        if (!selectedSpecIds.add(specId)) {
            selectedSpecIds.remove(specId)
        }
    }

    /**
     * 切换展区选中状态。
     *
     * @param zoneNodeId 展区节点 ID。
     */
    fun toggleZone(zoneNodeId: Long) {
        // Same toggle as toggleSpec, applied to zone node ids.
        if (!selectedZoneIds.add(zoneNodeId)) {
            selectedZoneIds.remove(zoneNodeId)
        }
    }
}
