/*
 * Looks up a pillar's 纳音 for the rule specs and for the 紫微 bureau.
 */
package app.rules.util;

import java.util.Arrays;

public class StringUtil {
    // 纳音 of the sixty pillars, one three-character entry for each pair from 甲子乙丑 on.
    public static final String naYin = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木"
            + "泉中水屋上土霹雳火松柏木长流水沙中金山下火平地木壁上土金箔金"
            + "覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水";

    public static String toCode(String pillar) {
        int i = Arrays.asList(lib.paipan.engine.core.ganzhi.StringUtil.jiaZi).indexOf(pillar);
        // Each 纳音 covers two consecutive pillars, so i / 2 * 3 finds its entry: 乙丑 (i = 1) gives
        // 海中金, and an unknown pillar gives "".
        return i < 0 ? "" : naYin.substring(i / 2 * 3, i / 2 * 3 + 3);
    }
}
