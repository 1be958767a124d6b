/*
 * Lets the user review, caption, reorder and choose a cover for a batch of up to 20 local
 * pictures, then either uploads them to an existing album or hands the edited list back to the
 * caller. In add mode (isAddAlbumPic) the confirm button starts a background loop that compresses
 * each picture and posts it with the album's relateItemId, a caption flag from the watermark
 * switch, the picture's remark and whether it is the cover. Otherwise it returns uploadAlbum and
 * the media list with result code 1. mediaList is the same list object the adapter holds, so drag
 * moves, swipe-menu actions and picker additions edit it directly and then notify the adapter.
 * initUI must run before initRecyclerView, which needs mediaList and uploadAlbum read from the
 * intent.
 */
package net.tortenix.ui.album.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import net.tortenix.R;
import net.tortenix.databinding.ActivityUploadPicListBinding;
import net.tortenix.frame.App;
import net.tortenix.pojo.UploadAlbum;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.PictureSelectHelper;
import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONObject;

import adapters.SimpleResultCallback;

import top.zibin.luban.Luban;

public class UploadPicListActivity extends BaseActivity implements View.OnClickListener {

    public ActivityUploadPicListBinding binding;
    public List<LocalMedia> mediaList;

    /**
     * True when the screen was opened to add pictures to an existing album; it switches the
     * confirm button from returning results to uploading.
     */
    public boolean addAlbumPic = false;

    /**
     * Set while the background upload loop runs and cleared when it ends or finds nothing to
     * upload.
     */
    public boolean uploading = false;

    public UploadAlbum uploadAlbum;  //当前相册
    /**
     * 1 when the caller passed original=true; it sets both the initial checked state of the
     * watermark switch and whether the switch can be toggled.
     */
    public int originalState = 1;    //原创状态
    /**
     * When true, a finished upload also opens AlbumDetailActivity for the album.
     */
    public boolean newPublish = false;

    /**
     * Stays null when the intent carried no imgList, because initRecyclerView builds it only when
     * mediaList exists.
     */
    public UploadPicListAdapter adapter = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadPicListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        // Pans instead of resizing, so a focused remark field stays visible without the layout
        // changing size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initToolBar();

