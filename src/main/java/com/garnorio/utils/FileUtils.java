package com.garnorio.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具类，提供文件读写、复制、删除、创建以及相关信息查询等功能。
 * <p>
 * 包含字节、流、文件及字符串之间的转换，字节单位换算，存储目录管理，媒体文件创建等。
 * </p>
 */
public class FileUtils {

    /**
     * 记录文件名
     */
    private static final String RECORD_FILE = "crecord.dat";

    /**
     * 进度监听器接口
     */
    public interface ProgressListener {
        /**
         * 进度更新回调
         *
         * @param loaded 已加载的字节数
         */
        void onProgress(long loaded);
    }

    /**
     * 1KB 对应的 long 值
     */
    public static final long KB = 1024;
    /**
     * 1MB 对应的 long 值
     */
    public static final long MB = KB * KB;
    /**
     * 1GB 对应的 long 值
     */
    public static final long GB = KB * KB * KB;
    /**
     * 1KB 对应的 int 值
     */
    public static final int KB_INT = 1024;
    /**
     * 1MB 对应的 int 值
     */
    public static final int MB_INT = 1024 * 1024;
    /**
     * 默认 MP4 视频文件扩展名
     */
    public static final String MP4_EXTENSION = ".mp4";
    /**
     * 默认 PNG 图片文件扩展名
     */
    public static final String PNG_EXTENSION = ".png";

    /**
     * 将字节数格式化为带单位的字符串，保留一位小数。
     * <p>
     * 例如：1024 => "1.0KB"，1048576 => "1.0MB"
     * </p>
     *
     * @param byteCount 字节数
     * @return 返回格式化后的字符串
     */
    public static String formatFileSize(long byteCount) {
        // Thresholds are binary: 1536 gives "1.5KB", while 1023 stays "1023B". String.format uses
        // the default locale, so the decimal separator may be a comma. Negative counts fall into
        // the byte branch.
        if (byteCount < KB)
            return byteCount + "B";
        if (byteCount < MB)
            return String.format("%.1fKB", byteCount / (float) KB);
        if (byteCount < GB)
            return String.format("%.1fMB", byteCount / (float) MB);
        return String.format("%.1fGB", byteCount / (float) GB);
    }

    /**
     * 将字节传输速度格式化为带单位的字符串，保留一位小数。
     * <p>
     * 例如：1024 => "1.0KB/S"，1048576 => "1.0MB/S"
     * </p>
     *
     * @param byteCount 传输速度（字节/秒）
     * @return 返回格式化后的速度字符串
     */
    public static String formatSpeed(long byteCount) {
        // Uses the same thresholds as formatFileSize; for example, 2560 gives "2.5KB/S".
        if (byteCount < KB)
            return byteCount + "B/S";
        if (byteCount < MB)
            return String.format("%.1fKB/S", byteCount / (float) KB);
        if (byteCount < GB)
            return String.format("%.1fMB/S", byteCount / (float) MB);
        return String.format("%.1fGB/S", byteCount / (float) GB);
    }

    /**
     * 格式化百分比字符串（无小数位）
     *
     * @param current 当前已完成数量
     * @param total   总数量
     * @return 返回格式为 "XX%" 的字符串
     */
    public static String formatPercent(long current, long total) {
        // Integer division truncates, so 1 of 3 gives "33%". A zero total divides by 1, so 5 of 0
        // gives "500%". current * 100 must fit in a long.
        return String.format("%d%%", current * 100 / (total == 0 ? 1 : total));
    }

