/*
 * Static OkHttp helpers that send GET, form POST and multipart requests to the app's server,
 * either blocking and returning an ApiResult or enqueued with a ResultListener. Server calls take
 * a fresh client from getHttpClient, and every such client shares one connection pool and one
 * lazily created persistent cookie jar. Relative paths are prefixed with ServerConfig.serverRoot
 * by resolveUrl. GET calls put the platform, version, channel, device and system fields in the
 * query through buildUrl, while POST and upload calls put them, with the cached token, into the
 * ApiParams. With a positive cache time, CacheCleaner is checked first and a parseable hit is
 * returned without a request; otherwise the response goes through ApiCallback, whose result is
 * returned or delivered.
 */
package net.tortenix.web;

import androidx.annotation.NonNull;

import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.CacheCleaner;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.NetworkUtils;
import net.tortenix.web.support.ApiCallback;
import net.tortenix.web.support.ApiParams;
import net.tortenix.web.support.ResultListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Seconds used for the connect, write and read timeouts whenever a caller passes -1 as the
     * timeout.
     */
    public static final int DEFAULT_TIMEOUT = 40;

    /**
     * Shared by every client built in getHttpClient, so per-call OkHttpClient instances still
     * reuse up to 10 idle connections, each kept alive for 10 minutes.
     */
    public static ConnectionPool connectionPool =new ConnectionPool(10, 10, TimeUnit.MINUTES);

    /**
     * Created lazily and backed by SharedPreferences, so cookies outlive the process; both
     * clearCookies and getHttpClient create it while holding the ApiClient class lock.
     */
    public static ClearableCookieJar cookieJar;
    
    // 缓存token，避免重复读取
    public static String cachedToken = null;
    /**
     * Makes the next getToken call read preferences again, so a token stored afterwards is picked
     * up.
     */
    public static void resetToken() {
        cachedToken = null;
    }
    
    // 清除cookie
    public static synchronized void clearCookies() {
        // The jar may not exist yet if no client has been built, so it is created before clearing;
        // clear also empties the persisted cookies.
        if (cookieJar == null) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getAppContext()));
        }
        cookieJar.clear();
    }

    // 获取HTTP客户端，共用连接池
    public static OkHttpClient getHttpClient(int timeout) {
        // A new client is built on every call, and only the pool and cookie jar are shared. Any
        // exception while building is printed and null is returned; for example, a negative
        // timeout other than -1 is rejected by OkHttp and yields null.
        try {
            synchronized (ApiClient.class) {
                if (cookieJar == null)
                    cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getAppContext()));
            }
            int tt = timeout;
            // Only -1 maps to the default; 0 passes through, and OkHttp treats 0 as no timeout.
            if(timeout == -1)   tt = DEFAULT_TIMEOUT;
            return new OkHttpClient.Builder()
                    .connectTimeout(tt, TimeUnit.SECONDS)
                    .writeTimeout(tt, TimeUnit.SECONDS)
                    .readTimeout(tt, TimeUnit.SECONDS)
                    .cookieJar(cookieJar)
                    .connectionPool(connectionPool)
                    .protocols(PairLists.pairOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                    .eventListenerFactory(OkHttpListener.get())
                    .addNetworkInterceptor(new OkHttpInterceptor())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking GET that must run off the Android main thread. A positive cacheSeconds first asks
     * CacheCleaner for an entry under the exact URL, query included, so that URL is the cache key;
     * zero or negative skips the read.
     */
    public static ApiResult getWithCache(String url, int cacheSeconds, int timeout) {
        String res = null;
        // 读缓存
        if(cacheSeconds > 0) {
            var cleaner = new CacheCleaner(App.getAppContext());
            res = cleaner.getCache(url, cacheSeconds);
            cleaner.close();
        }

        OkHttpClient httpClient = getHttpClient(timeout);

        // 缓存命中则直接返回
        if (res != null) {
            try {
                // A hit is parsed by the same ApiCallback.parseResult used for live responses;
                // malformed cached text falls through to the request below.
                return ApiCallback.parseResult(new JSONObject(res));
            } catch (Exception e) {
                // 解析异常忽略，继续走网络请求
                e.printStackTrace();
            }
        }

        Request.Builder builder = new Request.Builder()
                .url(resolveUrl(url))
                .get();
        Request request = builder.build();

        try {
            Response rep = httpClient.newCall(request).execute();
            // 同步请求复用异步回调逻辑处理返回
            ApiCallback callback = new ApiCallback(null, null, url, cacheSeconds < 0 ? -cacheSeconds : cacheSeconds);
            callback.onResponse(null, rep);
            return callback.getResult();
        } catch (IOException e) {
            LogUtil.reportException(url, e);
            // Connect failures and timeouts become user-facing messages: a no-network message when
            // the device reports network type 0, otherwise a server-busy message. Any other
            // IOException message, which may be null, is returned as it is.
            if(e.getMessage() != null && (
                e.getMessage().startsWith("Failed to connect to") ||
                e.getMessage().contains("Connection timed out")
            )) {
                if(NetworkUtils.Companion.getNetworkType(App.getAppContext()) == 0)
                    return ApiResult.error("当前无网络");
                else
                    return ApiResult.error("服务器异常，请稍后再尝试");
            }else {
                return ApiResult.error(e.getMessage());
            }
        }
    }

    /**
     * 异步请求，可自定义缓存秒数和超时
     * @param url 请求地址
     * @param cacheSeconds 缓存秒数，<=0 不读缓存
     * @param timeout 超时时间(秒)，-1 使用默认超时
     * @param listener 网络回调
     */
    public static void getAsyncWithCache(String url, int cacheSeconds, int timeout, ResultListener listener) {
        // succ records whether the cached copy was delivered. On a hit, the listener runs on the
        // calling thread before this method returns, and no request is sent.
        boolean succ = false;
        if(cacheSeconds > 0) {
            var cleaner = new CacheCleaner(App.getAppContext());
            var res = cleaner.getCache(url, cacheSeconds);
            cleaner.close();

            if (res != null) {
                try {
                    ApiResult ret = ApiCallback.parseResult(new JSONObject(res));
                    listener.onResult(ret);
                    succ = true;
                } catch (Exception e) {
                    // 解析异常忽略，继续走网络请求
                    e.printStackTrace();
                }
            }
        }

        // On a miss or a parse failure, the call is enqueued, and ApiCallback receives the
        // response on an OkHttp dispatcher thread.
        if(!succ) {
            Request request = new Request.Builder()
                    .url(resolveUrl(url))
                    .get()
                    .build();

            OkHttpClient httpClient = getHttpClient(timeout);
            // 负数转换为正数
            httpClient.newCall(request).enqueue(new ApiCallback(listener, null, url, cacheSeconds < 0 ? -cacheSeconds : cacheSeconds));
        }
    }
    
    public static void getAsync(String url, int cacheSeconds, ResultListener listener) {
        getAsyncWithCache(url, cacheSeconds, -1, listener);
    }
    
    // 工具：构建带参数的URL
    public static String buildUrl(String url, HashMap<String, Object> params) {
        // Resolves the path, appends params and the common client fields, and throws
        // IllegalArgumentException instead of returning null when the URL cannot be parsed. For
        // example, "/user/info" with {id=5} becomes the root plus
        // "/user/info?id=5&platform=android&appVersion=…&channel=…&machine=…&system=…";
        // String.valueOf turns a null App value into "null".
        HttpUrl httpUrl = HttpUrl.parse(resolveUrl(url));
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        
        return appendQuery(httpUrl, params,
                String.valueOf(App.getVersionCodeStatic()),
                String.valueOf(App.getChannelName()),
                String.valueOf(App.getDeviceModel()),
                String.valueOf(App.getSdkVersionValue()));
    }

    public static ApiResult getWithParams(String url, HashMap<String, Object> params) {
        // cacheSeconds -1 skips the cache read, and timeout -1 selects DEFAULT_TIMEOUT.
        return getWithCache(buildUrl(url, params), -1, -1);
    }
    
    public static ApiResult getWithParamsCached(String url, HashMap<String, Object> params, int cacheSeconds, int timeout) {
        return getWithCache(buildUrl(url, params), cacheSeconds, timeout);
    }

    public static void getAsyncWithParamsCached(String url, HashMap<String, Object> params, int cacheSeconds, ResultListener listener) {
        getAsyncWithCache(buildUrl(url, params), cacheSeconds, -1, listener);
    }

    public static void getAsyncWithParams(String url, HashMap<String, Object> params, ResultListener listener) {
        getAsyncWithCache(buildUrl(url, params), -1, -1, listener);
    }

    // 简单的GET异步请求
    public static void getAsyncSimple(String url, ResultListener listener) {
        // Null params are allowed; appendQuery then adds only the common fields.
        getAsyncWithCache(buildUrl(url, null), -1, -1, listener);
    }
    
    // POST表单提交
    public static ApiResult post2(String url, ApiParams apiParams) {
        // Blocking form POST with no cache read and the default timeout.
        return postWithCacheAndTimeout(url, apiParams, -1, -1);
    }
    
    // 上传文件（multipart/form-data）
    public static ApiResult uploadFile(String url, ApiParams apiParams, File file, String fileType, int timeout) {
        // Null params are replaced; otherwise the caller's ApiParams is changed in place and keeps
        // the token and client fields after the call. The file goes in one part named file, with
        // its name taken from the File and its media type parsed from fileType.
        if(apiParams == null) {
            apiParams = new ApiParams();
        }
        // 添加公共请求参数
        apiParams.put("utoken", getToken());
        apiParams.put("platform", "android");
        apiParams.put("appVersion", App.getVersionCodeStatic());
        apiParams.put("appChannel", App.getChannelName());
        apiParams.put("machine", App.getDeviceModel());
        apiParams.put("system", App.getSdkVersionValue());

        OkHttpClient httpClient = getHttpClient(timeout);

        // 创建MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置为表单提交类型
        builder.setType(MultipartBody.FORM);
        // 添加表单参数
        addParams(builder, apiParams);
        // 添加文件
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse(fileType), file));

        // 构建请求
        Request request = new Request.Builder()
                .url(resolveUrl(url))
                .post(builder.build())
                .build();
        try {
            // Blocking send; ApiCallback gets cache time 0, and failures are mapped as in
            // getWithCache.
            Response rep = httpClient.newCall(request).execute();
            ApiCallback callback = new ApiCallback(null, apiParams, url, 0);
            callback.onResponse(null, rep);
            return callback.getResult();
        } catch (IOException e) {
            LogUtil.reportException(url, e);
            if(e.getMessage() != null && (
                e.getMessage().startsWith("Failed to connect to") ||
                e.getMessage().contains("Connection timed out")
            )) {
                if(NetworkUtils.Companion.getNetworkType(App.getAppContext()) == 0)
                    return ApiResult.error("当前无网络");
                else
                    return ApiResult.error("服务器异常，请稍后再尝试");
            }else {
                return ApiResult.error(e.getMessage());
            }
        }
    }

    // 上传图片（multipart/form-data）
    public static ApiResult uploadPic(String url, ApiParams apiParams, List<File> picFiles, String fileType, int timeout) {
        // Each picture becomes a separate part named pic.
        return postMultipartWithTimeout(url, apiParams, picFiles, fileType, "pic", timeout);
    }

    // 通用的文件上传（multipart/form-data）
    public static ApiResult postMultipart(String url, ApiParams apiParams, List<File> files, String fileType, String fieldName) {
        // Fixes the timeout at 120 seconds, three times DEFAULT_TIMEOUT.
        return postMultipartWithTimeout(url, apiParams, files, fileType, fieldName, 120);
    }

    // 支持自定义超时时间的通用multipart上传
    public static ApiResult postMultipartWithTimeout(String url, ApiParams apiParams, List<File> files, String fileType, String fieldName, int timeout) {
        // Like uploadFile, this adds the token and client fields to the caller's ApiParams in
        // place.
        if(apiParams == null) {
            apiParams = new ApiParams();
        }
        // 添加公共请求参数
        apiParams.put("utoken", getToken());
        apiParams.put("platform", "android");
        apiParams.put("appVersion", App.getVersionCodeStatic());
        apiParams.put("appChannel", App.getChannelName());
        apiParams.put("machine", App.getDeviceModel());
        apiParams.put("system", App.getSdkVersionValue());

        OkHttpClient httpClient = getHttpClient(timeout);

        // 创建MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置为表单提交类型
        builder.setType(MultipartBody.FORM);
        // 添加表单参数
        addParams(builder, apiParams);
        // 添加文件
        if(files != null && files.size() > 0) {
            for(var file:files) {
                builder.addFormDataPart(fieldName, file.getName(),
                        RequestBody.create(MediaType.parse(fileType), file));
            }
        }

        // 构建请求
        Request request = new Request.Builder()
                .url(resolveUrl(url))
                .post(builder.build())
                .build();
        try {
            // Blocking send with cache time 0 and the same error mapping as getWithCache.
            Response rep = httpClient.newCall(request).execute();
            ApiCallback callback = new ApiCallback(null, apiParams, url, 0);
            callback.onResponse(null, rep);
            return callback.getResult();
        } catch (IOException e) {
            LogUtil.reportException(url, e);
            if(e.getMessage() != null && (
                e.getMessage().startsWith("Failed to connect to") ||
                e.getMessage().contains("Connection timed out")
            )) {
                if(NetworkUtils.Companion.getNetworkType(App.getAppContext()) == 0)
                    return ApiResult.error("当前无网络");
                else
                    return ApiResult.error("服务器异常，请稍后再尝试");
            }else {
                return ApiResult.error(e.getMessage());
            }
        }
    }

    // 异步上传文件（multipart/form-data）
    public static void uploadFileAsync(String url, ApiParams apiParams, File file, String fileType, int timeout, ResultListener listener) {
        // Asynchronous form of uploadFile with the same multipart layout, except that the channel
        // is sent under the channel key; ApiCallback delivers the result to the listener after the
        // call is enqueued.
        if(apiParams == null) {
            apiParams = new ApiParams();
        }
        // 添加公共请求参数
        apiParams.put("utoken", getToken());
        apiParams.put("platform", "android");
        apiParams.put("appVersion", App.getVersionCodeStatic());
        apiParams.put("channel", App.getChannelName());
        apiParams.put("machine", App.getDeviceModel());
        apiParams.put("system", App.getSdkVersionValue());

        OkHttpClient httpClient = getHttpClient(timeout);

        // 创建MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置为表单提交类型
        builder.setType(MultipartBody.FORM);
        // 添加表单参数
        addParams(builder, apiParams);
        // 添加文件
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse(fileType), file));

        // 构建请求
        Request request = new Request.Builder()
                .url(resolveUrl(url))
                .post(builder.build())
                .build();
        httpClient.newCall(request).enqueue(new ApiCallback(listener, apiParams, url, 0));
    }

    /**
     * Builds a map from alternating key and value arguments, so the count must be even. Keys go
     * through toString, and a pair whose value is null is dropped: toMap("id", 5, "name", null)
     * gives {id=5}.
     */
    public static HashMap<String, Object> toMap(Object... pairs) {
        var r = new HashMap<String, Object>();
        for(int i=0; i < pairs.length; i += 2) {
            if(pairs[i+1] != null)
                r.put(pairs[i].toString(), pairs[i+1]);
        }
        return r;
    }
    /**
     * Same pairing rules as toMap, but produces ApiParams for form requests.
     */
    public static ApiParams toParams(Object... pairs) {
        var r = new ApiParams();
        for(int i=0; i < pairs.length; i += 2) {
            if(pairs[i+1] != null)
                r.put(pairs[i].toString(), pairs[i+1]);
        }
        return r;
    }

    // POST表单异步提交（带自定义缓存和超时）
    public static void postAsyncWithCache(String url, ApiParams apiParams, int cacheSeconds, int timeout, ResultListener listener) {
        // The token and common fields are added before the cache lookup, so toCacheKey sees them
        // together with the URL.
        if(apiParams == null) {
            apiParams = new ApiParams();
        }
        // 添加公共请求参数
        apiParams.put("utoken", getToken());
        apiParams.put("platform", "android");
        apiParams.put("appVersion", App.getVersionCodeStatic());
        apiParams.put("channel", App.getChannelName());
        apiParams.put("machine", App.getDeviceModel());
        apiParams.put("system", App.getSdkVersionValue());

        boolean succ = false;
        // A parseable hit goes to the listener on the calling thread and no request is sent; a
        // parse failure falls back to the request.
        if(cacheSeconds > 0) {
            var cleaner = new CacheCleaner(App.getAppContext());
            var res = cleaner.getCache(apiParams.toCacheKey(url), cacheSeconds);
            cleaner.close();

            if (res != null) {
                try {
                    ApiResult ret = ApiCallback.parseResult(new JSONObject(res));
                    listener.onResult(ret);
                    succ = true;
                } catch (Exception e) {
                    // 解析异常忽略，继续走网络请求
                    e.printStackTrace();
                }
            }
        }

        if(!succ) {
            // Enqueued with the absolute cache time, as in getWithCache.
            OkHttpClient httpClient = getHttpClient(timeout);
            Request request = new Request.Builder()
                    .url(resolveUrl(url))
                    .post(apiParams.toFormBody())
                    .build();
            // 负数转换为正数
            httpClient.newCall(request).enqueue(new ApiCallback(listener, apiParams, url, cacheSeconds < 0 ? -cacheSeconds : cacheSeconds));
        }
    }

    // POST表单异步提交（不走缓存，默认超时）
    public static void postAsync(String url, ApiParams apiParams, ResultListener listener) {
        postAsyncWithCache(url, apiParams, -1, -1, listener);
    }

    // POST表单异步提交（带自定义缓存，默认超时）
    public static void postAsyncCached(String url, ApiParams apiParams, int cacheSeconds, ResultListener listener) {
        postAsyncWithCache(url, apiParams, cacheSeconds, -1, listener);
    }

    public static void checkOppoVersion(JSONObject json0, ResultListener listener) {
        // Uses a separate client with 10-second timeouts and without the shared pool, cookie jar
        // or monitoring hooks, querying a fixed external endpoint. Each key of json0 becomes a
        // request header, and json0 may be null.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder()
                .url("https://openapi.heytapmobi.com/selfupdate/query/version?pkg=net.tortenix")
                .get();

        if(json0 != null) {
            var keys = json0.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                builder.header(key, JsonArrayUtil.getString(json0, key));
            }
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ApiResult json = new ApiResult(false, e.getMessage());
                listener.onResult(json);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any HTTP response, error statuses included, is reported as success with the raw
                // body text in msg and an empty data object; only transport failures give success
                // false.
                String res = response.body().string();
                ApiResult json = new ApiResult(true, res);
                listener.onResult(json);
            }
        });
    }

    /**
     * POSTs json0 as a JSON body to a fixed external endpoint with its own 10-second client, so
     * json0 must not be null. Results are reported the same way as in the method above.
     */
    public static void queryVivoVersion(JSONObject json0, ResultListener listener) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        //Okhttp 新建一个 	 mediaType 参数	分别表示 媒体类型 MediaType 和 请求正文 body
        MediaType JSON  = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON,json0.toString());
        Request request =  new Request.Builder()
                .url("https://developer-api.vivo.com.cn/gateway/developer/app/publish/v1/get-online-version")
                .method("POST",body)
                .build();
        //Call 其实就是 okhttp3.RealCall 对象，用于允许 OkHttp 客户端发出请求
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ApiResult json = new ApiResult(false, e.getMessage());
                listener.onResult(json);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String res = response.body().string();
                ApiResult json = new ApiResult(true, res);
                listener.onResult(json);
            }
        });
    }

    /**
     * Blocking form POST. The token and common fields are added first, so the toCacheKey key
     * covers them. A positive cacheSeconds returns a parseable cached result without sending, and
     * ApiCallback receives the absolute cache time.
     */
    public static ApiResult postWithCacheAndTimeout(String url, ApiParams apiParams, int cacheSeconds, int timeout) {
        if(apiParams == null) {
            apiParams = new ApiParams();
        }
        // 添加公共请求参数
        apiParams.put("utoken", getToken());
        apiParams.put("platform", "android");
        apiParams.put("appVersion", App.getVersionCodeStatic());
        apiParams.put("channel", App.getChannelName());
        apiParams.put("machine", App.getDeviceModel());
        apiParams.put("system", App.getSdkVersionValue());

        String res = null;
        // 读缓存
        if(cacheSeconds > 0) {
            var cleaner = new CacheCleaner(App.getAppContext());
            res = cleaner.getCache(apiParams.toCacheKey(url), cacheSeconds);
            cleaner.close();
        }

        OkHttpClient httpClient = getHttpClient(timeout);

        // 缓存命中则直接返回
        if (res != null) {
            try {
                return ApiCallback.parseResult(new JSONObject(res));
            } catch (Exception e) {
                // 解析异常忽略，继续走网络请求
                e.printStackTrace();
            }
        }

        // 构建请求
        Request request = new Request.Builder()
                .url(resolveUrl(url))
                .post(apiParams.toFormBody())
                .build();
        try {
            Response rep = httpClient.newCall(request).execute();
            // 复用ApiCallback的处理
            ApiCallback callback = new ApiCallback(null, apiParams, url, cacheSeconds < 0 ? -cacheSeconds : cacheSeconds);
            callback.onResponse(null, rep);
            return callback.getResult();
        } catch (IOException e) {
            // Same connect and timeout message mapping as getWithCache.
            LogUtil.reportException(url, e);
            if(e.getMessage() != null && (
                e.getMessage().startsWith("Failed to connect to") ||
                e.getMessage().contains("Connection timed out")
            )) {
                if(NetworkUtils.Companion.getNetworkType(App.getAppContext()) == 0)
                    return ApiResult.error("当前无网络");
                else
                    return ApiResult.error("服务器异常，请稍后再尝试");
            }else {
                return ApiResult.error(e.getMessage());
            }
        }
    }

    public static ApiResult postWithCacheTtl(String url, ApiParams params, int second) {
        // second serves both as the cache lifetime for reading and as the value given to
        // ApiCallback; the timeout is the default.
        return postWithCacheAndTimeout(url, params, second, -1);
    }

    /**
     * An ArrayList value becomes one part per element under the same key, so ["a","b"] under tags
     * sends tags=a and tags=b. Other values, including other collection types, use toString, and
     * null is sent as the text "null".
     */
    public static void addParams(@NonNull MultipartBody.Builder builder, ApiParams apiParams) {
        if(apiParams == null) return;
        var keys = apiParams.getKeys();
        for(var k:keys) {
            Object data = apiParams.getValue(k);
            if(data instanceof ArrayList) {
                var vv = (ArrayList<?>) data;
                for(var a:vv) {
                    builder.addFormDataPart(k, a.toString());
                }
            }else {
                builder.addFormDataPart(k, data==null?"null":data.toString());
            }
        }
    }

    /**
     * Caller params are added first with String.valueOf, in HashMap iteration order. The five
     * common fields are then set, which replaces any caller value of the same name instead of
     * duplicating it.
     */
    public static String appendQuery(HttpUrl httpUrl, Map<String, Object> params, String appVersion, String channel, String machine, String system) {
        // Iterate through the list of parameters and add them to the URL
        HttpUrl.Builder param = httpUrl.newBuilder();
        if(params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                param.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        param.setQueryParameter("platform", "android");
        param.setQueryParameter("appVersion", appVersion);
        param.setQueryParameter("channel", channel);
        param.setQueryParameter("machine", machine);
        param.setQueryParameter("system", system);

        return param.build().toString();
    }

    /**
     * A URL starting with http, which includes https, is used unchanged. Otherwise serverRoot is
     * prepended with no separator, so the slash must come from one of the two parts.
     */
    public static String resolveUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return ServerConfig.serverRoot + url;
    }

    /**
     * Reads the token from preferences once and caches it. A missing value is cached as the empty
     * string, so it is not read again until resetToken runs, and requests send an empty utoken
     * meanwhile.
     */
    public static String getToken() {
        if(cachedToken == null) {
            cachedToken = Prefs.readString("XD020AaGAtr4", true);
            if (cachedToken == null) {
                cachedToken = "";
            }
        }
        return cachedToken;
    }
}
