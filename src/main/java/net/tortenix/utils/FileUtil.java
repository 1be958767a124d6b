/*
 * File helpers for browsing external storage. A directory listing is built as FileItem entries,
 * with folders first and each group sorted by NameComparator. Byte counts are turned into readable
 * sizes, an MD5 hex string is computed for a file, and a media file's duration is read with
 * MediaMetadataRetriever.
 */
package net.tortenix.utils;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tortenix.ui.file.NameComparator;

import files.FileItem;

public class FileUtil {
    /**
     * 获取目录下所有文件(文件夹在前，按名称排序)
     *
     * @param path 路径
     */
    public static List<FileItem> listFiles(String path) {
        // 外部存储根目录
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<FileItem> files = new ArrayList<>();
        List<FileItem> psFiles = new ArrayList<>();
        // File.list returns null when the path is not a readable directory; the caller then gets
        // an empty list.
        String[] images = new File(path).list();

        if (null == images) {
            return new ArrayList<FileItem>();
        }

        for (String setFile : images) {
            File file = new File(path, setFile);

            String name = file.getName();
            // 根目录下的隐藏文件不显示
            if (root.equals(path) && name.startsWith(".")) {
                continue;
            }

            FileItem item = new FileItem();
            item.setName(name);
            item.setPath(file.getPath());

            if (file.isDirectory()) {
                item.setDirectory(true);
            }
            else {
                // Size and modified time are filled only for files, so these fields stay unset on
                // directory items.
                item.setDirectory(false);
                item.setSize(FileUtil.formatFileSize(file.length()));
                item.setModifiedTime(DateUtils.INSTANCE.formatMillis(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
            }

            if (item.isDirectory()) {
                psFiles.add(item);
            } else {
                files.add(item);
            }
        }

        NameComparator comparator = new NameComparator();
        files.sort(comparator);
        psFiles.sort(comparator);
        // Directories are kept in their own list and the sorted files are appended after them,
        // which puts every folder ahead of every file.
        psFiles.addAll(files);

        return psFiles;
    }

    /**
     * Each step divides by 1024 with integer division before the next unit is tried. For example,
     * 1536 gives "1.50KB", and 5242880 becomes 5120 KB and then "5.00MB". Below 1024 the count is
     * printed in whole bytes; values of 1024 TB or more stay in TB. The decimal separator follows
     * the default locale.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }

        if (size / 1024 < 1024) {
            return String.format(Locale.getDefault(), "%.2f", (float) size / 1024) + "KB";
        }

        size /= 1024;
        if (size / 1024 < 1024) {
            return String.format(Locale.getDefault(), "%.2f", (float) size / 1024) + "MB";
        }

        size /= 1024;
        if (size / 1024 < 1024) {
            return String.format(Locale.getDefault(), "%.2f", (float) size / 1024) + "GB";
        }

        size /= 1024;
        return String.format(Locale.getDefault(), "%.2f", (float) size / 1024) + "TB";
    }

    /**
     * 获取文件MD5值
     *
     * @param path 文件路径
     */
    public static String getFileMd5(String path) {
        BigInteger bigInt = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;

            // Reads the file in 8 KB chunks so that large files are never held in memory.
            MessageDigest md = MessageDigest.getInstance("MD5");

            File f = new File(path);
            FileInputStream fis = new FileInputStream(f);

            try {
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }

            byte[] b = md.digest();
            bigInt = new BigInteger(1, b);
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }

        // Returns null if hashing or reading failed. The hex string has no leading-zero padding,
        // so it can be shorter than 32 characters.
        return bigInt != null ? bigInt.toString(16) : null;
    }

    /**
     * 获取多媒体文件时长
     *
     * @param path 多媒体文件路径
     * @return 毫秒值
     */
    public static long getMediaDuration(String path) {
        // Any failure, such as an unreadable path or a duration that does not parse, gives 0. The
        // retriever is released even when returning early.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration != null ? Long.parseLong(duration) : 0;
            } finally {
                retriever.release();
            }
        } catch(Exception e) {
            return 0;
        }
    }
}
