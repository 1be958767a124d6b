/*
 * Hosts a barcode scanning screen. It pads the back button and top bar to sit below the status
 * bar, plays a beep and vibration once on creation, turns on camera autofocus, and gives the
 * scanner view to a CaptureManager that reads its settings from the launching intent and starts
 * decoding. Lifecycle, state-saving and permission callbacks are forwarded to that manager, and
 * key events go to the scanner view, so onCreate must run before any of them.
 */
package net.tortenix.ui.zxing;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.client.android.BeepManager;

import com.journeyapps.barcodescanner.CaptureManager;

import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityCustomCaptureBinding;

/**
 * 自定义扫一扫
 */
public class CustomCaptureActivity extends AppCompatActivity{
    public CaptureManager captureManager;

    public ActivityCustomCaptureBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomCaptureBinding.inflate(getLayoutInflater(),null,false);
        setContentView(binding.getRoot());
        // 顶部栏延伸到状态栏下方
        int statusBarHeight = UiUtils.getStatusBarHeight(this);
        binding.btnBack.setPadding(0,statusBarHeight,0,0);
        // The bar keeps a 44 dp content area under the status bar, since its height is the status
        // bar height plus 44 dp converted to pixels.
        binding.btnBack.getLayoutParams().height = statusBarHeight+UiUtils.dpToPx(this,44);
        // The height is changed directly on the layout params, so a relayout must be requested for
        // it to take effect.
        binding.btnBack.requestLayout();

        binding.topBar.setPadding(0,statusBarHeight,0,0);
        binding.topBar.getLayoutParams().height = statusBarHeight+UiUtils.dpToPx(this,44);
        binding.topBar.requestLayout();

        new BeepManager(this).playBeepSoundAndVibrate();

        binding.barcodeScanner.getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);

        captureManager = new CaptureManager(this, binding.barcodeScanner);

        captureManager.initializeFromIntent(getIntent(),savedInstanceState);
        // Starts decoding, with the manager driving the camera through the resume and pause
        // callbacks below.
        captureManager.decode();

        binding.btnBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first, and default handling runs only when it does not
        // consume the key.
        return binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
