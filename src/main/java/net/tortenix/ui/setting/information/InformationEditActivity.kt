/*
 * Edits one profile text field, chosen by the "key" extra and prefilled from the "content" extra.
 * onCreate sets a length limit and title for each key, and attaches a watcher that keeps the
 * counter and clear button matched to the text. The save menu item passes the text to saveValue,
 * which posts it to the server. On success it stores the value in Prefs, returns the key and value
 * to the caller, and finishes.
 */
package net.tortenix.ui.setting.information

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import adapters.SimpleTextWatcher
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityInformationEditBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class InformationEditActivity : BaseActivity() {
    private lateinit var binding: ActivityInformationEditBinding
    private var settingKey: String? = null
    /**
     * Set for each key in onCreate. Any key other than the three handled leaves it at 0, so the
     * length filter admits no characters.
     */
    private var maxLength: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInformationEditBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar(getString(R.string.title_information_edit))
        settingKey = intent.getStringExtra("key")

        if (settingKey != null) {
            when (settingKey) {
                "nickname" -> {
                    setTitleName(getString(R.string.title_modify_nickname))
                    binding.tips.visibility = View.VISIBLE
                    maxLength = 25
                }
                "intro" -> {
                    setTitleName(getString(R.string.title_modify_intro))
                    maxLength = 500
                    binding.informationEdit.minLines = 3
                }
                "sign" -> {
                    setTitleName(getString(R.string.title_modify_sign))
                    maxLength = 24
                    binding.informationEdit.minLines = 3
                }
            }

            // This filter is installed before the prefill below, so prefilled content longer than
            // the limit is cut to maxLength characters.
            binding.informationEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            binding.clearButton.setOnClickListener {
                binding.informationEdit.setText("")
            }

            binding.informationEdit.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        val length = s.length
                        // Example: a nickname of 7 characters shows "7/25" and the clear button.
                        // Clearing it shows "0/25" and hides the button.
                        binding.clearButton.visibility = if (length > 0) View.VISIBLE else View.GONE
                        binding.count.text = "$length/$maxLength"
                    }
                }
            })

            // This runs after the watcher is attached, so the counter and clear button reflect the
            // prefilled text from the start.
            binding.informationEdit.setText(intent.getStringExtra("content"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_edit_information, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            val key = settingKey
            if (key != null && binding.informationEdit.text != null) {
                // This is stored locally only after saveValue validates and the server accepts it.
                saveValue(key, binding.informationEdit.text.toString())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun saveValue(key: String, value: String) {
        // Only nickname rejects empty text; an empty intro or sign is still sent to the server.
        if (key == "nickname" && value.isEmpty()) {
            UiUtils.showToast("名称不能为空")
            return
        }

        UiUtils.createWaitDialog(getString(R.string.text_dialog_load))

        ApiClient.postAsync(
            "api/user/base/upd",
            ApiClient.toParams(
                "key", key,
                "val", value
            )
        ) { result ->
            UiUtils.showToast(result.msg)
            // The server message is shown on both outcomes. On failure the screen stays open with
            // the edited text, so the user can retry.
            if (result.isSuccess) {
                // 更新本地数据
                Prefs.setString(key, value, false)
                Prefs.updateUserField(key, value)

                val intent = Intent()
                intent.putExtra("key", key)
                intent.putExtra("value", value)
                // The caller must check for result code 1, not RESULT_OK, and reads the saved key
                // and value from the extras.
                setResult(1, intent)
                finish()
            }
            // The dialog is dismissed on every response, and on success this runs after finish has
            // been called.
            WaitDialog.dismiss()
        }
    }
}
