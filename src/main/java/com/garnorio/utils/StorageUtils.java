/*
 * Reports free and total bytes for external storage, the data partition and the download cache,
 * each as StatFs block size times block count, and formats byte counts with binary units.
 * External-storage queries return -1 when the storage state is not MEDIA_MOUNTED;
 * getAvailableStorageSize falls back to the data partition in that case.
 */
package com.garnorio.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 终端手机 SD卡存储相关的各种工具类
 */
public class StorageUtils {

    /**
     * 手机存储空间是否足够
     *
     */
    public static boolean hasEnoughSpace(long requireBytes) {

        long availableSpace = getSdCardAvailableSize();

        // The free size must be positive, so unmounted storage (-1) never reports enough space.
        // The comparison is strict, so requiring exactly the free size also fails.
        return (availableSpace > 0 && requireBytes < availableSpace);
    }

    /**
     * 格式化文件大小
     *
     * @param size 字节数
     * @return 带单位的字符串
     */
    public static String formatFileSize(long size) {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from zero
        // and negative input.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 at or below size. For example, 1536 gives 1.06, so 1
        // and "1.50KB", while 1023 gives 0 and "1,023.00B". The separators follow the default
        // locale.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.00").format(size / Math
                .pow(1024, digitGroups)) + units[digitGroups];
    }


    /**
     * 根据Android SD卡路径，判断指定目录的剩余空间,
     *
     * @return 以字节为单位
     */
    public static long getAvailableStorageSize(Context context) {
        //当手机外存在的时候返回SD卡的外部存储空间剩余信息
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs localStatFs = new StatFs(path);
            long blockSize = localStatFs.getBlockSize();
            // blockSize is held as a long, so the multiplication is done in long arithmetic.
            return localStatFs.getAvailableBlocks() * blockSize;
        } else {
            //当手机SD卡不存在的时候返回手机自有空间剩余信息
            return getDataAvailableSize();
        }
    }

    /**
     * 获取SD卡的完整空间大小
     *
     * @return 以字节为单位，未挂载时返回-1
     */
    public static long getSdCardTotalSize() {
        if (!isExternalStorageMounted()) {
            // -1 means not mounted and must not be read as a size.
            return -1;
        }

        long totalSize = 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        totalSize = totalBlocks * blockSize;
        return totalSize;
    }

    /**
     * 获取系统存储的剩余空间
     *
     * @return 以字节为单位
     */
    public static long getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 获取系统存储的总空间
     *
     * @return 以字节为单位
     */
    public static long getRomTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * 获取SD卡的剩余空间大小
     *
     * @return 以字节为单位，未挂载时返回-1
     */
    public static long getSdCardAvailableSize() {
        if (!isExternalStorageMounted()) return -1;

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    /**
     * 返回 Download/Cache 目录的可用空间
     *
     * @return 以字节为单位
     */
    public static long getDownloadCacheAvailableSize() {
        File path = Environment.getDownloadCacheDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    /**
     * 获取手机内部剩余存储空间
     *
     * @return 以字节为单位
     */
    public static long getDataAvailableSize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    /**
     * 判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     *
     * @return 已挂载返回true
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; media mounted read-only is treated as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
