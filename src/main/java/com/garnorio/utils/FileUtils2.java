package com.garnorio.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * 解压assets的zip到手机
     *
     * @param context     上下文
     * @param assetName   压缩文件名
     * @param outputDir   解压子目录
     * @param storageLocation   存储目录：1表示外部存储根目录，2表示Android/obb/包名，3表示Android/data/包名，其他表示应用内部目录
     */
    public static final void unzipAssetToDir(Context context, String assetName, String outputDir, int storageLocation) {
        // sd_root
        File targetLocation = null;
        // Any value other than 1, 2 or 3, including 0, selects the parent of getFilesDir(), which
        // is the app's own data directory.
        if (storageLocation == 1) {
            targetLocation = Environment.getExternalStorageDirectory();
        } else if (storageLocation == 2) {
            targetLocation = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        } else if (storageLocation == 3) {
            targetLocation = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName());
        }else {
            targetLocation = context.getFilesDir().getParentFile();
        }

        // A null or empty outputDir extracts straight into the chosen location.
        if (!TextUtils.isEmpty(outputDir)) {
            // sd_root/xxx
            targetLocation = new File(targetLocation, outputDir);
        }

        ZipInputStream zipIn = null;
        try {
            // open root / my.zip
            zipIn = new ZipInputStream(context.getAssets().open(assetName));
            ZipEntry entry = null;

            // Entry names are joined directly onto targetLocation as relative paths.
            while ((entry = zipIn.getNextEntry()) != null) {
                // sub dir / file.txt
                final File targetFile = new File(targetLocation, entry.getName());
                // folder
                if (entry.isDirectory()) {
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                }
                // file
                else {
                    // sub dir
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }

                    // file
                    int BUFFER_SIZE = 1024 * 1024;
                    // Allocates 1 MiB (1,048,576 bytes) again for every file entry.
                    // FileOutputStream overwrites any existing file.
                    byte buffer[] = new byte[BUFFER_SIZE];
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE);
                    try {

                    int count = -1;
                    // The zip stream returns -1 at the end of the current entry, not at the end of
                    // the archive.
                    while ((count = zipIn.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        out.write(buffer, 0, count);
                    }

                    out.flush();
                    } finally {
                        out.close();
                    }
                }
            }

            // Any exception is swallowed. A failure part way leaves a partial extraction, and the
            // caller gets no signal.
            zipIn.close();

        } catch (Exception e) {
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * 读取文本内容
     *
     * @param path
     * @return
     */
    public static String readFileToString(String path) {
        StringBuffer buf = new StringBuffer();
        InputStreamReader is = null;
        try {
            // Uses the platform default charset, which is UTF-8 on Android. Every line, including
            // the last, gets a trailing "\n". For example, "a\r\nb" becomes "a\nb\n". A missing
            // file gives "".
            is = new InputStreamReader(new FileInputStream(path));
            BufferedReader reader = new BufferedReader(is);
            String line = "";
            while ((line = reader.readLine()) != null) {
                buf.append(line);
                buf.append("\n");
            }
            reader.close();
            is.close();
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(is);
        }
        return buf.toString();
    }

    /***
     * 读取Asset文本内容
     *
     * @return
     */
    public static String readAssetToString(Context context, String str) {
        StringBuffer buffer = new StringBuffer();
        InputStreamReader is = null;
        try {
            is = new InputStreamReader(context.getResources().getAssets().open(str));
            BufferedReader reader = new BufferedReader(is);
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            reader.close();
            is.close();
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(is);
        }
        return buffer.toString();

    }

    /**
     * 将文件按行读取到List
     * @param file
     * @return
     */
    public static ArrayList<String> readFileLines(File file) {
        ArrayList<String> lines = new ArrayList<String>();
        InputStreamReader fis = null;
        try {
            fis = new InputStreamReader(new FileInputStream(file));
            BufferedReader br = new BufferedReader(fis);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Trims each line, and blank lines are kept as "". If reading fails, the lines
                // read so far are returned.
                lines.add(line.trim());
            }
            br.close();
            fis.close();
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(fis);
        }
        return lines;
    }

    /**
     * 读取asset下的按行读取到List
     * @param context 上下文
     * @param assetName asset下的文件名（资源路径）
     * @return
     */
    public static ArrayList<String> readAssetLines(Context context, String assetName) {
        ArrayList<String> lines = new ArrayList<String>();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getResources().getAssets().open(assetName));
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                // Same rules as readFileLines: each line is trimmed, blank lines are kept, and a
                // failure returns the lines read so far.
                lines.add(line.trim());
            }
            br.close();
            isr.close();
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(isr);
        }
        return lines;
    }
}
