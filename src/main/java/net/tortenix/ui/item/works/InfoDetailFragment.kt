/*
 * Shows the introduction text of a works item and an info box built from a server list plus fields
 * of the item itself. onViewCreated parses the "works" argument into worksInfo, fills the intro,
 * reads the platform list, and only then calls requestInfo. requestInfo posts the item's id and
 * itemType, appends extra rows taken from worksInfo and platforms to the returned list, and passes
 * the whole list to UiUtils.fillInfoBoxList.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.FragmentInfoDetailBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class InfoDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentInfoDetailBinding
    private var worksInfo: JSONObject? = null
    private var platforms: JSONArray = JSONArray()

    private fun requestInfo() {
        // Taken before the request, so the callback renders with the activity attached at that
        // moment; if none is attached, no request is sent.
        val currentActivity = activity ?: return
        ApiClient.postAsync(
            "api/item/infoList",
            ApiClient.toParams(
                "id", JsonArrayUtil.getString(worksInfo, "id"),
                "itemType", JsonArrayUtil.getString(worksInfo, "itemType")
            )
        ) { result ->
            if (result.isSuccess) {
                // Extra rows go after the server rows; a failed result leaves the info box
                // unchanged.
                val infoArray = result.getJSONArray("list")
                worksInfo?.let { work ->
                    if (work.has("develop")) {
                        infoArray.put(JSONObject().apply {
                            put("type", 1)
                            put("key", "开发商")
                            put("value", JsonArrayUtil.getString(work, "develop"))
                        })
                    }
                    if (work.has("issuance")) {
                        infoArray.put(JSONObject().apply {
                            put("type", 1)
                            put("key", "发行商")
                            put("value", JsonArrayUtil.getString(work, "issuance"))
                        })
                    }
                }

                // The whole platform array is the value of one type 5 row, unlike the text values
                // of the rows above.
                if (platforms.length() > 0) {
                    infoArray.put(JSONObject().apply {
                        put("type", 5)
                        put("key", "平台")
                        put("value", platforms)
                    })
                }

                UiUtils.fillInfoBoxList(currentActivity, infoArray, layoutInflater, binding.infoBox, getString(R.string.text_hobby_out_link))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            worksInfo = JsonArrayUtil.parseObject(it.getString("works"))
        }

        worksInfo?.let { work ->
            UiUtils.setHtmlTextAppLinks(binding.introContent, "　　" + JsonArrayUtil.getString(work, "detail"))
            // platforms is set here before requestInfo runs; without this key it stays an empty
            // array and no platform row is added.
            if (work.has("gamePlatformMapList")) {
                platforms = JsonArrayUtil.parseArray(JsonArrayUtil.getString(work, "gamePlatformMapList"))
            }
        }
        requestInfo()
    }
}
