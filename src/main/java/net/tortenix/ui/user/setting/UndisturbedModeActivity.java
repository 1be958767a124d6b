/*
 * Edits the do-not-disturb settings: an on/off switch plus a start and an end time, all kept in
 * Prefs. initViews stores default times of 23:00 and 7:00 when none are saved, then shows them.
 * Tapping either time opens a picker dialog. The selectedTime field carries the value from the
 * picker's change listener to the confirm handler, which writes it to the text view and to Prefs.
 */
package net.tortenix.ui.user.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import net.tortenix.prefs.Prefs;
import net.tortenix.utils.UiUtils;

import java.text.DecimalFormat;

import net.tortenix.databinding.ActivityUndisturbedModeBinding;
import net.tortenix.databinding.DialogTimePickerBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 消息免打扰 Activity
 */
public class UndisturbedModeActivity extends BaseActivity {

    public ActivityUndisturbedModeBinding binding;

    /**
     * The time being edited in the open picker, as text in H:MM or HH:MM form; the picker listener
     * writes it and the save handlers read it.
     */
    public String selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUndisturbedModeBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        setTitle("消息免打扰");

        // 初始化
        initViews();
    }

    public final void initViews() {
        // A default is written only when the key reads null, so saved choices are kept. The end
        // default has a one-digit hour, which the parsing below accepts.
        if (Prefs.readString("undisturbed_start_time", false) == null) {
            Prefs.setString("undisturbed_start_time", "23:00", false);
        }

        if (Prefs.readString("undisturbed_end_time", false) == null) {
            Prefs.setString("undisturbed_end_time", "7:00", false);
        }

        binding.startTimeText.setText(Prefs.readString("undisturbed_start_time", false));
        binding.endTimeText.setText(Prefs.readString("undisturbed_end_time", false));

        // 初始化开关
        binding.modeSwitch.setChecked(Prefs.readBoolean("undisturbed_mode"));
        // The listener is added after setChecked, so restoring the saved state shows no toast.
        binding.modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.setBoolean("undisturbed_mode", isChecked);

                if (isChecked) {
                    Log.d("DemoUser", "开启消息免打扰");

                    UiUtils.showToast("开启消息免打扰");
                } else {
                    Log.d("DemoUser", "关闭消息免打扰");

                    UiUtils.showToast("关闭消息免打扰");
                }
            }
        });

        binding.endTimeText.setOnClickListener(timeClickListener);
        binding.endTimeItem.setOnClickListener(timeClickListener);
        binding.startTimeText.setOnClickListener(timeClickListener);
        binding.startTimeItem.setOnClickListener(timeClickListener);
    }

    public View.OnClickListener timeClickListener = (view) -> {
        showTimePickerDialog(view);
    };

    private void showTimePickerDialog(View view) {
        final Dialog dialog = new Dialog(this, 2131951875);
        final DialogTimePickerBinding dialogBinding = DialogTimePickerBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(dialogBinding.getRoot());

        // 设置宽高
        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        // Two thirds of the screen width; for example, 720 px gives 480 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 禁止子控件获取焦点
        dialogBinding.timePicker.setDescendantFocusability(android.widget.TimePicker.FOCUS_BLOCK_DESCENDANTS);

        dialogBinding.labelText.setOnClickListener(view1 -> dialog.dismiss());

        // The start text or row edits the start time; any other view edits the end time.
        if (view == binding.startTimeText || view == binding.startTimeItem) {
            selectedTime = Prefs.readString("undisturbed_start_time", false);
            dialogBinding.valueText.setText("开启时间");

            dialogBinding.confirmButton.setOnClickListener(view1 -> saveStartTime(dialog, view1));
        } else {
            selectedTime = Prefs.readString("undisturbed_end_time", false);
            dialogBinding.valueText.setText("关闭时间");

            dialogBinding.confirmButton.setOnClickListener(view1 -> saveEndTime(dialog, view1));
        }

        String time = selectedTime;
        // Splits at the first colon: 7:00 gives the strings 7 and 00, which parse to hour 7 and
        // minute 0.
        String hour = time.substring(0, time.indexOf(":"));
        String minute = time.substring(hour.length() + 1);

        dialogBinding.timePicker.setHour(Integer.parseInt(hour));
        dialogBinding.timePicker.setMinute(Integer.parseInt(minute));
        dialogBinding.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                DecimalFormat decimalFormat = new DecimalFormat("00");
                // Pads both parts to two digits, so hour 7 and minute 5 become 07:05. If the user
                // confirms without moving the picker, the stored text is saved back unchanged.
                selectedTime = decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
            }
        });
    }

    private void saveStartTime(Dialog dialog, View view) {
        binding.startTimeText.setText(selectedTime);
        // Updates the screen and Prefs together, then closes the dialog.
        Prefs.setString("undisturbed_start_time", selectedTime, false);

        dialog.dismiss();
    }

    private void saveEndTime(Dialog dialog, View view) {
        binding.endTimeText.setText(selectedTime);
        Prefs.setString("undisturbed_end_time", selectedTime, false);

        dialog.dismiss();
    }
}
