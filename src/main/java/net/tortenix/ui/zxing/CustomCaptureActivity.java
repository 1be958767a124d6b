package net.tortenix.ui.zxing;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.client.android.BeepManager;

import d.h.a.i_2;

import common.ui.util.ScreenUtil;

import net.tortenix.databinding.ActivityCustomCaptureBinding;

/**
 * 自定义扫一扫
 */
public class CustomCaptureActivity extends AppCompatActivity{
    public i_2 captureManager;

    public ActivityCustomCaptureBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomCaptureBinding.inflate(getLayoutInflater(),null,false);
        setContentView(binding.getRoot());
        // 顶部栏延伸到状态栏下方
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // Padding pushes the button below the status bar, and the height adds that inset to 44 dp
        // so the visible area keeps its size; topBar gets the same values so both stay aligned.
        binding.btnBack.setPadding(0,statusBarHeight,0,0);
        binding.btnBack.getLayoutParams().height = statusBarHeight+ScreenUtil.dpToPx(this,44);
        // Changing the LayoutParams height in place does not relayout by itself.
        binding.btnBack.requestLayout();

        binding.topBar.setPadding(0,statusBarHeight,0,0);
        binding.topBar.getLayoutParams().height = statusBarHeight+ScreenUtil.dpToPx(this,44);
        binding.topBar.requestLayout();

        new BeepManager(this).playBeepSoundAndVibrate();

        binding.barcodeScanner.getBarcodeView().getCameraSettings().i(true);

        // Must be assigned here, since every later lifecycle and permission callback uses it
        // without a null check.
        captureManager = new i_2(this, binding.barcodeScanner);

        captureManager.m(getIntent(),savedInstanceState);
        captureManager.i();

        binding.btnBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.x();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.v();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.u();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.y(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles the key first; the default handling runs only when it does not
        // consume it.
        return binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        captureManager.w(requestCode, permissions, grantResults);
    }
}
