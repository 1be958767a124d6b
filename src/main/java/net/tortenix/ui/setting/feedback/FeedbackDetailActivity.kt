/*
 * Shows one feedback entry that is fetched by its id. onCreate inflates the layout and calls
 * readArguments, which takes "feedbackId" from the intent (0 when absent) and then calls
 * requestDetail. On success, requestDetail stores the feedback, the hobby and the first message in
 * fields and then calls initView, which reads those fields. A failed request leaves the view
 * unfilled. The hobby and answer sections are only made visible when their objects are non-null.
 */
package net.tortenix.ui.setting.feedback

import android.os.Bundle
import android.view.View

import net.tortenix.R
import net.tortenix.databinding.ActivityFeedbackDetailBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

class FeedbackDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackDetailBinding
    private var feedbackId = 0
    private var feedback: JSONObject? = null
    private var hobby: JSONObject? = null
    private var message: JSONObject? = null
    lateinit var list: JSONArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_feedback_detail))
        readArguments()
    }

    fun readArguments() {
        feedbackId = intent.getIntExtra("feedbackId", 0)
        requestDetail()
    }

    fun requestDetail() {
        ApiClient.getAsyncWithParams("api/feedback/info", ApiClient.toMap("feedbackId", feedbackId)) { result ->
            if (result.isSuccess) {
                val obj = JsonArrayUtil.getJSONObject(result.data, "obj")
                feedback = JsonArrayUtil.getJSONObject(obj, "feedback")
                hobby = JsonArrayUtil.getJSONObject(obj, "hobby")
                val msg = JsonArrayUtil.getJSONArray(obj, "msg")
                // Only the first message is kept, and an empty msg array leaves message null, so
                // the answer layout is not shown.
                if (msg.length() > 0) {
                    message = JsonArrayUtil.getJSONObjectAt(msg, 0)
                }
                initView()
            }
        }
    }

    fun initView() {
        binding.feedbackType.text = getType(JsonArrayUtil.getString(feedback, "type"))
        binding.questionContent.text = JsonArrayUtil.getString(feedback, "content")
        binding.feedbackTime.text = JsonArrayUtil.getString(feedback, "date")

        // The hobby group is only made visible here, and only when the response carried a hobby
        // object.
        if (hobby != null) {
            binding.hobbyGroup.visibility = View.VISIBLE
            binding.hobbyName.text = ItemHelper.resolveItemName(hobby)
            binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(hobby, "cover"))
        }
        // Shows one of two fixed labels depending on the boolean "hasFile" field of the feedback.
        binding.hasFile.text = if (JsonArrayUtil.getBoolean(feedback, "hasFile")) "已上传附件" else "无"

        if (message != null) {
            binding.feedbackAnswerLayout.visibility = View.VISIBLE
            binding.contentAnswer.text = JsonArrayUtil.getString(message, "text")
            binding.timeAnswer.text = JsonArrayUtil.getString(message, "addTime")
        }
    }

    /**
     * Maps the server's type code to a localized label. For example, "bug" gives
     * text_feedback_function_bug. A null, empty or unknown code gives an empty string.
     */
    private fun getType(type: String?): String {
        if (type.isNullOrEmpty()) return ""
        return when (type) {
            "data" -> getString(R.string.text_feedback_content_error)
            "missing" -> getString(R.string.text_feedback_content_missing)
            "bug" -> getString(R.string.text_feedback_function_bug)
            "advice" -> getString(R.string.text_feedback_function_requirement)
            else -> ""
        }
    }
}
