package net.tortenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import keystore.AndroidKeyStoreProvider;
import webapi.ApiServer;

/**
 * Starts the app under Robolectric, its host here, against the web API stand-in (stubs/webapi, seeded from
 * -Dseed=FILE, default stubs/webapi/seed.json, on a free port of 127.0.0.1): the manifest's LAUNCHER activity,
 * then each activity the start sequence opens in turn, and prints the visible texts of the last screen in order.
 * -Daccept=true answers the first-run privacy agreement as a returning user has. With
 * -Drobolectric.graphicsMode=NATIVE (x86_64 only) it also writes target/screenshot.png.
 * Not a *Test, so plain `mvn test` skips it: `mvn -q test -Dtest=AppLauncher` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(AppLauncher.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      System.out.println("APP " + app.getPackageName() + ": no LAUNCHER activity in the manifest yet");
      return;
    }
    AndroidKeyStoreProvider.install(); // the device's key store, as a phone has it
    ApiServer api = ApiServer.start(0, new File(System.getProperty("seed", "stubs/webapi/seed.json")));
    ServerConfig.serverRoot = api.root();
    if (Boolean.getBoolean("accept")) {
      Prefs.setBoolean(Prefs.PrefKeys.ACCEPT_PROTOCOL, true);
    }
    Activity activity = null;
    for (int step = 0; intent != null && step < 5; step++) {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      activity = Robolectric.buildActivity(cls, intent).setup().get();
      System.out.println("APP " + app.getPackageName() + " started " + cls.getName());
      for (int i = 0; i < 100; i++) { // 10 s of the app's clock, while the stand-in's answers come back on other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
      }
      intent = shadowOf(app).getNextStartedActivity();
    }
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
      return; // LEGACY graphics draws nothing
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap)); // Fresco's fade-in of a loaded picture starts its clock on this first draw
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    root.draw(new Canvas(bitmap)); // the second frame, a second later, shows the pictures
    File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("SCREENSHOT " + png + " " + root.getWidth() + "x" + root.getHeight());
  }

  private static void printTexts(View v) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println("  " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
    }
  }
}
