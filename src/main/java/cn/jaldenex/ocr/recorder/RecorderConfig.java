/*
 * Holds five string settings for a screen recording, each with a plain getter and setter and no
 * checks. It is Serializable, so a whole config can go into an Intent extra or Bundle as one
 * value.
 */
package cn.jaldenex.ocr.recorder;

import java.io.Serializable;

public class RecorderConfig implements Serializable {

    private String outputPath;

    private String appName;

    private String packageName;

    /**
     * Stored as a String; callers convert any numeric result code themselves.
     */
    private String resultCode;

    private String dataPath;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getAppName() {
        return appName;
    }
}
