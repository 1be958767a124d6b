/*
 * Shows the signed-in user's profile and lets each field be edited one at a time. onCreate wires
 * the rows to onClick and calls loadUser, which fetches the profile into user and then renders it
 * through fillUserViews. Nickname, sign and intro open InformationEditActivity and come back
 * through editLauncher. Sex and birthday are chosen in dialogs and sent through saveField, whose
 * callback changes local state only after the server accepts. The avatar is picked, cropped to a
 * square and uploaded directly, and the submitting flag lets onResume show the wait dialog again
 * while that upload runs.
 */
package net.tortenix.ui.setting.information

import adapters.SimpleResultCallback
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.Calendar
import java.util.Date
import net.tortenix.R
import net.tortenix.databinding.ActivitySetupUserBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureImageEngine
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import app.permission.PermissionRequester
import org.json.JSONObject

class SetupUserActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySetupUserBinding

    /**
     * Holds the profile JSON from api/user/self. It stays null if the load fails, and later edits
     * are written back into it through JsonArrayUtil.putValue.
     */
    var user: JSONObject? = null
    /**
     * Filled from the nested "state" entry of the loaded profile.
     */
    var state: JSONObject? = null
    /**
     * True from the moment a cropped image is returned until the upload callback runs; onResume
     * reads it.
     */
    private var submitting = false

    /**
     * Registered as a property initializer so registration happens before the activity starts.
     * Only result code 1 with both "key" and "value" extras is accepted, and keys other than the
     * three below are ignored.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1 && result.data != null) {
            val key = result.data?.getStringExtra("key")
            val value = result.data?.getStringExtra("value")
            if (key != null && value != null) {
                // The key picks both the label and the user field. For example, key "sign" with
                // value "hi" sets userSign to "hi" and user.sign to "hi".
                when (key) {
                    "nickname" -> {
                        binding.userNickname.text = value
                        JsonArrayUtil.putValue(user, "nickname", value)
                    }
                    "sign" -> {
                        binding.userSign.text = value
                        JsonArrayUtil.putValue(user, "sign", value)
                    }
                    "intro" -> {
                        binding.userIntroduction.text = value
                        JsonArrayUtil.putValue(user, "intro", value)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before setContentView and before initView touches the rows.
        binding = ActivitySetupUserBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_setting_information))
        initView()
        // Runs after initView, so the click listeners are already attached while the profile
        // loads.
        loadUser()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the gallery or crop screen while an upload is still running shows the
        // submit wait dialog again.
        if (submitting) {
            UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
        }
    }

    private fun initView() {
        // Initial image from ServerConfig.head_s, which fillUserViews replaces once the profile
        // arrives.
        binding.userHeader.setImageURI(ServerConfig.head_s)

        binding.bgHeader.setOnClickListener(this)
        binding.bgNickname.setOnClickListener(this)
        binding.bgSign.setOnClickListener(this)
        binding.bgSex.setOnClickListener(this)
        binding.bgBirthday.setOnClickListener(this)
        binding.bgIntroduction.setOnClickListener(this)
    }

    private fun loadUser() {
        UiUtils.createWaitDialog(getString(R.string.text_dialog_load))
        // The request takes no parameters, and user and state are assigned only on success.
        ApiClient.postAsync("api/user/self", null) { result ->
            if (result.isSuccess) {
                user = result.getJSONObject("user")
                state = JsonArrayUtil.getJSONObject(user, "state")
            }

            // The dialog is dismissed and the views are filled on both success and failure, so a
            // failed load renders whatever user holds.
            WaitDialog.dismiss()
            fillUserViews()
        }
    }

    private fun fillUserViews() {
        val headerVersion = ServerConfig.head_n
        // headerVersion serves both as the URL suffix and as an extra key in the lookup alongside
        // "header".
        binding.userHeader.setImageUrlWithSuffix(headerVersion, JsonArrayUtil.getStringValue(user, headerVersion, "header"))
        binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
        binding.userSign.text = JsonArrayUtil.getString(user, "sign")
        binding.userIntroduction.text = JsonArrayUtil.getString(user, "intro")

        val birthdayDate = JsonArrayUtil.getDate(user, "birth")
        // With no parseable birth date, the birthday label keeps its existing text.
        if (birthdayDate != null) {
            binding.userBirthday.text = DateUtils.formatDate(birthdayDate, "yyyy-MM-dd")
        }
        setSexText(JsonArrayUtil.getInt(user, "sex"))
    }

    /**
     * Codes follow the order of showSexDialog's list: 0 is woman, 1 is man and 2 is secret. Any
     * other value, including a missing one, shows unknown.
     */
    private fun setSexText(sex: Int) {
        if (sex == 0) {
            binding.userSex.text = getString(R.string.user_sex_woman)
        } else if (sex == 1) {
            binding.userSex.text = getString(R.string.user_sex_man)
        } else if (sex == 2) {
            binding.userSex.text = getString(R.string.user_sex_secret)
        } else {
            binding.userSex.text = getString(R.string.user_sex_unknown)
        }
    }

    /**
     * Posts key and val to api/user/base/upd and always toasts the server message. On success it
     * runs onUpdate, then stores the value in Prefs as a string, so sex 1 is stored as "1". The
     * wait dialog is dismissed in every outcome.
     */
    private fun saveField(key: String, value: Any, onUpdate: UpdateCallback) {
        UiUtils.createWaitDialog(getString(R.string.text_dialog_load))
        ApiClient.postAsync(
            "api/user/base/upd",
            ApiClient.toParams("key", key, "val", value)
        ) { result ->
            UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                onUpdate.onSuccess()
                Prefs.updateUserField(key, value.toString())
            }
            WaitDialog.dismiss()
        }
    }

    /**
     * Rows are matched by identity. Each text row opens the editor with its key, the current
     * content and the user id as nodeId.
     */
    override fun onClick(v: View) {
        when {
            v === binding.bgHeader -> pickAvatar()

            v === binding.bgNickname -> {
                val intent = Intent(this, InformationEditActivity::class.java)
                intent.putExtra("key", "nickname")
                intent.putExtra("content", JsonArrayUtil.getString(user, "nickname"))
                intent.putExtra("nodeId", JsonArrayUtil.getInt(user, "id"))
                editLauncher.launch(intent)
            }

            v === binding.bgSign -> {
                val intent = Intent(this, InformationEditActivity::class.java)
                intent.putExtra("key", "sign")
                intent.putExtra("content", JsonArrayUtil.getString(user, "sign"))
                intent.putExtra("nodeId", JsonArrayUtil.getInt(user, "id"))
                editLauncher.launch(intent)
            }

            v === binding.bgSex -> showSexDialog()

            v === binding.bgBirthday -> showBirthdayPicker()

            v === binding.bgIntroduction -> {
                val intent = Intent(this, InformationEditActivity::class.java)
                intent.putExtra("key", "intro")
                intent.putExtra("content", JsonArrayUtil.getString(user, "intro"))
                intent.putExtra("nodeId", JsonArrayUtil.getInt(user, "id"))
                editLauncher.launch(intent)
            }
        }
    }

    private fun pickAvatar() {
        // Stops here unless Prefs.requireLogin reports a logged-in user.
        if (!Prefs.requireLogin(this)) {
            return
        }
        PermissionRequester.requestCameraAndImages(
            this,
            R.string.permission_picture_and_camera,
            R.string.permission_picture
        ) { _, granted ->
            if (!granted) {
                // A denied permission ends the flow without opening the gallery.
                return@requestCameraAndImages
            }
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureImageEngine.getInstance())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                    val options = UCrop.Options()
                    options.setHideBottomControls(true)
                    options.setFreeStyleCropEnabled(false)
                    options.setShowCropFrame(false)
                    options.setShowCropGrid(false)
                    options.isCropDragSmoothToCenter(false)
                    options.setMaxScaleMultiplier(100f)
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_grey))
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_grey))
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_white))
                    options.withAspectRatio(1f, 1f)
                    options.setCircleDimmedLayer(true)
                    // Both URIs are asserted non-null, so a null from the selector throws here.
                    val uCrop = UCrop.of(srcUri!!, destinationUri!!, dataSource)
                    uCrop.withOptions(options)
                    uCrop.start(fragment.requireActivity(), fragment, requestCode)
                }
                .forResult(object : SimpleResultCallback<LocalMedia>() {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Set before the upload starts so that onResume, which runs as the picker
                        // closes, shows the wait dialog.
                        submitting = true
                        // SINGLE selection mode means only the first entry matters, and cutPath is
                        // the cropped file rather than the original.
                        val cutPath = result.get(0).cutPath
                        val file = File(cutPath)
                        ApiClient.uploadFileAsync("api/user/edit/header", null, file, "image", 120) { uploadResult ->
                            submitting = false
                            WaitDialog.dismiss()
                            if (uploadResult.isSuccess) {
                                // The server-returned path updates the image, the in-memory user
                                // and Prefs together.
                                val header = uploadResult.getString("path")
                                binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_n, header)
                                JsonArrayUtil.putValue(user, "header", header)
                                Prefs.updateUserField("header", header)
                            }
                            // The cropped file is deleted after every upload attempt, and a failed
                            // delete shows a toast.
                            if (!file.delete()) {
                                UiUtils.showToastRes(R.string.msg_operation_failed)
                            }
                        }
                    }
                })
        }
    }

    private fun showSexDialog() {
        val sexArray = arrayOf("女", "男", "保密")
        // A one-element array lets the click lambda write the choice. Its -1 start value means
        // that pressing OK without tapping a row sends nothing, even when a row is preselected.
        val yourChoice = intArrayOf(-1)
        AlertDialog.Builder(this)
            .setTitle("性别")
            .setSingleChoiceItems(sexArray, JsonArrayUtil.getInt(user, "sex")) { _, which -> yourChoice[0] = which }
            .setPositiveButton("确定") { _, _ ->
                if (yourChoice[0] != -1) {
                    // Local state and the label change only inside the success callback.
                    saveField("sex", yourChoice[0]) {
                        JsonArrayUtil.putValue(user, "sex", yourChoice[0])
                        setSexText(yourChoice[0])
                    }
                }
            }
            .setNegativeButton("取消") { _, _ -> }
            .show()
    }

    private fun showBirthdayPicker() {
        val calendar = Calendar.getInstance()
        // An absent birth string falls back to today, and a present one is parsed as yyyy-MM-dd.
        val birth = JsonArrayUtil.getString(user, "birth")
        if (birth != null) {
            calendar.time = DateUtils.parseDateOrDefault(birth, "yyyy-MM-dd")
        } else {
            calendar.time = Date()
        }
        // A theme id of 0 keeps the default theme, and a stored system_theme of 2 selects the
        // device dark theme.
        var themeId = 0
        if (StringUtils.toInt(Prefs.readString("system_theme", false), 0) == 2) {
            themeId = AlertDialog.THEME_DEVICE_DEFAULT_DARK
        }
        // The listener is left null here and set below so that it can refer to dialog.
        val dialog = DatePickerDialog(this, themeId, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setTitle(getString(R.string.text_select_birthday))
        dialog.setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val date = DateUtils.parseDateParts(year, monthOfYear + 1, dayOfMonth)
            if (date != null) {
                val dateString = DateUtils.formatDate(date, "yyyy-MM-dd")
                saveField("birth", dateString) {
                    binding.userBirthday.text = dateString
                    JsonArrayUtil.putValue(user, "birth", dateString)
                }
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Declared as a fun interface so the saveField calls can pass trailing lambdas.
     */
    private fun interface UpdateCallback {
        fun onSuccess()
    }

    companion object Launcher {
        /**
         * Opens this screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, SetupUserActivity::class.java)
            context.startActivity(starter)
        }
    }

}
