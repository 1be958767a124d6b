/*
 * Lets the user turn a do-not-disturb period on or off and pick its start and end times, keeping
 * the server copy in step. On creation the switch takes its state from local preferences. A load
 * request then fetches the server's state and times and applies them to the switch and the two
 * time labels. Each switch flip and each time pick sends an update through saveSettings, and
 * suppressUpdate keeps the switch change made during loading from being sent back.
 */
package net.tortenix.ui.setting.push

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TimePicker
import net.tortenix.databinding.ActivityUndisturbedModeBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import java.text.DecimalFormat

class UndisturbedModeActivity : BaseActivity() {

    private lateinit var binding: ActivityUndisturbedModeBinding

    /**
     * Times are kept as 24-hour hour and minute fields, 00:00 to 07:00 until onLoadResult or
     * onTimeSet overwrites them.
     */
    private var beginHour: Int = 0
    private var beginMinute: Int = 0
    private var endHour: Int = 7
    private var endMinute: Int = 0
    private var isOn: Int = 0
    /**
     * True until the first load result. It swallows the one save fired when onLoadResult checks
     * the switch, so loading never writes the settings back. A load that fires no listener call (a
     * server state other than 1, a switch already on, or a failed load) clears it directly.
     */
    private var suppressUpdate: Boolean = true