    /**
     * 格式化百分比字符串（保留一位小数）
     *
     * @param current 当前已完成数量
     * @param total   总数量
     * @return 返回格式为 "XX.X%" 的字符串
     */
    public static String formatPercentFloat(long current, long total) {
        // 1 of 3 gives "33.3%". A zero total is treated as 1 here as well.
        return String.format("%.1f%%", current * 100.0f / (total == 0 ? 1 : total));
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param file 文件对象
     * @return 文件名（不含扩展名）
     */
    public static String getNameWithoutExtension(File file) {
        return removeExtension(file.getName());
    }

    /**
     * 去掉文件名中的扩展名
     *
     * @param fileName 原始文件名
     * @return 去除扩展名后的文件名
     */
    public static String removeExtension(String fileName) {
        // Cuts at the last dot, so "a.tar.gz" becomes "a.tar" and a leading-dot name such as
        // ".nomedia" becomes "".
        int dotIndex = fileName.lastIndexOf(".");
        return dotIndex > -1 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * 获取文件扩展名，若无则返回默认值
     *
     * @param fileName     包含扩展名的文件名
     * @param defaultValue 未找到扩展名时的默认值
     * @return 扩展名字符串（含点号），或默认值
     */
    public static String getExtension(String fileName, String defaultValue) {
        // The returned extension keeps its dot, and ".nomedia" is returned whole. Only a name with
        // no dot gets defaultValue.
        int dotIndex = fileName.lastIndexOf(".");
        return dotIndex >= 0 ? fileName.substring(dotIndex) : defaultValue;
    }

    /**
     * 获取缓存目录的完整路径，优先使用外部缓存目录，若不可用则使用内部缓存。
     *
     * @param context 上下文
     * @return 返回缓存目录路径
     */
    public static String getCacheDirectoryPath(Context context) {
        return resolveCacheDirPath(context);
    }

    /**
     * 确保缓存目录存在，若不存在则创建，并返回该目录。
     *
     * @param context 上下文
     * @return 返回缓存目录 File 对象
     */
    public static File ensureCacheDir(Context context) {
        File cacheDir = new File(resolveCacheDirPath(context));
        // mkdir creates only the last level, so the parent must already exist.
        if (!cacheDir.exists())
            cacheDir.mkdir();
        return cacheDir;
    }

    /**
     * 释放 Closeable 资源，忽略可能的 IOException。
     *
     * @param resource 需要关闭的资源，可为 null
     */
    public static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取输入流的所有内容为字节数组（自动关闭流）
     *
     * @param inputStream 输入流
     * @return 包含流数据的字节数组
     * @throws Exception 读取异常
     */
    public static byte[] readAllBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // The stream is closed whether or not the loop completes normally.
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
        } finally {
            inputStream.close();
        }
        return baos.toByteArray();
    }

