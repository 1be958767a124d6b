/*
 * MD5 helpers. A string can be hashed and printed in any radix, a file can be hashed into a
 * 32-character lowercase hex string, and a file can be checked against an expected hash without
 * regard to case.
 */
package net.tortenix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * The string is encoded with the platform default charset. The result is not padded, so for
     * radix 16 it may be shorter than 32 characters; an unavailable MD5 gives "".
     */
    public static String digestString(String content, int radix) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        md.update(content.getBytes());
        return new BigInteger(1, md.digest()).toString(radix);
    }

    public static String digestFile(File file) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch(NoSuchAlgorithmException e) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch(FileNotFoundException e) {
            // A missing or unopenable file gives null, while read and close failures are rethrown
            // as RuntimeException.
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            while((read = is.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            byte[] md5 = md.digest();
            BigInteger bi = new BigInteger(1, md5);
            String result = bi.toString(16);
            // Left-pads with zeros to 32 characters, so a digest beginning with zero bits still
            // has a fixed width; for example "abc" becomes 29 zeros followed by "abc".
            result = String.format("%32s", result).replace(' ', '0');
            return result;
        } catch(IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch(IOException e) {
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
        }
    }

    public static boolean verifyFileMd5(String md5, File file) throws IOException {
        // md5 and file can not be null
        if (md5 == null || md5 == "" || file == null) return false;
        // fileMd5 could be null
        String fileMd5 = digestFile(file);
        if (fileMd5 == null) return false;

        // Case is ignored, so an expected value in uppercase hex still matches.
        return fileMd5.equalsIgnoreCase(md5);
    }
}
