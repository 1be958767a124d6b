/*
 * Downloads the numbered images of a 360-degree view into the external cache, then hands them to
 * Picture360View. A background loop keeps at most maxConcurrent downloads in flight and records
 * each target path in pictureFiles before the download starts. Each callback counts a success or a
 * failure, drops failed paths and updates the loading dialog. The loop and onPictureDone share
 * their counters under the activity's monitor. Once every frame is accounted for, the dialog
 * closes and the view gets the map and its first remaining file.
 */
package net.tortenix.ui.discovery.picture360;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import net.tortenix.R;
import net.tortenix.databinding.ActivityPictureBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.widget.LoadingDialog;
import net.tortenix.utils.HtmlUtils;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

/**
 * 照片环绕查看
 */
public class PictureActivity extends BaseActivity {
    public String path;
    public int frame;
    public ActivityPictureBinding binding;

    // 下载的图片地址
    public final LinkedHashMap<Integer, String> pictureFiles = new LinkedHashMap<>();

    // 加载框
    public LoadingDialog loadingDialog;

    // 即将下载的图片序号
    public int nextIndex = 1;

    // 最大同时下载图片数量
    public int maxConcurrent = 12;

    // 下载线程
    public Thread downloadThread;

    // 正在下载的图片数量
    public int pendingCount = 0;

    // 已经成功的图片数量
    public int successCount = 0;

    // 已经处理失败的图片数量
    public int failCount = 0;

    public boolean cancelled = false;

    /**
     * 启动页面
     */
    public static void launch(Context context, int frame, String path) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("frame", frame);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPictureBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        binding.back.setPadding(UiUtils.dpToPx(this, 12.0F), UiUtils.getStatusBarHeight(this) + UiUtils.dpToPx(this, 12.0F), 0, 0);
        initUI();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also ends the view's auto-play loop.
        binding.picture.setIsMove(true);
    }

    public final void initUI() {
        binding.back.setOnClickListener(v -> {
            finish();
            onBackPressed();
        });
        frame = getIntent().getIntExtra("frame", 0);
        path = getIntent().getStringExtra("path");

        // Nothing is downloaded when the frame count is 0 or the path is empty.
        if (frame != 0 && !"".equals(path)) {
            startDownload();
            binding.picture.setFrame(frame);
        }
    }

    /**
     * 开始下载图片
     */
    public void startDownload() {
        (loadingDialog = new LoadingDialog(this, R.style.CustomDialog))
                .setCancelVisible(true)
                .setMessage(getString(R.string.dialog_picture_loading))
                .setListener(PictureActivity.this::onDialogCancel)
                .show();
        // Back and outside touches cannot dismiss the dialog; its cancel button only becomes
        // usable after the 5-second delay started below.
        loadingDialog.setCancelable(false);

        new Thread(this::enableDialogCancelAfterDelay).start();

        // 在单独的线程中下载
        downloadThread = new Thread(() -> downloadPictures());
        downloadThread.start();
    }

    /**
     * 处理下载线程
     */
    private void downloadPictures(){
        // 还有数据没有下载
        while(nextIndex <= frame && !cancelled) {
            try {
                // 并发下载数量没有超出可以继续下载
                synchronized (this) {
                    // Synchronizing on this pairs with the synchronized onPictureDone, so the
                    // check-and-increment here and the decrement there never interleave, and at
                    // most 12 downloads run at once.
                    if(pendingCount < maxConcurrent) {
                        pendingCount ++;

                        // 直接使用缓存里，因为这是临时数据
                        String url = ServerConfig.pic_360 + path + formatFileName(nextIndex);
                        String directory = getExternalCacheDir() + File.separator;
                        String fileName = (path + formatFileName(nextIndex)).replace("/", "_");

                        // Registered before the download finishes so that onPictureDone can remove
                        // it on failure. Inserting in index order keeps the map ordered by frame.
                        pictureFiles.put(nextIndex, directory + fileName);

                        // Copied because nextIndex changes before the callback runs.
                        final int index = nextIndex;
                        HtmlUtils.downloadFile(url, directory, fileName, false, (v, oldVal, newVal) -> onDownloadCallback(v, oldVal, newVal, index));
                        nextIndex ++;
                    }
                }

                // 检查次数太多，避免CPU处理线程不过来，等待一定的时间片
                Thread.sleep(50);
            } catch (Exception ex) {
                LogUtil.reportException(ex);
            }
        }
    }

    /**
     * 回调操作
     */
    private void onDownloadCallback(NumberPicker v, int oldVal, int newVal, int index) {
        // 成功的情况
        if (oldVal == -1) {
            // oldVal -1 means success and -2 means failure; any other value is ignored.
            onPictureDone(true, index);
        }
        // 失败的情况
        else if (oldVal == -2) {
            onPictureDone(false, index);
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Integer percent of finished downloads, failures included: 9 of 36 done shows 25%.
        loadingDialog.setMessage(getString(R.string.dialog_picture_loading) + (((successCount + failCount) * 100) / frame) + "%");
    }

    /**
     * 图片下载完毕
     */
    synchronized public void onPictureDone(boolean success, int index) {
        if (success) {
            successCount ++;
        } else {
            failCount ++;
            // Removing a failed frame means the view finds no path for it and keeps showing its
            // previous image.
            pictureFiles.remove(index);
        }

        pendingCount --;

        // Progress text changes go through the UI thread.
        this.runOnUiThread(this::updateProgress);

        // 当前已经全部下载完毕
        if (successCount + failCount == frame) {
            loadingDialog.dismiss();
            if (pictureFiles.size() > 0) {
                // The map keeps insertion order, so its first value is the lowest-numbered frame
                // that downloaded.
                binding.picture.setFileMap(pictureFiles);
                // 序号从 1 开始，取第一张仍然存在的图片
                binding.picture.setFileString(pictureFiles.values().iterator().next());
            } else {
                UiUtils.showToastRes(R.string.text_no_picture_data);
            }
        }
    }

    //=============================工具操作=============================//
    /**
     * 队列异步进行，5秒后允许关闭
     */
    private void enableDialogCancelAfterDelay() {
        try {
            Thread.sleep(5000);
            if (loadingDialog != null) loadingDialog.setCancelEnabled(true);
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    /**
     * 格式化文件名
     */
    public String formatFileName(int index) {
        // Pads to at least three digits: 7 gives 007.jpg, and 1234 gives 1234.jpg.
        DecimalFormat df = new DecimalFormat("000");
        String percent = df.format(index);
        return percent + ".jpg";
    }

    /**
     * 用户关闭了提示框
     */
    private void onDialogCancel(LoadingDialog dialog) {
        dialog.dismiss();
        finish();
        onBackPressed();
        // Stops the loop from starting new downloads; downloads already running still call back.
        cancelled = true;
    }
}
