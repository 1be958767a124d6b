/*
 * Collects a forum plate name, a reason and a captcha answer, and posts them as a plate
 * application. onCreate inflates the binding and then calls initView, which wires the submit
 * button, loads the first captcha and lets a tap on the image load a new one. refreshVerifyCode
 * keeps verifyKey paired with the image on screen, so submit sends the key that belongs to the
 * code the user typed. submit checks the three fields in order, stops at the first empty one, then
 * posts asynchronously and shows the server's message.
 */
package net.tortenix.ui.forum.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.UUID
import net.tortenix.R
import net.tortenix.databinding.ActivityPlateRequestBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class PlateRequestActivity : BaseActivity() {

    lateinit var binding: ActivityPlateRequestBinding
    /**
     * Stays empty until initView's first refreshVerifyCode call; submit sends whatever key is
     * current.
     */
    var verifyKey: String = ""

    fun initView() {
        binding.btnSubmit.setOnClickListener {
            submit()
        }
        refreshVerifyCode()
        binding.captcha.setOnClickListener {
            refreshVerifyCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before initView touches any view.
        binding = ActivityPlateRequestBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_apply_plate))
        initView()
    }

    // Each captcha image is requested under a fresh random key, which is sent back on submit
    fun refreshVerifyCode() {
        // A new key replaces the old one, so an answer typed for the previous image no longer
        // matches the key that will be sent.
        verifyKey = UUID.randomUUID().toString()
        binding.captcha.setImageURI(ServerConfig.serverRoot + "/vefifyImage?verifyKey=" + verifyKey)
    }

    fun submit() {
        val plate = binding.plateInput.text.toString()
        val reason = binding.reasonInput.text.toString()
        val verifyCode = binding.graphical.text.toString()

        if (StringUtils.isEmpty(plate)) {
            UiUtils.showToastRes(R.string.msg_forum_plate_can_not_empty)
            return
        }
        if (StringUtils.isEmpty(reason)) {
            UiUtils.showToastRes(R.string.msg_forum_plate_reason_can_not_empty)
            return
        }
        if (StringUtils.isEmpty(verifyCode)) {
            UiUtils.showToastRes(R.string.msg_forum_image_verifyCode_can_not_empty)
            return
        }

        // The captcha answer travels with verifyKey so the server can check it against the image
        // issued under that key.
        ApiClient.postAsync("api/forum/apply", ApiClient.toParams(
            "imageVerifyCode", verifyCode,
            "verifyKey", verifyKey,
            "forumName", plate,
            "reason", reason
        )) { result ->
            if (result.isSuccess) finish()
            // The toast runs on both success and failure; on success it follows finish(), so the
            // message still appears as the screen closes.
            UiUtils.showToast(result.msg)
        }
    }

    companion object {
        /**
         * Takes only a Context; the screen needs no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PlateRequestActivity::class.java))
        }
    }
}
