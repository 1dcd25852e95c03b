/*
 * Wraps the same chart and spec interpreter as SecondaryRules for a further set of rules. The
 * constructor builds the chart, and each predicate hands look a fixed spec plus any argument,
 * which the spec reads as X or Z.
 */
package app.rules.check;

import static app.rules.check.SecondaryRules.*;

// Each predicate is one 神煞 rule, a spec line in SecondaryRules' form (see there).
public class TertiaryRules {
    /**
     * The ten-character chart from SecondaryRules.chart, read by every predicate.
     */
    String c;

    public TertiaryRules(int g, String a, String b, String c, String d) {
        this.c = chart(g, a, b, c, d);
    }

    boolean is(String spec, String... xy) {
        return look(c, spec, xy);
    }

    // The 十二长生 stage the stem reaches on the branch, when it is 长生, 临官, 帝旺 or 墓; else "".
    public String describePair(String s, String b) {
        // Stages are tried in the order 长生, 临官, 帝旺, 墓, and the first match wins: 甲 on 寅 fails @0
        // (亥) and passes @3, giving 临官.
        for (int n : new int[] {0, 3, 4, 8})
            if (is("X>Y @" + n, s, b)) return n == 0 ? "长生" : n == 3 ? "临官" : n == 4 ? "帝旺" : "墓";
        return "";
    }

    public boolean joinsQuill(String s, String b) { return is("X>Y" + TAIJI, s, b); } // 太极贵人
    public boolean joinsRidge(String s, String b) { return is("X>Y 甲:戌 乙:亥 丙戊:丑 丁己:寅 庚:辰 辛:巳 壬:未 癸:申", s, b); } // 国印
    public boolean joinsShore(String s, String b) { return is("X>Y 甲:未 乙:辰 丙:巳 丁:寅 戊:卯 己:酉 庚:亥 辛:申 壬:戌 癸:午", s, b); } // 天官
    public boolean joinsTower(String s, String b) { return is("X>Y" + AN, s, b); } // 暗禄
    public boolean joinsUpland(String s, String b) { return is("X>Y 甲:丑卯 乙:寅辰 丙戊:辰午 丁己:巳未 庚:未酉 辛:申戌 壬:戌子 癸:亥丑", s, b); } // 夹禄
    public boolean joinsVista(String a, String b) { return is("X>Y 申子辰:子 寅午戌:午 巳酉丑:酉 亥卯未:卯", a, b); } // 将星
    public boolean joinsWharf(String a, String b) { return is("X>Y 申子辰:亥 寅午戌:巳 巳酉丑:申 亥卯未:寅", a, b); } // 亡神
    public boolean joinsAtlas(String a, String b) { return is("X>Y 申子辰:丑 寅午戌:未 巳酉丑:戌 亥卯未:辰", a, b); } // 攀鞍

    public boolean fitsAnchor(String s) { return is("3>X 寅:丁 卯:申 辰:壬 巳:辛 午:亥 未:甲 申:癸 酉:寅 戌:丙 亥:乙 子:巳 丑:庚", s); } // 天德
    /**
     * The day pillar's 旬 decides: for 甲子 the head is 子, so 戌 (10 on) and 亥 (11 on) match.
     */
    public boolean fitsBeacon(String b) { return is("C>X +10 +11", b); } // 日空亡
    public boolean fitsBridge(String b) { return is("A>X +10 +11", b); } // 年空亡
    public boolean fitsCanyon(String s) { return is("3>X 寅午戌:丙 申子辰:壬 亥卯未:甲 巳酉丑:庚", s); } // 月德
    /**
     * Matches the branch opposite the month branch: a 寅 month meets 申.
     */
    public boolean fitsDelta(String b) { return is("3>X +6", b); } // 月破
    public boolean fitsEcho(String b) { return is("a>X 金:申 木:寅 水土:亥 火:巳", b); } // 纳音临官
    /**
     * Matches branches 4 or 8 steps after the month branch, the other two of its 三合 trio: a 寅
     * month meets 午 and 戌.
     */
    public boolean fitsForge(String b) { return is("3>X +4 +8", b); } // 月令三合
    public boolean fitsGrove(String p) { return is(">X :甲辰乙巳丙申丁亥戊戌己丑庚辰辛巳壬申癸亥", p); } // 十恶大败
    public boolean fitsHaven(String p) { return is(">X :丙子丁丑戊寅辛卯壬辰癸巳丙午丁未戊申辛酉壬戌癸亥", p); } // 阴差阳错
    public boolean fitsIsland(String p) { return is(">X :甲寅乙巳丙午丁巳戊午戊申辛亥壬子", p); } // 孤鸾
    /**
     * Z lets the argument be a branch or a whole pillar. The key is the direction flag plus the
     * year branch; flag 1 needs 3 steps on and flag 0 needs 9.
     */
    public boolean fitsJetty(String b) { return is("9+1>Z 1+3 0+9", b); } // 勾煞 (支, 或柱之支)
    public boolean fitsKiln(String p) { return is(">X :甲寅乙卯丁未戊戌己未庚申辛酉癸丑", p); } // 八专
    public boolean fitsLagoon(String b) { return is("1>X 子午卯酉:巳 寅申巳亥:酉 辰戌丑未:丑", b); } // 破碎
    public boolean fitsMesa(String p) { return is(">X :庚辰庚戌壬辰戊戌", p); } // 魁罡

    public boolean showsAmber() { return is(">C :丙午戊午壬子"); } // 日刃
    /**
     * The month pillar's 旬 decides which day branches count as empty.
     */
    public boolean showsBirch() { return is("B>5 +10 +11"); } // 日落月空
    public boolean showsCedar() { return is("1>3 =1"); } // 年月六合
    public boolean showsCoral() { return is("4>6 +5"); } // 日时干合
    public boolean showsDawn() { return is("1>5 +3"); } // 日逢贯索
    public boolean showsEmber() { return is("5>7 =7"); } // 日时相害
    public boolean showsFern() { return is("1>7" + ANHE); } // 年时暗合
    public boolean showsFlint() { return is("4>6 +2"); } // 时上食神
    public boolean showsFrost() { return is("0>7" + JINYU); } // 时逢年金舆
    public boolean showsGarnet() { return is("2>6 +5"); } // 月时干合
    public boolean showsHarbor() { return is("1>7 =1"); } // 年时六合
    public boolean showsHazel() { return is("0>2 +5"); } // 年月干合
    public boolean showsIris() { return is("0>4 +5"); } // 年日干合
    public boolean showsIvory() { return is("1>3" + XING); } // 年月相刑
    public boolean showsJade() { return is("1>3 =7"); } // 年月相害
}
