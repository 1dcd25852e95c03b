/*
 * Builds the same ten-character chart as SecondaryRules and answers one boolean per rule by
 * handing a fixed spec line to the statically imported look, together with the shared group
 * tables. The constructor must run first, because every predicate reads the chart it stores. The
 * public fields keep pieces of the constructor arguments for callers.
 */
package app.rules.check;

import static app.rules.check.SecondaryRules.*;

// 小儿关煞: each is* method is one rule, a spec line in SecondaryRules' form (see there), mostly the birth
// month, year or day set against the hour.
public class PrimaryRules {
    /**
     * The g argument as given, which is also position 8 of the chart.
     */
    public int mode;
    /**
     * Branches of the year (alternateChar), month (primaryChar) and hour (pairedChar) pillars, and
     * the whole year pillar (sourceCode); each pillar argument is read as stem then branch.
     */
    public String primaryChar, pairedChar, alternateChar, sourceCode;
    String c;
    /**
     * Starts with a space so that appending it to a selector such as "1>7" leaves the selector as
     * its own space-separated field. Each group pairs a seasonal trio with itself, so key and
     * value meet when both fall in the same trio.
     */
    static final String SANHUI = " 寅卯辰:寅卯辰 巳午未:巳午未 申酉戌:申酉戌 亥子丑:亥子丑";

    public PrimaryRules(int g, String a, String b, String c, String d) {
        this.c = chart(g, a, b, c, d);
        mode = g;
        sourceCode = a;
        alternateChar = a.substring(1);
        primaryChar = b.substring(1);
        pairedChar = d.substring(1);
    }

    boolean is(String spec) {
        return look(c, spec);
    }

