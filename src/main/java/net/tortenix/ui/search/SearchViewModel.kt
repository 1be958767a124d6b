/*
 * Holds the search screen's state in LiveData: keyword, ordering, company and year filters,
 * category selections and a rotating prompt line. Most getters return the mutable holder itself,
 * so callers observe or change it directly. loadAttribute fetches an attribute list off the main
 * thread, posts the outcome to attributeResults and caches successful lists by category id.
 * showPrompt rotates through a prompt list stored in Prefs, flagging each entry as shown and
 * saving the list back.
 */
package net.tortenix.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.tortenix.prefs.Prefs
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

import state.LiveDataUtils
import state.Resource

class SearchViewModel : ViewModel() {

    /**
     * 是否处于搜索状态
     */
    private val searching = MutableLiveData(false)
    /**
     * Exposed as the mutable holder itself, so observers may also write to it directly;
     * setSearching is the method path for the same update.
     */
    val isSearching: MutableLiveData<Boolean> get() = searching

    /**
     * 搜索提示
     */
    private val promptText = MutableLiveData("")
    val promptTextData: LiveData<String> = promptText

    /**
     * 排序方法
     */
    private val orderBy = MutableLiveData("")

    /**
     * 排序方式
     */
    private val sortOrder = MutableLiveData("")

    /**
     * 用户输入的关键词
     */
    private val keyword = MutableLiveData("")

    /**
     * 厂商
     */
    private val companies = MutableLiveData(JsonArrayUtil.parseArray(""))

    /**
     * 选中的厂商
     */
    private val selectedCompanies = MutableLiveData(JsonArrayUtil.parseArray(""))

    /**
     * 年份
     */
    private val year = MutableLiveData("-1")

    /**
     * 厂商
     */
    private val company = MutableLiveData(-1)

    /**
     * Hobby 品类
     */
    private val hobbyCategory = MutableLiveData(10000)

    /**
     * 专辑品类
     */
    private val albumCategory = MutableLiveData(70000)

    /**
     * 元素品类
     */
    private val elementsCategory = MutableLiveData(50000)

    /**
     * 元素属性品类
     */
    private val elementsAttribute = MutableLiveData(0)

    /**
     * 元素属性列表的加载结果
     */
    private val attributeResults = MutableLiveData<Resource<JSONArray>>()
    val attributeResultsLive: LiveData<Resource<JSONArray>> get() = attributeResults

    /**
     * 元素属性列表缓存（Key: categoryId, Value: 属性列表）
     */
    val attributeCache = HashMap<Int, JSONArray>()

    /**
     * 设置是否正在搜索
     */
    fun setSearching(isSearch: Boolean) {
        this.searching.value = isSearch
    }

    /**
     * 设置统一关键词
     *
     * @param keyword
     */
    fun setKeyword(keyword: String) {
        this.keyword.value = keyword
    }

    /**
     * 设置排序列
     *
     * @param order
     */
    fun setOrderBy(order: String) {
        this.orderBy.value = order
    }

    /**
     * 设置已选择的厂商列表
     *
     * @param companys
     */
    fun setSelectedCompanies(companys: JSONArray) {
        this.selectedCompanies.value = companys
    }

    /**
     * 设置年份
     *
     * @param year
     */
    fun setYear(year: String) {
        this.year.value = year
    }

    /**
     * 加载元素属性列表
     */
    fun loadAttribute(categoryId: Int) {
        // 使用协程获取列表
        viewModelScope.launch {
            // 发送请求
            val result = withContext(Dispatchers.IO) {
                // The request runs on the IO dispatcher and the coroutine resumes on
                // viewModelScope's main dispatcher, so posting the result and writing the cache
                // below happen on the main thread, and the whole job is cancelled when the
                // ViewModel is cleared.
                ApiClient.getWithParams("api/charactar/attribute/list", ApiClient.toParams("categoryId", categoryId).hashMap)
            }
            // 处理结果
            LiveDataUtils.postResult(attributeResults, result, null, "attributeList")
            // 如果请求成功, 更新缓存
            if (result.isSuccess()) {
                // 获取属性列表
                val jsonArray: JSONArray = result.getJSONArray("attributeList")
                attributeCache[categoryId] = jsonArray
            }
        }
    }

