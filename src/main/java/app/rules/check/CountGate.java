/*
 * Maps a rule name to a display level read from app-private preferences; callers ask getLevel for
 * each rule and treat 0 as off.
 */
package app.rules.check;

import android.content.Context;
import android.content.SharedPreferences;

// Reads each rule's settings from the "shensha_set" preferences: "<rule>_show" (shown on the chart, default
// true) and "<rule>_method" (1 to 4, default 1; 0 turns the rule off).
public class CountGate {
    SharedPreferences prefs;

    public CountGate(Context context) {
        prefs = context.getSharedPreferences("shensha_set", Context.MODE_PRIVATE);
    }

    // 0 when the rule is off, or hidden on the chart and showAll is false; else its method.
    public int getLevel(String rule, boolean showAll) {
        // With showAll true the _show flag is never read, so only a stored method of 0 still
        // yields 0; a rule never saved yields 1.
        return showAll || prefs.getBoolean(rule + "_show", true) ? prefs.getInt(rule + "_method", 1) : 0;
    }
}
