/*
 * Formats millisecond timestamps as dates, times, durations and relative labels such as "刚刚" or
 * "昨天", and can read the current time from the Date header of a network response. Each formatter
 * builds its own SimpleDateFormat with the default locale and time zone. The singleton shares only
 * the calendar field, which getDayOfWeek overwrites on every call. The relative labels compare
 * against System.currentTimeMillis and against a local-midnight value derived from the raw zone
 * offset.
 */
package cn.talrolor.utils.helper;

import android.app.Application;

import cn.lorrolix.application.BoxApplication;

import com.garnorio.helper.ListenerRegistry;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间管理者
 */
public class TimeHelper<T> extends ListenerRegistry<T> {
    /**
     * Overwritten by each getDayOfWeek call.
     */
    private Calendar calendar = Calendar.getInstance();
    private static volatile TimeHelper instance = null;
    /**
     * Millisecond constants, each built from the previous one; for example, WEEK_MS = 7 *
     * 86,400,000 = 604,800,000.
     */
    public final static long SECOND_MS = 1000;
    public final static long MINUTE_MS = SECOND_MS * 60;
    public final static long HOUR_MS = MINUTE_MS * 60;
    public final static long DAY_MS = HOUR_MS * 24;
    public final static long WEEK_MS = DAY_MS * 7;

    /**
     * 全局 Application
     */
    public Application app = null;

    /**
     * Takes the application object from BoxApplication.instance at construction, so it holds
     * whatever that field held then.
     */
    public TimeHelper() {
        setApplication(BoxApplication.instance);
    }

    /**
     * 设置 Application
     */
    private void setApplication(Application application) {
        this.app = application;
    }

