/*
 * Passes the zip name to FileUtils.copyAssetToFile, which writes to a file of that name in the
 * app's files directory. The code then extracts that file into targetDir, rejecting any entry
 * whose path resolves outside the directory. Entry names come from a ZipInputStream, while each
 * entry's bytes are read through a ZipFile opened on the same file. A single 1 MB buffer is shared
 * by every copy.
 */
package com.garnorio.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 压缩文件相关的工具类
 */
public class ZipUtils {

    /**
     * 从压缩文件中解压文件到指定的文件目录
     *
     * @param context     上下文
     * @param zipFileName 压缩文件名称
     * @param targetDir 解除压缩后的目录地址
     * @throws Exception
     */
    @SuppressLint("NewApi")
    public static void unzipFromFilesDir(Context context, String zipFileName,
                                         String targetDir) throws Exception {
        byte[] buffer = new byte[1024*1024];
        File zip = new File(context.getFilesDir(), zipFileName);
        FileUtils.copyAssetToFile(context, zipFileName, zip, true, buffer);
        try (ZipFile zipFile = new ZipFile(zip);
             FileInputStream fis = new FileInputStream(zip);
             ZipInputStream in = new ZipInputStream(fis)) {
            File outDir = new File(targetDir);
            outDir.mkdirs();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Each entry, directories included, is checked before anything is written for it.
                File target = resolveEntryFile(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent directories are created because an entry can come before its directory
                // entry, or without one.
                target.getParentFile().mkdirs();
                FileUtils.copyStream(zipFile.getInputStream(entry),
                        new FileOutputStream(target), true, buffer);
            }
        }
    }

    /**
     * 解析压缩条目对应的输出文件，条目必须位于目标目录之内
     */
    private static File resolveEntryFile(File outDir, String entryName) throws IOException {
        String basePath = outDir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/out2 from matching the base
        // /data/out. Canonical paths resolve "..", so an entry named ../x fails the check and
        // throws.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File target = new File(outDir, entryName);
        if (!target.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }


}