    /**
     * 展示搜索提示
     */
    fun showPrompt(isSecond: Boolean = false) {
        // 从数据中取出一个提示文字判断是否需要显示，如果被显示了则换下一个显示内容
        val tipArray: JSONArray = JsonArrayUtil.parseArray(Prefs.readString("search_prompt_list", false)) ?: return
        // Walks the stored list in order and stops at the first entry not yet flagged as shown.
        // For example, with three prompts of which only the first is flagged, the second is shown,
        // flagged and saved, so the next call moves on to the third.
        val length = tipArray.length()
        // 读取列表中没有被显示过的内容
        for (i in 0 until length) {
            val obj: JSONObject = JsonArrayUtil.getJSONObjectAt(tipArray, i)
            if (!JsonArrayUtil.getBoolean(obj, "isShow")) {
                obj.put("isShow", true)
                // If an entry lacks a prompt key, org.json's getString throws here before the list
                // is saved.
                promptText.value = obj.getString("prompt")
                // Saving the whole list right after flagging keeps the rotation position, because
                // the next call reads the list back from Prefs; without it the same prompt would
                // be picked again.
                Prefs.setString("search_prompt_list", tipArray.toString(), false)
                return
            }
        }
        // 所有的都显示过了再来一次
        if (!isSecond) {
            // Every entry has been shown, so all flags are cleared, the list is saved, and the
            // method retries once with isSecond set, which stops further recursion. An empty list
            // clears nothing and the retry finds nothing, so the method returns leaving promptText
            // unchanged.
            for (i in 0 until tipArray.length()) {
                JsonArrayUtil.getJSONObjectAt(tipArray, i).put("isShow", false)
            }
            Prefs.setString("search_prompt_list", tipArray.toString(), false)
            showPrompt(true)
        }
    }

    fun getHobbyCategory(): MutableLiveData<Int> {
        return hobbyCategory
    }

    fun getAlbumCategory(): MutableLiveData<Int> {
        return albumCategory
    }

    fun getElementsCategory(): MutableLiveData<Int> {
        return elementsCategory
    }

    fun getElementsAttribute(): MutableLiveData<Int> {
        return elementsAttribute
    }

    fun setAlbumCategory(albumCategory: Int) {
        this.albumCategory.value = albumCategory
    }

    /**
     * Unlike the other getters this returns the current value rather than the holder, falling back
     * to an empty string when the value is null.
     */
    fun getKeyword(): String {
        return keyword.value ?: ""
    }

    fun getOrderBy(): MutableLiveData<String> {
        return orderBy
    }

    fun setSortOrder(order: String) {
        this.sortOrder.value = order
    }

    fun getSortOrder(): MutableLiveData<String> {
        return sortOrder
    }

    fun setCompany(company: Int) {
        this.company.value = company
    }

    fun getCompany(): MutableLiveData<Int> {
        return company
    }

    fun getCompanies(): MutableLiveData<JSONArray?> {
        return companies
    }

    fun getSelectedCompanies(): MutableLiveData<JSONArray?> {
        return selectedCompanies
    }

    fun setCompanies(companys: JSONArray) {
        this.companies.value = companys
    }

    fun getYear(): MutableLiveData<String> {
        return year
    }

    fun setElementsAttribute(elementsAttribute: Int) {
        this.elementsAttribute.value = elementsAttribute
    }

    fun setElementsCategory(elementsCategory: Int) {
        this.elementsCategory.value = elementsCategory
    }

    fun setHobbyCategory(hobbyCategory: Int) {
        this.hobbyCategory.value = hobbyCategory
    }
}
