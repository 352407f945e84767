package com.velrolin.fhjr.common;

import android.content.Context;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数字、金额、日期的格式化
 */
public class Format {

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd", in the device's time zone.
     */
    public static String simpleDateTimeformatWithoutTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Milliseconds since the epoch as "yyyy年MM月dd日", as the repayment notice shows its date.
     */
    public static String simpleDateformat1(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Thousands separators and two decimals: "12000" gives "12,000.00".
     */
    public static String getNumKb(String number) {
        return new DecimalFormat("#,##0.00").format(new BigDecimal(number));
    }

    /**
     * Amounts of 10000 or more are shown in 万, with two decimals unless whole: 125000 gives "12.50"
     * 万 and 50000 gives "5" 万. Smaller amounts get no unit: 99.5 gives "99.50", 800 gives "800".
     */
    public static void getCurrencyCommontFormat(TextView amountView, TextView unitView, double amount) {
        if (amount >= 10000) {
            unitView.setText("万");
            amountView.setText(String.format(amount % 10000 > 0 ? "%1$.2f" : "%1$.0f", amount / 10000));
        } else {
            unitView.setText("");
            amountView.setText(String.format(amount % 1 > 0 ? "%1$.2f" : "%1$.0f", amount));
        }
    }
}
