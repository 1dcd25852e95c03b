/*
 * Static yes/no tests on two texts. All but letterShifted compare characters only; letterShifted
 * also uses the stem and branch sequences.
 */
package app.wordgame.engine.rules.util;

import static lib.paipan.engine.core.ganzhi.StringUtil.branches;
import static lib.paipan.engine.core.ganzhi.StringUtil.stems;

// Relations between two texts (stems and branches of pillars); "" is contained in every text.
public class StringUtil {
    public static boolean lettersMatch(String a, String b) {
        return a.equals(b);
    }

    // a is b written one or more times.
    public static boolean letterRepeated(String a, String b) {
        // Peels one copy of b off the front per call: "甲甲" against "甲" recurses to "甲", which then
        // equals b. An empty b only matches an empty a.
        return a.equals(b) || !b.isEmpty() && a.startsWith(b) && letterRepeated(a.substring(b.length()), b);
    }

    // a is the stem or branch after b, 癸 then 甲 and 亥 then 子.
    public static boolean letterShifted(String a, String b) {
        // Each sequence is doubled so that 癸甲 and 亥子 appear, and the space keeps 癸 followed by 子
        // from counting.
        return a.length() == 1 && b.length() == 1 && (stems + stems + " " + branches + branches).contains(b + a);
    }

    public static boolean letterOverlaps(String a, String b) {
        // True when any character of a occurs in b; an empty a gives false.
        return a.chars().anyMatch(c -> b.indexOf(c) >= 0);
    }

    public static boolean letterIncluded(String a, String b) {
        return b.contains(a);
    }

    public static boolean letterContained(String a, String b) {
        return a.contains(b);
    }

    public static boolean letterMissing(String a, String b) {
        return !a.contains(b);
    }
}
