// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central). start() announces the next queued file so the app can hand over its upload auth and address;
// the file then goes, on a thread of its own, to that address (an http URL: the web API stand-in's vod/upload)
// as a multipart form with the auth, and the callbacks hear the upload done (progress, then succeeded) or failed
// where the service would fail it: no file, no auth, an address or auth the service refuses.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;

public class VODUploadClientImpl implements VODUploadClient {

    private final ArrayDeque<UploadFileInfo> queue = new ArrayDeque<>();
    private VODUploadCallback callback;
    private UploadFileInfo current;
    private String auth;
    private String address;
    private volatile boolean stopped;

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
        stopped = false;
        current = queue.poll();
        if (current != null) callback.onUploadStarted(current);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        auth = uploadAuth;
        address = uploadAddress;
        upload(info);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        auth = uploadAuth;
        if (current != null) upload(current);
    }

    @Override
    public void stop() {
        stopped = true;
        queue.clear();
        current = null;
    }

    private void upload(UploadFileInfo info) {
        new Thread(() -> {
            File file = new File(info.getFilePath());
            String error = !file.isFile() ? "no file " + file : auth == null || auth.isEmpty() ? "no upload auth" : send(file);
            if (stopped) return;
            if (error == null) {
                callback.onUploadProgress(info, file.length(), file.length());
                callback.onUploadSucceed(info, new VodUploadResult());
            } else {
                callback.onUploadFailed(info, "UploadFailed", error);
            }
            start();
        }).start();
    }

    /** Posts the file with the auth to the address: null once the address has taken it, else why not. */
    private String send(File file) {
        try {
            String boundary = "vod" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploadAuth\"\r\n\r\n" + auth + "\r\n--" + boundary
                        + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                Files.copy(file.toPath(), out);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return new org.json.JSONObject(reply).optBoolean("success") ? null : reply;
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }
}
