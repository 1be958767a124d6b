package net.tortenix.ui.album.manager;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import adapters.SimpleResultCallback;

import java.io.File;
import java.util.ArrayList;

import net.tortenix.R;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.web.ApiClient;

/**
 * Receives the image picked for the video cover and uploads it for the album's "itemId".
 */
public class AlbumPicManagerActivity$CoverPickCallback extends SimpleResultCallback<LocalMedia> {
    public final AlbumPicManagerActivity activity;

    public AlbumPicManagerActivity$CoverPickCallback(AlbumPicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // When nothing is picked, there is no upload and no wait dialog.
        if (result.isEmpty()) {
            return;
        }
        // Only the first pick is used, through its cropped file path.
        String path = result.get(0).getCutPath();
        File file = new File(path);
        WaitDialog.show(R.string.dialog_update);
        ApiClient.uploadFileAsync("api/video/cover/upload", ApiClient.toParams("albumId", JsonArrayUtil.getInt(activity.album, "itemId")), file, "image", 120, new AlbumPicManagerActivity$CoverPickCallback$UploadCoverCallback(this));
    }
}