    /**
     * 获得实例
     */
    public static TimeHelper getInstance() {
        if (instance == null) {
            synchronized (TimeHelper.class) {
                if (instance == null) {
                    instance = new TimeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 格式化日期
     */
    public String formatDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd");
        return format.format(new Date(time));
    }

    public String formatDateDots(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy.MM.dd");
        return format.format(new Date(time));
    }

    /**
     * 将时间戳格式化成中文日期
     */
    public String formatChineseDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy年MM月dd日");
        return format
                .format(new Date(time));
    }

    /**
     * 根据时间戳, 将时间戳格式化为 时间
     *
     * @param time 时间戳
     */
    public String formatTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * 根据时间戳, 将时间戳格式化为 月-日
     *
     * @param time 时间戳
     */
    public String formatMonthDay(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("MM-dd");
        return format.format(new Date(time));
    }


    //日期格式化
    public String formatDateTime(long time) {
        Date date = new Date(time);

        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //格式化开测日期 X月X日开测
    public static String formatOpenDate(long time){
        if (time > 0){
            Date date = new Date(time);
            return String.format("%s月%s日开测",date.getMonth() + 1,date.getDate());
        }
        return "";
    }

    //格式化截止测试日期 X月X日截止测试
    public static String formatDeadlineDate(long time){
        if (time > 0){
            Date date = new Date(time);
            return String.format("%s月%s日截止测试",date.getMonth() + 1,date.getDate());
        }
        return "";
    }

    //格式化成 xxx分钟
    public String formatMinutes(long time){
        // Integer division truncates: 150,000 ms gives "2分钟", and anything under a minute gives
        // "0分钟".
        return String.format("%d分钟",time / MINUTE_MS);
    }


    /**
     * 根据时间戳, 将时间戳格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param time 时间戳
     */
    public String formatDateTimeSeconds(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    private String[] labels = null;

    /**
     * 根据时间戳, 将时间戳格式化为 HH-mm
     *
     * @param time 时间戳
     */
    public String formatHourMinute(Long time) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH-mm");
        return format.format(new Date(time));
    }


    /**
     * 时间戳格式化为 时间段 ， 例如刚刚、几分钟前、几小时前、昨天
     */
    public String formatFriendlyTime(Long time) {

        long cur = System.currentTimeMillis();

        // A timestamp in the future makes cur - time negative, so it also falls into "刚刚".
        if (cur - time < TimeHelper.MINUTE_MS) {
            return "刚刚";
        }
        if (cur - time < TimeHelper.HOUR_MS) {
            long remain = (cur - time) / TimeHelper.MINUTE_MS;
            return String.format("%d分钟前", remain);
        }

        //获得今日时间 -- 时区
        long todayTime = ((cur + TimeZone.getDefault().getRawOffset()) / TimeHelper.DAY_MS) * TimeHelper.DAY_MS - TimeZone.getDefault().getRawOffset();


        // todayTime is local midnight, found by shifting into local time with the raw offset,
        // flooring to whole days and shifting back; getRawOffset leaves daylight saving out. A
        // time 90 minutes ago but after midnight gives "1小时前".
        if (todayTime <= time) {
            long remain = (cur - time) / TimeHelper.HOUR_MS;
            return String.format("%d小时前", remain);
        }

        // A time before today's midnight but less than one day before it is "昨天".
        if (todayTime - time < TimeHelper.DAY_MS) {
            return "昨天";
        }


        Date date = new Date(time);

        // Only an earlier year shows the full yyyy-MM-dd form; the current year, or a later one,
        // shows MM-dd.
        if (new Date(System.currentTimeMillis()).getYear() > date.getYear()) {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyy-MM-dd");
            return format.format(date);
        }

        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("MM-dd");
        return format.format(date);
    }


    /**
     * 时间戳格式化为  xx小时前
     */
    public String formatElapsed(Long time) {

        // Unlike formatFriendlyTime, this uses rolling spans from now and not local midnight; for
        // example, 23 hours ago gives "23小时前" even when that was yesterday.
        long cur = System.currentTimeMillis();

        if (cur - time < TimeHelper.MINUTE_MS) {
            return "刚刚";
        }
        if (cur - time < TimeHelper.HOUR_MS) {
            long remain = (cur - time) / TimeHelper.MINUTE_MS;
            return String.format("%d分钟前", remain);
        }

        // From one full day back it falls through to a date, with the same year rule as
        // formatFriendlyTime.
        if (cur - time < TimeHelper.DAY_MS) {
            long remain = (cur - time) / TimeHelper.HOUR_MS;
            return String.format("%d小时前", remain);
        }

        Date date = new Date(time);

        if (new Date(System.currentTimeMillis()).getYear() > date.getYear()) {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyy-MM-dd");
            return format.format(date);
        }

        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("MM-dd");
        return format.format(date);
    }

    /**
     * 时间戳转换为几日前
     */
    public String formatDaysAgo(long time) {
        // delta is the raw age in milliseconds and is used only for the day count below.
        long cur = System.currentTimeMillis();

        long delta = cur - time;

        long todayTime = ((cur + TimeZone.getDefault().getRawOffset()) / TimeHelper.DAY_MS) * TimeHelper.DAY_MS - TimeZone.getDefault().getRawOffset();

        if (todayTime <= time) {
            return "今天";
        }

        if (todayTime - time < TimeHelper.DAY_MS) {
            return "昨天";
        }

        // The day count comes from the raw age, not from calendar days. For example, 2.5 days ago
        // gives 2, so "2天前".
        long deltaDay = delta / TimeHelper.DAY_MS;

        // Only 2 and 3 reach this label, because today and yesterday have already returned.
        if (deltaDay < 4) {
            return String.format("%d天前", deltaDay);
        }

        Date date = new Date(time);

        if (new Date(System.currentTimeMillis()).getYear() > date.getYear()) {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyy-MM-dd");
            return format.format(date);
        }

        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("MM-dd");
        return format.format(date);
    }

    /**
     * 时间格式
     */
    public String formatShortDate(long time) {
        Date date = new Date(time);
        if (new Date(System.currentTimeMillis()).getYear() > date.getYear()) {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyy-MM-dd");
            return format.format(date);
        }

        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("MM-dd");
        return format.format(date);
    }

    /**
     * 是否是超过一周
     */
    public boolean isOlderThanWeek(long time) {
        long cur = System.currentTimeMillis();
        // Exactly one week counts as older.
        return cur - time >= TimeHelper.WEEK_MS;
    }

    /**
     * 毫秒转天 -- 自1970-01-01 已经连续运行的天数为计算起始值开始 (时区 GMT
     */
    public int toDayNumber(long time) {
        // Counts whole UTC days since the epoch, starting at 1: 0 and 86,399,999 both give 1, and
        // 86,400,000 gives 2.
        return (int) (time / TimeHelper.DAY_MS) + 1;
    }

    /**
     * 获得星期几 -- 返回 0 Sunday - 6 Saturday
     */
    public int getDayOfWeek(long time) {
        // Calendar.SUNDAY is 1, so subtracting 1 maps Sunday to 0 and Saturday to 6, in the
        // default time zone.
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public long parseHourMinute(String date) {
        long value = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("HH:mm");
            // The result is milliseconds on 1970-01-01 in the default zone: under UTC, "08:30"
            // gives 30,600,000. A parse failure returns 0, the same value "00:00" gives under UTC.
            value = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    //格式化成 MM:SS 或 HH:MM:SS
    public static String formatDuration(long value,boolean max){
        // value is in seconds. With max false, up to 3600 prints MM:SS, so 3600 gives "60:00";
        // longer durations, or any value with max true, print HH:MM:SS, so 3725 gives "01:02:05".
        if (!max && value <= 60 * 60) {
            long minute = value / 60;
            long second = value % 60;
            return String.format("%02d:%02d", minute, second);
        } else {
            long hour = value / (60 * 60);
            long minute = (value / 60) % 60;
            long second = value % 60;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    }


    /**
     * 从时间接口拉取当前时间
     */
    public long fetchNetworkTime() {
        long time = System.currentTimeMillis();

        try {

            // 从时间服务器拉取当前时间
            URL url = new URL("https://www.timeserver.example");
            URLConnection connection = url.openConnection();
            connection.connect();
            // getDate returns 0 when the response has no Date header, and then the local clock
            // value is kept. Any exception keeps the local clock value. On the Android main thread
            // the network call throws, so only the local time comes back.
            long serverTime = connection.getDate();
            if (serverTime > 0) {
                time = serverTime;
            }
            // Only HTTP connections have disconnect; it runs after the Date header has been read.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }
}
