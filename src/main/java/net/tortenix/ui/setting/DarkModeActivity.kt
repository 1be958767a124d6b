/*
 * Lets the user pick a follow-system, light or dark theme with two switches, and persists the
 * choice as a string under system_theme. onCreate inflates the layout and sets up the toolbar,
 * then initView restores the saved mode into the switches before attaching listeners. Any later
 * toggle calls applyTheme, which reads both switches, applies the matching AppCompat night mode
 * and DialogX theme, saves the mode and shows a toast.
 */
package net.tortenix.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.kongzue.dialogx.DialogX
import net.tortenix.R
import net.tortenix.databinding.ActivityDarkModeBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils

/**
 * 深色模式设置
 */
class DarkModeActivity : BaseActivity() {
    private lateinit var binding: ActivityDarkModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDarkModeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // 初始化导航栏
        initToolBar(getString(R.string.title_dark_mode))
        // 初始化界面
        initView()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // 读取用户主题设置
        val dark = StringUtils.toInt(Prefs.readString("system_theme", false), MODE_SYSTEM)
        // 回显当前的主题选择
        when (dark) {
            // A stored value outside 0 to 2 matches no branch, so both switches and the dark-mode
            // layout's visibility are left untouched.
            MODE_SYSTEM -> {
                binding.switchFollowSystem.setChecked(true)
                binding.darkModeLayout.setVisibility(View.GONE)
                binding.switchDarkMode.setChecked(false)
            }

            MODE_DARK -> {
                binding.switchFollowSystem.setChecked(false)
                binding.switchDarkMode.setChecked(true)
            }

            MODE_LIGHT -> {
                binding.switchFollowSystem.setChecked(false)
                binding.switchDarkMode.setChecked(false)
            }
        }

        // Listeners are attached only after the switches are restored, so the setChecked calls
        // above do not fire applyTheme, re-save the preference or show a toast.
        binding.switchFollowSystem.setOnCheckedChangeListener { buttonView, isChecked -> applyTheme() }
        binding.switchDarkMode.setOnCheckedChangeListener { buttonView, isChecked -> applyTheme() }
    }

    /**
     * 应用主题
     */
    private fun applyTheme() {
        // Follow-system takes priority whatever the dark switch says, so that switch is reset and
        // the dark-mode layout hidden, leaving one control to decide the mode.
        if (binding.switchFollowSystem.isChecked) {
            // 跟随系统
            binding.switchDarkMode.setChecked(false)
            binding.darkModeLayout.setVisibility(View.GONE)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            DialogX.globalTheme = DialogX.THEME.AUTO
            Prefs.setString("system_theme", MODE_SYSTEM.toString(), false)
        } else if (!binding.switchFollowSystem.isChecked && !binding.switchDarkMode.isChecked) {
            // 浅色模式
            binding.darkModeLayout.setVisibility(View.VISIBLE)
            // Each branch sets three things together: the AppCompat default night mode, DialogX's
            // global theme and the stored mode. This keeps the app, its dialogs and the next
            // initView in agreement.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            DialogX.globalTheme = DialogX.THEME.LIGHT
            Prefs.setString("system_theme", MODE_LIGHT.toString(), false)
            UiUtils.showToast(getString(R.string.msg_dark_mode))
            // Returns after its own toast so the shared toast at the end does not show a second
            // time.
            return
        } else if (!binding.switchFollowSystem.isChecked && binding.switchDarkMode.isChecked) {
            // 深色模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Prefs.setString("system_theme", MODE_DARK.toString(), false)
            DialogX.globalTheme = DialogX.THEME.DARK
        }
        UiUtils.showToast(getString(R.string.msg_dark_mode))
    }

    companion object {
        /**
         * 三种不同的模式
         */
        const val MODE_SYSTEM: Int = 0
        const val MODE_LIGHT: Int = 1
        const val MODE_DARK: Int = 2

        /**
         * 打开深浅色模式设置页
         */
        @Suppress("UNUSED")
        fun start(context: Context) {
            val intent = Intent(context, DarkModeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
