package net.tortenix.utils;

import android.widget.NumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File download with progress, and the HTML clean-up of info values.
 */
public class HtmlUtils2 {
    private static final OkHttpClient client = new OkHttpClient();

    /** The value ready for UiUtils.toSpannableHtml: trimmed, "" for null. */
    public static String formatHtml(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Downloads url to directory/fileName on OkHttp's thread. The listener gets (null, total, sent)
     * as bytes arrive, then (null, -1, 0) on success or (null, -2, 0) on failure. Without
     * overwrite an existing file counts as downloaded.
     */
    public static void downloadFile(String url, String directory, String fileName, boolean overwrite,
                                    NumberPicker.OnValueChangeListener listener) {
        File file = new File(directory, fileName);
        if (!overwrite && file.exists()) {
            listener.onValueChange(null, -1, 0);
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onValueChange(null, -2, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onValueChange(null, -2, 0);
                        return;
                    }
                    int total = (int) Math.max(body.contentLength(), 0);
                    int sent = 0;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            sent += n;
                            listener.onValueChange(null, total, sent);
                        }
                    }
                    listener.onValueChange(null, -1, 0);
                } catch (IOException e) {
                    file.delete();
                    listener.onValueChange(null, -2, 0);
                }
            }
        });
    }
}
