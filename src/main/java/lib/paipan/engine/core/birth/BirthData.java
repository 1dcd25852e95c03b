/*
 * All fields are static, so only one birth is held at a time and every screen reads the same
 * values.
 */
package lib.paipan.engine.core.birth;

// The birth being charted, filled in by the caller before a chart screen starts.
public class BirthData {
    public static int solarYear, solarMonth, solarDay, solarHour, solarMinute;
    public static int lunarYear, lunarMonth, lunarDay;
    public static String lunarMonthText, lunarDayText;
    public static boolean leapMonth, hourUnknown, summerTime;
    // 1 male (乾), 0 female (坤).
    public static int gender;
    public static String yearPillar, monthPillar, dayPillar, hourPillar;
}
