/*
 * Shows a character's introduction, read from the "character" JSON argument, and fills the info
 * box with link entries posted back by the info-list API for that character's id and item type.
 */
package net.tortenix.ui.item.character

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
import org.json.JSONObject

/** 人物介绍和信息页。 */
class InfoDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentInfoDetailBinding
    /**
     * This stays null when arguments are missing or don't parse; the intro is then skipped, but
     * loadInfoList still runs.
     */
    private var character: JSONObject? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { character = JsonArrayUtil.parseObject(it.getString("character")) }

        character?.let {
            // The two full-width spaces act as a first-line indent for the introduction text.
            UiUtils.setHtmlTextAppLinks(binding.introContent, "　　${JsonArrayUtil.getString(it, "detail")}")
        }

        loadInfoList()
    }

    /** 加载人物外链信息。 */
    private fun loadInfoList() {
        val activity = activity ?: return
        ApiClient.postAsync(
            "api/item/infoList",
            ApiClient.toParams("id", JsonArrayUtil.getString(character, "id"), "itemType", JsonArrayUtil.getString(character, "itemType")),
        ) { result ->
            if (isAdded && result.isSuccess()) {
                val list = result.getJSONArray("list")
                UiUtils.fillInfoListItems(activity, list, layoutInflater, binding.infoBox, getString(R.string.text_hobby_out_link))
            }
        }
    }
}
