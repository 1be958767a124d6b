/*
 * Shows a subscription-settings screen with three rows of toggleable tags and saves the choices to
 * the server. onCreate computes the tag width, then fetchData loads the profile state and the
 * per-user state on a background thread. showContent builds the tags back on the UI thread.
 * Category and dynamic tags share their keys and write into the single params object sent in one
 * batch request. Content tags are kept only in contentSelect and are sent one key per request.
 */
package net.tortenix.ui.home.subscribe

import android.os.Bundle
import android.view.View

import com.kongzue.dialogx.dialogs.WaitDialog

import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

import net.tortenix.R
import net.tortenix.databinding.ActivitySubscribeBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.widget.FlowTagLayout

import org.json.JSONObject

class SubscribeActivity : BaseActivity() {

    private lateinit var binding: ActivitySubscribeBinding

    /**
     * Width in pixels of one tag. It stays 0.0 until computeTagWidth runs, and every bind method
     * reads it.
     */
    private var itemWidth: Double = 0.0
    /**
     * Stays null when the profile request fails, which leaves profileState null as well, so
     * showContent then binds nothing.
     */
    private var profile: JSONObject? = null
    private var profileState: JSONObject? = null
    private var userState: JSONObject? = null
    /**
     * Created fresh in fetchData. Category and dynamic tags write the same keys here, so whichever
     * group wrote a key last decides the value that is sent.
     */
    private lateinit var params: ApiParams

    private lateinit var categoryMap: LinkedHashMap<String, String>
    private lateinit var categorySelect: LinkedHashMap<String, Int>

    private lateinit var dynamicMap: LinkedHashMap<String, String>
    private lateinit var dynamicSelect: LinkedHashMap<String, Int>

