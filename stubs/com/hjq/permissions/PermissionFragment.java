// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions, JitPack only): runs one request through
// the activity's result registry - special permissions on their settings page, the others with the system
// permission dialog - and hands the outcome to the interceptor.
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's PermissionFragment, which is a Fragment added to the activity, this stub is
 * a static helper that registers result launchers directly on the activity's
 * ActivityResultRegistry, so the activity has to be a ComponentActivity.
 */
public final class PermissionFragment {

    private PermissionFragment() {
    }

    public static void launch(Activity activity, ArrayList<String> permissions, OnPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        List<String> special = new ArrayList<>();
        List<String> runtime = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(activity, permissions)) {
            (XXPermissions.isSpecial(permission) ? special : runtime).add(permission);
        }
        Runnable requestRuntime = () -> {
            if (runtime.isEmpty()) {
                finish(activity, permissions, interceptor, callback);
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions.request" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        finish(activity, permissions, interceptor, callback);
                    });
            launcher[0].launch(runtime.toArray(new String[0]));
        };
        if (special.isEmpty()) {
            requestRuntime.run();
        } else {
            // The library opens each special permission's own settings page in turn, but this stub
            // sends all of them through one startPermissionActivity call.
            XXPermissions.startPermissionActivity(activity, special, new OnPermissionPageCallback() {
                @Override
                public void onGranted() {
                    requestRuntime.run();
                }

                @Override
                public void onDenied() {
                    requestRuntime.run();
                }
            });
        }
    }

    private static void finish(Activity activity, List<String> permissions, OnPermissionInterceptor interceptor,
                               OnPermissionCallback callback) {
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
        } else {
            // Denied again with no rationale to show means "don't ask again" was chosen.
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (!XXPermissions.isSpecial(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                    doNotAskAgain = true;
                }
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
            if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
    }
}
