/*
 * Uploads a batch of local pictures to an album, with one optional video sent ahead of them, and
 * shows each row's progress in a list. When some rows fail, it offers a retry screen for those
 * rows. initData reads the extras that launch puts on the intent and builds itemStates as a JSON
 * array parallel to mediaList, with the video at index 0; it then calls startRelateAndUpload. That
 * method starts the video through the VOD client, or a timed progress animation, and afterwards
 * calls startUploadTask, which runs uploadMedia on a pool thread. uploadMedia sends each marked
 * picture in order, changes the shared uploadInfo and itemStates, and posts row refreshes to the
 * UI thread. After the last row it either opens UploadCompleteActivity or switches the list to the
 * failed rows in select mode, so onRetryClick can run another pass.
 */
package net.tortenix.ui.album.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.luck.picture.lib.entity.LocalMedia;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.SimpleUploadRequest;
import net.tortenix.web.support.ApiParams;
import core.app.util.ActivityHelper;
import net.tortenix.utils.FilterDataProvider;
import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.ActivityPictureUploadBinding;
import net.tortenix.pojo.UploadAlbum;
import net.tortenix.pojo.VideoMedia;
import net.tortenix.pojo.VideoUpload;
import net.tortenix.ui.common.BaseActivity;

import top.zibin.luban.Luban;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and are read and written both by the UI thread and by the pool thread that
 * runs uploadMedia. Row state codes are 1 waiting, 2 uploading, 3 failed and 4 succeeded.
 */
public class PictureUploadActivity extends BaseActivity {
    public ActivityPictureUploadBinding binding;
    public PictureUploadAdapter adapter;
    /**
     * uploadInfo is the body sent as the "data" parameter of every picture request.
     * startRelateAndUpload adds relateItemAdd, and uploadMedia overwrites isCover and remark for
     * each picture, so at send time it describes only the current picture. albumInfo supplies id
     * and itemId and is passed on to UploadCompleteActivity.
     */
    public JSONObject uploadInfo, albumInfo;
    /**
     * Holds one JSON object per row, at the same index as mediaList, with code, isSelect, isUpload
     * (whether the row takes part in the next pass), state text and progress percent. The adapter
     * is handed this same array, so an edit appears once that row is notified.
     */
    public JSONArray itemStates;
    public List<LocalMedia> mediaList = new ArrayList<>();
    public UploadAlbum uploadAlbum;
    /**
     * Number of failed or unmarked rows from the last pass. onUploadClick forwards it to
     * UploadCompleteActivity.
     */
    public int failCount = 0;
    /**
     * failedMedia and failedItems are recreated at the start of every uploadMedia pass. They
     * collect the rows that failed or were not marked, and switchToUploadMode makes them the new
     * list.
     */
    public List<LocalMedia> failedMedia = new ArrayList<>();
    public JSONArray failedItems;
    /**
     * Set by startRelateAndUpload and cleared when uploadMedia reaches its last row. While it is
     * true, onBackPressed only shows a toast.
     */
    public boolean uploading;
    public VideoUpload videoUpload;
    public VideoMedia videoMedia;
    public VODUploadClient uploadClient;
    public LocalMedia coverMedia;
    /**
     * When true, row 0 is the video and uploadMedia starts at row 1. It is cleared after a pass
     * with failures, because the retry list then holds only pictures.
     */
    public boolean hasVideo = false;