    companion object {
        /**
         * Tags passed from onTimeClick to onTimeSet so the one dialog callback knows which pair of
         * fields to update.
         */
        const val BEGIN_PICKER = 1
        const val END_PICKER = 2

        fun start(context: BaseActivity) {
            val intent = Intent(context, UndisturbedModeActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * initView must run before loadSettings so the switch listener is attached before onLoadResult
     * sets the switch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUndisturbedModeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
        loadSettings()
    }

    fun initView() {
        //设置开关状态
        val isUtMode = Prefs.readBoolean("undisturbed_mode")
        // The switch is set before its listener is attached, so restoring the stored state sends
        // no update.
        binding.switchUndisturbedMode.isChecked = isUtMode
        //设置开关监听器
        binding.switchUndisturbedMode.setOnCheckedChangeListener { compoundButton, b ->
            onSwitchChanged(compoundButton, b)
        }
        //设置默认可见性
        UiUtils.setVisibilityAll(
            View.GONE,
            binding.startTime,
            binding.startTimeTitle,
            binding.endTime,
            binding.endTimeTitle
        )
        //设置其他事件监听器
        binding.endTime.setOnClickListener(timeClickListener)
        binding.endTimeTitle.setOnClickListener(timeClickListener)
        binding.startTime.setOnClickListener(timeClickListener)
        binding.startTimeTitle.setOnClickListener(timeClickListener)
    }

    /**
     * This is a property initializer, so it is already set when onCreate calls initView, though it
     * is declared below it.
     */
    private val timeClickListener = View.OnClickListener { onTimeClick(it) }

    private fun onLoadResult(result: ApiResult) {
        if(result.isSuccess) {
            isOn = JsonArrayUtil.getInt(result.data, "isOn")
            val time = JsonArrayUtil.getJSONObject(result.data, "time")
            if(isOn == 1) {
                // Setting isChecked to true on a switch that is already checked fires no listener,
                // so this branch does the listener's work itself: it clears the flag and shows the
                // time rows.
                if(binding.switchUndisturbedMode.isChecked) {
                    suppressUpdate = false
                    UiUtils.setVisibilityAll(
                        View.VISIBLE,
                        binding.startTime,
                        binding.startTimeTitle,
                        binding.endTime,
                        binding.endTimeTitle
                    )
                }
                // When the switch was off, this fires onSwitchChanged, which shows the time rows
                // while its save is swallowed by suppressUpdate.
                binding.switchUndisturbedMode.isChecked = true
            } else {
                suppressUpdate = false
            }
            // Times are applied whether the mode is on or off, so the labels already hold the
            // server values when the switch is later turned on.
            beginHour = JsonArrayUtil.getInt(time, "beginHour")
            beginMinute = JsonArrayUtil.getInt(time, "beginMinute")
            endHour = JsonArrayUtil.getInt(time, "endHour")
            endMinute = JsonArrayUtil.getInt(time, "endMinute")
            binding.startTime.text = """${formatTime(beginHour)}:${formatTime(beginMinute)}"""
            binding.endTime.text = """${formatTime(endHour)}:${formatTime(endMinute)}"""
        }else {
            suppressUpdate = false
            UiUtils.showToast(result.msg)
        }
    }

    private fun onUpdateResult(result: ApiResult) {
        UiUtils.showToast(result.msg)
    }

    /**
     * Turning on sends isOn with the current times, and turning off sends only isOn; the time rows
     * are shown or hidden to follow the switch.
     */
    private fun onSwitchChanged(button: CompoundButton, isOpen: Boolean) {
        isOn = if(isOpen) 1 else 0
        if(isOpen) {
            saveSettings(true)
            UiUtils.setVisibilityAll(
                View.VISIBLE,
                binding.startTime,
                binding.startTimeTitle,
                binding.endTime,
                binding.endTimeTitle
            )
        } else {
            saveSettings(false)
            UiUtils.setVisibilityAll(
                View.GONE,
                binding.startTime,
                binding.startTimeTitle,
                binding.endTime,
                binding.endTimeTitle
            )
        }
    }

    private fun onTimeClick(view: View) {
        // The start label and its title open the begin picker; any other clicked view, that is the
        // end label or its title, opens the end picker.
        val pickerType = if(view == binding.startTime || view == binding.startTimeTitle) BEGIN_PICKER else END_PICKER
        // The dialog opens at 23:00 for the start time and 07:00 for the end time in 24-hour mode,
        // not at the stored values.
        val dialog = TimePickerDialog(
            this,
            { timePicker, hour, minute ->
                onTimeSet(pickerType, timePicker, hour, minute) },
            if(pickerType == BEGIN_PICKER) 23 else 7,
            0,
            true
        )
        dialog.show()
    }

    private fun onTimeSet(type: Int, picker: TimePicker, hour: Int, minute: Int) {
        if(type == BEGIN_PICKER) {
            beginHour = hour
            beginMinute = minute
            binding.startTime.text = """${formatTime(beginHour)}:${formatTime(beginMinute)}"""
        }else {
            endHour = hour
            endMinute = minute
            binding.endTime.text = """${formatTime(endHour)}:${formatTime(endMinute)}"""
        }
        // Saved as on because the pickers can only be reached through rows that are hidden while
        // the switch is off.
        saveSettings(true)
    }

    fun formatTime(time: Int): String {
        // The "00" pattern pads to two digits, so 7 gives "07" and 23 stays "23".
        val timeFormat = DecimalFormat("00")
        return timeFormat.format(time)
    }

    fun loadSettings() {
        ApiClient.postAsync("api/setting/not-disturb/get", null) { onLoadResult(it) }
    }

    fun saveSettings(isOpen: Boolean) {
        //忽略开关监听器存储设置
        if(suppressUpdate) {
            suppressUpdate = false
            return
        }
        //构建时间参数
        val time = """{beginHour:$beginHour,beginMinute:$beginMinute,endHour:$endHour, endMinute:$endMinute }"""
        // If parsing yields null, nothing is sent. The time object goes out as its string form,
        // and only when isOpen is true.
        val obj = JsonArrayUtil.parseObject(time) ?: return
        //发送存储请求
        ApiClient.postAsync(
            "api/setting/not-disturb/upd",
            if(isOpen) ApiClient.toParams("isOn", isOn, "time", obj.toString()) else ApiClient.toParams("isOn", isOn)
        ) {
            // The server's message is shown as a toast whether or not the update succeeded.
            onUpdateResult(it)
        }
    }
}
