/*
 * Writes a money amount in Chinese capital numerals. The amount is rounded to fen, zero and the
 * sign are handled first, and the rest is split into yuan, jiao and fen. Yuan digits are written
 * left to right, with a place unit inside each four-digit group and a group unit after each group.
 * A run of zeros becomes a single 零 before the next non-zero digit.
 */
package com.velrolin.fhjr.util;

import java.math.BigDecimal;

/**
 * 金额转换为中文大写
 */
public class NumberToCN {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "兆", "京"};

    /**
     * The amount is rounded half up to fen. For example 10005.5 gives "壹万零伍元伍角整", 0 gives
     * "零元整", 0.05 gives "伍分" and -1 gives "负壹元整".
     */
    public static String number2CNMontrayUnit(BigDecimal number) {
        BigDecimal amount = number.setScale(2, BigDecimal.ROUND_HALF_UP);
        if (amount.signum() == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (amount.signum() < 0) {
            sb.append("负");
            amount = amount.negate();
        }
        // longValueExact throws ArithmeticException when the number of cents does not fit in a
        // long. A long has at most 19 digits, so p / 4 never exceeds 4 and GROUPS has an entry for
        // every group.
        long cents = amount.movePointRight(2).longValueExact();
        long yuan = cents / 100;
        // For example, 10005.5 gives 1000550 cents: yuan 10005, jiao 5, fen 0.
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);

        if (yuan > 0) {
            String digits = String.valueOf(yuan);
            int len = digits.length();
            boolean zero = false;
            for (int i = 0; i < len; i++) {
                int p = len - 1 - i;
                int d = digits.charAt(i) - '0';
                // Zeros are only noted here; for 10005 the 壹 gets 万, the three zeros set zero, and
                // 伍 gets one 零 in front.
                if (d == 0) {
                    zero = true;
                } else {
                    if (zero) {
                        sb.append(DIGITS[0]);
                        zero = false;
                    }
                    sb.append(DIGITS[d]).append(UNITS[p % 4]);
                }
                // The group unit (万, 亿...) follows the last digit of a group that is not all zeros.
                if (p % 4 == 0 && p > 0) {
                    // The group is digits i-3 to i, cut off at the start of the string; for
                    // 100000000, "1" at the 亿 position adds 亿, while "0000" at the 万 position adds
                    // nothing.
                    int start = Math.max(0, i - 3);
                    if (Long.parseLong(digits.substring(start, i + 1)) > 0) {
                        sb.append(GROUPS[p / 4]);
                    }
                }
            }
            sb.append("元");
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        }
        if (fen > 0) {
            // A 零 fills the missing jiao between yuan and fen; for example, 1.05 gives "壹元零伍分",
            // while 0.05 gives only "伍分".
            if (jiao == 0 && yuan > 0) {
                sb.append(DIGITS[0]);
            }
            sb.append(DIGITS[fen]).append("分");
        } else {
            // 整 is added only when there is no fen; for example, 0.5 gives "伍角整".
            sb.append("整");
        }
        return sb.toString();
    }
}
