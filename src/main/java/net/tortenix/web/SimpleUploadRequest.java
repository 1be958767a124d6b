/*
 * Sends files to the server as a single multipart form POST and returns an ApiResult
 * synchronously. uploadFile or uploadFiles must run first: they add the shared app parameters,
 * build the form body, resolve the URL and store the client, the request and an ApiCallback in
 * fields. execute3 then runs that request on the calling thread, and cancel can abort it from
 * another thread through the stored Call.
 */
package net.tortenix.web;

import android.util.Log;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.tortenix.frame.App;
import net.tortenix.utils.LogUtil;
import net.tortenix.web.support.ApiCallback;
import net.tortenix.web.support.ApiParams;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SimpleUploadRequest {

    public static ClearableCookieJar cookieJar;

    public OkHttpClient client;

    public static final int TIMEOUT_SECONDS = 40;

    /**
     * Only execute3 sets this field, so cancel has no effect until the request has started.
     */
    public Call call;

    public Request request;

    public ApiCallback responseHandler;

    /**
     * Holds the sub-path of the last prepared upload, which execute3 passes along when it reports
     * a failure.
     */
    public String tag;


    public void cancel() {
        if (call != null) {
            call.cancel();
            Log.d("阿明的回忆","中断了");
        }
    }

    /**
     * Blocks until the server answers, so it must not run on Android's main thread. A cancel
     * during the call makes execute throw IOException, and that, like any network failure, is
     * reported and returned as an error result.
     */
    public ApiResult execute3() {

        try {
            call = client.newCall(request);
            Response okhttpResonse = call.execute();
            // The ApiCallback built during setup reads the response and keeps the result that
            // getResult hands back. No Call is passed to it.
            responseHandler.onResponse(null, okhttpResonse);
            return responseHandler.getResult();
        } catch (IOException e) {
            LogUtil.reportException(tag, e);
            return ApiResult.error(e.getMessage());
        }

    }

    public void uploadFile(String subUrl, ApiParams params, File file, String mediaType, String key, int time) {
        tag = subUrl;

        client = ApiClient.getHttpClient(time);


        if (params == null) {
            params = new ApiParams();
        }

        // When the caller passes a params object, these keys are written into that same object, so
        // the caller's instance holds them afterwards.
        params.put("utoken", ApiClient.getToken());
        params.put("platform", "android");
        params.put("appVersion", App.getVersionCodeStatic());
        params.put("appChannel", App.getChannelName());
        params.put("machine", App.getDeviceModel());
        params.put("system", App.getSdkVersionValue());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //表单类型
        builder.setType(MultipartBody.FORM);

        //追加参数
        for (String k : params.getKeys()) {
            //封装处理null
            String val = params.getValue(k) == null ? "null" : params.getValue(k).toString();
            builder.addFormDataPart(k, val);
        }

        //追加文件
        builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));

        // OkHttp reads the file's bytes when it writes this body, not at this point, so the file
        // must still exist when execute3 runs.
        RequestBody requestBody = builder.build();


        request = new Request.Builder()
                .url(ApiClient.resolveUrl(subUrl))
                .post(requestBody)
                .build();

        responseHandler= new ApiCallback(null, params, subUrl, 0);
    }

    public void uploadFiles(String subUrl, ApiParams params, List<File> files, String mediaType, String key, int time) {
        tag = subUrl;

        client = ApiClient.getHttpClient(time);


        if (params == null) {
            params = new ApiParams();
        }

        params.put("utoken", ApiClient.getToken());
        params.put("platform", "android");
        params.put("appVersion", App.getVersionCodeStatic());
        params.put("appChannel", App.getChannelName());
        params.put("machine", App.getDeviceModel());
        params.put("system", App.getSdkVersionValue());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //表单类型
        builder.setType(MultipartBody.FORM);

        //追加参数
        for (String k : params.getKeys()) {
            //封装处理null
            String val = params.getValue(k) == null ? "null" : params.getValue(k).toString();
            builder.addFormDataPart(k, val);
        }

        //追加文件
        if (files != null && files.size() > 0) {
            // Every file is added under the same field name, key, each with its own file name. A
            // null or empty list leaves a body with only the form fields.
            for(File file : files){
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            }
        }

        RequestBody requestBody = builder.build();

        request = new Request.Builder()
                .url(ApiClient.resolveUrl(subUrl))
                .post(requestBody)
                .build();

        responseHandler= new ApiCallback(null, params, subUrl, 0);
    }

}
