package net.tortenix.ui.album.manager;

import com.kongzue.dialogx.dialogs.WaitDialog;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ResultListener;

/**
 * Handles the reply to the video cover upload.
 */
public class AlbumPicManagerActivity$CoverPickCallback$UploadCoverCallback implements ResultListener {
    public final AlbumPicManagerActivity$CoverPickCallback coverPickCallback;

    public AlbumPicManagerActivity$CoverPickCallback$UploadCoverCallback(AlbumPicManagerActivity$CoverPickCallback coverPickCallback) {
        this.coverPickCallback = coverPickCallback;
    }

    @Override
    public void onResult(ApiResult result) {
        WaitDialog.dismiss();
        // On success, the new path is shown and stored in album, so later reads of "videoCover"
        // see it. It is also passed back as the "videoCover" extra with result code 4. The server
        // message is shown either way.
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
