// Stand-in for the Aliyun VOD upload SDK's VodUploadResult (com.alibaba.sdk.android.vod.upload, not served by
// Maven Central): only a parameter type of onUploadSucceed.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
}
