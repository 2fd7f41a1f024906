/*
 * log and logAll discard their arguments; TAG and DEBUG are never read.
 */
package common.util;

/**
 * 日志工具类，当前不输出任何日志
 */
public class Logger {
    private static final String TAG = "LoggerUtils";
    private static final boolean DEBUG = false;

    public static void log(Object message) {
    }

    public static void logAll(Object... array) {
    }
}
