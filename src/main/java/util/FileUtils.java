package util;

import java.io.File;

import cn.jaldenex.ocr.base.OcrApplication;

/**
 * Where the OCR code keeps its captured screenshots.
 */
public class FileUtils {

    public static File getImageDir() {
        File dir = new File(OcrApplication.getInstance().getCacheDir(), "screenshots");
        dir.mkdirs();
        return dir;
    }
}
