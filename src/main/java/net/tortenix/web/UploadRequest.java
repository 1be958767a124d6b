/*
 * Sends files as a single multipart form POST whose body is wrapped in a ProgressRequestBody
 * together with the caller's ProgressListener, and returns an ApiResult synchronously. uploadFile
 * or uploadFiles must be called first: they add the shared app parameters, build and wrap the
 * body, resolve the URL and store the client, the request and an ApiCallback in fields. execute2
 * then runs the request on the calling thread, and cancel aborts it from another thread through
 * the stored Call.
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

public class UploadRequest {

    public static ClearableCookieJar cookieJar;

    public OkHttpClient client;

    public static final int TIMEOUT_SECONDS = 40;

    /**
     * Only execute2 sets this field, so cancel does nothing before the request has started.
     */
    public Call call;

    public Request request;

    public ApiCallback responseHandler;

    public String tag;


    public void cancel() {
        if (call != null) {
            call.cancel();
            Log.d("阿明的回忆","中断了");
        }
    }



    /**
     * Runs on the calling thread and waits for the response. A cancel from another thread or a
     * network failure arrives as IOException, is reported under tag, and comes back as an error
     * result.
     */
    public ApiResult execute2() {

        try {
            call = client.newCall(request);
            Response okhttpResonse = call.execute();
            // The response goes to the ApiCallback built during setup, with no Call, and the
            // result it stores is what this method returns.
            responseHandler.onResponse(null, okhttpResonse);
            return responseHandler.getResult();
        } catch (IOException e) {
            LogUtil.reportException(tag, e);
            return ApiResult.error(e.getMessage());
        }

    }

    public void uploadFile(String subUrl, ApiParams params, File file, String mediaType, String key, int time, final ProgressListener listener) {
        tag = subUrl;

        client = ApiClient.getHttpClient(time);


        if (params == null) {
            params = new ApiParams();
        }

        // When the caller passes a params object, these puts change it in place, so the caller
        // sees the added keys afterwards.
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

        MultipartBody requestBody = builder.build();

        // The request posts this wrapper instead of the bare multipart body, and the listener
        // passed in goes along with it unchanged.
        ProgressRequestBody indeterminateProgressRequestBody = new ProgressRequestBody(requestBody, listener);

        request = new Request.Builder()
                .url(ApiClient.resolveUrl(subUrl))
                .post(indeterminateProgressRequestBody)
                .build();

        responseHandler= new ApiCallback(null, params, subUrl, 0);
    }

    public void uploadFiles(String subUrl, ApiParams params, List<File> files, String mediaType, String key, int time, final ProgressListener listener) {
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
            // All files share the field name key. A null or empty list still sends the form fields
            // inside the wrapper.
            for(File file : files){
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            }
        }

        MultipartBody requestBody = builder.build();

        ProgressRequestBody indeterminateProgressRequestBody = new ProgressRequestBody(requestBody, listener);

        request = new Request.Builder()
                .url(ApiClient.resolveUrl(subUrl))
                .post(indeterminateProgressRequestBody)
                .build();

        // The callback is built last, from params that already hold the common keys added above.
        responseHandler= new ApiCallback(null, params, subUrl, 0);
    }

}
