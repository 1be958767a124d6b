/*
 * Holds compile-time constants for the SDK build; javac inlines these static final values into the
 * classes that read them.
 */
package app.sdk.config;

/**
 * SDK 的构建配置信息：包名、buildType、flavor、版本号等。
 */
public final class SdkBuildInfo {

    public static final boolean ENABLED = true;
    public static final String SDK_PACKAGE = "com.alibaba.sdk.android.cvs_upload_android_sdk";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.6.5";
}
