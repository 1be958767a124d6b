/*
 * Measures and clears the app's cache folders and deletes saved images whose names are 13-digit
 * timestamps. clearCache, getCacheSize and getCacheSizeOrThrow look at the internal cache and,
 * only while external storage is mounted, the external cache too. getFolderSize sums file lengths
 * through the tree and formatCacheSize turns the total into megabytes with one decimal.
 * getCacheSize reports an exception and returns null, while getCacheSizeOrThrow lets it reach the
 * caller.
 */
package net.tortenix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 缓存管理类，提供清除缓存功能
 *
 */

public class CacheManager {
    /**
     * 清除缓存文件夹
     *
     * @param context 调用处的Context
     */
    public static void clearCache(Context context) {
        //内部缓存目录
        File file = context.getCacheDir();
        if (file != null) {
            deleteRecursively(file);
        }

        //外部存储已挂载时，同时清除外部缓存目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can still return null when shared storage is unavailable, hence
            // the check.
            file = context.getExternalCacheDir();
            if (file != null) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * 递归删除某目录或某文件
     *
     * @param dir 要删除的文件(夹)路径
     * @return 文件是否删除成功；目录总是返回false
     */
    public static boolean deleteRecursively(File dir) {
        // Files are deleted and their result returned. A directory only has its contents removed,
        // recursively, so every directory in the tree, including the cache roots, is kept and the
        // result for a directory is false.
        if (dir == null) return false;
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        String[] children = dir.list();
        // list gives null for an unreadable directory, which ends the walk for that branch.
        if (children == null) return false;
        for (String child : children) {
            deleteRecursively(new File(dir, child));
        }
        return false;
    }

    /**
     * 删除以时间戳格式化文件名的图片
     *
     * @param file 待处理的文件
     */
    public static void deleteTimestampedImage(File file) {
        if (file == null) return;
        try {
            String fileName = file.getName();
            // Stripping the extension turns a name like 1234567890123.png into 13 digits for the
            // check below.
            if (fileName.endsWith(".png")) fileName = fileName.replace(".png", "");
            else if (fileName.endsWith(".jpg")) fileName = fileName.replace(".jpg", "");
            final String timestampRegex = "^\\d{13}$";
            Pattern pattern = Pattern.compile(timestampRegex);
            if (pattern.matcher(fileName.trim()).matches()) {
                long timestamp = Long.parseLong(fileName);
                // Only 13-digit values above this fixed cutoff are deleted; smaller ones are kept.
                if (timestamp > 1641031095000L) file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 清除Hpoi生成的图片
     */
    public static void clearHpoiPictures() {
        try {
            // Deletes only plain files in the Pictures subfolder named here that
            // deleteTimestampedImage accepts; subfolders are skipped. If the folder is missing or
            // unreadable, listFiles gives null and the method ends in the catch with nothing
            // deleted.
            String picturesDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Pictures" + File.separator + "Hpoi";
            File picturesDir = new File(picturesDirPath);
            File[] children = picturesDir.listFiles();
            for (int i = 0; i < children.length; i++) {
                File file = children[i];
                if (file.isDirectory()) continue;
                deleteTimestampedImage(file);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 缓存大小
     */
    public static String getCacheSize(Context context) {
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
            return formatCacheSize(cacheSize);
        } catch (Exception e) {
            LogUtil.reportException(e);
            return null;
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 文件夹大小 bytes
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Walks depth first and adds only file lengths. A null file or unreadable folder lands
            // in the catch, so that branch adds nothing and the size gathered so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 缓存大小 bytes
     * @return 格式化后的缓存大小
     */
    public static String formatCacheSize(long size) {
        long mByte = 1024, kByte = 1024, ptr1, ptr2;
        // 3,670,016 bytes gives 3584 KB and 3 MB, shown as "3.5M". The digit after the dot is
        // the leftover KB count in tenths of a megabyte, rounded down.
        ptr1 = size / kByte;
        ptr2 = ptr1 / mByte;
        // Both parts are truncated, not rounded: 1023 KB gives 0 and 10230 / 1024 = 9, so "0.9M".
        // Anything under 1 MB shows as "0.xM".
        return (int) ptr2 + "." + (int) (ptr1 % mByte * 10 / mByte) + "M";
    }

    /**
     * 获取缓存大小，出错时抛出异常
     */
    public static String getCacheSizeOrThrow(Context context) throws Exception {
        // Sums the same folders as getCacheSize, but any exception reaches the caller instead of
        // being reported.
        long cacheSize = 0;
        cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatCacheSize(cacheSize);
    }
}
