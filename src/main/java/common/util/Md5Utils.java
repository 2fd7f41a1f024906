/*
 * Computes MD5 digests of byte arrays, strings, files or a byte range within a file, rendered as
 * 32-character lowercase hex. Failures come back as an empty string rather than an exception: a
 * missing algorithm, a path that is not a regular file, or an I/O error.
 */
package common.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 计算
 */
@SuppressWarnings("unused")
public class Md5Utils {
    public static final int BUFFER_SIZE = 1024 * 1024;

    public static String toHex(byte[] result) {
        // Signum 1 keeps the value positive; BigInteger drops leading zeros, so a digest starting
        // with byte 0x0a would print as 31 characters without the padding loop.
        final BigInteger bi = new BigInteger(1, result);
        final StringBuilder sb = new StringBuilder(bi.toString(16));

        while (sb.length() < 32) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static MessageDigest createDigest(String algorithm) {
        MessageDigest digest = null;

        // Returns null when the algorithm is unavailable; callers check for that.
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return digest;
    }

    public static MessageDigest createMd5Digest() {
        return createDigest("MD5");
    }

    public static String md5OfFile(File file) {
        return md5OfRange(file, 0, file.length());
    }

    public static String md5OfBytes(byte[] data) {
        final MessageDigest digest = createMd5Digest();

        if (digest == null) {
            return "";
        }

        digest.update(data);
        return toHex(digest.digest());
    }

    public static String md5OfPath(String path) {
        return md5OfFile(new File(path));
    }

    public static String md5OfRange(File file, long offset, long length) {
        if (!file.isFile()) {
            return "";
        }

        final MessageDigest digest = createMd5Digest();

        if (digest == null) {
            return "";
        }

        RandomAccessFile rFile = null;
        final byte[] buffer = new byte[BUFFER_SIZE];
        // Reads at most BUFFER_SIZE per call, so a 2.5 MB range is read as 1 MB, 1 MB and 0.5 MB;
        // end of file stops the loop early, hashing only the bytes present.
        int len = length > BUFFER_SIZE ? BUFFER_SIZE : (int) length;

        try {
            rFile = new RandomAccessFile(file, "r");
            rFile.seek(offset);

            while (length > 0) {
                int rl = rFile.read(buffer, 0, len);

                if (rl == -1) {
                    break;
                }

                digest.update(buffer, 0, rl);
                length -= rl;
                len = length > BUFFER_SIZE ? BUFFER_SIZE : (int) length;
            }

            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    public static String md5OfString(String content) {
        final MessageDigest digest = createMd5Digest();

        if (digest == null) {
            return "";
        }

        // getBytes() uses the platform default charset, so the hash depends on it for non-ASCII
        // text.
        digest.update(content.getBytes());
        return toHex(digest.digest());
    }
}
