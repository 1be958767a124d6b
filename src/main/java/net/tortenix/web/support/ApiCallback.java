/*
 * Turns an OkHttp response or failure into an ApiResult, stores it in the result field and hands
 * it to a ResultListener on the main thread. onResponse parses the JSON envelope with parseResult,
 * which also resolves "@id"/"@ref" links inside "data". A failed result with code 4001 clears the
 * local user, the sticker cache, two stored preferences, the token and the cookies. When cacheMode
 * is non-negative, the raw body of a successful call is saved through CacheCleaner. Both callbacks
 * end in notifyListener, which posts to the handler built in the constructor.
 */
package net.tortenix.web.support;

import android.os.Handler;
import android.os.Looper;

import sticker.StickerManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.utils.CacheCleaner;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.NetworkUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCallback implements Callback {
    public ApiParams params;
    public ResultListener listener;
    public ApiResult result = null;
    public Handler handler;
    /**
     * Only the sign is read here: a negative value turns off saving the response body to the
     * cache.
     */
    public int cacheMode;
    public String url;

    public ApiCallback(ResultListener listener, ApiParams params, String url, int cacheMode) {
        this.cacheMode = cacheMode;
        this.listener = listener;
        this.params = params;
        this.url = url;

        // Bound to the main looper so the listener runs on the UI thread, while OkHttp runs this
        // callback on a worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts from success(null), then copies the optional "msg", the "data" object, "success" and
     * "code" (-1 when absent). Any exception gives error("unknow"), so the result is never null.
     */
    public static ApiResult parseResult(JSONObject obj) {
        try {
            ApiResult result = ApiResult.success(null);
            if (obj.has("msg")) {
                result.setMsg(obj.getString("msg"));
            }
            result.setData(JsonArrayUtil.getJSONObject(obj, "data"));
            // A fresh refs map is made for each response, so ids from one response never resolve
            // links in another.
            resolveRefs(result.getData(), null, null, null);
            result.setSuccess(JsonArrayUtil.getBoolean(obj, "success"));
            result.setCode(JsonArrayUtil.getIntOrDefault(obj, "code", -1));

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ApiResult.error("unknow");
    }

    /**
     * Resolves "@id"/"@ref" references in the response data: objects marked with "@id" are
     * collected, and objects carrying "@ref" are replaced by (or filled from) the referenced object.
     */
    public static void resolveRefs(Object content, Map<String, JSONObject> refs, JSONObject parent, String parentName) {
        if (content == null) {
            return;
        }
        if (refs == null) {
            refs = new HashMap<>();
        }

        if (content instanceof JSONObject) {
            JSONObject obj = (JSONObject) content;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                try {
                    String name = keys.next();
                    if ("@id".equals(name)) {
                        // The whole object is registered, nested children included; a later object
                        // with the same id overwrites the earlier entry.
                        refs.put(obj.getString("@id"), obj);
                    } else if ("@ref".equals(name)) {
                        JSONObject ref = refs.get(obj.getString("@ref"));
                        if (ref != null && parent != null && parentName != null) {
                            // The string round-trip makes a deep copy, so the replacement and the
                            // original can be edited independently.
                            parent.put(parentName, new JSONObject(ref.toString()));
                        } else if (ref != null){
                            // Array elements are visited with no parent, so they cannot be
                            // replaced and are filled from ref through JsonArrayUtil.copyObject.
                            JsonArrayUtil.copyObject(obj, ref);
                        }
                    } else {
                        resolveRefs(obj.get(name), refs, obj, name);
                    }
                } catch (Exception ex) {
                    // A failure on one key is reported and the loop goes on with the next key.
                    LogUtil.reportException("ex", ex);
                }
            }
        } else if (content instanceof JSONArray) {
            try {
                JSONArray array = (JSONArray) content;
                for (int i = 0; i < array.length(); i++) {
                    resolveRefs(array.get(i), refs, null, null);
                }
            } catch (Exception ex) {
                LogUtil.reportException("ex", ex);
            }
        }
    }

    public static ResultListener callbackOf(ApiCallback self) {
        return self.listener;
    }

    public static ApiResult resultOf(ApiCallback self) {
        return self.result;
    }

    public static ApiResult storeResult(ApiCallback self, ApiResult result) {
        self.result = result;
        return result;
    }

    public ApiResult getResult() {
        return result;
    }

    /**
     * If nothing was stored yet, a default ApiResult is put in first, so the listener never
     * receives null. Without a listener nothing is posted.
     */
    public final void notifyListener() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultOf(ApiCallback.this) == null) {
                        storeResult(ApiCallback.this, new ApiResult());
                    }
                    callbackOf(ApiCallback.this).onResult(resultOf(ApiCallback.this));
                }
            });
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Connection and timeout failures are recognised by their message text. Network type 0
        // gets the "no network" suffix and anything else gets the "server error, try later"
        // suffix. Other IOExceptions carry their own message.
        if (e.getMessage()!=null && (e.getMessage().startsWith("Failed to connect to") || e.getMessage().contains("Connection timed out"))) {
            if (NetworkUtils.Companion.getNetworkType(App.getAppContext()) == 0) {
                setResult(ApiResult.error(App.getAppContext().getString(R.string.text_empty_service_exception) + ":当前无网络"));
            } else {
                setResult(ApiResult.error(App.getAppContext().getString(R.string.text_empty_service_exception) + ":服务器异常，请稍后再尝试"));
            }
        } else {
            setResult(ApiResult.error(App.getAppContext().getString(R.string.text_empty_service_exception) + ":" + e.getMessage()));
        }

        notifyListener();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Try-with-resources closes the response, freeing its connection, whether parsing succeeds
        // or throws.
        try (Response closeable = response) {
            if (response.isSuccessful()) {
                // The body can be read only once, so the raw text is kept in value for the cache
                // write below.
                String value = response.body().string();
                result = parseResult(new JSONObject(value));
                // Code 4001 ends the local session: user, cached stickers, stored keys, token and
                // cookies are all dropped before the listener sees the result.
                if (result != null && !result.isSuccess() && result.getCode() == 4001) {
                    App.updateUser(null);
                    StickerManager.getInstance().clearCache();
                    Prefs.delete("yv5fi9Bg3Jd6");
                    Prefs.delete("XD020AaGAtr4");
                    ApiClient.resetToken();
                    ApiClient.clearCookies();
                }
                setResult(result);
                if (cacheMode >= 0 && result.isSuccess()) {
                    CacheCleaner cacheCleaner = new CacheCleaner((App.getAppContext()));
                    if (params != null) {
                        // The key leaves out "utoken", so the same request made with different
                        // tokens shares one cache entry.
                        cacheCleaner.save(params.toCacheKey(url), value);
                    } else {
                        cacheCleaner.save(url, value);
                    }
                    cacheCleaner.flush();
                }
            } else {
                setResult(ApiResult.error(App.getAppContext().getString(R.string.text_request_error) + ":" + response.message()));
            }
        } catch (Exception ex) {
            LogUtil.reportCrash(this, ex);
            setResult(ApiResult.error(App.getAppContext().getString(R.string.text_error) + ":" + ex.getMessage()));
        }
        notifyListener();
    }

    /**
     * Stores the result only; delivering it is left to notifyListener.
     */
    public void setResult(ApiResult result) {
        this.result = result;
    }
}
