/*
 * Level-gated wrappers around android.util.Log, plus error reporting that writes a stack trace to
 * Log.e and then passes the exception to UMCrash and the text to AliLogSingle. The static logLevel
 * decides output: 1 and above logs errors, 2 warnings, 3 info, 4 debug and 5 verbose. The default
 * of 2 therefore shows only errors and warnings. reportLog and sendLog ignore the level.
 */
package net.tortenix.utils;

import android.util.Log;

import com.umeng.umcrash.UMCrash;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.tortenix.frame.CrashHandler;

public class LogUtil {
    public static int logLevel = 2;

    public static void debug(String tag, String msg) {
        if(LogUtil.logLevel >= 4) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if(LogUtil.logLevel >= 4) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * 抓取异常并上报
     */
    public static void reportException(Exception e) {
        if (e != null) {
            // The cause is used as sender, so the tag is the cause's class name, or the
            // exception's own text when there is no cause.
            reportCrash(e.getCause(), e);
        }
    }

    /**
     * A String sender is used as the tag as-is; any other object contributes its class name. The
     * full stack trace becomes the message. Any exception thrown while reporting is swallowed, so
     * a call from inside a catch block cannot throw again.
     */
    public static void reportCrash(Object sender, Exception e) {
        if(LogUtil.logLevel >= 1) {
            try {
                String msg = "";
                String tag;

                if(sender != null) {
                    if(sender instanceof String) {
                        tag = (String)sender;
                    } else {
                        tag = sender.getClass().getName();
                    }
                } else {
                    tag = e.toString();
                }

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw, true);

                e.printStackTrace(pw);

                msg = sw.toString();

                Log.e(tag, msg);

                UMCrash.generateCustomLog(e, "MyLog");

                AliLogSingle.INSTANCE.sendLog(msg, 1, 0, 512);
            } catch(Exception e2) {
                // 上报过程中的异常忽略
            }
        }
    }

    public static void reportException(String msg, Exception e) {
        if (e != null) reportCrashWithPrefix(msg, e.getCause(), e);
    }

    public static void error(String tag, String msg) {
        if(LogUtil.logLevel >= 1) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if(LogUtil.logLevel >= 1) {
            Log.e(tag, msg, tr);
        }
    }

    public static void logException(Exception e) {
        LogUtil.reportCrashWithPrefix("", e.getCause(), e);
    }
    /**
     * Same as reportCrash, except that prefix is put in front of the stack trace text sent to
     * Log.e and AliLogSingle.
     */
    public static void reportCrashWithPrefix(String prefix, Object sender, Exception e) {
        if(LogUtil.logLevel >= 1) {
            try {
                String msg = "";
                String tag;

                if(null != sender) {
                    if(sender instanceof String) {
                        tag = (String)sender;
                    } else {
                        tag = sender.getClass().getName();
                    }
                } else {
                    tag = e.toString();
                }

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw, true);

                e.printStackTrace(pw);

                msg = prefix + sw.toString();

                Log.e(tag, msg);

                UMCrash.generateCustomLog(e, "MyLog");

                AliLogSingle.INSTANCE.sendLog(msg, 1, 0, 512);
            } catch(Exception e2) {
                // 上报过程中的异常忽略
            }
        }
    }

    /**
     * Sender and message are joined with no separator.
     */
    public static void reportLog(String sender, String message) {
        AliLogSingle.INSTANCE.sendLog(sender + message, 1, 0, 512);
    }

    /**
     * 记录自定义日志
     */
    public static void sendLog(String sender, String message) {
        // Written to the CrashHandler log file in the form "[sender]message".
        CrashHandler.getInstance().saveLogToFile("["+sender+"]" + message);
    }

    public static void info(String tag, String msg) {
        if(LogUtil.logLevel >= 3) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if(LogUtil.logLevel >= 3) {
            Log.i(tag, msg, tr);
        }
    }

    public static void setLogLevel (int logLevel) {
        LogUtil.logLevel = logLevel;
    }

    public static void verbose (String tag, String msg) {
        if(LogUtil.logLevel >= 5) {
            Log.v(tag, msg);
        }
    }

    public static void verbose (String tag, String msg, Throwable tr) {
        if(LogUtil.logLevel >= 5) {
            Log.v(tag, msg, tr);
        }
    }

    public static void warn (String tag, String msg) {
        if(LogUtil.logLevel >= 2) {
            Log.w(tag, msg);
        }
    }

    public static void warn (String tag, String msg, Throwable tr) {
        if(LogUtil.logLevel >= 2) {
            Log.w(tag, msg, tr);
        }
    }
}
