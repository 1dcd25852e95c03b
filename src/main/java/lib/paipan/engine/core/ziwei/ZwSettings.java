/*
 * Keeps the 紫微 chart settings in two places: a private SharedPreferences file, and static fields
 * that any code in the process can read and write. prefs opens that file. The two getters read the
 * chart mode and the leap-month option from it, falling back to "nl_pp" and "half" when nothing
 * has been saved.
 */
package lib.paipan.engine.core.ziwei;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The 紫微 chart settings: the saved chart mode and leap-month option, the term fields the caller
 * sets for term mode, and what the settings screen saw before and after a change.
 */
public class ZwSettings {
    public static final String prefsName = "zw_settings";
    public static final String modeKey = "chart_mode";
    public static final String optionKey = "hour_mode";

    // Term mode: the month of the term before the birth, its name and the days after it.
    public static int termMonth = 1;
    public static int termDay = 1;
    public static String termName = "";

    /**
     * These five statics have no setter or reset in this class, so they keep their values between
     * screens until some caller overwrites them.
     */
    public static boolean settingsOpened = false;
    public static String modeBefore = "";
    public static String modeNow = "";
    public static String optionBefore = "";
    public static String optionNow = "";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    // "nl_pp" charts by the lunar date, "jq_pp" by the solar term.
    public static String getChartMode(Context context) {
        return prefs(context).getString(modeKey, "nl_pp");
    }

    // A leap month counts as this month ("this"), the next ("next"), or splits at the 15th ("half").
    public static String getLeapMonthOption(Context context) {
        return prefs(context).getString(optionKey, "half");
    }
}
