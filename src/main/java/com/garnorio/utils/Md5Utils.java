/*
 * Computes MD5 hashes as 32-character lowercase hex for strings, byte arrays, whole files or a
 * byte range of a file. Each entry point gets a fresh MessageDigest from getMd5Digest, feeds it
 * the input and passes the digest to bytesToHex. Files are read through RandomAccessFile in chunks
 * of at most BUFFER_SIZE bytes. Those methods return an empty string on failure rather than
 * throwing.
 */
package com.garnorio.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Md5的相关操作
 */
public class Md5Utils {
    /**
     * 默认分段读取大小1M
     */
    public static final int BUFFER_SIZE = 0x100000;

    /**
     * 获取MD5结果实例
     *
     * @return 失败时返回null
     */
    public static MessageDigest getMd5Digest() {
        return getMessageDigest("MD5");
    }

    /**
     * 获取特定算法的实例
     *
     * @return 失败时返回null
     */
    public static MessageDigest getMessageDigest(String name) {
        try {
            // Any failure, such as an unknown algorithm name, is printed and turned into null, so
            // callers must check for null.
            return MessageDigest.getInstance(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Signum 1 reads the bytes as a positive number, so a leading byte of 0x80 or above does
        // not produce a minus sign.
        BigInteger bi = new BigInteger(1, bytes);
        // toString(16) drops leading zeros. For a digest that starts 00 0a, the text starts with
        // "a" and the loop below puts the three zeros back. Only text shorter than 32 characters
        // is padded.
        StringBuilder md5 = new StringBuilder(bi.toString(16));
        // 确保为32长度
        while (md5.length() < 32) {
            md5.insert(0, '0');
        }
        return md5.toString();
    }

    /**
     * 计算文件内容的md5
     *
     * @param sourceFile 文件
     * @return md5校验码
     */
    public static String getFileMd5(File sourceFile) {
        // 文件大小
        long totalSize = sourceFile.length();
        return getPartialFileMd5(sourceFile, 0, totalSize);
    }

    /**
     * 根据路径计算文件内容的md5
     *
     * @param sourceFile 文件路径
     * @return md5校验码
     */
    public static String getFileMd5ByPath(String sourceFile) {
        return getFileMd5(new File(sourceFile));
    }

    /**
     * 文件指定长度md5
     *
     * @param partFile 文件
     * @param offset   起始位置
     * @param partSize 计算的长度
     * @return md5校验码，失败时返回空字符串
     */
    public static String getPartialFileMd5(File partFile, long offset, long partSize) {
        // 检查是否为文件
        if (!partFile.isFile()) {
            // A missing path or a directory yields an empty string, which callers can tell apart
            // from a real MD5 result, since that is always padded to 32 characters.
            return "";
        }
        MessageDigest md5 = getMd5Digest();
        if (md5 == null)
            return "";
        // 分段读取的大小，默认1M
        long pBufferSize = BUFFER_SIZE;
        // 开始计算hash
        RandomAccessFile raf = null;
        // 单次读取字节数
        int perSize = pBufferSize > partSize ? (int) partSize : (int) pBufferSize;
        // The buffer is always BUFFER_SIZE long, while each read asks for at most the remaining
        // partSize. For partSize 3000000, the reads request 1048576, 1048576 and then 902848
        // bytes.
        byte[] bytes = new byte[(int) pBufferSize];
        try {
            raf = new RandomAccessFile(partFile, "r");
            raf.seek(offset);
            while (partSize > 0) {
                int len = raf.read(bytes, 0, perSize);
                // If the file ends before partSize bytes have been read, the loop stops and only
                // the bytes actually read are hashed. Seeking past the end behaves the same way,
                // giving the hash of no bytes.
                if (len == -1) {
                    break;
                }
                md5.update(bytes, 0, len);
                partSize -= len;
                // 下次读取字节数
                perSize = pBufferSize > partSize ? (int) partSize : (int) pBufferSize;
            }
            // The finally block still closes the file after this return.
            return bytesToHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 获取字符串的MD5
     *
     * @param source 字符串
     * @return md5校验码
     */
    public static String getStringMd5(String source) {
        MessageDigest md5 = getMd5Digest();
        if (md5 == null)
            return "";

        // getBytes uses the platform default charset, so the hash depends on how the string
        // encodes on that platform. A null source throws.
        md5.update(source.getBytes());
        return bytesToHex(md5.digest());
    }

    /**
     * 获取字节数组的MD5
     *
     * @param source 字节数组
     * @return md5校验码
     */
    public static String getMd5(byte[] source) {
        MessageDigest md5 = getMd5Digest();
        if (md5 == null)
            return "";

        md5.update(source);

        return bytesToHex(md5.digest());
    }

}
