/*
 * Adds device, package and trace information as headers to an OkHttp request builder, with one
 * method per header set. Each value is made a string by prefixing "", so a null value is sent as
 * the text "null". The two methods share no state and use distinct header names, so a caller can
 * apply one or both to the same builder.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;

import okhttp3.Request;

import union.UnionSdkInfo;
import util.DeviceUtils;
import util.HonorDeviceUtils;
import net.tortenix.utils.NetworkUtils;
import util.PackageUtils;
import util.TraceUtils;

public class HeaderParamsUtils {

    public static final String TAG = "ParamsUtils";

    /**
     * Uses addHeader, which appends rather than replaces, so calling this twice on one builder
     * sends every header twice.
     */
    public static void addCommonHeaders(Context mContext, Request.Builder builder) {
        builder.addHeader("androidVersion", "" + DeviceUtils.getAndroidVersion());
        // apkVer is the version code of a fixed external package, while thirdApkVer below is that
        // of the calling app itself.
        builder.addHeader("apkVer", "" + PackageUtils.getVersionCode(PackageUtils.getPackageInfo(mContext, "com.hihonor.appmarket")));
        builder.addHeader("areaId", "" + DeviceUtils.getAreaId(mContext));
        builder.addHeader("model", "" + DeviceUtils.getModel());
        builder.addHeader("sysVersion", "" + DeviceUtils.getSysVersion());
        builder.addHeader("magicSysVersion", "" + HonorDeviceUtils.getMagicSysVersion());
        builder.addHeader("thirdApkVer", "" + PackageUtils.getVersionCode(PackageUtils.getPackageInfo(mContext, mContext.getPackageName())));
        builder.addHeader("traceId", "" + TraceUtils.getTraceId());
        // Carries the same device id that addUpdateHeaders sends as x-udid.
        builder.addHeader("x-uuid", "" + TraceUtils.getDeviceId(mContext));
        builder.addHeader("unionSdkVer", "" + UnionSdkInfo.SDK_VERSION);
        builder.addHeader("unionSdkPkg", "com.honor.updater.upsdk");
        builder.addHeader("thirdPkgName", "" + mContext.getPackageName());
    }

    /**
     * Suppresses Android lint's missing-permission warning for the helper calls in this method, so
     * the caller is responsible for the permissions they need.
     */
    @SuppressLint("MissingPermission")
    public static void addUpdateHeaders(Context mContext, Request.Builder builder) {
        // groupId is always the constant "-1".
        String groupId = "-1";
        builder.addHeader("groupId", "" + groupId);
        builder.addHeader("x-udid", "" + TraceUtils.getDeviceId(mContext));
        builder.addHeader("x-trace-id", "" + TraceUtils.getTraceId());

        builder.addHeader("x-inner-name", "" + "update-sdk");

        builder.addHeader("x-app-pkg", "" + mContext.getPackageName());

        // One PackageInfo lookup supplies both the version name and the version code below.
        PackageInfo info = PackageUtils.getPackageInfo(mContext, "com.hihonor.systemappsupdater");
        builder.addHeader("x-app-version", "" + PackageUtils.getVersionName(info));
        builder.addHeader("x-app-version-code", "" + PackageUtils.getVersionCode(info));
        builder.addHeader("x-android-version", "" + DeviceUtils.getAndroidVersion());
        builder.addHeader("x-android-version-code", "" + DeviceUtils.getAndroidVersionCode());
        builder.addHeader("x-device-model", "" + DeviceUtils.getModel());
        builder.addHeader("x-sys-version", "" + DeviceUtils.getSysVersion());
        builder.addHeader("x-sys-version-ex", "" + HonorDeviceUtils.getMagicSysVersion());
        builder.addHeader("x-user-type", "" + HonorDeviceUtils.getUserType());
        builder.addHeader("x-device-type", "" + HonorDeviceUtils.getDeviceType());

        builder.addHeader("x-country", "" + DeviceUtils.getCountry(mContext));
        builder.addHeader("x-country-num", "" + HonorDeviceUtils.getCountryNum());
        builder.addHeader("x-vendor", "" + DeviceUtils.getVendor());
        builder.addHeader("x-network-type", "" + NetworkUtils.getNetworkType(mContext));

    }
}
