// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central). There is no VOD service to upload to here: start() announces the next queued file so
// the app can hand over its upload auth and address, and the upload that follows fails with
// "VodServiceUnavailable".
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayDeque;

public class VODUploadClientImpl implements VODUploadClient {

    private final ArrayDeque<UploadFileInfo> queue = new ArrayDeque<>();
    private VODUploadCallback callback;
    private UploadFileInfo current;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath));
    }

    @Override
    public void start() {
        current = queue.poll();
        if (current != null) callback.onUploadStarted(current);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        upload(info);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        if (current != null) upload(current);
    }

    private void upload(UploadFileInfo info) {
        callback.onUploadFailed(info, "VodServiceUnavailable", "no VOD upload service in this build");
        start();
    }
}
