/*
 * Shows picked images in a swipeable pager so the user can give each a GPUImage colour filter and
 * place resource stickers, then bakes the stickers into new image files and returns the edited
 * list. Per-image edit state lives in two places: each LocalMedia's custom-data JSON (keys "type",
 * "filterPath", "stickerPath", "isUploadOriginal") and a set of per-media lists indexed by pager
 * position, which are handed to the adapter. Filter choices trigger a background pass that writes
 * a filtered copy to the cache and records it as filterPath. Apply runs renderAllMedia, which
 * merges stickers onto that output or the original and finishes with result code 1. Every
 * per-media list must stay the same length and order as mediaList, so initialisation, deletion and
 * clearing touch all of them together.
 */
package net.tortenix.ui.album.manager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.FilterDataProvider;
import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;

import net.tortenix.R;
import net.tortenix.databinding.ActivityUploadFilterBinding;
import net.tortenix.databinding.DialogFilterSelectBinding;
import net.tortenix.databinding.DialogStickersSelectBinding;
import net.tortenix.pojo.UploadAlbum;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

/**
 * 上传前为图片添加滤镜和贴纸
 */
public class UploadFilterActivity extends BaseActivity {
    /**
     * Images received from the intent; position i here matches position i in every per-media list
     * below and in the pager.
     */
    public List<LocalMedia> mediaList;
    public ActivityUploadFilterBinding binding;
    public UploadFilterAdapter adapter;
    public UploadAlbum uploadAlbum;
    /**
     * One inner list per media, with one drawable id per placed sticker; addSticker appends to
     * this and to the inner lists of the six lists after it in the same step, so index j means the
     * same sticker in all seven.
     */
    public List<List<Integer>> stickerResIds = new ArrayList<>();
    public List<List<Float>> stickerScales = new ArrayList<>(); // 缩放比例
    /**
     * Each array holds ten floats: four corners as x,y pairs, then the centre, in the sticker's
     * unscaled pixel space.
     */
    public List<List<Float[]>> stickerCorners = new ArrayList<>(); // 4个角点坐标+中心点坐标
    /**
     * Per-sticker matrices placing the bitmap in pager coordinates; renderAllMedia reads their
     * translation and adjusts them in place.
     */
    public List<List<Matrix>> stickerMatrices = new ArrayList<>(); // 变换矩阵
    public List<List<RectF>> stickerRects = new ArrayList<>(); // 包围矩形
    public List<List<RectF>> imageRects = new ArrayList<>(); // 包围矩形
    public List<List<Float[]>> stickerOffsets = new ArrayList<>(); // 贴纸偏移量
    /**
     * One entry per media; addSticker points it at the newest sticker, and renderAllMedia skips
     * sticker merging when the value is negative.
     */
    public List<Integer> selectedStickers = new ArrayList<>(); // 当前选中的贴纸索引
    /**
     * One entry per media, starting at 0; renderAllMedia treats any value of 0 or less as no zoom.
     */
    public List<Float> stickerZoom = new ArrayList<>(); // 缩放
    /**
     * One {x, y} pair per media, subtracted from every sticker's matrix translation before
     * merging.
     */
    public List<Float[]> stickerTranslations = new ArrayList<>(); // 偏移

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated first because setupViews and loadIntentData both read binding.
        binding = ActivityUploadFilterBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        // setupViews runs before mediaList exists; its page callback reads mediaList, which
        // loadIntentData assigns before attaching the adapter and selecting a page.
        setupViews();
        loadIntentData();
    }

    /**
     * Expects the "imgList" extra to be present; "position" defaults to the first page.
     */
    public void loadIntentData() {
        bindClickListeners();

        int startPosition = getIntent().getIntExtra("position", 0);
        mediaList = getIntent().getParcelableArrayListExtra("imgList");
        uploadAlbum = getIntent().getParcelableExtra("uploadAlbum");

        // Must follow the mediaList assignment, since the sticker state is built with one entry
        // per media, and must precede the adapter constructor, which receives the lists it
        // creates.
        initLists();

        adapter = new UploadFilterAdapter(this, mediaList,
                stickerResIds,
                stickerScales,
                stickerCorners,
                stickerMatrices,
                stickerRects,
                imageRects,
                stickerOffsets,
                selectedStickers,
                stickerZoom,
                stickerTranslations);
        binding.pager.setAdapter(adapter);
        // false skips the scroll animation. The title is 1-based: start position 2 of 5 images
        // shows "3 / 5".
        binding.pager.setCurrentItem(startPosition, false);
        binding.titlePage.setText((startPosition + 1) + " / " + mediaList.size());
    }

    /**
     * Replaces every per-media list with a fresh empty one, then fills one default entry per
     * media.
     */
    public final void initLists() {
        stickerResIds = new ArrayList<>();
        stickerScales = new ArrayList<>();
        stickerCorners = new ArrayList<>();
        stickerMatrices = new ArrayList<>();
        stickerRects = new ArrayList<>();
        imageRects = new ArrayList<>();
        stickerOffsets = new ArrayList<>();
        selectedStickers = new ArrayList<>();
        stickerZoom = new ArrayList<>();
        stickerTranslations = new ArrayList<>();

        initStickerLists();
    }

    public final void bindClickListeners() {
        binding.typeFilter.setOnClickListener(this::onFilterClick);
        binding.typeStickers.setOnClickListener(this::onStickerClick);
    }

    public final void setupViews() {
        UiUtils.setupActionBarPadding(this, binding.actionBar);
        binding.delete.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.pink, null));
        binding.back.setOnClickListener(this::onCancelClick);
        binding.confirm.setOnClickListener(this::onApplyAllClick);
        binding.delete.setOnClickListener(this::onDeleteClick);

        // Keeps the "n / total" title in step with swipes.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.titlePage.setText((binding.pager.getCurrentItem() + 1) + " / " + mediaList.size());
            }
        });
    }

    /**
     * Asks for confirmation before removing the current image and all of its edit state.
     */
    private void onDeleteClick(View view) {
        UiUtils.showConfirmDialog(this, getString(R.string.confirm_delete_image_title), getString(R.string.confirm_delete_media), new MessageDialog2.OnMessageClickListener() {
            @Override
            public void onConfirm(MessageDialog2 options) {
                options.dismiss();
                // Removes from mediaList and every per-media list. Deleting the last image closes the screen.
                int removeIndex = binding.pager.getCurrentItem();
                // Removing the same index from every list keeps them aligned: deleting position 1
                // of 3 moves the former position 2 to 1 everywhere.
                mediaList.remove(removeIndex);
                stickerResIds.remove(removeIndex);
                stickerScales.remove(removeIndex);
                stickerCorners.remove(removeIndex);
                stickerMatrices.remove(removeIndex);
                stickerRects.remove(removeIndex);
                imageRects.remove(removeIndex);
                stickerOffsets.remove(removeIndex);
                selectedStickers.remove(removeIndex);
                stickerZoom.remove(removeIndex);
                stickerTranslations.remove(removeIndex);
                if (mediaList.size() > 0) {
                    // A full refresh is needed because every page after removeIndex changed
                    // position.
                    binding.pager.getAdapter().notifyDataSetChanged();
                    binding.titlePage.setText((binding.pager.getCurrentItem() + 1) + " / " + mediaList.size());
                } else {
                    UploadFilterActivity.this.finish();
                }
            }

            @Override
            public void onCancel(MessageDialog2 options) {
                options.dismiss();
            }
        });
    }

    private void onApplyAllClick(View view) {
        startRenderAll();
    }

    private void onCancelClick(View view) {
        // Code 444 with an empty intent, distinct from the code 1 that onRenderFinished returns
        // with the edited list.
        setResult(444, new Intent());
        finish();
    }

    private void onStickerClick(View view) {
        showStickerDialog();
    }

    private void onFilterClick(View view) {
        // Guards against a pager position past the end of mediaList; the current filter type is
        // passed so the dialog can show it as selected.
        if (mediaList.size() > binding.pager.getCurrentItem()) {
            LocalMedia media = mediaList.get(binding.pager.getCurrentItem());
            JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
            showFilterDialog(JsonArrayUtil.getInt(extendDataObj, "type"));
        }
    }

    /**
     * Opens a bottom sheet. Picking a type applies it to the current image only; the textView
     * button applies selectedFilter, the value the dialog was opened with, to every image.
     */
    public final void showFilterDialog(long selectedFilter) {
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        DialogFilterSelectBinding dialogBinding = DialogFilterSelectBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(dialogBinding.getRoot());
        // Sets the sheet's width to the full display width.
        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogBinding.getRoot().setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomSheet_Dialog_Animation);
        dialog.show();

        dialogBinding.vsFliter.setup(selectedFilter, type -> {
            applyFilterType(dialog, type);
        });

        dialogBinding.textView.setOnClickListener(v -> applyFilterTypeToAll(selectedFilter, dialog, v));
    }

    /**
     * Stores the picked type in the current image's JSON, then exportMedia writes the filtered
     * file in the background and refreshes the page again once that file exists.
     */
    private void applyFilterType(Dialog dialog, int type) {
        dialog.dismiss();
        int currentIndex = binding.pager.getCurrentItem();
        if (mediaList.size() > currentIndex) {
            LocalMedia media = mediaList.get(currentIndex);
            JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
            JsonArrayUtil.putValue(extendDataObj, "type", type);
            // The custom data is written back only when the JSON parsed; a null object leaves it
            // unchanged.
            if (extendDataObj != null) {
                media.setCustomData(extendDataObj.toString());
            }
            exportMedia(media);
            if (binding.pager.getAdapter() != null) {
                binding.pager.getAdapter().notifyItemChanged(currentIndex);
            }
        }
    }

    /**
     * Sets the same type on every image, then a single background pass writes a filtered file for
     * each image whose type is non-zero.
     */
    private void applyFilterTypeToAll(long selectedFilter, Dialog dialog, View view) {
        for (LocalMedia media : mediaList) {
            JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
            JsonArrayUtil.putValue(extendDataObj, "type", selectedFilter);
            if (extendDataObj != null) {
                media.setCustomData(extendDataObj.toString());
            }
        }
        exportMediaList(mediaList);
        dialog.dismiss();
    }

    /**
     * Shows the wait dialog, then runs renderAllMedia off the UI thread because it blocks for up
     * to 60 seconds.
     */
    public void startRenderAll() {
        UiUtils.createWaitDialog(getString(R.string.applying));

        ExecutorService executorService = ThreadPoolUtils.newCachedThreadPool();

        executorService.execute(this::renderAllMedia);
    }

    private void renderAllMedia() {
        // A separate pool for the per-image tasks, so this method's own thread is free to block in
        // awaitTermination below.
        ExecutorService exec = ThreadPoolUtils.newBoundedThreadPool(mediaList.size(), mediaList.size());
        int indexCounter = 0;
        // Written by worker threads and read after the pool terminates, hence atomic.
        AtomicBoolean hasSticker = new AtomicBoolean(false);
        AtomicBoolean renderFailed = new AtomicBoolean(false);
        for (final LocalMedia media : mediaList) {
            // Effectively final copy of the loop position, tying each task to its own entries in
            // the per-media lists.
            final int index = indexCounter;
            exec.execute(() -> {
                try {
                    JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
                    List<Integer> stickerResIdList = stickerResIds.get(index);

                    List<Matrix> matrices = stickerMatrices.get(index);
                    int selectedSticker = selectedStickers.get(index);
                    float globalScale = stickerZoom.get(index);
                    Float[] globalTranslation = stickerTranslations.get(index);

                    float translateX = globalTranslation[0];
                    float translateY = stickerTranslations.get(index)[1];

                    List<Bitmap> stickers = new ArrayList<>();
                    for (int stickerId : stickerResIdList) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickerId);
                        stickers.add(bitmap);
                    }

                    // With nothing to merge, stickerPath takes whatever filterPath holds so the
                    // final image path is still set, and "type" is left unchanged.
                    if (selectedSticker < 0 || stickers.size() == 0) {
                        JsonArrayUtil.putValue(extendDataObj, "stickerPath", JsonArrayUtil.getString(extendDataObj, "filterPath"));
                        if (extendDataObj != null) {
                            media.setCustomData(extendDataObj.toString());
                        }
                        return;
                    }

                    for (int j = 0; j < stickers.size(); j++) {
                        Bitmap stickerBmp = stickers.get(j);
                        float[] f = new float[10];
                        Matrix stickerMatrix = matrices.get(j);
                        stickerMatrix.getValues(f);

                        // Removes the global pan and zoom. Example: matrix translate 300, global
                        // translation 100, zoom 2 gives (300 - 100) / 2 = 100.
                        float originalDx = f[Matrix.MTRANS_X] - translateX;
                        float originalDy = f[Matrix.MTRANS_Y] - translateY;

                        // 计算实际偏移量
                        if (globalScale > 0) {
                            originalDx /= globalScale;
                            originalDy /= globalScale;
                        }

                        // A zoom of 0, the initial value, leaves the sticker at its own size; zoom
                        // 2 halves it.
                        Bitmap newStickerBmp = PictureUtils.scaleBitmap(stickerBmp, globalScale > 0 ? 1f / globalScale : 1f);

                        // postTranslate adds to the existing translation: 300 + (100 - 300) = 100,
                        // the value computed above. The Matrix changed here is the one stored in
                        // stickerMatrices.
                        stickerMatrix.postTranslate(originalDx - f[Matrix.MTRANS_X], originalDy - f[Matrix.MTRANS_Y]);

                        matrices.set(j, stickerMatrix);

                        stickers.set(j, newStickerBmp);
                    }
                    String inputPath;
                    // Type 0 means no filter, so stickers go onto the original file; any other
                    // type starts from the filtered output.
                    if (JsonArrayUtil.getInt(extendDataObj, "type") == 0) {
                        inputPath = media.getRealPath();
                    } else {
                        inputPath = JsonArrayUtil.getString(extendDataObj, "filterPath");
                    }

                    // Only a path ending in "jpg" counts as JPEG here, so a ".jpeg" path takes the
                    // other branch.
                    boolean isJpg = inputPath.endsWith("jpg");
                    Bitmap basePicBitmap = PictureUtils.mergeBitmaps(inputPath, stickers, matrices, isJpg);

                    String resultPath = PictureUtils.saveToFile(this, null, basePicBitmap);

                    // Both paths now name the merged file, and type becomes -1, a value distinct
                    // from the 0 that means no filter.
                    JsonArrayUtil.putValue(extendDataObj, "stickerPath", resultPath);
                    JsonArrayUtil.putValue(extendDataObj, "filterPath", resultPath);
                    JsonArrayUtil.putValue(extendDataObj, "type", -1);
                    media.setCustomData(extendDataObj.toString());
                    hasSticker.set(true);
                } catch (Exception ex) {
                    LogUtil.reportException(ex);
                    renderFailed.set(true);
                }
            });
            indexCounter++;
        }
        exec.shutdown();

        try {
            // After shutdown, queued tasks still finish. success is false if any image is still
            // rendering after 60 seconds or failed to render, and that case keeps the screen open
            // with a failure toast.
            boolean success = exec.awaitTermination(60, TimeUnit.SECONDS) && !renderFailed.get();
            // Switches to the UI thread because the result touches views and finishes the
            // activity.
            runOnUiThread(() -> onRenderFinished(success, hasSticker));
        } catch (InterruptedException ex) {
            // On interruption only the wait dialog is closed; no result is set and the screen
            // stays open.
            WaitDialog.dismiss();
        }
    }

    /**
     * On success, shows a toast if at least one image had stickers merged, then returns the edited
     * list and album with code 1.
     */
    private void onRenderFinished(boolean success, AtomicBoolean hasSticker) {
        if (success) {
            if (hasSticker.get()) {
                UiUtils.showToast(getString(R.string.sticker_rendered));
            }

            Intent resultIntent = new Intent();
            // getParcelableArrayListExtra produced an ArrayList, so this cast holds for the list
            // loaded from the intent.
            resultIntent.putParcelableArrayListExtra("imgList", (ArrayList<LocalMedia>) mediaList);
            resultIntent.putExtra("uploadAlbum", uploadAlbum);
            setResult(1, resultIntent);
            finish();
        } else {
            UiUtils.showToast(getString(R.string.render_failed));
        }
        WaitDialog.dismiss();
    }

    /**
     * Runs on a worker thread. For a non-zero type it decodes the sticker output (or the original
     * when stickerPath is empty), downsamples it to about pager size, rotates it, applies the
     * filter and writes a new cache file recorded as filterPath. For type 0 it only refreshes.
     */
    private void saveMediaFile(LocalMedia media) {
        try {
            JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
            if (JsonArrayUtil.getInt(extendDataObj, "type") != 0) {
                // The pager's size is the decode target; it is read from this background thread.
                int screenHeight = binding.pager.getHeight();
                int screenWidth = binding.pager.getWidth();

                // PNG sources stay PNG; everything else, including a null path, is written as
                // JPEG.
                String suffix = media.getRealPath() != null && media.getRealPath().endsWith("png") ? "png" : "jpg";
                BitmapFactory.Options op = new BitmapFactory.Options();
                String imagePath;
                String coverPath;
                if ("".equals(JsonArrayUtil.getString(extendDataObj, "stickerPath"))) {
                    imagePath = media.getRealPath();
                    // Without stickers, the cover is matched by real path; with stickers,
                    // coverPath equals imagePath, so the check below depends only on whether a
                    // cover exists.
                    coverPath = uploadAlbum.getCoverMedia() != null ? uploadAlbum.getCoverMedia().getRealPath() : null;
                } else {
                    imagePath = JsonArrayUtil.getString(extendDataObj, "stickerPath");
                    coverPath = JsonArrayUtil.getString(extendDataObj, "stickerPath");
                }

                int angle = PictureUtils.getRotationDegrees(imagePath);
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, op);
                int imageHeight = op.outHeight;
                int imageWidth = op.outWidth;
                op.inSampleSize = 1;
                // Example: a 4000x3000 image on a 1080x1920 pager gives widthRatio round(3.70) = 4
                // and heightRatio round(1.56) = 2; min picks 2, decoding to 2000x1500. A ratio
                // that rounds to 0 is treated by BitmapFactory as 1.
                if (imageHeight > screenHeight || imageWidth > screenWidth) {
                    int widthRatio = Math.round((float) imageWidth / (float) screenWidth);
                    int heightRatio = Math.round((float) imageHeight / (float) screenHeight);
                    op.inSampleSize = Math.min(heightRatio, widthRatio);
                }
                op.inJustDecodeBounds = false;
                // GPUImage renders the filter offscreen; getBitmapWithFilterApplied returns the
                // filtered bitmap.
                GPUImage imageEditor = new GPUImage(this);
                if (angle != 0) {
                    imageEditor.setImage(PictureUtils.rotateBitmap(angle, BitmapFactory.decodeFile(imagePath, op)));
                } else {
                    imageEditor.setImage(BitmapFactory.decodeFile(imagePath, op));
                }
                imageEditor.setFilter(FilterDataProvider.getFilter(JsonArrayUtil.getInt(extendDataObj, "type"), this));
                Bitmap filterBmp = imageEditor.getBitmapWithFilterApplied();
                // The cache file is named by the current time in milliseconds, with an extension
                // matching the chosen format.
                String filterPath = getExternalCacheDir() + File.separator + System.currentTimeMillis() + ("png".equals(suffix) ? ".png" : ".jpg");
                File filterFile = new File(filterPath);
                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(filterFile));
                filterBmp.compress("png".equals(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                // Recycled right after compress has written its bytes into the stream.
                filterBmp.recycle();
                System.gc();
                fos.flush();
                fos.close();
                // 更新
                JsonArrayUtil.putValue(extendDataObj, "filterPath", filterPath);
                if (extendDataObj != null) {
                    media.setCustomData(extendDataObj.toString());
                }

                // Copies the updated JSON onto the album's cover media when it is the same image,
                // so the cover also points at the filtered file.
                if (uploadAlbum.getCoverMedia() != null && imagePath.equals(coverPath) && extendDataObj != null) {
                    JsonArrayUtil.putValue(extendDataObj, "filterPath", filterPath);
                    uploadAlbum.getCoverMedia().setCustomData(extendDataObj.toString());
                }
            }
            // Runs even when type is 0, which closes the wait dialog opened by exportMedia.
            runOnUiThread(this::refreshCurrentItem);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void refreshCurrentItem() {
        WaitDialog.dismiss();
        if (binding.pager.getAdapter() != null) {
            binding.pager.getAdapter().notifyItemChanged(binding.pager.getCurrentItem());
        }
    }

    /**
     * The wait dialog is shown on the calling thread before the work is handed to a one-off
     * background executor.
     */
    public void exportMedia(LocalMedia media) {
        UiUtils.createWaitDialog(getString(R.string.exporting));
        ThreadPoolUtils.executeAndShutdown(() -> saveMediaFile(media));
    }

    public void exportMediaList(List<LocalMedia> mediaList) {
        // A null or empty list returns without opening a wait dialog.
        if (mediaList == null || mediaList.size() <= 0) {
            return;
        }
        UiUtils.createWaitDialog(getString(R.string.exporting));
        ThreadPoolUtils.executeAndShutdown(() -> saveMediaList(mediaList));
    }

    /**
     * Does the same work as saveMediaFile for each image in turn, updating the progress text
     * before each one. The cover media is matched by real path, whether or not stickers exist.
     */
    private void saveMediaList(List<LocalMedia> mediaList) {
        try {
            int screenHeight = binding.pager.getHeight();
            int screenWidth = binding.pager.getWidth();
            for (int i = 0; i < mediaList.size(); i++) {
                int finalI = i;
                // i is captured through a final copy; for the first of 3 images the dialog reads
                // position 1 of 3.
                runOnUiThread(() -> showProgress(finalI, mediaList));
                GPUImage imageEditor = new GPUImage(this);
                LocalMedia media = mediaList.get(i);
                JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
                if (JsonArrayUtil.getInt(extendDataObj, "type") != 0) {
                    String suffix = media.getRealPath() != null && media.getRealPath().endsWith("png") ? "png" : "jpg";
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    String imagePath;
                    if ("".equals(JsonArrayUtil.getString(extendDataObj, "stickerPath"))) {
                        imagePath = media.getRealPath();
                    } else {
                        imagePath = JsonArrayUtil.getString(extendDataObj, "stickerPath");
                    }
                    op.inJustDecodeBounds = true;
                    int angle = PictureUtils.getRotationDegrees(imagePath);
                    BitmapFactory.decodeFile(imagePath, op);
                    int imageHeight = op.outHeight;
                    int imageWidth = op.outWidth;
                    op.inSampleSize = 1;
                    if (imageHeight > screenHeight || imageWidth > screenWidth) {
                        int widthRatio = Math.round((float) imageWidth / (float) screenWidth);
                        int heightRatio = Math.round((float) imageHeight / (float) screenHeight);
                        // Uses max here: the 4000x3000 image on a 1080x1920 pager gets
                        // inSampleSize 4 and decodes to 1000x750.
                        op.inSampleSize = Math.max(heightRatio, widthRatio);
                    }
                    op.inJustDecodeBounds = false;
                    if (angle != 0) {
                        imageEditor.setImage(PictureUtils.rotateBitmap(angle, BitmapFactory.decodeFile(imagePath, op)));
                    } else {
                        imageEditor.setImage(BitmapFactory.decodeFile(imagePath, op));
                    }
                    imageEditor.setFilter(FilterDataProvider.getFilter(JsonArrayUtil.getInt(extendDataObj, "type"), this));
                    Bitmap filterBmp = imageEditor.getBitmapWithFilterApplied();

                    String filterPath = getExternalCacheDir() + File.separator + System.currentTimeMillis() + ("png".equals(suffix) ? ".png" : ".jpg");
                    File filterFile = new File(filterPath);
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(filterFile));
                    filterBmp.compress("png".equals(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                    filterBmp.recycle();
                    System.gc();

                    fos.flush();
                    fos.close();

                    JsonArrayUtil.putValue(extendDataObj, "filterPath", filterPath);
                    if (extendDataObj != null) {
                        media.setCustomData(extendDataObj.toString());
                    }
                    if (extendDataObj != null && uploadAlbum.getCoverMedia() != null && media.getRealPath().equals(uploadAlbum.getCoverMedia().getRealPath())) {
                        uploadAlbum.getCoverMedia().setCustomData(extendDataObj.toString());
                    }
                }
            }
            // After all images are processed, closes the dialog and rebinds every page.
            runOnUiThread(this::refreshAllItems);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recreates the wait dialog with a 1-based position out of the list size.
     */
    private void showProgress(int i, List<LocalMedia> mediaList) {
        UiUtils.createWaitDialog(String.format(getString(R.string.applying_position_all), i + 1, mediaList.size()));
    }

    private void refreshAllItems() {
        WaitDialog.dismiss();
        if (binding.pager.getAdapter() != null) {
            binding.pager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Adds, for each media, an empty inner list to each per-sticker list, plus selection 0, zoom 0
     * and translation {0, 0}. A null or empty mediaList leaves every list empty.
     */
    public final void initStickerLists() {
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }
        for (LocalMedia media : mediaList) {

            List<Integer> media_stickerResIds = new ArrayList<>();
            List<Float> media_stickerScales = new ArrayList<>();
            List<Float[]> media_stickerCorners = new ArrayList<>();
            List<Matrix> media_stickerMatrices = new ArrayList<>();
            List<RectF> media_stickerRects = new ArrayList<>();
            List<RectF> media_imageRects = new ArrayList<>();
            List<Float[]> media_stickerOffsets = new ArrayList<>();
            stickerResIds.add(media_stickerResIds);
            stickerScales.add(media_stickerScales);
            stickerCorners.add(media_stickerCorners);
            stickerMatrices.add(media_stickerMatrices);
            stickerRects.add(media_stickerRects);
            imageRects.add(media_imageRects);
            stickerOffsets.add(media_stickerOffsets);
            selectedStickers.add(0);
            stickerZoom.add(0f);
            stickerTranslations.add(new Float[]{0f, 0f});
        }
    }

    /**
     * Appends one sticker to media i: adds a matching entry to all seven inner lists at the same
     * index, selects it, shrinks it so its longer side is at most 60dp, and centres it in the
     * pager.
     */
    public final void addSticker(int i, int stickerId) {
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = false;
            // The sticker's pixel size is read from the options after this decode.
            BitmapFactory.decodeResource(getResources(), stickerId, op);
            int imageWidth = op.outWidth;
            int imageHeight = op.outHeight;

            stickerResIds.get(i).add(stickerId);

            // Position of the new sticker in media i's inner lists, which all have the same length
            // after this call.
            int index = stickerResIds.get(i).size() - 1;
            selectedStickers.set(i, index);

            stickerScales.get(i).add(1f);

            Matrix matrix = new Matrix();
            RectF rect = new RectF();

            // 计算初始缩放比例，使长边不超过60dp
            int maxDp = UiUtils.dpToPx(UploadFilterActivity.this, 60f);
            float scale = 1f;
            // Example: a 300x200 px sticker with 60dp = 180 px gives scale 180 / 300 = 0.6, so it
            // shows at 180x120. Stickers within the limit keep scale 1.
            if (imageWidth > maxDp || imageHeight > maxDp) {
                scale = imageWidth > imageHeight ? (float) maxDp / (float) imageWidth : (float) maxDp / (float) imageHeight;
                stickerScales.get(i).set(index, scale);
                matrix.postScale(scale, scale);
            }

            // Corners and centre are stored unscaled; the scale lives only in the matrix and
            // stickerScales.
            Float[] corner = new Float[]{
                    0f, 0f,
                    (float) imageWidth, 0f,
                    (float) imageWidth, (float) imageHeight,
                    0f, (float) imageHeight,
                    (float) imageWidth / 2f, (float) imageHeight / 2f,
            };

            stickerCorners.get(i).add(corner);

            // The sticker bitmap's own bounds, unscaled.
            imageRects.get(i).add(new RectF(0, 0, imageWidth, imageHeight));

            Float[] offset = new Float[]{
                    0f, 0f,
                    0f, 0f,
                    0f, 0f,
                    0f, 0f,
                    0f, 0f
            };
            stickerOffsets.get(i).add(offset);
            stickerRects.get(i).add(rect);

            // 设置中心位置
            int centerX = binding.pager.getWidth();
            int centerY = binding.pager.getHeight();
            // Applied after postScale so the offset is in pager pixels. Example: a 1080 px wide
            // pager and a 180 px wide scaled sticker give x = (1080 - 180) / 2 = 450.
            matrix.postTranslate((centerX - (float) imageWidth * scale) / 2f, (centerY - (float) imageHeight * scale) / 2f);

            stickerMatrices.get(i).add(matrix);

            // 调用 Adapter 来绘制并显示贴纸
            if (binding.pager.getAdapter() != null) {
                // Redraws the visible page, which is where the sticker dialog was opened.
                binding.pager.getAdapter().notifyItemChanged(binding.pager.getCurrentItem());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives media i fresh empty inner lists and resets its selection, zoom and translation to the
     * same defaults as initStickerLists, then redraws that page.
     */
    public final void clearStickers(int i) {
        List<Integer> media_stickerResIds = new ArrayList<>();
        List<Float> media_stickerScales = new ArrayList<>();
        List<Float[]> media_stickerCorners = new ArrayList<>();
        List<Matrix> media_stickerMatrices = new ArrayList<>();
        List<RectF> media_stickerRects = new ArrayList<>();
        List<RectF> media_imageRects = new ArrayList<>();
        List<Float[]> media_stickerOffsets = new ArrayList<>();
        stickerResIds.set(i, media_stickerResIds);
        stickerScales.set(i, media_stickerScales);
        stickerCorners.set(i, media_stickerCorners);
        stickerMatrices.set(i, media_stickerMatrices);
        stickerRects.set(i, media_stickerRects);
        imageRects.set(i, media_imageRects);
        stickerOffsets.set(i, media_stickerOffsets);
        selectedStickers.set(i, 0);
        stickerZoom.set(i, 0f);
        stickerTranslations.set(i, new Float[]{0f, 0f});
        adapter.notifyItemChanged(i);
    }


    /**
     * Twelve mipmap sticker ids in the order the picker shows them; a new list on every call.
     */
    public final List<Integer> getStickerResIds() {
        List<Integer> stickerResIds = new ArrayList<>();
        stickerResIds.add(R.mipmap.comic_sticker_1);
        stickerResIds.add(R.mipmap.comic_sticker_2);
        stickerResIds.add(R.mipmap.comic_sticker_3);
        stickerResIds.add(R.mipmap.comic_sticker_4);
        stickerResIds.add(R.mipmap.comic_sticker_5);
        stickerResIds.add(R.mipmap.comic_sticker_6);
        stickerResIds.add(R.mipmap.comic_sticker_7);
        stickerResIds.add(R.mipmap.comic_sticker_8);
        stickerResIds.add(R.mipmap.comic_sticker_9);
        stickerResIds.add(R.mipmap.comic_sticker_10);
        stickerResIds.add(R.mipmap.comic_sticker_11);
        stickerResIds.add(R.mipmap.comic_sticker_12);
        return stickerResIds;
    }

    // 显示贴纸选择对话框
    public final void showStickerDialog() {
        // 创建底部弹出对话框
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        // Inflated into a bottom sheet that spans the full display width, like the filter dialog.
        DialogStickersSelectBinding dialogBinding =
                DialogStickersSelectBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(dialogBinding.getRoot());

        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogBinding.getRoot().setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomSheet_Dialog_Animation);

        dialog.show();

        // The dialog edits the image on the page that was current when it opened.
        LocalMedia media = mediaList.get(binding.pager.getCurrentItem());
        JSONObject extendDataObj = JsonArrayUtil.parseObject(media.getCustomData());
        // The saved flag is applied before the listener below is attached, so setting it does not
        // trigger a write.
        dialogBinding.checkboxUploadOriginal.setChecked(JsonArrayUtil.getBoolean(extendDataObj, "isUploadOriginal"));

        dialogBinding.clearSticker.setOnClickListener(view -> resetCurrentStickers(dialog, view));

        dialogBinding.checkboxUploadOriginal.setOnCheckedChangeListener((checkBox, isChecked) -> {
            JsonArrayUtil.putValue(extendDataObj, "isUploadOriginal", isChecked);
            if (extendDataObj != null) {
                media.setCustomData(extendDataObj.toString());
            }
            if (isChecked) {
                // The media id mirrors the flag: 1 when checked, 0 otherwise.
                media.setId(1);
            } else {
                media.setId(0);
            }
        });

        // 获取贴纸资源列表
        List<Integer> stickerResIds = getStickerResIds();

        // 将贴纸添加到底部弹窗中
        for (int i = 0; i < stickerResIds.size(); i++) {
            int finalI = i;
            // finalI fixes which sticker each item adds; the list passed along is the local one
            // from getStickerResIds, not the field.
            dialogBinding.list.addItem(stickerResIds.get(i), view -> onStickerPicked(dialog, stickerResIds, finalI, view));
        }
    }

    /**
     * Adds the sticker to whichever page is current when the item is tapped.
     */
    private void onStickerPicked(Dialog dialog, List<Integer> stickerResIds, int finalI, View view) {
        dialog.dismiss();
        addSticker(binding.pager.getCurrentItem(), stickerResIds.get(finalI));
    }

    /**
     * Clears every sticker on the current page.
     */
    private void resetCurrentStickers(Dialog dialog, View view) {
        dialog.dismiss();
        clearStickers(binding.pager.getCurrentItem());
    }
}
