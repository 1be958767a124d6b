/*
 * Runs EzvizAdResourceLoader against a local HTTP server that serves a small PNG and a byte array
 * as a video, and answers 404 to every other path. Every request path is logged, so the tests can
 * show that a cached image or video causes no second request. Image results and video events reach
 * one list through two listeners, and await drives the main looper until enough events have
 * arrived.
 */
package com.zj.ada.ys.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.TextureView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zj.ada.VideoParam;
import com.zj.ada.ys.app.EzvizAdDataInstance;
import com.zj.ada.ys.data.cache.EzvizAdVariable;
import com.zj.ada.ys.data.model.AdvertisementInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ad images through Glide and its cache, ad videos downloaded to the cache folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EzvizAdResourceLoaderTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Any bytes serve as the video here, because the test only compares the cached file with them.
     */
    private final byte[] video = "ftyp-mp4-video-bytes".getBytes();
    private HttpServer server;
    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EzvizAdDataInstance.application = app;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 bitmap encoded as PNG, so a successful load reports 4x3.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port. The port is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = path.equals("/ad.png") ? png.toByteArray() : path.equals("/ad.mp4") ? video : null;
            // A length of -1 tells HttpServer to send no body, which is how the 404 case is
            // answered.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await(int count) throws InterruptedException {
        // Waits up to 250 × 20 ms, about 5 s, until the list holds count events. Each pass idles
        // the main looper so that results posted to it are delivered.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final AdResourceLoadListener imageListener = new AdResourceLoadListener() {
        @Override public void onResourceLoadSuccess(int width, int height, AdvertisementInfo ad) { events.add("image " + width + "x" + height); }
        @Override public void onResourceLoadFail(int code, String errorMsg, AdvertisementInfo ad) { events.add("image fail " + code); }
    };

    private final AdVideoLoadListener videoListener = new AdVideoLoadListener() {
        @Override public void onVideoLoadFail(int code, String errorMsg) { events.add("video fail " + code + " " + errorMsg); }
        @Override public void onVideoStart() { events.add("video start"); }
        @Override public void onVideoComplete() { events.add("video complete"); }
    };

    @Test
    public void j123_imageLoadsOnceThenComesFromTheCache() throws Exception {
        ImageView view = new ImageView(app);
        EzvizAdResourceLoader.INSTANCE.loadImage(app, view, null, base + "ad.png", 0, 0, imageListener, false);
        await(1);
        // The same URL is loaded a second time into a new view. The request log checked below
        // shows that this load never reaches the server.
        EzvizAdResourceLoader.INSTANCE.loadImage(app, new ImageView(app), null, base + "ad.png", 0, 0, imageListener, false);
        await(2);
        // The shadow network does not yet report internet capability, and in that state the
        // missing image fails with 14.
        EzvizAdResourceLoader.INSTANCE.loadImage(app, new ImageView(app), null, base + "missing.png", 0, 0, imageListener, false);
        await(3);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet capability. The same missing image then
        // fails with 6 instead, so the reported code depends on the connectivity state.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        EzvizAdResourceLoader.INSTANCE.loadImage(app, new ImageView(app), null, base + "missing.png", 0, 0, imageListener, false);
        await(4);
        assertEquals(List.of("image 4x3", "image 4x3", "image fail 14", "image fail 6"), events);
        assertTrue(view.getDrawable() != null);
        assertEquals("/ad.png", requests.get(0));
        // Only the first request is for ad.png. Every later request is for missing.png, which may
        // be fetched more than once.
        assertTrue(requests.subList(1, requests.size()).stream().allMatch("/missing.png"::equals));
        // The image cache map is keyed first by null and then by the URL's cache key.
        assertTrue(EzvizAdVariable.INSTANCE.getCacheImageMap().get(null).containsKey(ResCacheKt.cacheKey(base + "ad.png")));
    }

    @Test
    public void j123_videoIsDownloadedToTheCacheFolderOnce() throws Exception {
        // The cached video lives at cacheDir/adsdk/ followed by the URL's cache key and _cache.
        File file = new File(app.getCacheDir(), "adsdk/" + ResCacheKt.cacheKey(base + "ad.mp4") + "_cache");
        EzvizAdResourceLoader.INSTANCE.loadVideo(new TextureView(app), base + "ad.mp4", videoListener, new VideoParam(true));
        // Polls only for the file, for up to 5 s, without idling the main looper.
        for (int i = 0; i < 250 && !file.exists(); i++) Thread.sleep(20);
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        // Loading ad.mp4 again sends no request. The 404 for gone.mp4 surfaces as code 10 with the
        // message "http 404".
        EzvizAdResourceLoader.INSTANCE.loadVideo(new TextureView(app), base + "ad.mp4", videoListener, new VideoParam(true));
        EzvizAdResourceLoader.INSTANCE.loadVideo(new TextureView(app), base + "gone.mp4", videoListener, new VideoParam(true));
        await(1);
        // Only the failure is recorded; neither load of ad.mp4 adds an event before it.
        assertEquals(List.of("video fail 10 http 404"), events);
        assertEquals(List.of("/ad.mp4", "/gone.mp4"), requests);
        assertTrue(EzvizAdVariable.INSTANCE.getCacheVideoMap().get(null).containsKey(ResCacheKt.cacheKey(base + "ad.mp4")));
    }
}