    /**
     * 读取输入流的全部字节内容（不会关闭流）
     *
     * @param inputStream 输入流
     * @return 流中的所有字节
     * @throws IOException 读取异常
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int count;
        // Stops at the first read that returns 0 or -1 and never closes the stream. The 100-byte
        // buffer only sets the chunk size.
        while ((count = inputStream.read(buffer, 0, buffer.length)) > 0) {
            baos.write(buffer, 0, count);
        }
        return baos.toByteArray();
    }

    /**
     * 将文件全部内容读取为字符串，文件不存在或为目录时返回空字符串
     *
     * @param sourceFile 源文件
     * @return 文件内容字符串
     * @throws Exception 读取异常
     */
    public static String readFileToString(File sourceFile) throws Exception {
        StringBuilder sb = new StringBuilder();
        // A null, missing or directory input returns "" instead of throwing.
        if (sourceFile == null || !sourceFile.exists() || sourceFile.isDirectory()) {
            return "";
        }
        FileReader fr = new FileReader(sourceFile);
        BufferedReader br = new BufferedReader(fr);
        String line;
        // Each line is re-terminated with "\n", so "\r\n" endings become "\n". A final newline is
        // added even if the file had none.
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            fr.close();
            br.close();
        }
        return sb.toString();
    }

    /**
     * 读取文件的全部字节内容（自动关闭流）
     *
     * @param sourceFile 源文件
     * @return 文件字节数组
     * @throws Exception 读取异常或文件不存在
     */
    public static byte[] readFileBytes(File sourceFile) throws Exception {
        FileInputStream fis = new FileInputStream(sourceFile);
        return readAllBytes(fis);
    }

    /**
     * 读取 asset 文件的全部字节内容（自动关闭流）
     *
     * @param context       上下文
     * @param assetFilePath asset 文件路径
     * @return 文件字节数组
     * @throws Exception 读取异常或文件不存在
     */
    public static byte[] readAssetBytes(Context context, String assetFilePath) throws Exception {
        InputStream is = context.getAssets().open(assetFilePath);
        return readAllBytes(is);
    }

    /**
     * 将输入流完整复制到指定目标文件，可选择是否同时关闭输入流。
     *
     * @param inputStream 输入流
     * @param targetFile  目标文件
     * @param closeInput  是否在复制结束后关闭输入流
     * @param buffer      复制缓冲区，若为 null 则使用内部 1MB 缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyStreamToFile(InputStream inputStream, File targetFile, boolean closeInput, byte[] buffer) throws Exception {
        FileOutputStream fos = new FileOutputStream(targetFile);
        copyStream(inputStream, fos, closeInput, buffer);
    }

    /**
     * 将输入流完整复制到指定路径的文件，可选择是否关闭输入流。
     *
     * @param inputStream 输入流
     * @param filePath    目标文件路径
     * @param closeInput  是否在复制结束后关闭输入流
     * @param buffer      复制缓冲区，若为 null 则使用内部 1MB 缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyStreamToPath(InputStream inputStream, String filePath, boolean closeInput, byte[] buffer) throws Exception {
        File targetFile = new File(filePath);
        copyStreamToFile(inputStream, targetFile, closeInput, buffer);
    }

    /**
     * 将输入流复制到输出流，结束后关闭输出流。
     *
     * @param inputStream  输入流
     * @param outputStream 输出流
     * @param closeInput   是否在复制结束后关闭输入流
     * @param buffer       复制缓冲区，若为 null 则使用内部 1MB 缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, boolean closeInput, byte[] buffer) throws Exception {
        copyStreamFully(inputStream, outputStream, closeInput, true, buffer);
    }

    /**
     * 完整复制输入流到输出流，结束后关闭输出流，可控制是否关闭输入流。
     *
     * @param inputStream  输入流
     * @param outputStream 输出流
     * @param closeInput   是否在复制结束后关闭输入流
     * @param fullyCopy    未使用
     * @param buffer       复制缓冲区，若为 null 则使用内部 1MB 缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyStreamFully(InputStream inputStream, OutputStream outputStream, boolean closeInput, boolean fullyCopy, byte[] buffer) throws Exception {
        int count;
        if (buffer == null) {
            // A null buffer allocates 1 MB on every call, so pass a reused buffer for repeated
            // copies.
            buffer = new byte[MB_INT];
        }
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                // Flushes after every chunk so written data reaches the stream before the next read.
                outputStream.flush();
            }
        } finally {
            // The output stream is always closed here. The input is closed only when closeInput is
            // true, so callers passing false keep ownership of it.
            outputStream.close();
        }
        if (closeInput) {
            inputStream.close();
        }
    }

    /**
     * 将 asset 文件复制到目标文件。
     *
     * @param context      上下文
     * @param assetPath    asset 文件路径
     * @param targetFile   目标文件
     * @param closeInput   是否关闭输入流
     * @param buffer       缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyAssetToFile(Context context, String assetPath, File targetFile, boolean closeInput, byte[] buffer) throws Exception {
        InputStream is = context.getAssets().open(assetPath);
        try {
            copyStreamToFile(is, targetFile, closeInput, buffer);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 将 asset 文件复制到指定路径的文件。
     *
     * @param context      上下文
     * @param assetPath    asset 文件路径
     * @param targetPath   目标文件路径
     * @param closeInput   是否关闭输入流
     * @param buffer       缓冲区
     * @throws Exception 复制过程中可能抛出的异常
     */
    public static void copyAssetToPath(Context context, String assetPath, String targetPath, boolean closeInput, byte[] buffer) throws Exception {
        File targetFile = new File(targetPath);
        copyAssetToFile(context, assetPath, targetFile, closeInput, buffer);
    }

    /**
     * 递归复制目录及其内容到目标目录。
     *
     * @param sourceDir 源目录
     * @param targetDir 目标目录
     * @param buffer    复制缓冲区
     */
    public static void copyDirectory(File sourceDir, File targetDir, byte[] buffer) {
        // buffer must be non-null. A read into null fails, the catch skips that file, and an empty
        // target file is left behind. Target directories are created even when the source lists
        // nothing.
        File[] fileList = sourceDir.listFiles();
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        if (fileList != null) {
            for (File file : fileList) {
                File targetFile = new File(targetDir, file.getName());
                if (file.isDirectory()) {
                    copyDirectory(file, targetFile, buffer);
                } else {
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        fis = new FileInputStream(file);
                        // The target file is created or truncated before any data is copied.
                        fos = new FileOutputStream(targetFile);
                        int len;
                        while ((len = fis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        // 复制失败时跳过该文件
                    } finally {
                        closeQuietly(fis);
                        closeQuietly(fos);
                    }
                }
            }
        }
    }

    /**
     * 递归删除目录及其下所有文件。
     *
     * @param targetFile 要删除的目录或文件
     */
    public static void deleteRecursively(File targetFile) {
        // Children are removed first because File.delete does not remove a non-empty directory.
        // Individual failures are ignored.
        File[] fileList = targetFile.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
        // Also deletes a plain file, for which listFiles returns null.
        targetFile.delete();
    }

    /**
     * 删除指定路径。
     * <p>
     * 若为非空目录，则只递归处理其中的第一个条目。
     * </p>
     *
     * @param path 路径
     * @return 未发生异常时返回 true
     */
    public static boolean deleteFile(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (fileList != null && fileList.length > 0) {
                    // Returns as soon as the first entry is handled, so the directory itself is
                    // not deleted in this call.
                    return deleteFile(fileList[0].getAbsolutePath());
                }
            }
            file.delete();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取记录文件。
     * <p>
     * 若存在则读取其中内容并返回，若不存在或读取失败则返回空字符串。
     * </p>
     *
     * @param context 上下文
     * @return 记录文件内容字符串，若失败则为空字符串
     */
    public static String readRecordFile(Context context) {
        String result = "";
        // The record file lives in whichever cache directory resolveCacheDirPath picks. It
        // therefore moves when that choice switches between external and internal cache.
        File recordFile = getRecordFile(context);
        if (recordFile.exists()) {
            try {
                String content = readFileToString(recordFile);
                result = content;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除记录文件（如果存在）。
     *
     * @param context 上下文
     */
    public static void deleteRecordFile(Context context) {
        File recordFile = getRecordFile(context);
        if (recordFile.exists()) {
            recordFile.delete();
        }
    }

    /**
     * 获取记录文件对象。
     *
     * @param context 上下文
     * @return 记录文件对象（可能不存在）
     */
    private static File getRecordFile(Context context) {
        String cacheDirPath = getCacheDirectoryPath(context);
        return new File(cacheDirPath, RECORD_FILE);
    }

    /**
     * 在图片目录下创建图片文件。
     * <p>
     * 若图片目录不存在则创建，并在目录中生成 .jpg 文件。
     * 若失败则弹出长时间提示。
     * </p>
     *
     * @param context   上下文
     * @param dirName   图片文件夹名
     * @param fileName  文件名
     * @param messageId 提示信息资源 ID
     * @return 文件对象，若出错则返回 null
     */
    public static File createPicturesFile(Context context, String dirName, String fileName, int messageId) {
        String hint = "";
        // A resource id of 0 or less means no hint. An empty hint later shows no toast, because
        // showToast ignores empty text.
        if (messageId > 0) {
            hint = context.getResources().getString(messageId);
        }
        return createImageFile(context, Environment.DIRECTORY_PICTURES, dirName, fileName, hint);
    }

    /**
     * 根据指定目录类型创建文件，并确保目录存在。
     *
     * @param context     上下文
     * @param dirType     环境变量中定义的目录类型
     * @param subDirName  子文件夹名称，为空时忽略
     * @param fileName    文件名
     * @param errorHint   发生错误时长时间提示的信息
     * @return 文件对象，若出错则返回 null
     */
    public static File createImageFile(Context context, String dirType, String subDirName, String fileName, String errorHint) {
        // Files are created only when external storage is emulated. Otherwise the method goes
        // straight to the error toast and returns null.
        if (Environment.isExternalStorageEmulated()) {
            File extDir = context.getExternalFilesDir(dirType);
            if (extDir != null && !extDir.exists())
                extDir.mkdirs();
            if (!TextUtils.isEmpty(subDirName)) {
                extDir = new File(extDir, subDirName);
                if (!extDir.exists())
                    extDir.mkdirs();
            }
            // ".jpg" is always appended, so fileName should be given without an extension.
            File targetFile = new File(extDir, fileName + ".jpg");
            try {
                // An existing file is returned as is, not truncated. A false result from
                // createNewFile is not treated as an error.
                if (!targetFile.exists())
                    targetFile.createNewFile();
                return targetFile;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on either failure path; an empty errorHint shows nothing.
        ToastUtils.getInstance().showLong(errorHint);
        return null;
    }

    /**
     * 在缓存目录的 waterMask 子目录下生成水印图片文件对象（不创建文件）。
     *
     * @param context 上下文
     * @return 水印图片文件对象
     */
    public static File createWaterMaskFile(Context context) {
        String cachePath = resolveCacheDirPath(context);
        String waterMaskDir = cachePath + "/waterMask";
        File waterMaskDirFile = new File(waterMaskDir);
        // mkdir needs the cache directory to exist already.
        if (!waterMaskDirFile.exists())
            waterMaskDirFile.mkdir();
        // The timestamp makes names unique only per millisecond, so two calls in the same
        // millisecond return the same file.
        String fileName = "water_mask_" + System.currentTimeMillis() + PNG_EXTENSION;
        return new File(waterMaskDir, fileName);
    }

    /**
     * 解析并返回缓存目录路径。
     * <p>
     * 存储已挂载或外部存储不可移除时使用外部缓存目录，否则使用内部缓存目录。
     * </p>
     *
     * @param context 上下文
     * @return 缓存目录路径字符串
     */
    public static String resolveCacheDirPath(Context context) {
        String state = Environment.getExternalStorageState();
        // The external cache is used, when available, if storage is mounted or built in
        // (non-removable) even if not mounted.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null)
                return externalCacheDir.getPath();
            return context.getCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

    /**
     * 解压assets的zip到手机
     *
     * @param context     上下文
     * @param assetName   压缩文件名
     * @param outputDir   解压子目录
     * @param storageLocation   存储目录：1表示外部存储根目录，2表示Android/obb/包名，3表示Android/data/包名，其他表示应用内部目录
     * @return false when the asset could not be read or a write failed, leaving the extraction incomplete
     */
    public static final boolean unzipAssetToDir(Context context, String assetName, String outputDir, int storageLocation) {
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

            zipIn.close();
            return true;
        } catch (Exception e) {
            return false;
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
            closeQuietly(is);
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
            closeQuietly(is);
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
            closeQuietly(fis);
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
            closeQuietly(isr);
        }
        return lines;
    }
}
