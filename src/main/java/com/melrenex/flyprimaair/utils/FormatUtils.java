package com.melrenex.flyprimaair.utils;

import android.text.TextUtils;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 *  类名：             FormatUtils
 *  描述：             格式化工具类，统一管理格式转化。
 */
public class FormatUtils {

    /** 价格整数格式化处理类 */
    private final static DecimalFormat FORMAT_DECIMAL = new DecimalFormat(Constant.FORMAT.PRICE);
    /** 价格小数格式化处理类 */
    private final static DecimalFormat FORMAT_DECIMAL_NUMBER = new DecimalFormat(Constant.FORMAT.PRICE_NUMBER);
    /** 日期格式化 */
    private final static SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /** 时间格式化 */
    private final static SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm");

    /**
     * 方法名：           price
     * 描述：             格式化价格。
     * @param format    格式字符串。
     * @param number    需要格式化的数字。
     * @return          格式化后的字符串。
     */
    public static String price(String format, int number) {
        // The replace runs on the whole result, so a comma in the format string also gets a space,
        // e.g. 1234567 gives "1, 234, 567". Grouping uses the default locale's separator.
        return String.format(format, FORMAT_DECIMAL.format(number)).replace(",", ", ");
    }

    /**
     * 方法名：           price
     * 描述：             格式化价格，数字为空时返回默认值。
     * @param format    格式字符串。
     * @param number    需要格式化的数字。
     * @return          格式化后的字符串。
     */
    public static String price(String format, BigDecimal number) {
        // The null branch needs MyApplication's current activity to have been set.
        if (number == null) {
            return MyApplication.getCurrentActivity().getString(R.string.default_value);
        } else {
            // This always gives two decimals, e.g. 1234.5 gives "1, 234.50". The pattern has no 0
            // before the point, so 0.5 gives ".50".
            return String.format(format, FORMAT_DECIMAL_NUMBER.format(number)).replace(",", ", ");
        }
    }

    /**
     * 方法名：           date
     * 描述：             格式化日期。
     * @param date      需要格式化的内容。
     * @return          格式化后的字符串。
     */
    public static String date(Date date) {
        // The formatters are shared static SimpleDateFormat instances with mutable state, so these
        // methods should run on one thread at a time.
        return FORMAT_DATE.format(date);
    }

    /**
     * 方法名：           date
     * 描述：             解析日期，解析失败时返回当前时间。
     * @param date      需要解析的内容。
     * @return          解析后的Calendar。
     */
    public static Calendar date(String date) {
        // Null, empty or unparseable input returns the current date and time, which the caller
        // cannot tell apart from a real result.
        Calendar calendar = Calendar.getInstance();

        try {
            if (!TextUtils.isEmpty(date)) {
                Date tempDate = FORMAT_DATE.parse(date);
                if (tempDate != null) {
                    calendar.setTime(tempDate);
                }
            }
        } catch (Exception ignore) {
            // ignore
        }

        return calendar;
    }

    /**
     * 方法名：           time
     * 描述：             格式化时间。
     * @param time      需要格式化的内容。
     * @return          格式化后的字符串。
     */
    public static String time(Date time) {
        return FORMAT_TIME.format(time);
    }

    /**
     * 方法名：           time
     * 描述：             解析时间，解析失败时返回当前时间。
     * @param time      需要解析的内容。
     * @return          解析后的Calendar。
     */
    public static Calendar time(String time) {
        Calendar calendar = Calendar.getInstance();

        try {
            if (!TextUtils.isEmpty(time)) {
                // A successful parse of "HH:mm" sets the date to 1 January 1970, e.g. "14:30"
                // gives 1970-01-01 14:30. Only the hour and minute are meaningful, while a failed
                // parse keeps today's date.
                Date tempTime = FORMAT_TIME.parse(time);
                if (tempTime != null) {
                    calendar.setTime(tempTime);
                }
            }
        } catch (Exception ignore) {
            // ignore
        }

        return calendar;
    }
}
