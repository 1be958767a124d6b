// Stand-in for the Aliyun VOD upload SDK's UploadFileInfo (com.alibaba.sdk.android.vod.upload, not served by
// Maven Central): one queued file.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private final String filePath;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
