/*
 * Computes the gap between two dates in a chosen unit; the unit constants are the accepted codes 1
 * through 7, but only the minute unit is actually converted into a number.
 */
package cn.welnevan.hussars.utils;

import java.util.Date;

public class CommDateUtil {

    /**
     * 秒
     */
    public static final int UNIT_SEC = 1;

    /**
     * 分
     */
    public static final int UNIT_MIN = 2;

    /**
     * 时
     */
    public static final int UNIT_HOUR = 3;

    /**
     * 天
     */
    public static final int UNIT_DAY = 4;

    /**
     * 周
     */
    public static final int UNIT_WEEK = 5;

    /**
     * 月
     */
    public static final int UNIT_MONTH = 6;

    /**
     * 年
     */
    public static final int UNIT_YEAR = 7;

    /**
     * @param bigDate  较大时间
     * @param smallDate 较小时间
     * @param unit  返回参数的单位
     * @return 较小时间不小于较大时间时返回0；单位为分时返回相差的分钟数；其它情况返回null
     */
    public static Integer differ(Date bigDate, Date smallDate, int unit) {

        // Null dates or a unit outside UNIT_SEC..UNIT_YEAR skip everything and reach the final
        // null.
        if (bigDate != null && smallDate != null && unit >= CommDateUtil.UNIT_SEC && unit <= CommDateUtil.UNIT_YEAR) {
            // 较大时间
            long bigDateLong = bigDate.getTime();

            // 较小时间
            long smallDateLong = smallDate.getTime();

            // Equal or reversed dates return 0 for every valid unit before the unit is examined,
            // so units that otherwise give null also give 0 here.
            if (smallDateLong >= bigDateLong) {
                return 0;
            }

            if (unit == CommDateUtil.UNIT_SEC) {
                return null;
            }

            // Example: a gap of 150,000 ms becomes 150 s, then 2 whole minutes; the int cast is
            // applied to the seconds, and both divisions truncate.
            if (unit == CommDateUtil.UNIT_MIN) {
                // 对比结果，毫秒
                long dateCheckResult = bigDateLong - smallDateLong;

                // 单位是毫秒，需要转换成秒：/1000
                return (int) (dateCheckResult / 1000) / 60;
            }

            if (unit == CommDateUtil.UNIT_HOUR) {
                return null;
            }

            if (unit == CommDateUtil.UNIT_DAY) {
                return null;
            }

            if (unit == CommDateUtil.UNIT_WEEK) {
                return null;
            }
        }
        // Also reached for UNIT_MONTH and UNIT_YEAR, which have no branch of their own.
        return null;
    }
}
