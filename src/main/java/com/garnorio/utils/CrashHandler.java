/*
 * Records uncaught exceptions as report files. init saves the previously installed default
 * handler, puts this singleton in its place and picks the directory held in crashDir, which later
 * calls read, so init must come first. On a crash, app version, Build fields and the stack trace
 * go into one JSON object. That object is written to a file named after the current time in
 * milliseconds with the .ex suffix and handed to submitReport. Control then passes to the saved
 * handler, or the process is ended. sendReports reads every .ex file back and passes each one to
 * submitReport.
 */
package com.garnorio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 自定义的异常处理类，实现UncaughtExceptionHandler接口，将捕获到的异常保存为报告文件。
 */
public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * volatile ensures that a thread seeing a non-null instance in the unlocked first check also
     * sees it fully constructed.
     */
    private static volatile CrashHandler instance;

    private Context context;
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String EXCEPTION_FILE_EXT = ".ex";
    private static final String APP_VERSION_NAME_KEY = "appVersionName";
    private static final String VERSION_CODE_KEY = "versionCode" ;
    // 系统默认的UncaughtException处理类
    private UncaughtExceptionHandler defaultHandler;
    // 错误报告保存的目录
    private File crashDir;

    private CrashHandler() {

    }

    /**
     * 提交crash报告（当前为空实现）。
     *
     * @param fn 文件名。
     * @param crashReportContent 报告内容。
     */
    private void submitReport(String fn, String crashReportContent) {
    }

    /**
     * <p>
     * 读取崩溃目录下所有异常报告文件的内容，并逐个提交。
     * </p>
     *
     * @param context 这是Android上下文对象。
     */
    private void sendCrashReports(final Context context) {
        String[] crFiles =
                listCrashFiles(context);
        // list returns null when the directory cannot be read, so both null and an empty array
        // mean there are no reports. A failure on one file is printed and the loop moves on to the
        // next.
        if (crFiles != null && crFiles.length > 0) {
            for (String fn : crFiles) {
                try {
                    File file = new File(crashDir, fn);
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    // Sizes the buffer from available() and reads it in one call. The bytes are
                    // decoded with the platform default charset, matching getBytes in
                    // writeCrashFile.
                    byte[] buf = new byte[bis.available()];
                    bis.read(buf);
                    String crContent = new String(buf);
                    // 提交报告
                    submitReport(file.getName(), crContent);
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取crash目录
     *
     * @return
     */
    private static File getCrashDir(final Context ctx) {
        // Resolves to <external storage>/Android/data/<package>/exception and creates it when
        // absent. A null result means mkdirs failed, and resolveCrashDirectory then falls back to
        // the app's files directory.
        File dir = new File(new File(Environment
                .getExternalStorageDirectory(), "Android"), "data");
        File exceptionDir = new File(new File(dir, ctx.getPackageName()), "exception");
        if (!exceptionDir.exists()) {
            boolean exists = exceptionDir.mkdirs();
            return exists ? exceptionDir : null;
        }
        return exceptionDir;
    }

    private String[] listCrashFiles(final Context ctx) {
        FilenameFilter filter = new FilenameFilter() {

            @Override
            public boolean accept(File dir, String fn) {
                return fn.endsWith(EXCEPTION_FILE_EXT);
            }
        };
        return crashDir.list(filter);
    }

    /**
     * 获取CrashHandler的单例实例。
     *
     * @return CrashHandler实例。
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 将输入的异常堆栈信息转换为字符串形式。
     *
     * @param t 要转换的异常。
     * @return 异常的堆栈跟踪信息的字符串表示。
     */
    public static String getStackTraceString(Throwable t) {
        try {
            StringWriter out = new StringWriter();
            PrintWriter writer = new PrintWriter(out);
            // printStackTrace writes the trace with its chained causes. The loop then also writes
            // each cause's own trace, following getCause until it reaches null.
            t.printStackTrace(writer);

            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(writer);
                cause = cause.getCause();
            }
            writer.close();
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }


    /**
     * 处理异常。
     * <p>
     * 如果传入的异常对象为空，则直接返回true。
     * 否则，收集设备信息并保存崩溃日志，然后发送报告。
     * </p>
     *
     * @param ex 异常对象。
     * @return 始终返回true。
     */
    private boolean handleException(Throwable ex) {
        // A null throwable writes no file, and the method returns true on both paths.
        if (ex == null) {
            return true;
        } else {
            // 转换成字符串
            String stackTrace = getStackTraceString(ex);
            // 设备信息
            JSONObject crashReport = new JSONObject();
            // Device fields are added first. writeCrashFile then adds the stack trace to this same
            // object, which is why the later submitReport call also sees the trace.
            collectDeviceInfo(context, crashReport);
            // 保存到文件
            String stackTraceFileName = writeCrashFile(stackTrace, crashReport);
            // Send report
            submitReport(stackTraceFileName, crashReport.toString());
            return true;
        }
    }

    /**
     * 解析崩溃目录。
     * <p>
     * 如果外部存储状态为已挂载，则调用 {@link #getCrashDir(Context)} 方法获取崩溃目录。
     * 如果无法获取崩溃目录，则返回应用程序的文件目录。
     * </p>
     *
     * @param context 应用程序上下文，用于获取文件目录和访问崩溃目录。
     * @return 返回崩溃目录或应用程序的文件目录。
     */
    public static File resolveCrashDirectory(final Context context) {
        File crashDir = null;
        // 将错误日志给打印到文件中
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取sd卡
            crashDir = getCrashDir(context);
        }
        // Falls back to the internal files directory both when external storage is not mounted and
        // when the external folder cannot be created.
        if (crashDir == null)
            return context.getFilesDir();
        return crashDir;
    }

    /**
     * 初始化该类的实例，设置上下文并将此处理程序设为默认的未捕获异常处理程序。
     * <p>Param context 用于初始化处理程序的Android上下文。</p>
     */
    public void init(final Context context) {
        // Keeps the handler that was installed before, so uncaughtException can pass the crash on
        // to it.
        this.context = context;

        // 默认系统UncaughtException处理类
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 使用自定义的Handler
        Thread.setDefaultUncaughtExceptionHandler(this);
        crashDir = resolveCrashDirectory(this.context);
    }

    /**
     * 发送崩溃报告。
     * <p>该方法用于发送应用程序捕获到的崩溃报告。</p>
     */
    public void sendReports() {
        sendCrashReports(context);
    }

    /**
     * 将设备和应用信息收集到JSON对象中。
     * <p>
     * 该方法尝试获取当前应用的版本代码和版本名称，以及设备的主要硬件信息，
     * 并将这些信息添加到提供的JSONObject中。如果在收集过程中发生异常，
     * 则捕获并打印异常堆栈信息。
     * </p>
     *
     * @param ctx         应用程序上下文。
     * @param crashReport 要填充信息的JSONObject。
     */
    public void collectDeviceInfo(final Context ctx, JSONObject crashReport) {
        try {


            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                crashReport.put(VERSION_CODE_KEY, pi.versionCode);
                crashReport.put(APP_VERSION_NAME_KEY, pi.versionName);
            }
            // 使用反射来获取设备的主要硬件信息
            Field[] fields = Build.class.getDeclaredFields();
            // Reads every declared field of Build, public or not, as a static value keyed by its
            // name. The first exception ends the loop, and the keys already added stay in place.
            for (Field field : fields) {
                field.setAccessible(true);
                crashReport.put(field.getName(), field.get(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * <p>
     * 将崩溃报告作为文件存储在崩溃目录中。文件名由当前系统时间戳组成，后缀为 ".ex"。
     * </p>
     *
     * @param errContent  捕获的错误内容的字符串。
     * @param crashReport 包含设备信息的 JSON 对象。
     * @return 崩溃报告文件的名称。
     */
    private String writeCrashFile(String errContent, JSONObject crashReport) {
        // Stays empty if an exception happens before the name is built. A failure during the write
        // still returns the name, though that file may be missing or partial.
        String fileName = "";
        String stackTrace = errContent;
        try {
            crashReport.put(STACK_TRACE_KEY, stackTrace);
            // 使用当前系统时间戳作为文件名的一部分
            fileName = System.currentTimeMillis() + EXCEPTION_FILE_EXT;
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(crashDir, fileName)));
            os.write(crashReport.toString().getBytes());
            os.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //收集各种异常数据
        handleException(ex);
        // Passes the crash on to the handler saved by init. If there is none, it waits 3000 ms (an
        // interrupt is ignored), then kills this process and exits with status 10.
        if (defaultHandler != null) {
            //调用默认的处理类
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //Sleep一会后结束程序
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

}
