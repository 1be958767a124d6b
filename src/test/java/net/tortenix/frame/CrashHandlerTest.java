package net.tortenix.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import net.tortenix.utils.LogUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** J114: App installs CrashHandler as the default handler; a crash and the app's file logs go to the day's crash file. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void crashAndLogsGoToTheDaysFile() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // uncaughtException ends the process after handleException; this JVM must live on, so the
        // test calls handleException itself and puts the previous handler back for the toast thread.
        Thread.setDefaultUncaughtExceptionHandler(handler.defaultHandler);
        File day = new File(CrashHandler.crashDir, "crash-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        day.delete();

        assertFalse(handler.handleException(null));
        assertFalse(day.exists());
        assertTrue(handler.handleException(new IllegalStateException("list is empty", new IOException("disk gone"))));
        String log = Files.readString(day.toPath());
        assertTrue(log, log.contains("IllegalStateException: list is empty") && log.contains("IOException: disk gone"));
        assertTrue(log, log.contains("versionName=") && log.contains("MODEL="));

        LogUtil.sendLog("Upload", "album 7 done"); // no storage mounted: nothing written
        assertFalse(Files.readString(day.toPath()).contains("[Upload]"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogUtil.sendLog("Upload", "album 7 done");
        LogUtil.sendLog("Upload", "album 8 done");
        log = Files.readString(day.toPath());
        assertTrue(log, log.contains("IllegalStateException: list is empty") && log.contains("[Upload]album 7 done")
                && log.contains("[Upload]album 8 done"));
    }
}