    private lateinit var contentMap: LinkedHashMap<String, String>
    private lateinit var contentSelect: LinkedHashMap<String, Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscribeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        bindListeners()
        computeTagWidth()
    }

    private fun bindListeners() {
        binding.label4.setOnClickListener(::onBackClick)
        binding.label5.setOnClickListener(::onSaveClick)
    }

    /**
     * Screen width minus the root's horizontal padding, minus the three gaps between four tags,
     * minus the tag layout's own padding, divided by 4. For example, a 1080 screen with 40+40 root
     * padding, spacing 20 and 10+10 layout padding gives (1080-80-60-20)/4 = 230.
     */
    private fun computeTagWidth() {
        val width = UiUtils.getScreenWidth(this).toInt().toDouble()
        // Width of a single tag so that four tags fit in one row
        itemWidth =
            (width - (binding.root.paddingLeft + binding.root.paddingRight) - 3 * binding.firstTagLayout.itemSpacing.toDouble() - (binding.firstTagLayout.paddingLeft + binding.firstTagLayout.paddingRight)) / 4.0
        // Called last so that itemWidth is already set before any tags are bound.
        fetchData()
    }

    private fun fetchData() {
        params = ApiParams()
        UiUtils.createWaitDialog(getString(R.string.get_data_text), false)
        // The network calls run off the UI thread. loadProfile hands control back through
        // runOnUiThread.
        ThreadPoolUtils.executeAndShutdown { loadProfile() }
    }

    private fun save() {
        UiUtils.createWaitDialog(getString(R.string.save_text), false)
        ThreadPoolUtils.executeAndShutdown { saveSubscription() }
    }

    private fun bindCategoryTags() {
        categoryMap = linkedMapOf()
        categorySelect = linkedMapOf()
        for (name in NameValues.HOBBY_CATEGORY_NAMES.keys) {
            categoryMap[name] = NameValues.HOBBY_CATEGORY_NAMES[name]!!
            // A key missing from profileState defaults to 1, so categories start selected.
            categorySelect[name] = JsonArrayUtil.getIntOrDefault(profileState, name, 1)
            params.put(name, categorySelect[name])
        }
        // Every tag row uses itemWidth/2.4 as its first size, for example 230/2.4 ≈ 95.8.
        binding.firstTagLayout.setTagSize((itemWidth / 2.4).toFloat(), itemWidth.toFloat(), false)
        binding.firstTagLayout.setTagsWithCounts(categoryMap, categorySelect, false)
        binding.firstTagLayout.setOnTagClickListener(::onCategoryTagClick)
        binding.label1.setOnClickListener(::onCategorySelectAll)
    }

    private fun bindContentTags() {
        contentMap = linkedMapOf()
        contentSelect = linkedMapOf()
        for (name in NameValues.CONTAIN_ACTION_NAMES.keys) {
            contentMap[name] = NameValues.CONTAIN_ACTION_NAMES[name]!!
            // These values are read from userState and default to 0. They never enter params.
            contentSelect[name] = JsonArrayUtil.getIntOrDefault(userState, name, 0)
        }
        binding.secondTagLayout.setTagSize((itemWidth / 2.4).toFloat(), itemWidth.toFloat(), false)
        binding.secondTagLayout.setTagsWithCounts(contentMap, contentSelect, false)
        binding.secondTagLayout.setOnTagClickListener(::onContentTagClick)
        binding.label2.setOnClickListener(::onContentSelectAll)
    }

    /**
     * Iterates the same key set as bindCategoryTags but defaults to 0. Because it runs after that
     * method, these values overwrite the category entries in params.
     */
    private fun bindDynamicTags() {
        dynamicMap = linkedMapOf()
        dynamicSelect = linkedMapOf()
        for (name in NameValues.HOBBY_CATEGORY_NAMES.keys) {
            dynamicMap[name] = NameValues.HOBBY_CATEGORY_NAMES[name]!!
            dynamicSelect[name] = JsonArrayUtil.getIntOrDefault(profileState, name, 0)
            params.put(name, dynamicSelect[name])
        }
        binding.thirdTagLayout.setTagSize((itemWidth / 2.4).toFloat(), itemWidth.toFloat(), false)
        binding.thirdTagLayout.setTagsWithCounts(dynamicMap, dynamicSelect, true)
        binding.thirdTagLayout.setOnTagClickListener(::onDynamicTagClick)
        binding.label3.setOnClickListener(::onDynamicSelectAll)
    }

    private fun loadProfile() {
        val userProfile = ApiClient.post2("api/user/profile", null)
        if (userProfile.isSuccess) {
            profile = userProfile.getJSONObject("profile")
            profileState = JsonArrayUtil.getJSONObject(profile, "state")
        }

        // Runs even when the profile request failed, in which case the id comes from a null
        // profile.
        val commonlyState = ApiClient.post2(
            "api/user/state/riak",
            ApiClient.toParams("userNId", JsonArrayUtil.getString(profile, "id"), "type", "commonly")
        )
        if (commonlyState.isSuccess) {
            userState = commonlyState.getJSONObject("userState")
        }

        runOnUiThread { showContent() }
    }

    /**
     * The save button (label5) becomes visible, and the tags are built, only when both state
     * objects loaded. Otherwise the screen stays empty once the dialog closes.
     */
    private fun showContent() {
        WaitDialog.dismiss()
        if (profileState != null && userState != null) {
            binding.label5.visibility = View.VISIBLE
            bindCategoryTags()
            bindDynamicTags()
            bindContentTags()
        }
    }

    /**
     * Runs on a worker thread. Any failing request sets error, but the loop still tries every
     * content key.
     */
    private fun saveSubscription() {
        var error = false
        val mainResult = ApiClient.post2("api/user/state/batch/upd", params)
        if (mainResult.isSuccess) {
            // The local cache is refreshed on its own thread, and only after the batch update
            // succeeds. setResult(5) is also reported only in that case.
            Thread { refreshSubscriptionCache() }.start()
            setResult(5)
        } else {
            UiUtils.showToast(mainResult.msg)
            error = true
        }

        // Sends one request per content key with its current 0 or 1 value.
        for ((key, _) in contentSelect) {
            val contentResult = ApiClient.post2(
                "api/user/state/riak/upd",
                ApiClient.toParams("key", key, "val", contentSelect[key])
            )
            if (!contentResult.isSuccess) {
                UiUtils.showToast(contentResult.msg)
                error = true
            }
        }

        // Captures a fixed copy of the flag for the UI-thread lambda.
        val hasError = error
        runOnUiThread { onSaveFinished(hasError) }
    }

    /**
     * Both loops write the same keys. The category loop runs second, so its values are the ones
     * left in Prefs.
     */
    private fun refreshSubscriptionCache() {
        for ((key, _) in dynamicSelect) {
            Prefs.setInt(key, dynamicSelect[key]!!)
        }
        for ((key, _) in categorySelect) {
            Prefs.setInt(key, categorySelect[key]!!)
        }
    }

    /**
     * The activity finishes whether or not the save failed. The failure toast is the only
     * feedback.
     */
    private fun onSaveFinished(error: Boolean) {
        WaitDialog.dismiss()
        if (error) {
            UiUtils.showToastRes(R.string.operate_fail)
        }
        finish()
    }

    private fun onCategoryTagClick(index: Int, tag: String?, key: Any) {
        // Any value above 0 becomes 0, and 0 or less becomes 1. For example, 2 becomes 0. The
        // whole layout is then cleared and rebuilt from the maps.
        val next = if (categorySelect[key.toString()]!! > 0) 0 else 1
        categorySelect[key.toString()] = next
        params.put(key.toString(), next)
        binding.firstTagLayout.clearTags()
        binding.firstTagLayout.setTagsWithCounts(categoryMap, categorySelect, false)
    }

    private fun onCategorySelectAll(view: View) {
        for ((key, _) in categorySelect) {
            categorySelect[key] = 1
            params.put(key, categorySelect[key])
        }
        binding.firstTagLayout.clearTags()
        binding.firstTagLayout.setTagsWithCounts(categoryMap, categorySelect, false)
    }

    private fun onContentTagClick(index: Int, tag: String?, key: Any) {
        val next = if (contentSelect[key.toString()]!! > 0) 0 else 1
        contentSelect[key.toString()] = next
        binding.secondTagLayout.clearTags()
        binding.secondTagLayout.setTagsWithCounts(contentMap, contentSelect, false)
    }

    private fun onContentSelectAll(view: View) {
        for ((key, _) in contentSelect) {
            contentSelect[key] = 1
        }
        binding.secondTagLayout.clearTags()
        binding.secondTagLayout.setTagsWithCounts(contentMap, contentSelect, false)
    }

    private fun onDynamicTagClick(index: Int, tag: String?, key: Any) {
        val next = if (dynamicSelect[key.toString()]!! > 0) 0 else 1
        dynamicSelect[key.toString()] = next
        params.put(key.toString(), next)
        binding.thirdTagLayout.clearTags()
        binding.thirdTagLayout.setTagsWithCounts(dynamicMap, dynamicSelect, true)
    }

    /**
     * Select-all here stores 0 for every dynamic key, whereas the other two select-all handlers
     * store 1.
     */
    private fun onDynamicSelectAll(view: View) {
        for ((key, _) in dynamicSelect) {
            dynamicSelect[key] = 0
            params.put(key, dynamicSelect[key])
        }
        binding.thirdTagLayout.clearTags()
        binding.thirdTagLayout.setTagsWithCounts(dynamicMap, dynamicSelect, true)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        save()
    }
}
