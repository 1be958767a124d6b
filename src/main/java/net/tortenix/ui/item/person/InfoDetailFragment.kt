/*
 * Shows a person's introduction and a list of related info entries. onCreateView inflates the
 * binding. onViewCreated then parses the "person" argument string into JSON and renders its
 * "detail" field as HTML with app links. Last, it requests api/item/infoList with that JSON's id
 * and itemType and fills infoBox from the returned "list".
 */
package net.tortenix.ui.item.person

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

/**
 * 资料详情 Fragment
 * 显示人员的介绍和相关信息列表
 */
class InfoDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentInfoDetailBinding
    private var personJson: JSONObject? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            personJson = JsonArrayUtil.parseObject(args.getString("person"))
            personJson?.let {
                // The two leading ideographic spaces (U+3000) indent the first line of the
                // introduction, in the usual Chinese paragraph style.
                UiUtils.setHtmlTextAppLinks(binding.introContent, "\u3000\u3000${JsonArrayUtil.getString(it, "detail")}")
            }
            // Runs whenever arguments exist, whether or not the person JSON parsed.
            loadInfoList()
        }
    }

    private fun loadInfoList() {
        // The activity is captured before the async call so the callback can fill views with it;
        // the method returns early if the fragment has no activity.
        val activity = activity ?: return
        ApiClient.postAsync(
            "api/item/infoList",
            ApiClient.toParams(
                "id", JsonArrayUtil.getString(personJson, "id"),
                "itemType", JsonArrayUtil.getString(personJson, "itemType")
            )
        ) { result ->
            if (result.isSuccess) {
                val array = result.getJSONArray("list")
                UiUtils.fillInfoBoxList(activity, array, layoutInflater, binding.infoBox, getString(R.string.text_hobby_out_link))
            }
        }
    }
}
