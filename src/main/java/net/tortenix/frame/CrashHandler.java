/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it shows a toast on a
 * helper thread, gathers the app version and the Build fields into deviceInfo, and appends them
 * with the stack trace to a per-day file under the crash directory. It then kills the process.
 * init must run first so that context is set, and the previous default handler is kept only for
 * the case handleException declines.
 */
package net.tortenix.frame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tortenix.utils.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    public static final String TAG = "CrashHandler";
    /**
     * Computed once when the class loads, so the application context from App must already exist
     * by the first use of CrashHandler.
     */
    public static final String crashDir = App.getAppContext().getExternalFilesDir(null) + "/crash/";

    //设备信息
    public Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * Formats only the day, so all crashes on one date go to the same file name.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static CrashHandler instance = new CrashHandler(); //单例模式

    public Thread.UncaughtExceptionHandler defaultHandler; //系统默认
    public Context context; //上下文对象

    public static Context getContext(CrashHandler handler) {
        return handler.context;
    }

    //获取单例
    public static CrashHandler getInstance(){
        return instance;
    }

    //初始化
    public void init(Context context){
        this.context = context;
        // Saved before being replaced, so that uncaughtException can still hand crashes to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this); //把自己设置为系统处理器
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //交给我们自己处理
        if (!handleException(e) && defaultHandler != null){
            // Reached only when handleException returns false, which happens only for a null
            // throwable, and a previous handler exists; every non-null throwable takes the else
            // branch instead.
            defaultHandler.uncaughtException(t, e);
        }else { //结束应用,关闭所有页面
            try {
                // Leaves three seconds for the toast thread to show its message before the process
                // is killed.
                Thread.sleep(3000);
            } catch (InterruptedException error) {
                LogUtil.error(TAG, "error : ", error);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        ex.printStackTrace();
        //异步在弹框
        new Thread(){
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread, so this new thread prepares one;
                // loop then blocks the thread until the process is killed.
                Looper.prepare();//创造Looper
                Toast.makeText(getContext(CrashHandler.this), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                Looper.loop();//进入死循环了
            }
        }.start();

        //收集设备信息
        collectDeviceInfo(context);
        //保存到内存卡

        saveCrashInfoToFile(ex);
        Log.d("CrashReport","ex:"+ex);
        return true;
    }

    //手机信息，程序信息
    public void collectDeviceInfo(Context ctx){
        //获取版本信息
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // A missing versionName is stored as the text "null"; versionCode is the int
                // turned into a string.
                String versionName = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "an error occured when collect package info", e);
        }

        //获取手机型号,操作系统版本
        Field[] fields = Build.class.getDeclaredFields(); // 反射
        // Reads every declared field of Build by reflection; a field whose value is null or can't
        // be read throws, is logged and skipped, so one bad field doesn't stop the rest.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                LogUtil.debug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogUtil.error(TAG, "an error occured when collect crash info", e);
            }
        }
    }


    /**
     * 保存日志信息到文件中
     *
     * @param logMsg 日志内容
     * @return 返回文件名称
     */
    public String saveLogToFile(String logMsg) {
        try {
            // 加上当前时间
            if (logMsg != null && logMsg.length() > 0) {
                // Only a non-empty message is written; null or empty input returns null without
                // touching storage.
                StringBuffer log = new StringBuffer();
                log.append("\n【");
                log.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                log.append("】\n");
                log.append(logMsg);
                log.append("\n");

                String fileName = "crash-" + dateFormat.format(new Date()) + ".txt";
                // When external storage isn't mounted nothing is written, yet the file name is
                // still returned.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File dir = new File(crashDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The true argument opens the file in append mode, so entries from the same
                    // day accumulate in one file.
                    FileOutputStream fos = new FileOutputStream(crashDir + fileName, true);
                    try {
                        fos.write(log.toString().getBytes());
                    } finally {
                        // Closes the stream even when write fails; that exception then reaches the
                        // outer catch, which prints it and returns null.
                        fos.close();
                    }
                }
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //保存错误信息到文件中
    public String saveCrashInfoToFile(Throwable ex){
        StringBuffer sb = new StringBuffer();
        //1.获取手机信息和程序信息
        sb.append("\n");
        sb.append(new Date().toLocaleString());
        sb.append("\n");
        // Each deviceInfo entry becomes one key=value line, in the map's unspecified iteration
        // order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        //2.异常信息
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // Walks the cause chain, printing each nested cause into the same writer after the
        // top-level trace.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());

        //3.写文件
        try {
            String fileName = "crash-" + dateFormat.format(new Date()) + ".txt";
            context.getExternalFilesDir(null);
            File file = new File(crashDir);

            if (!file.exists()) {
                file.mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(crashDir + fileName, true);
            fos.write(sb.toString().getBytes());
            fos.close();

            // Returns only the file name, not the full path; any I/O failure is printed and null
            // is returned instead.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
