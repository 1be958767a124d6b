package net.tortenix.receiver;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.setting.SettingScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.service.PushService;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.setting.SettingActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J113: the push service and receiver are registered for JPush; the alias follows the signed-in user (set by the home tab, deleted on sign-out). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng") // its classes lack stack map frames; instrumenting recomputes them
public class PushTest {
    @Rule public WebApiRule api = new WebApiRule("bg-push.json");

    @Test
    public void registeredAndAliasFollowsTheUser() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The intent is limited to this package and category, so get(0) throws and fails the test
        // if the receiver is not declared.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory("net.tortenix").setPackage("net.tortenix"), 0);
        assertEquals(MyPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        List<ResolveInfo> services = pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage("net.tortenix"), 0);
        assertEquals(PushService.class.getName(), services.get(0).serviceInfo.name);

        // The field lives for the whole process, so it is cleared to keep an earlier test's alias
        // from passing the null check.
        JPushInterface.alias = null;
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        // laidOut is the signal that the home tab has finished the setup that would set an alias.
        waitFor(() -> laidOut(signedOut)); // the home tab's first layout sets its views up, then the alias
        assertNull(JPushInterface.alias); // no user: no alias
        signedOut.finish();

        // Puts users[0]'s token, session cookie and user record in place before the next
        // MainActivity is built; the wait then expects the alias "1".
        api.signIn("tok-mika", 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "1".equals(JPushInterface.alias));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit button shows a confirmation; the wait finds its button by the btn_sure text,
        // because it appears only after the main looper runs.
        setting.findViewById(R.id.setup_exit).performClick();
        String sure = setting.getString(R.string.btn_sure);
        waitFor(() -> find(setting.getWindow().getDecorView(), sure) != null);
        find(setting.getWindow().getDecorView(), sure).performClick();
        // The alias is checked only after the server has dropped every session, so the sign-out
        // request has completed by then.
        waitFor(() -> api.server.records("sessions").size() == 0);
        assertNull(JPushInterface.alias);
    }

    private static boolean laidOut(MainActivity main) {
        // The bg_360 view counts as set up once it has a click listener.
        View shortcut = main.findViewById(R.id.bg_360);
        return shortcut != null && shortcut.hasOnClickListeners();
    }
}
