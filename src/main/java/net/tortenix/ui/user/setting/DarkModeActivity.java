/*
 * Lets the user choose between following the system theme, forced light or forced dark, stored as
 * "0", "1" or "2" under system_theme. initThemeState restores the two switches from the stored
 * value before attaching their listeners, so restoring does not save or re-apply anything. After
 * that, a change to either switch runs applyThemeMode, which derives the mode from both switches,
 * applies it through AppCompatDelegate and stores the matching value.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import net.tortenix.prefs.Prefs;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityDarkModeBinding;
import net.tortenix.ui.common.BaseActivity;

public class DarkModeActivity extends BaseActivity implements View.OnClickListener {


    public ActivityDarkModeBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDarkModeBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        initThemeState();
    }

    @Override
    public void onClick(View v) {

    }

    private void onSystemThemeChecked(CompoundButton buttonView, boolean isChecked) {
        applyThemeMode();
    }

    private void onDarkThemeChecked(CompoundButton buttonView, boolean isChecked) {
        applyThemeMode();
    }

    public void initThemeState() {
        // Values 0, 1 and 2 match the states written by applyThemeMode; any other value leaves
        // both switches as the layout set them.
        int i = StringUtils.toInt(Prefs.readString("system_theme", false), 0);
        if (i == 0) {
            binding.followSystemSwitch.setChecked(true);
            binding.manualModeLayout.setVisibility(View.GONE);
            binding.darkModeSwitch.setChecked(false);
        } else if (i == 1) {
            binding.followSystemSwitch.setChecked(false);
            binding.darkModeSwitch.setChecked(false);
        } else if (i == 2) {
            binding.followSystemSwitch.setChecked(false);
            binding.darkModeSwitch.setChecked(true);
        }
        // Listeners are attached last so the setChecked calls above do not trigger applyThemeMode,
        // with its preference write and toast.
        binding.followSystemSwitch.setOnCheckedChangeListener(this::onSystemThemeChecked);
        binding.darkModeSwitch.setOnCheckedChangeListener(this::onDarkThemeChecked);
    }

    public void applyThemeMode() {
        if (binding.followSystemSwitch.isChecked()) {
            // The dark switch listener is detached while it is unchecked, so clearing it does not
            // re-enter applyThemeMode.
            binding.darkModeSwitch.setOnCheckedChangeListener(null);
            binding.darkModeSwitch.setChecked(false);
            binding.darkModeSwitch.setOnCheckedChangeListener(this::onDarkThemeChecked);
            binding.manualModeLayout.setVisibility(View.GONE);
            // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
            AppCompatDelegate.setDefaultNightMode(-1);
            Prefs.setString("system_theme", "0", false);
        } else if (!binding.followSystemSwitch.isChecked() && !binding.darkModeSwitch.isChecked()) {
            binding.manualModeLayout.setVisibility(View.VISIBLE);
            // 1 is MODE_NIGHT_NO, light regardless of the system; the manual row is shown so dark
            // can then be switched on.
            AppCompatDelegate.setDefaultNightMode(1);
            Prefs.setString("system_theme", "1", false);
        } else if (!binding.followSystemSwitch.isChecked() && binding.darkModeSwitch.isChecked()) {
            // 2 is MODE_NIGHT_YES.
            AppCompatDelegate.setDefaultNightMode(2);
            Prefs.setString("system_theme", "2", false);
        }
        // Shown on every call, including the call made when follow-system is turned on or off.
        UiUtils.showToast("设置之后如显示有问题，可重新启动App");
    }
}