    @Override
    public void onBackPressed() {
        if (uploading) {
            UiUtils.showToast(getString(R.string.warning_cant_exit_while_uploading));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPictureUploadBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initViews();
        initData();
    }

    public final void initData() {
        String albumStr = getIntent().getStringExtra("album");
        String uploadStr = getIntent().getStringExtra("picUploadInfo");
        // The picture list replaces the initial empty list. Only the video extras may be absent,
        // because launch adds them conditionally.
        mediaList = getIntent().getParcelableArrayListExtra("imgList");
        uploadAlbum = getIntent().getParcelableExtra("uploadAlbum");
        videoUpload = (VideoUpload) getIntent().getParcelableExtra("videoUpload");
        videoMedia = (VideoMedia) getIntent().getParcelableExtra("videoMedia");
        albumInfo = JsonArrayUtil.parseObject(albumStr);
        uploadInfo = JsonArrayUtil.parseObject(uploadStr);
        itemStates = new JSONArray();
        // A video is prepended so that it sits at row 0. Every VOD callback and
        // updateHeaderProgress address that row by the fixed index 0, and the adapter's focused
        // media is this video.
        if (videoUpload != null) {
            hasVideo = true;
            initVodClient();
            List<LocalMedia> list = new ArrayList<>();
            list.add(videoUpload.getMedia());
            list.addAll(mediaList);
            mediaList = list;
            coverMedia = videoUpload.getMedia();
        }
        // Each row starts with code 1, outside select mode (isSelect false) and marked for upload
        // (isUpload true), so the first pass sends every picture.
        for (LocalMedia temp : mediaList) {
            JSONObject temp1 = new JSONObject();
            JsonArrayUtil.putValue(temp1, "code", 1);
            JsonArrayUtil.putValue(temp1, "isSelect", Boolean.FALSE);
            JsonArrayUtil.putValue(temp1, "isUpload", Boolean.TRUE);
            JsonArrayUtil.putValue(temp1, "state", "等待中");
            itemStates.put(temp1);
        }
        adapter = new PictureUploadAdapter(this, mediaList, itemStates, selectListener);
        adapter.setFocusedMedia(coverMedia);
        binding.pictureList.setAdapter(adapter);
        binding.label3.setOnClickListener(this::onSelectAllClick);
        binding.label2.setOnClickListener(this::onUploadClick);
        binding.label4.setOnClickListener(this::onRetryClick);
        // The first pass begins as soon as the list is bound; it needs no user action.
        startRelateAndUpload();
    }

    /**
     * The adapter calls this when a row's mark changes, so the select-all icon and the retry label
     * colour stay in step with itemStates.
     */
    public PictureUploadAdapter.UploadToggleListener selectListener = () -> refreshSelectState();

    /**
     * Builds the VOD client and its callback, which only ever touches row 0. The failure path and
     * handleUploadResult both call startUploadTask, so the pictures follow the video whether it
     * succeeds or not.
     */
    public final void initVodClient() {
        uploadClient = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String s, String s1) {
                Log.d("阿明的回忆", "onfailed ------------------ " + uploadFileInfo.getFilePath() + " " + s + " " + s1);
                // A failed video row gets code 3, and the message from the SDK is used as its
                // state text.
                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "code", 3);
                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "state", s1);
                runOnUiThread(()->{
                    notifyHeaderChanged();
                });
                startUploadTask();
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long l, long l1) {
                // Stores a percentage; for example, 512 of 2048 bytes gives 0.25 * 100 = 25.0.
                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "progress", ((double) l / l1) * 100);
                runOnUiThread(()->{
                    notifyHeaderChanged();
                });
                Log.d("阿明的回忆", "onProgress ------------------ " + uploadFileInfo.getFilePath() + " " + l + " " + l1);
            }

            private void notifyHeaderChanged(){
                if (binding.pictureList.getAdapter() != null) {
                    binding.pictureList.getAdapter().notifyItemChanged(0);
                }
            }

            @Override
            public void onUploadTokenExpired() {
                Log.d("阿明的回忆", "onExpired ------------- ");
                // When the auth expires, a fresh one is requested for the same video id. Only a
                // successful reply stores it on videoUpload and resumes the client with it; on
                // failure nothing here resumes the upload.
                ApiClient.postAsync("api/video/refresh/get", ApiClient.toParams("vodId", videoUpload.getVideoId()), response -> {
                    handleRefreshAuth(response);});
            }

            private void handleRefreshAuth(ApiResult response) {
                if (response.isSuccess()) {
                    JSONObject result = response.getJSONObject("obj");
                    videoUpload.setUploadAuth(JsonArrayUtil.getString(result, "uploadAuth"));
                    uploadClient.resumeWithAuth(videoUpload.getUploadAuth());
                }
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.d("阿明的回忆", "onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                Log.d("阿明的回忆", "onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                Log.d("阿明的回忆", "onUploadStarted ------------- ");
                // Each starting file is given whatever auth and address videoUpload holds at that
                // moment, so an auth stored by handleRefreshAuth is the one used afterwards.
                uploadClient.setUploadAuthAndAddress(uploadFileInfo, videoUpload.getUploadAuth(), videoUpload.getUploadAddress());
                if(binding.pictureList.getAdapter() != null) {
                    JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "code", 2);
                    JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "state", "上传中");
                    binding.pictureList.getAdapter().notifyItemChanged(0);
                }
            }

             @Override
             public void onUploadSucceed(UploadFileInfo info, VodUploadResult result) {
                // After the file reaches the VOD service, the video's size, dimensions, name,
                // duration, md5 and the album's itemId are posted to the backend. That reply alone
                // decides whether row 0 ends as succeeded or failed.
                Log.d("阿明的回忆", "onsucceed ------------------" + info.getFilePath());
                //请求后台
                ApiClient.postAsync("api/video/direct/success",
                        ApiClient.toParams("vodId",videoUpload.getVideoId(),"fileSize",videoMedia.getFileSize(),"height",videoMedia.getHeight(),"width",videoMedia.getWidth(),"fileName", videoMedia.getFileName(),"duration",videoMedia.getDuration(),"md5",videoMedia.getMd5(),"albumId",JsonArrayUtil.getInt(albumInfo,"itemId")), response -> {
                    handleUploadResult(response);
                });
             }

             private void handleUploadResult(ApiResult response) {
                 if (response.isSuccess()) {
                     if (binding.pictureList.getAdapter() != null) {
                         JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "code", 4);
                         JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "state", "上传成功");
                         binding.pictureList.getAdapter().notifyItemChanged(0);
                     }
                 } else {
                     if (binding.pictureList.getAdapter() != null) {
                         JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "code", 3);
                         JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "state", response.getMsg());
                         binding.pictureList.getAdapter().notifyItemChanged(0);
                     }
                 }
                 // The picture pass starts after the backend reply, on success and on failure
                 // alike.
                 startUploadTask();
             }
         };
         // init must run before uploadVideo adds the file and starts the client.
         uploadClient.init(callback);
     }

     public final void initViews() {
         UiUtils.setupActionBarPadding(this, binding.actionBarLayout);
        binding.label1.setText(R.string.picture_upload);
        binding.pictureList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds the intent that initData reads. The video extras are added only when non-null, which
     * is what leaves hasVideo false. The activity is started for a result with request code 20,
     * and it sets result code 4 when it leaves through onUploadClick or after a pass with no
     * failures.
     */
    public static void launch(Activity context, String albumInfo, String picUploadInfo, ArrayList<? extends Parcelable> imgList, UploadAlbum uploadAlbum, VideoUpload videoUpload, VideoMedia videoMedia) {
        Intent intent = new Intent(context, PictureUploadActivity.class);
        intent.putExtra("album", albumInfo);
        if (videoUpload != null) {
            intent.putExtra("videoUpload",videoUpload);
        }
        if(videoMedia != null){
            intent.putExtra("videoMedia",videoMedia);
        }
        intent.putExtra("picUploadInfo", picUploadInfo);
        intent.putParcelableArrayListExtra("imgList", imgList);
        intent.putExtra("uploadAlbum", uploadAlbum);
        context.startActivityForResult(intent, 20);
    }

    private void onSelectAllClick(View v) {
        // Both calls read the marks before anything changes, so they agree. If every row is
        // marked, the icon clears and all rows are unmarked; otherwise all rows are marked. The
        // retry label is then coloured as active only if some row is marked.
        setSelectAllIcon(!areAllSelected());
        setAllSelected(!areAllSelected());
        binding.label4.setTextColor(ResourcesCompat.getColor(getResources(), hasSelectedItems() ? R.color.colorPrimary : R.color.textSecondaryColor, null));
    }

    private void onUploadClick(View v) {
        // label2 becomes visible only in select mode after a pass with failures. It leaves with
        // the last failCount and result code 4, without retrying.
        ActivityHelper.beforeFinish(this);
        UploadCompleteActivity.start(this, albumInfo.toString(), failCount);
        setResult(4);
        finish();
    }

    private void onRetryClick(View v) {
        // Retry does nothing unless at least one row is marked.
        if (! hasSelectedItems()) {
            return;
        }
        // Only marked rows get the waiting text back. Their code and progress keep the old values
        // until uploadMedia updates them.
        for (int i = 0; i < itemStates.length(); i++) {
            JSONObject temp = JsonArrayUtil.getJSONObject(itemStates, i);
            if (JsonArrayUtil.getBoolean(temp, "isUpload")) {
                JsonArrayUtil.putValue(temp, "state", "等待中");
            }
        }
        adapter.notifyDataSetChanged();
        binding.label4.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondaryColor, null));
        setSelectAllIcon(false);
        // The select-mode controls are hidden before the new pass. Because switchToUploadMode
        // cleared hasVideo, the pass starts at row 0 of the failed-only list and sends no video.
        binding.label2.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
        startRelateAndUpload();
    }

    private void refreshSelectState() {
        setSelectAllIcon(areAllSelected());
        binding.label4.setTextColor(ResourcesCompat.getColor(getResources(), hasSelectedItems() ? R.color.colorPrimary : R.color.textSecondaryColor, null));
    }

    public final void setSelectAllIcon(boolean isSelectAll) {
        if (isSelectAll) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_check_box, null);
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                binding.label3.setCompoundDrawables(drawable, null, null, null);
            }
            binding.label3.setTextColor(ResourcesCompat.getColor(getResources(), 2131100014, null));
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_uncheck_box, null);
            if (drawable != null) {
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                binding.label3.setCompoundDrawables(drawable, null, null, null);
            }
            binding.label3.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondaryColor, null));
        }
    }

    public void setAllSelected(boolean isSelected) {
        for (int i = 0; i < itemStates.length(); i ++) {
            JSONObject temp = JsonArrayUtil.getJSONObject(itemStates, i);
            JsonArrayUtil.putValue(temp, "isUpload", isSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On an empty itemStates this returns false, while areAllSelected returns true.
     */
    public boolean hasSelectedItems() {
        boolean selected = false;
        for (int i = 0; i < itemStates.length(); i ++) {
            JSONObject temp = JsonArrayUtil.getJSONObject(itemStates, i);
            if (JsonArrayUtil.getBoolean(temp, "isUpload")) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    public boolean areAllSelected() {
        boolean isAll = true;
        for (int i = 0; i < itemStates.length(); i ++) {
            JSONObject temp = JsonArrayUtil.getJSONObject(itemStates, i);
            if (! JsonArrayUtil.getBoolean(temp, "isUpload")) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Returns without starting anything when albumInfo is null. Otherwise every picture request in
     * the pass carries a one-element relateItemAdd array holding the album's id. With a video, the
     * picture pass waits for the video path to call startUploadTask.
     */
    public final void startRelateAndUpload() {
        if (albumInfo == null) {
            return;
        }

        uploading = true;
        JSONArray relateAdd = new JSONArray();
        relateAdd.put(JsonArrayUtil.getLong(albumInfo, "id"));
        JsonArrayUtil.putValue(uploadInfo, "relateItemAdd", relateAdd);
        if (hasVideo) {
            uploadVideo();
        } else {
            startUploadTask();
        }
    }

    /**
     * uploadMedia runs on a pool thread, so the list swap is posted to the UI thread.
     */
    public void postSwitchToUploadMode() {
        runOnUiThread(()->{switchToUploadMode();});
    }

    private void uploadMedia() {
        // Row 0 holds the video when one is being uploaded
        int id = 0;
        if (hasVideo) {
            id = 1;
        }
        int count = 0;
        failedMedia = new ArrayList<>();
        failedItems = new JSONArray();
        // Iterating the sublist from id while id also counts up keeps each media item aligned with
        // its row in itemStates; for example, with a video the first picture is mediaList index 1
        // and itemStates index 1.
        for (LocalMedia temp : mediaList.subList(id, mediaList.size())) {
            try {
                JSONObject state = JsonArrayUtil.getJSONObject(itemStates, id);
                // Unmarked rows are not sent. They count as failures and go into the failed lists,
                // so they appear again for retry.
                if (state != null && JsonArrayUtil.getBoolean(state, "isUpload")) {
                    String customData = temp.getCustomData();
                    JSONObject customJSON = JsonArrayUtil.parseObject(customData);
                    if (binding.pictureList.getAdapter() != null) {
                        JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "code", 2);
                        JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", "上传中");
                        int finalId = id;
                        runOnUiThread(()-> {
                            notifyItemUploading(finalId);
                        });
                    }
                    // isCover is true only when this picture's real path equals the real path of
                    // the album's chosen cover media.
                    uploadInfo.put("isCover", uploadAlbum.getCoverMedia() != null && uploadAlbum.getCoverMedia().getRealPath().equals(temp.getRealPath()));
                    uploadInfo.put("remark", JsonArrayUtil.getString(customJSON, "detail"));
                    List<String> source = new ArrayList<>();
                    String originPicture = null;
                    File targetFile = null;
                    // The custom data's type chooses the source. With 0, the picture is rotated by
                    // the degrees PictureUtils reports and re-encoded to a cache file. With -1,
                    // the file at stickerPath is sent and the original path is kept for an
                    // optional second upload. Any other value is passed to FilterDataProvider as a
                    // filter.
                    if (JsonArrayUtil.getInt(customJSON, "type") == 0) {
                        targetFile = compressPictureToFile(temp.getRealPath());
                        source.add(targetFile.getPath());
                    } else if (JsonArrayUtil.getInt(customJSON, "type") == -1) {
                        source.add(JsonArrayUtil.getString(customJSON, "stickerPath"));
                        originPicture = temp.getRealPath();
                    } else {
                        String extName = "jpg";
                        if (temp.getRealPath() != null && temp.getRealPath().toLowerCase().endsWith(".png")) {
                            extName = "png";
                        }
                        GPUImage mFactory = new GPUImage(PictureUploadActivity.this);
                        int degree = PictureUtils.getRotationDegrees(temp.getRealPath());
                        if (degree != 0) {
                            mFactory.setImage(PictureUtils.rotateBitmap(degree, BitmapFactory.decodeFile(temp.getRealPath())));
                        } else {
                            mFactory.setImage(BitmapFactory.decodeFile(temp.getRealPath()));
                        }
                        mFactory.setFilter(FilterDataProvider.getFilter(JsonArrayUtil.getInt(customJSON, "type"), PictureUploadActivity.this));
                        Bitmap bitmap = mFactory.getBitmapWithFilterApplied();
                        // The filtered bitmap is written under Pictures/Hpoi on external storage
                        // with a millisecond timestamp name, as png for png sources and jpg for
                        // all others. targetFile records it so that it can be deleted after the
                        // upload.
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures" + File.separator + "Hpoi" + File.separator + System.currentTimeMillis() + ("png".equals(extName) ? ".png" : ".jpg");
                        File file = new File(filePath);
                        targetFile = file;
                        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress("png".equals(extName) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        source.add(filePath);
                    }
                    // Luban compresses the one source path; the filter leaves out empty paths and
                    // paths ending in .gif. Only the first result file is uploaded.
                    Luban.Builder lb = Luban.with(this);
                    lb.load(source);
                    lb.ignoreBy(10240);
                    lb.filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
                    File f = lb.get().get(0);
                    if (f != null) {
                        SimpleUploadRequest ufh = new SimpleUploadRequest();
                        ApiParams bodyObject = ApiClient.toParams("data", uploadInfo.toString());
                        int finalId1 = id;
                        // The progress callback stores a percentage for this row; for example, 300
                        // of 1200 bytes stores 25.0, and a refresh of that row is posted.
                        ufh.prepare("api/pic/upload/local", bodyObject, f, "image", "file", 120, (currentSize, totalSize) -> {
                            double progress = (double) currentSize / (double) totalSize;
                            JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, finalId1), "progress", progress * 100);
                            runOnUiThread(()->{notifyItemProgress(finalId1);});
                        });
                        // execute3 blocks this worker thread until the reply arrives, so the rows
                        // are uploaded one after another.
                        ApiResult response = ufh.execute3();
                        //上传未压缩的原图
                        if (originPicture != null) {
                            // For sticker pictures with isUploadOriginal set, the untouched source
                            // is compressed and uploaded as well, with isCover forced to false so
                            // only the edited copy can become the cover. A failure there only
                            // shows a toast and changes neither the row's state nor count.
                            if (JsonArrayUtil.getBoolean(customJSON, "isUploadOriginal")) {
                                Luban.Builder lb1 = Luban.with(this);
                                lb1.load(originPicture);
                                lb1.ignoreBy(10240);
                                lb1.filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
                                File originFile = lb1.get().get(0);
                                if (originFile != null) {
                                    uploadInfo.put("isCover", false);
                                    ApiResult originUploadResp = ApiClient.uploadFile("api/pic/upload/local", ApiClient.toParams("data", uploadInfo.toString()), originFile, "image", 120);
                                    if (!originUploadResp.isSuccess()) {
                                        UiUtils.showToast(originUploadResp.getMsg());
                                    }
                                }
                            }
                        }
                        if (! response.isSuccess()) {
                            if (binding.pictureList.getAdapter() != null) {
                                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "code", 3);
                                // Two known connection error messages are replaced by short state
                                // texts; any other message is shown as received.
                                if (response.getMsg().startsWith("Failed to connect to")) {
                                    JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", "无法连接服务器");
                                } else if ("Software caused connection abort".equals(response.getMsg())) {
                                    JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", "连接中断");
                                } else {
                                    JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", response.getMsg());
                                }
                                failedMedia.add(temp);
                                failedItems.put(JsonArrayUtil.getJSONObject(itemStates, id));
                                int finalId2 = id;
                                runOnUiThread(()->{notifyItemFailed(finalId2);});
                            }
                            // A failed upload adds to count even when the list has no adapter.
                            count ++;
                        } else {
                            if (binding.pictureList.getAdapter() != null) {
                                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "code", 4);
                                JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", "上传成功");
                                int finalId3 = id;
                                runOnUiThread(()->{notifyItemSucceeded(finalId3);});
                            }
                        }
                    } else {
                        // When compression returns no file, the row is marked failed with an
                        // empty-data text and added to the failed lists.
                        if (binding.pictureList.getAdapter() != null) {
                            JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "code", 3);
                            JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, id), "state", "图片数据为空");
                            failedMedia.add(temp);
                            failedItems.put(JsonArrayUtil.getJSONObject(itemStates, id));
                            int finalId4 = id;
                            runOnUiThread(()->{notifyItemEmpty(finalId4);});
                        }
                    }
                    // Removes the intermediate file made for type 0 or filtered pictures. Sticker
                    // pictures leave targetFile null, so nothing is deleted for them.
                    if (targetFile != null) {
                        if (!targetFile.delete()) {
                            UiUtils.showToast(getString(R.string.del_source_failed));
                        }
                    }
                } else {
                    count ++;
                    failedMedia.add(temp);
                    failedItems.put(JsonArrayUtil.getJSONObject(itemStates, id));
                }
            } catch (Exception e) {
                // An exception in one row is logged, and the loop moves on to the next row.
                LogUtil.logException(e);
            }
            id++;
            // The last row ends the pass: after a 300 ms pause, a count of 0 opens
            // UploadCompleteActivity and finishes. Otherwise, for example with one unmarked and
            // one failed picture, count is 2, failCount becomes 2 and the list switches to those
            // two rows.
            if (id == mediaList.size()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (count == 0) {
                    UploadCompleteActivity.start(this, albumInfo.toString(), count);
                    setResult(4);
                    finish();
                } else {
                    failCount = count;
                    hasVideo = false;
                    postSwitchToUploadMode();
                }
                uploading = false;
            }
        }
    }

    private void switchToUploadMode() {
        adapter.setSelectMode(true);
        binding.label2.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        // Replaces the list with the failed rows from the pass. Every row is set unmarked and in
        // selection state, so the user must mark rows before retry becomes active.
        itemStates = failedItems;
        mediaList = failedMedia;
        for (int i = 0; i < itemStates.length(); i ++) {
            JSONObject temp = JsonArrayUtil.getJSONObject(itemStates, i);
            JsonArrayUtil.putValue(temp, "isUpload", Boolean.FALSE);
            JsonArrayUtil.putValue(temp, "isSelect", Boolean.TRUE);
        }
        adapter.setData(mediaList, itemStates);
        adapter.notifyDataSetChanged();
    }

    /**
     * Decodes the file, rotates it when PictureUtils reports a non-zero angle and re-encodes it at
     * quality 100, as PNG for .png paths and as JPEG otherwise. The output always goes to the same
     * picture.jpg or picture.png in the external cache dir, so each call overwrites the last one;
     * uploadMedia deletes it after use.
     */
    public final File compressPictureToFile(String path) throws Exception{
        String extName = "jpg";
        if (path != null && path.toLowerCase().endsWith(".png")) {
            extName = "png";
        }
        int degree = PictureUtils.getRotationDegrees(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (degree != 0) {
            bitmap = PictureUtils.rotateBitmap(degree, bitmap);
        }
        File file1 = new File(getExternalCacheDir(), "picture." + extName);
        OutputStream outputStream1 = new BufferedOutputStream(new FileOutputStream(file1));
        try {
            bitmap.compress("png".equals(extName) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream1);
            outputStream1.flush();
        } finally {
            // The stream is closed even if compress or flush throws.
            outputStream1.close();
        }
        return file1;
    }

    public final void startUploadTask(){
        // Each pass runs uploadMedia off the UI thread, since that method blocks on file work and
        // network calls.
        ThreadPoolUtils.executeAndShutdown(()->{uploadMedia();});
    }

    /**
     * These row refreshes touch the RecyclerView, so callers post them with runOnUiThread.
     */
    private void notifyItemUploading(int id) {
        binding.pictureList.getAdapter().notifyItemChanged(id);
    }

    private void notifyItemProgress(int id) {
        binding.pictureList.getAdapter().notifyItemChanged(id);
    }

    private void notifyItemFailed(int id){
        binding.pictureList.getAdapter().notifyItemChanged(id);
    }
    private void notifyItemSucceeded(int id) {
        binding.pictureList.getAdapter().notifyItemChanged(id);
    }

    private void notifyItemEmpty(int id) {
        binding.pictureList.getAdapter().notifyItemChanged(id);
    }

    /**
     * When the upload auth is not an empty string, the video file is queued on the VOD client with
     * fixed metadata and started, and the callbacks then drive row 0. Otherwise no video is sent,
     * and row 0 only shows a timed animation before the pictures begin.
     */
    public final void uploadVideo() {
        String uploadAuth = videoUpload.getUploadAuth();
        if(!"".equals(uploadAuth)){
            VodInfo vodInfo = new VodInfo();
            String title = "标题111";
            vodInfo.setTitle(title);
            vodInfo.setDesc("描述.222");
            vodInfo.setCateId(19);
            List<String> tag = new ArrayList<>();
            tag.add("sports");
            vodInfo.setTags(tag);
            uploadClient.addFile(videoUpload.getMedia().getRealPath(),vodInfo);
            uploadClient.start();
        } else {
            startSimulateProgress();
        }
    }

    public final void startSimulateProgress() {
        ThreadPoolUtils.executeAndShutdown(()-> {
            simulateProgress();
        });
    }

    /**
     * Runs seven steps, 0 through 6, 500 ms apart, each posting a progress of i/6*100; step 3
     * gives 50.0 and step 6 gives 100.0. The picture pass follows, unless an interrupt is rethrown
     * as a RuntimeException first.
     */
    private void simulateProgress() {
        for (int i = 0; i <= 6; i ++) {
            try {
                Thread.sleep(500);
                int finalI = i;
                runOnUiThread(()->{updateHeaderProgress(finalI);});
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        startUploadTask();
    }

    private void updateHeaderProgress(int i) {
        // The stored value goes straight into the header row's progress field, and that row is
        // refreshed only when the list has an adapter.
        JsonArrayUtil.putValue(JsonArrayUtil.getJSONObject(itemStates, 0), "progress", (((double)i)/6)*100);
        if(binding.pictureList.getAdapter() != null){
            binding.pictureList.getAdapter().notifyItemChanged(0);
        }
    }

}
