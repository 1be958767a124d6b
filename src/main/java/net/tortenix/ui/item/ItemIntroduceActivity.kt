/*
 * Shows an item's introduction from the JSON string passed in by start: a title built from its
 * type, an info list loaded from the server, and an HTML detail text. onCreate inflates the
 * binding and then calls initView. initView parses the extra, sets the title, stores the id and
 * starts loadInfo before rendering the detail. The async result comes back through onInfoLoaded,
 * which fills binding.infoBox only when the request succeeded.
 */
package net.tortenix.ui.item

import android.content.Context
import android.content.Intent
import android.os.Bundle
import itemtype.ItemTypeLabels
import net.tortenix.R
import net.tortenix.databinding.ActivityItemIntroduceBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject

/**
 * 物品简介页
 */
class ItemIntroduceActivity : BaseActivity() {
    private lateinit var binding: ActivityItemIntroduceBinding
    private var item: JSONObject? = null
    private var itemId = 0

    companion object {
        /**
         * Detail text is rendered only when it is longer than this. A 5-character detail is
         * skipped, while a 6-character one is shown.
         */
        private const val DETAIL_MIN_LENGTH = 5

        /**
         * On success the "list" array is turned into rows inside infoBox by UiUtils, along with
         * the two name labels. On failure nothing is shown.
         */
        private fun onInfoLoaded(activity: ItemIntroduceActivity, result: ApiResult) {
            if (result.isSuccess) {
                val jsonArray = result.getJSONArray("list")
                val layoutInflater = activity.layoutInflater
                UiUtils.fillInfoListItems(
                    activity,
                    jsonArray,
                    layoutInflater,
                    activity.binding.infoBox,
                    activity.getString(R.string.text_common_item_Chinese_name),
                    activity.getString(R.string.text_common_item_name)
                )
            }
        }

        /**
         * The item travels as a JSON string under "itemData", and initView parses it back.
         */
        fun start(context: Context, item: String) {
            val i = Intent(context, ItemIntroduceActivity::class.java)
            i.putExtra("itemData", item)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView runs, because initView and the later
        // onInfoLoaded both write through it.
        binding = ActivityItemIntroduceBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
    }

    private fun initView() {
        val item_data = intent.getStringExtra("itemData")
        if ("" != item_data) {
            item = JsonArrayUtil.parseObject(item_data)
            val itemType = JsonArrayUtil.getString(item, "itemType")
            updateTitle(itemType)
            // The id is read from the "id" key. It must be set before loadInfo, which sends it.
            itemId = JsonArrayUtil.getInt(item, "id")
            loadInfo()
            val detail = JsonArrayUtil.getString(item, "detail")
            if (detail != null && detail.length > DETAIL_MIN_LENGTH) {
                binding.companyIntroduce.text = UiUtils.toSpannableHtml(detail)
                UiUtils.setBrowserLinkMovement(this, binding.companyIntroduce)
            }
        }
    }

    private fun loadInfo() {
        val activity: ItemIntroduceActivity = this
        // Posts the id and itemType to api/item/infoList. The callback holds the activity and
        // hands the result to onInfoLoaded.
        ApiClient.postAsync(
            "api/item/infoList",
            ApiClient.toParams("id", itemId, "itemType", JsonArrayUtil.getString(item, "itemType")),
            { result: ApiResult -> onInfoLoaded(activity, result) })
    }

    private fun updateTitle(itemType: String) {
        // The title is the label for the item type followed by the detail suffix string.
        setTitleName(ItemTypeLabels.getLabel(itemType) + getString(R.string.text_common_item_detail))
    }
}
