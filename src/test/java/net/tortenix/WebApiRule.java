package net.tortenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.nio.file.Files;
import java.nio.file.Path;
import keystore.AndroidKeyStoreProvider;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.home.HomeActionPagerFragment;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import org.junit.rules.ExternalResource;
import webapi.ApiServer;

/**
 * The web API stand-in (stubs/webapi) on a free port of 127.0.0.1 with a test's own seed, and the app's server
 * root pointed at it; stopped after the test.
 */
public class WebApiRule extends ExternalResource {
    private final String seed;
    public ApiServer server;

    /** seed: a file name under src/test/resources/seeds/, or the JSON text itself. */
    public WebApiRule(String seed) {
        this.seed = seed;
    }

    @Override
    protected void before() throws IOException {
        AndroidKeyStoreProvider.install(); // the device's key store, which Prefs' enciphered values need
        String json = seed.trim().startsWith("{") ? seed : Files.readString(Path.of("src/test/resources/seeds", seed));
        server = new ApiServer(0, json).start();
        ServerConfig.serverRoot = server.root();
        ApiClient.resetToken();
        ApiClient.cookieJar = null; // a fresh jar on this test's app: no session cookie of an earlier test
        HomeActionPagerFragment.clearCache(); // the home feed's pages, kept for the process
        UiUtils.toast = null; // the toast reused for the process, made on an earlier test's app
    }

    @Override
    protected void after() {
        server.stop();
        // The app's crash handler ends the process; a thread the test left running must not end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /** A copy of the stand-in's records of one kind, taken under its lock: requests change them on its own threads. */
    public com.google.gson.JsonArray records(String kind) {
        synchronized (server) {
            return server.records(kind).deepCopy();
        }
    }

    /**
     * Signed in as the seed's users[user] with its session token, as the app's sign-ins leave it: the token and the
     * user in Prefs, the token read again on the next request, and the session cookie that GET requests carry.
     */
    public void signIn(String token, int user) throws org.json.JSONException {
        net.tortenix.prefs.Prefs.setString(net.tortenix.prefs.Prefs.PrefKeys.ACCOUNT_TOKEN, token, true);
        ApiClient.resetToken();
        ApiClient.getHttpClient(-1); // creates the cookie jar
        okhttp3.HttpUrl root = okhttp3.HttpUrl.get(server.root());
        ApiClient.cookieJar.saveFromResponse(root, java.util.List.of(okhttp3.Cookie.parse(root, "utoken=" + token + "; Path=/")));
        net.tortenix.prefs.Prefs.saveUser(new org.json.JSONObject(server.records("users").get(user).toString()));
    }

    /**
     * Runs the main looper (its clock moving, for animations) while the app's requests come back from other threads,
     * until done holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