        this.initUI();
        this.initRecyclerView();
    }

    public final void initUI() {
        // finishActivity is handed over as the callback that closes this screen.
        DialogUtils.INSTANCE.showBanDialogIfNeeded("album_control", this::finishActivity);
        mediaList = getIntent().getParcelableArrayListExtra("imgList");
        uploadAlbum = getIntent().getParcelableExtra("uploadAlbum");
        // An empty UploadAlbum is created when none was passed, so later getCoverMedia and
        // setOriginal calls have an object to work on.
        if (uploadAlbum == null) {
            uploadAlbum = new UploadAlbum();
        }
        binding.switchWaterMark.setOnCheckedChangeListener(this::onOriginalChanged);
        binding.btnSure.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
        addAlbumPic = getIntent().getBooleanExtra("isAddAlbumPic", false);
        newPublish = getIntent().getBooleanExtra("isNewPublish", false);
        if (addAlbumPic) {
            final JSONObject album = JsonArrayUtil.parseObject(getIntent().getStringExtra("albumData"));
            // Only albums whose owner field equals original are marked original and show the
            // watermark row.
            if (StringUtils.isEqual(JsonArrayUtil.getString(album, "owner"), "original")) {
                uploadAlbum.setOriginal(true);
                binding.layoutWaterMark.setVisibility(View.VISIBLE);
            } else {
                uploadAlbum.setOriginal(false);
                binding.layoutWaterMark.setVisibility(View.GONE);
            }
            binding.cover.setImageURI(JsonArrayUtil.appendCover(album, ServerConfig.cover_n));
            // original defaults to true, so without the extra the switch starts checked and
            // enabled; original=false leaves it unchecked and locked.
            originalState = getIntent().getBooleanExtra("original", true) ? 1 : 0;
            binding.switchWaterMark.setChecked(originalState == 1);
            binding.switchWaterMark.setEnabled(originalState == 1);
            binding.btnSure.setText(getString(R.string.btn_release));
            setWaterMark();
        } else {
            binding.layoutWaterMark.setVisibility(View.GONE);
            if (mediaList != null) {
                // The preview source follows the cover media's customData type: 0 uses the picture
                // file itself, -1 its stickerPath, any other value its filterPath.
                final JSONObject customData = JsonArrayUtil.parseObject(uploadAlbum.getCoverMedia().getCustomData());
                if (JsonArrayUtil.getInt(customData, "type") == 0) {
                    binding.cover.setImageURI("file://" + uploadAlbum.getCoverMedia().getRealPath());
                } else if (JsonArrayUtil.getInt(customData, "type") == -1) {
                    binding.cover.setImageURI("file://" + JsonArrayUtil.getString(customData, "stickerPath"));
                } else {
                    binding.cover.setImageURI("file://" + JsonArrayUtil.getString(customData, "filterPath"));
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
    }

    /**
     * Kotlin function-typed callback for the ban dialog; it closes the screen.
     */
    private Unit finishActivity() {
        finish();
        return null;
    }

    /**
     * Caption text is the waterMark extra when it is not blank, otherwise the logged-in user's
     * nickname.
     */
    public void setWaterMark() {
        String waterMark = getIntent().getStringExtra("waterMark");
        if (!StringUtils.isBlank(waterMark)) {
            binding.textWaterMark.setText(waterMark);
        } else {
            final JSONObject user = App.getUserInfoStatic();
            binding.textWaterMark.setText(JsonArrayUtil.getString(user, "nickname"));
        }
    }

    /**
     * Unchecking clears the caption preview; checking restores it through setWaterMark.
     */
    private void onOriginalChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setWaterMark();
        } else {
            binding.textWaterMark.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with result code 1 carries a new list.
        if (requestCode == 3 && resultCode == 1 && data != null) {
            mediaList = data.getParcelableArrayListExtra("imgList");
            uploadAlbum = data.getParcelableExtra("uploadAlbum");
            if (uploadAlbum != null && uploadAlbum.getCoverMedia() != null) {
                binding.cover.setImageURI("file://" + uploadAlbum.getCoverMedia().getRealPath());
            }
            // Points the adapter at the returned list so the activity and adapter again hold the
            // same list object.
            adapter.setDatas(mediaList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The confirm dialog has an empty title, and its message depends on whether this is an
        // upload session or an edit session.
        String title = "";
        String content = addAlbumPic ? getString(R.string.text_upload_manage_cancel_upload) : getString(R.string.text_upload_manage_cancel_edit);
        DialogUtils.INSTANCE.showSimpleMessageDialog(this, title, content, this::onCancelConfirmed);
    }

    /**
     * Confirming closes the screen without setting a result.
     */
    private boolean onCancelConfirmed(MessageDialog dialog, View v) {
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // Caps the total at 20: with 17 pictures already listed, the picker allows 3 more, and
            // at 20 the limit toast is shown instead.
            int maxSize = 20 - mediaList.size();
            if (maxSize > 0) {
                PictureSelectHelper.INSTANCE.selectImages(this, maxSize, new SimpleResultCallback<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            // A picked picture whose real path is already in mediaList is skipped,
                            // so choosing the same file again never duplicates a row.
                            for (LocalMedia picInfo : result) {
                                boolean flag = false;
                                for (LocalMedia localMedia : mediaList) {
                                    if (localMedia.getRealPath().equals(picInfo.getRealPath())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    mediaList.add(picInfo);
                                }
                            }
                            // Refreshes the cover preview from uploadAlbum's cover media when one
                            // is set.
                            if (getUploadAlbum(UploadPicListActivity.this).getCoverMedia() != null) {
                                binding.cover.setImageURI("file://" + getUploadAlbum(UploadPicListActivity.this).getCoverMedia().getRealPath());
                            }
                            adapter.setDatas(mediaList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                UiUtils.showToast(getString(R.string.msg_album_max_twenty_picture));
            }
        } else if (v.getId() == R.id.btn_sure) {
            if (addAlbumPic) {
                final JSONObject itemData = JsonArrayUtil.parseObject(getIntent().getStringExtra("albumData"));
                ApiParams params = ApiClient.toParams("relateItemId", JsonArrayUtil.getLong(itemData, "itemId"));
                // The watermark switch maps to addCaption 1 or 0, applied to every picture in the
                // batch.
                if (binding.switchWaterMark.isChecked()) {
                    params.put("addCaption", 1);
                } else {
                    params.put("addCaption", 0);
                }
                UiUtils.createWaitDialog(getString(R.string.text_upload_manage_upload_picture));
                uploading = true;
                // uploadPictures calls uploadFile synchronously, so it runs on a pool thread.
                // params is one object reused for every picture, with its per-picture keys
                // overwritten on each pass.
                ThreadPoolUtils.executeAndShutdown(() -> uploadPictures(params, itemData));
            } else {
                Intent intent = new Intent();
                intent.putExtra("uploadAlbum", uploadAlbum);
                // Edit mode returns the album and the adapter's list with result code 1, the same
                // code onActivityResult here accepts.
                intent.putParcelableArrayListExtra("imgList", (ArrayList<? extends Parcelable>) adapter.getMediaList());

                setResult(1, intent);
                finish();
            }
        }
    }

    /**
     * Uploads mediaList one picture at a time, updating the wait dialog with a count such as 3 of
     * 8 and, once any picture has failed, the failure count. Each picture is compressed by
     * PictureUtils, then run through Luban with GIF paths failing the isNotGif filter. The first
     * output file is posted under the image field. After the last picture the screen closes with
     * result code 4, whatever the number of failures.
     */
    private void uploadPictures(ApiParams params, JSONObject itemData) {
        int cur = 0;
        int failCount = 0;
        // An empty list only closes the wait dialog and returns, leaving the screen open without a
        // result.
        if (mediaList.isEmpty()) {
            WaitDialog.dismiss();
            uploading = false;
            return;
        }
        for (LocalMedia picInfo : mediaList) {
            try {
                JSONObject pictureData = JsonArrayUtil.parseObject(picInfo.getCustomData());
                cur++;
                String content = String.format(getString(R.string.text_upload_manage_upload_picture_count), cur, mediaList.size());
                if (failCount > 0) {
                    content += ", " + getString(R.string.text_upload_fail) + failCount;
                }
                UiUtils.createWaitDialog(content);
                // isCover is 1 only for the picture whose real path matches the adapter's selected
                // cover, so at most one path-matching picture per batch is flagged.
                params.put("isCover", adapter.getSelectedMedia() != null && adapter.getSelectedMedia().getRealPath().equals(picInfo.getRealPath()) ? 1 : 0);
                params.put("remark", JsonArrayUtil.getString(pictureData, "detail"));
                List<String> pathList = new ArrayList<>();
                pathList.add(PictureUtils.compressToFile(this, picInfo.getRealPath()).getPath());
                File compressedImg = Luban.with(this).load(pathList)
                        .ignoreBy(10 * 1024)
                        .filter(s -> isNotGif(s)).get().get(0);

                // A null compressed file is neither uploaded nor counted as a failure.
                if (compressedImg != null) {
                    ApiResult apiResult = ApiClient.uploadFile("api/pic/upload/album", params, compressedImg, "image", 60 * 2);
                    if (!apiResult.isSuccess()) {
                        failCount++;
                    }
                }
            } catch (Exception e) {
                // An exception skips only this picture and is added to failCount.
                LogUtil.reportException(e);
                failCount++;
            }
            // Completion is checked inside the loop on the last pass, after that picture's success
            // or failure has been counted; with newPublish the album detail screen opens with the
            // album's id.
            if (cur == mediaList.size()) {
                WaitDialog.dismiss();
                uploading = false;
                setResult(4);
                if (newPublish) {
                    Intent intent = new Intent(this, AlbumDetailActivity.class);
                    intent.putExtra("id", JsonArrayUtil.getLong(itemData, "id"));
                    startActivity(intent);
                }
                finish();
            }
        }
    }


    public final void initRecyclerView() {

        // Long-press drag swaps entries in mediaList itself, so the upload order and the returned
        // list follow the on-screen order.
        if (mediaList != null) {
            adapter = new UploadPicListAdapter(mediaList, this);
            adapter.setSelectedMedia(uploadAlbum.getCoverMedia());
            binding.list.setLongPressDragEnabled(true);
            binding.list.setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                }

                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int fromPosition = srcHolder.getAbsoluteAdapterPosition();
                    int toPosition = targetHolder.getAbsoluteAdapterPosition();
                    Collections.swap(mediaList, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
            });
            binding.list.setSwipeMenuCreator(this::createSwipeMenu);
            binding.list.setOnItemMenuClickListener(this::onSwipeMenuClick);
            binding.list.setAdapter(adapter);
        }
    }

    /**
     * Every row gets the same three right-side buttons in the order cover, top, delete;
     * onSwipeMenuClick relies on that order through menu positions 0, 1 and 2.
     */
    private void createSwipeMenu(SwipeMenu leftMenu,
                                 SwipeMenu rightMenu,
                                 int position) {
        addMenuButton(rightMenu, getString(R.string.text_upload_cover));
        addMenuButton(rightMenu, getString(R.string.text_upload_top));
        addMenuButton(rightMenu, getString(R.string.text_upload_delete));
    }

    private void onSwipeMenuClick(SwipeMenuBridge menuBridge,
                                  int adapterPosition) {
        menuBridge.closeMenu();
        if (menuBridge.getPosition() == 0) {//设为封面
            // The cover is kept both in the adapter, for the row badge and the isCover upload
            // flag, and in uploadAlbum, which is returned to the caller. The full refresh moves
            // the badge off the previous cover row.
            adapter.setSelectedMedia(mediaList.get(adapterPosition));
            uploadAlbum.setCoverMedia(mediaList.get(adapterPosition));
            adapter.notifyDataSetChanged();
            binding.cover.setImageURI("file://" + mediaList.get(adapterPosition).getRealPath());
        } else if (menuBridge.getPosition() == 1) {//置顶
            // Move to top: from [A, B, C] at position 2 this gives [C, A, B], reported to the
            // adapter as one move from 2 to 0.
            mediaList.add(0, mediaList.remove(adapterPosition));
            adapter.notifyItemMoved(adapterPosition, 0);
        } else if (menuBridge.getPosition() == 2) {//删除
            mediaList.remove(adapterPosition);
            // Rows after the removed one shift up by one index.
            adapter.notifyItemRemoved(adapterPosition);
        }
    }

    public void addMenuButton(SwipeMenu swipeLeftMenu, String title) {
        // Each button is 50dp wide and as tall as its row; the text keeps its default color on
        // the light bgWindow background.
        int width = UiUtils.dpToPx(this, 50);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setText(title);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.setBackground(R.drawable.bg_window_ripple);
        swipeLeftMenu.addMenuItem(deleteItem);
    }

    /**
     * Static accessor the picker callback uses to read the current uploadAlbum.
     */
    public static UploadAlbum getUploadAlbum(UploadPicListActivity uploadPicListActivity) {
        return uploadPicListActivity.uploadAlbum;
    }

    /**
     * 非gif
     */
    public static boolean isNotGif(String path) {
        // Case-insensitive extension check; a null or empty path returns false.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

}