    public boolean isAmber() { return is("1>7 子:酉 丑:午 寅:未 卯:申 辰:亥 巳:戌 午:丑 未:寅 申:卯 酉:子 戌:巳 亥:辰"); } // 鬼门关
    public boolean isBirch() { return is("3>7 寅申巳亥:辰戌丑未 子午卯酉:寅申巳亥 辰戌丑未:子午卯酉"); } // 百日关
    /**
     * Month and hour branch indexes must sum to 1 or 7 mod 12: a 寅 month (2) meets a 亥 hour (2 +
     * 11 = 13, which is 1 mod 12) or a 巳 hour (2 + 5 = 7).
     */
    public boolean isCedar() { return is("3>7 =1 =7"); } // 四柱关 (正七月巳亥时, 二八月辰戌时 ...)
    public boolean isCoral() { return is("3>7 寅卯辰:丑未 巳午未:辰戌 申酉戌:子午 亥子丑:卯酉"); } // 阎王关
    public boolean isDawn() { return is("3>7 寅卯辰:亥子 巳午未:卯未 申酉戌:寅戌 亥子丑:丑辰"); } // 急脚关
    public boolean isEmber() { return is("3>7 寅:寅 卯:卯 辰:申 巳:丑 午:戌 未:酉 申:辰 酉:巳 戌:午 亥:未 子:亥 丑:子"); } // 断桥关
    public boolean isFern() { return is("4>7 甲己:巳 乙庚:子 丙辛:申 丁壬:戌 戊癸:卯"); } // 落井关
    public boolean isFlint() { return is("3>7 寅卯辰:午 巳午未:酉 申酉戌:子 亥子丑:卯"); } // 夜啼关
    public boolean isFrost() { return is("1>7 子午卯酉:辰戌丑未 寅申巳亥:子午卯酉 辰戌丑未:寅申巳亥"); } // 和尚关
    public boolean isGarnet() { return is("1>7 子午卯酉:午 寅申巳亥:寅 辰戌丑未:未"); } // 汤火关
    /**
     * The key is the gender digit glued to the month branch, e.g. "1寅" for a male born in a 寅
     * month, which meets the group "1寅1卯1辰:酉戌辰"; every group starts with 1, so a chart with gender
     * 0 never matches.
     */
    public boolean isHarbor() { return is("8+3>7 1寅1卯1辰:酉戌辰 1巳1午1未:子卯未 1申1酉1戌:寅申午 1亥1子1丑:巳亥丑"); } // 将军箭 (男)
    public boolean isHazel() { return is("3>7" + JIE); } // 时逢劫煞 (月)
    public boolean isIris() { return is("3>7" + XING); } // 月时相刑
    public boolean isIvory() { return is("3>7" + PO); } // 月时相破
    /**
     * The hour branch lies six steps after the year branch, i.e. opposite it: a 子 year meets a 午
     * hour.
     */
    public boolean isJade() { return is("1>7 +6"); } // 岁破时
    public boolean isJuniper() { return is("1>7" + XING); } // 年时相刑
    public boolean isLaurel() { return is("1>7" + PO); } // 年时相破
    public boolean isLotus() { return is("1>7 =7"); } // 年时相害
    public boolean isMaple() { return is("1>7 +1"); } // 时逢太阳
    public boolean isMeadow() { return is("1>7 +3"); } // 时逢贯索
    public boolean isMoss() { return is("1>7 +5"); } // 时逢死符
    public boolean isOnyx() { return is("1>7 +7"); } // 时逢龙德
    public boolean isOpal() { return is("1>7" + JIE); } // 时逢劫煞 (年)
    public boolean isOrchid() { return is("5>7" + ZAI); } // 时逢灾煞 (日)
    public boolean isPearl() { return is("1>7 申子辰:未 寅午戌:丑 巳酉丑:辰 亥卯未:戌"); } // 时逢天煞
    public boolean isPine() { return is("1>7 申子辰:卯 寅午戌:酉 巳酉丑:子 亥卯未:午"); } // 时逢六厄
    public boolean isQuartz() { return is("1>7 申子辰:戌 寅午戌:辰 巳酉丑:未 亥卯未:丑"); } // 时逢月煞
    public boolean isRaven() { return is("1>7 申子辰:申 寅午戌:寅 巳酉丑:巳 亥卯未:亥"); } // 时逢指背
    public boolean isReed() { return is("3>7" + GUCHEN); } // 时逢孤辰 (月)
    public boolean isRuby() { return is("3>7" + GUASU); } // 时逢寡宿 (月)
    public boolean isSage() { return is("3>7 =3"); } // 时逢红鸾 (月)
    public boolean isSlate() { return is("a>7" + XUETANG); } // 纳音长生时
    public boolean isSpruce() { return is("b>7" + LUOWANG); } // 天罗地网时 (月纳音)
    public boolean isStone() { return is("3>D" + TIANSHE); } // 天赦时
    public boolean isSummit() { return is("3>D" + SIFEI); } // 四废时
    public boolean isThistle() { return is("3>D" + TIANZHUAN); } // 天转时
    public boolean isTide() { return is("3>D" + DIZHUAN); } // 地转时
    /**
     * Compares the year and hour 纳音 elements: a 金 year with a 火 hour meets the group "金:火".
     */
    public boolean isTopaz() { return is("a>d" + KE); } // 时纳音克年
    public boolean isUmber() { return is("0>7" + FEIREN); } // 时逢年飞刃
    public boolean isViolet() { return is("0>7 @3"); } // 时逢年禄
    public boolean isWillow() { return is("0>7 @1"); } // 时逢年沐浴
    public boolean isYarrow() { return is("0>7 @9"); } // 时逢年绝
    public boolean isZinc() { return is("0>7 @8"); } // 时逢年墓
    public boolean isAspen() { return is("0>7" + HONGYAN); } // 时逢年红艳
    public boolean isBasil() { return is("0>7" + LIUXIA); } // 时逢年流霞
    public boolean isClover() { return is("4>7 @7"); } // 时逢死
    public boolean isCobalt() { return is("4>7 @6"); } // 时逢病
    /**
     * The key is the direction flag glued to the year branch. With flag 1 the hour must be 9 steps
     * on (子 year, 酉 hour); with flag 0 it must be 3 steps on (子 year, 卯 hour).
     */
    public boolean isDune() { return is("9+1>7 1+9 0+3"); } // 时犯绞煞
    public boolean isElm() { return is("4>7 @5"); } // 时逢衰
    public boolean isFalcon() { return is("3>7 卯:巳 午:寅 酉:亥 子:申"); } // 天德合时
    public boolean isGlade() { return is("0>6 +4 +6"); } // 年时干相克
    public boolean isHeron() { return is("a>d 金:金 木:木 水:水 火:火 土:土"); } // 年时纳音同
    public boolean isIndigo() { return is("1>7" + SANHUI); } // 年时三会
    public boolean isKestrel() { return is("3>7" + SANHUI); } // 月时三会
    public boolean isLark() { return is("3>7" + YIMA); } // 时逢月驿马
    public boolean isMarble() { return is("3>7" + TAOHUA); } // 时逢月桃花
    public boolean isNettle() { return is("3>7" + HUAGAI); } // 时逢月华盖
    public boolean isOak() { return is("5>7 =3"); } // 时逢日红鸾
}
