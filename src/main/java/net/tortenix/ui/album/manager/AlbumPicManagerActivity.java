/*
 * Lets a user manage the pictures of one album that is passed in as JSON. It shows a paged list
 * loaded from the server, supports long-press drag reordering, and gives each row a swipe menu to
 * make that picture the album cover, pin it to the top, or delete it. album, picList and adapter
 * are shared state: loadPics replaces picList and the adapter on a refresh and appends to them on
 * load-more, while drag and pin edit picList in place and set sortChanged. A reorder switches the
 * album's sort type to "rank" if it is not already; the new order is posted only on back press,
 * and the screen closes only after that post succeeds. When a linked video is passed in, its cover
 * can be replaced or the link removed, and successful sort, order, delete and cover saves set
 * result code 4 with resultIntent.
 */
package net.tortenix.ui.album.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import adapters.SimpleResultCallback;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAlbumPicManagerListBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.NameValues;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.PictureSelectHelper;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumPicManagerActivity extends BaseActivity {


    public ActivityAlbumPicManagerListBinding binding;
    public AlbumPicManagerListAdapter adapter;
    /**
     * Parsed from the "albumData" extra. Its "id" is sent to the album endpoints and its "itemId"
     * to the adapter, the video link and the cover upload. "sortType" and "videoCover" are written
     * back into it in place.
     */
    public JSONObject album;//相册信息
    /**
     * Rows in display order, each holding a "pictureInfo" object. The array is replaced on
     * refresh, appended to on load-more, and reordered in place by drag and pin, so its order is
     * exactly what onBackPressed posts.
     */
    public JSONArray picList;//列表图片信息
    public JSONObject videoInfo;//视频集信息
    /**
     * Last requested page, counted from 1; loadPics advances it for load-more and steps it back if
     * that request fails.
     */
    public int page;
    /**
     * Set by a drag or a pin. It makes onBackPressed post the current order before leaving, and it
     * is cleared as soon as that post starts.
     */
    public boolean sortChanged = false;
    /**
     * Shared result data. Success paths put the current video JSON (or null) or a new cover path
     * in it, then set result code 4 with it.
     */
    public Intent resultIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlbumPicManagerListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar(getString(R.string.title_album_manager));

        // Both extras are parsed as JSON; if there is no album, no list, listeners or load are set
        // up.
        album = JsonArrayUtil.parseObject(getIntent().getStringExtra("albumData"));
        videoInfo = JsonArrayUtil.parseObject(getIntent().getStringExtra("video"));
        if (album != null) {
            initView();
        }

        if (videoInfo != null) {
            binding.videoCoverImage.setVisibility(View.VISIBLE);
            binding.videoText.setVisibility(View.VISIBLE);
            binding.videoCoverTips.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
            binding.videoCoverImage.setRetry(false);
            // The video cover path is read from the album JSON, not from videoInfo, and prefixed
            // with the cover base URL.
            binding.videoCoverImage.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(album, "videoCover"));
        }
        resultIntent = new Intent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_album_manager_pic_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // Builds two parallel arrays: sortKeys holds the map's keys and sortValues their
            // display names in the same order, so the tapped index maps straight back to a key.
            Object[] sortKeys = NameValues.ALBUM_SORT_NAMES.keySet().toArray();
            String[] sortValues = new String[sortKeys.length];
            for (int i = 0; i < sortKeys.length; i++) {
                sortValues[i] = NameValues.ALBUM_SORT_NAMES.get(sortKeys[i]);
            }
            BottomMenu.build().setTitle(getString(R.string.text_album_manage_set_sort))
                    .setMenuList(sortValues)
                    .setOnMenuItemClickListener(((dialog, text, index) -> {
                        // A type picked here is saved with a wait dialog, and the list reloads
                        // from page 1 once the save succeeds.
                        String sortType = (String) sortKeys[index];
                        saveSortType(sortType, true);
                        resetRefresh();
                        return false;
                    })).show();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void initView() {
        // closeActivity is passed as the dialog's callback and finishes this screen.
        DialogUtils.INSTANCE.showBanDialogIfNeeded("album_control", this::closeActivity);

        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(lm);
        // The drag, swipe-menu and menu-click listeners are attached once here; each full load in
        // loadPics replaces the adapter itself.
        initDragSort();

        binding.coverImage.setImageURI(JsonArrayUtil.appendCover(album, ServerConfig.cover_n));

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads from page 1, and load-more fetches the next page.
            loadPics(false);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadPics(true);
        });
        //添加视频集事件
        binding.deleteButton.setOnClickListener(v -> {
            showDeleteVideoDialog();
        });

        binding.videoCoverImage.setOnClickListener(v -> {
            PictureSelectHelper.INSTANCE.selectImageWithCrop(this, new CoverPickCallback(this));
        });

        // Fires the refresh listener above, which performs the first load.
        resetRefresh();
    }

    public final void resetRefresh() {
        // Refresh has to be re-enabled because loadPics turns it off after every full load;
        // autoRefresh then triggers the listener, which calls loadPics(false).
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.autoRefresh(0, 1, 0f, false);
    }

    /**
     * Writes the type into album before posting. The drag and pin handlers therefore see "rank" at
     * once and post it only once, even while the request is pending. Only a successful save sets
     * the result, and it reloads only for a type picked from the menu (showWaitDialog): a drag or
     * pin keeps its local order for the back press to post.
     */
    public final void saveSortType(String sortType, boolean showWaitDialog) {
        JsonArrayUtil.putValue(album, "sortType", sortType);
        if (showWaitDialog) {
            UiUtils.createWaitDialog(getString(R.string.text_album_manage_submitting));
        }
        // Sends the album id and the new type. The wait dialog is dismissed on every reply, even
        // when none was shown.
        ApiClient.postAsync("api/album/sortType", ApiClient.toParams("id", JsonArrayUtil.getLong(album, "id"), "sortType", sortType), result -> {
            // 保存完成后关闭对话框并执行后续操作
            WaitDialog.dismiss();
            if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
                // 保存失败时不执行后续操作
            } else {
                resultIntent.putExtra("video", videoInfo == null ? null : videoInfo.toString());
                setResult(4, resultIntent);
                // 只有在保存成功后才重置刷新
                if (showWaitDialog) {
                    resetRefresh();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // With a pending reorder, the order is posted first and the screen closes only on success.
        // On failure a toast is shown and the user stays, but sortChanged is already cleared, so
        // the next back press leaves without posting again.
        if (sortChanged) {
            sortChanged = false;
            UiUtils.createWaitDialog(getString(R.string.text_album_manage_save_sort));
            // Joins the "id" of every row, in current list order, with commas. For example, rows
            // with ids 7, 3 and 9 give "7,3,9". The first id seeds the builder, so no leading
            // comma appears.
            StringBuilder order = new StringBuilder(JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(picList, 0),"id"));
            for (int i = 1; i < picList.length(); i++) {
                order.append(",").append(JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(picList, i),"id"));
            }

            ApiClient.postAsync("api/album/sort/saveRank", ApiClient.toParams("id", JsonArrayUtil.getLong(album, "id"), "order", order.toString()), result -> {
                WaitDialog.dismiss();
                if (!result.isSuccess()) {
                    UiUtils.showToast(result.getMsg());
                } else {
                    resultIntent.putExtra("video", videoInfo == null ? null : videoInfo.toString());
                    setResult(4, resultIntent);
                    // Runs only after the save reply, so the screen closes with the result already
                    // set.
                    super.onBackPressed();
                }
            });
        } else {
            resultIntent.putExtra("video", videoInfo == null ? null : videoInfo.toString());
            setResult(4, resultIntent);
            super.onBackPressed();
        }

    }

    public final void initDragSort() {
        binding.list.setLongPressDragEnabled(true);
        binding.list.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder holder) {

            }
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Positions are read from the holders at the moment of the move. Swapping in
                // picList before notifying keeps the data and the views in the same order;
                // dragging row 2 above row 1 swaps entries 1 and 2.
                int fromPosition = srcHolder.getAbsoluteAdapterPosition();
                int toPosition = targetHolder.getAbsoluteAdapterPosition();
                JsonArrayUtil.swapItems(picList, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);

                sortChanged = true;

                if (!"rank".equals(JsonArrayUtil.getString(album, "sortType"))) {
                    // Saved without a wait dialog or a reload, so the order just dragged stays on
                    // screen.
                    saveSortType("rank", false);
                }
                // Returning true reports the move as handled.
                return true;
            }
        });

        // Every row gets the same three right-swipe buttons. Their order (cover, top, delete) is
        // the menu position tested below.
        binding.list.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            addMenuItem(swipeRightMenu, getString(R.string.text_upload_cover));
            addMenuItem(swipeRightMenu, getString(R.string.text_upload_top));
            addMenuItem(swipeRightMenu, getString(R.string.text_upload_delete));
        });

        binding.list.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            // menuBridge.getPosition() is the button index in the swipe menu, while position is
            // the row in picList.
            if (menuBridge.getPosition() == 0) {
                //设置封面
                UiUtils.createWaitDialog(getString(R.string.text_album_manage_setting));
                JSONObject picData = JsonArrayUtil.getJSONObject(JsonArrayUtil.getJSONObjectAt(picList, position), "pictureInfo");
                // The cover is set from the row's pictureInfo id. The server message is shown
                // either way, and the header image switches to the small-size URL only on success.
                ApiClient.postAsync("api/album/setCover", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(album, "id"), "picNId", JsonArrayUtil.getLong(picData, "id")), result -> {
                    WaitDialog.dismiss();
                    UiUtils.showToast(result.getMsg());
                    if (result.isSuccess()) {
                        binding.coverImage.setImageURI(ServerConfig.pic_s + JsonArrayUtil.getString(picData, "path"));
                    }
                });
            } else if (menuBridge.getPosition() == 1) {
                //设置置顶
                sortChanged = true;
                if (!"rank".equals(JsonArrayUtil.getString(album, "sortType"))) {
                    saveSortType("rank", false);
                }

                // Moves the chosen entry to the top, the others one place down, as the list shows it.
                JsonArrayUtil.insert(picList, position, 0);
                // For rows A, B, C, D, pinning position 3 gives D, A, B, C, which matches this
                // single move notification.
                adapter.notifyItemMoved(position, 0);
            } else if (menuBridge.getPosition() == 2) {
                //删除图片
                if (picList.length() <= 1) {
                    // An album must keep at least one picture, so deleting the last one is refused
                    // before any dialog opens.
                    UiUtils.showToast("相册必须存在一张照片哦");
                    return;
                }
                DialogUtils.INSTANCE.showSimpleMessageDialog(this,
                        getString(R.string.text_album_manage_is_delete),
                        getString(R.string.text_album_manage_cannot_reply),  (dialog, v) -> {
                            // pictureInfo is read when the user confirms, using the row position
                            // captured when the menu was tapped.
                            JSONObject picData = JsonArrayUtil.getJSONObject(JsonArrayUtil.getJSONObjectAt(picList, position), "pictureInfo");
                            // 提交到服务器
                            UiUtils.createWaitDialog("正在提交");

                            ApiClient.postAsync("api/pic/del", ApiClient.toParams("id", JsonArrayUtil.getLong(picData, "id")), result -> {
                                WaitDialog.dismiss();
                                if (result.isSuccess()) {
                                    // The row leaves picList and the view only after the server
                                    // confirms, which keeps the two in step.
                                    picList.remove(position);
                                    adapter.notifyItemRemoved(position);

                                    resultIntent.putExtra("video", videoInfo == null ? null : videoInfo.toString());
                                    setResult(4, resultIntent);
                                } else {
                                    UiUtils.showToast(result.getMsg());
                                }
                            });
                            return false;
                        });
            }
        });
        // On its only call, from initView, adapter is still null; loadPics sets the real one after
        // each full load.
        binding.list.setAdapter(adapter);
    }

    public void addMenuItem(SwipeMenu swipeRightMenu, String title) {
        // Each button is 50 dp wide, converted to pixels for this screen, with a ripple
        // background.
        int width = UiUtils.dpToPx(this,50f);
        SwipeMenuItem item = new SwipeMenuItem(this);
        item.setText(title);
        item.setWidth(width);
        item.setHeight(Color.WHITE);
        item.setBackground(R.drawable.bg_window_ripple);
        swipeRightMenu.addMenuItem(item);
    }


    public final void loadPics(boolean next) {
        // page is reset to 1 for a refresh or when it is still unset; load-more then adds one, so
        // page 1 becomes 2.
        if (page < 1 || !next) {
            page = 1;
        }
        if (next) page++;
        ApiClient.postAsync("api/album/manager", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(album, "id"), "page", page, "pageSize", 30), result -> {
            // size starts high so that a failed request is not read as a short last page. A page
            // of fewer than 15 rows marks the end of the list, although 30 rows are requested per
            // page.
            int size = 1000;
            if (result.isSuccess()) {
                JSONArray list = result.getJSONArray("picList");
                if (next) {
                    // The count returned here is what the end-of-list check below tests.
                    size = AdapterDataUtil.appendToAdapter(binding.list.getAdapter(), picList, list);
                } else {
                    picList = list;
                    size = list.length();
                    // A refresh builds a new adapter over the new array and passes it the album's
                    // "itemId".
                    adapter = new AlbumPicManagerListAdapter(picList, this, JsonArrayUtil.getInt(album, "itemId"));
                    binding.list.setAdapter(adapter);
                    binding.refreshLayout.finishRefresh();
                    // Pull-to-refresh is turned off after a full load; resetRefresh turns it on
                    // again before reloading.
                    binding.refreshLayout.setEnableRefresh(false);
                    // Load-more is enabled only when more than 15 rows came back.
                    if (picList.length() > 15) {
                        binding.refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else if (next) {
                // A failed load-more steps page back, so the next attempt asks for the same page
                // again.
                page--;
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, next, size < 15);
        });
    }

    /**
     * 显示删除视频对话框
     */
    public final void showDeleteVideoDialog() {
        new MessageDialog2(this)
                .setTitleText(getString(R.string.album_manage_delete_video))
                .setMessageText(getString(R.string.album_manage_delete_video_tips))
                .setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        // Removes the link between the video's "VideoId" and the album's "itemId".
                        // On success the video views are hidden and videoInfo is cleared, so later
                        // results carry a null "video" extra. The dialog closes right after
                        // posting, without waiting for the reply.
                        ApiClient.postAsync("api/video/link/remove", ApiClient.toParams("vodId", JsonArrayUtil.getString(videoInfo, "VideoId"), "albumId", JsonArrayUtil.getInt(album, "itemId")), result -> {
                            if (result.isSuccess()) {
                                UiUtils.setVisibilityAll(View.GONE, binding.deleteButton, binding.videoCoverImage, binding.videoText, binding.videoCoverTips);
                                videoInfo = null;
                            }
                            UiUtils.showToast(result.getMsg());
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Finishes the screen when used as the ban dialog's callback.
     */
    private Unit closeActivity() {
        finish();
        return null;
    }

    /**
     * Static nested callback that receives the cropped image from the picker and uploads it as the
     * video cover. It reaches the activity through the field below.
     */
    public static class CoverPickCallback extends SimpleResultCallback<LocalMedia> {
        public final AlbumPicManagerActivity activity;

        public CoverPickCallback(AlbumPicManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Nothing is uploaded for an empty pick; otherwise only the first item's cropped path
            // is used.
            if (result.isEmpty()) {
                return;
            }
            String path = result.get(0).getCutPath();
            File file = new File(path);
            WaitDialog.show(R.string.dialog_update);
            // Uploads the file under the form field "image" together with the album's "itemId".
            ApiClient.uploadFileAsync("api/video/cover/upload", ApiClient.toParams("albumId", JsonArrayUtil.getInt(activity.album, "itemId")), file, "image", 120, new UploadCoverCallback(this));
        }

        /**
         * On success it shows the new path from the reply's "videoCover", writes it into album,
         * and puts it in the result as "videoCover" with code 4. The server message is shown
         * either way.
         */
        public static class UploadCoverCallback implements ResultListener {
            public final CoverPickCallback coverPickCallback;

            public UploadCoverCallback(CoverPickCallback coverPickCallback) {
                this.coverPickCallback = coverPickCallback;
            }

            @Override
            public void onResult(ApiResult result) {
                WaitDialog.dismiss();
                if (result.isSuccess()) {
                    String path = JsonArrayUtil.getString(result.getData(), "videoCover");
                    coverPickCallback.activity.binding.videoCoverImage.setImageURI(ServerConfig.cover_n + path);
                    JsonArrayUtil.putValue(coverPickCallback.activity.album, "videoCover", path);
                    coverPickCallback.activity.resultIntent.putExtra("videoCover", path);
                    coverPickCallback.activity.setResult(4, coverPickCallback.activity.resultIntent);
                }
                UiUtils.showToast(result.getMsg());
            }
        }
    }
}
