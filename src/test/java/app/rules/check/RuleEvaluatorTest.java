/*
 * Robolectric tests for RuleEvaluator. Each test builds a chart from a gender and four pillar
 * strings against the test Application, then checks the eight collect lists. The expected entries
 * are mostly empty strings, so the tests chiefly pin how many entries each list has and where a
 * stage name appears. Rules are switched on and off, and a method is picked, through the
 * shensha_set preferences. The static seeds and yearLimit that one test sets are put back after
 * every test by resetTimes.
 */
package app.rules.check;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuleEvaluatorTest {
    /**
     * NONE, ONE and TWO are lists of zero, one or two empty entries, so comparing with them checks
     * only how many entries a collector returned.
     */
    static final List<String> NONE = List.of(), ONE = List.of(""), TWO = List.of("", "");

    static RuleEvaluator chart(int gender, String y, String m, String d, String h) {
        return new RuleEvaluator(gender, y, m, d, h, RuntimeEnvironment.getApplication());
    }

    static SharedPreferences.Editor settings() {
        // Mode 0 is Context.MODE_PRIVATE. The tests commit so that the write is done before the
        // next collect call on an evaluator that was already built; these tests show that
        // evaluator picks up the change.
        return RuntimeEnvironment.getApplication().getSharedPreferences("shensha_set", 0).edit();
    }

    /**
     * The expected lists in listsFollowTheChart are indexed in this order, from collectFirst to
     * collectMixed.
     */
    static List<List<String>> lists(RuleEvaluator r, boolean showAll) {
        return List.of(r.collectFirst(showAll), r.collectSecond(showAll), r.collectThird(showAll), r.collectFourth(showAll),
                r.collectUnits(showAll), r.collectPrimary(showAll), r.collectTertiaryRules(showAll), r.collectMixed(showAll));
    }

    @After
    public void resetTimes() {
        // Restores the values the other tests run with, so the times set in
        // birthTimesBeforeATermCount do not carry over into later tests.
        RuleEvaluator.seedA = RuleEvaluator.seedB = RuleEvaluator.seedC = RuleEvaluator.seedD = 0;
        RuleEvaluator.yearLimit = 2021;
    }

    // 乾造 庚午 壬午 乙巳 己卯: no stem sits on its 长生/临官/帝旺/墓; 将军箭 (summer, 卯 hour, male) is a 关.
    // 坤造 庚申 甲申 丁酉 甲辰: 庚 sits on its 临官, 丁 on its 长生; no 关 by the first method.
    @Test
    public void listsFollowTheChart() {
        assertEquals(List.of(TWO, TWO, TWO, TWO, ONE, ONE, ONE, TWO), lists(chart(1, "庚午", "壬午", "乙巳", "己卯"), false));
        assertEquals(List.of(List.of("临官)"), NONE, List.of("", "长生)", ""), TWO, ONE, NONE, List.of("", "(临官)"), ONE),
                lists(chart(0, "庚申", "甲申", "丁酉", "甲辰"), false));
    }

    // 乾造 壬子 己酉 癸亥 丙辰: no rule of the whole-chart mixed list holds, 月德合 (乙 in a 酉 month) among them.
    @Test
    public void ruleThatDoesNotHoldAddsNothing() {
        assertEquals(NONE, chart(1, "壬子", "己酉", "癸亥", "丙辰").collectMixed(false));
    }

    @Test
    public void ruleSwitchedOffDropsOutAndShowAllBringsItBack() {
        RuleEvaluator r = chart(1, "庚午", "壬午", "乙巳", "己卯");
        List<List<String>> shown = lists(r, false);
        // With _show false every list comes back empty. showAll true brings back the original
        // lists, but _method 0 empties them even with showAll.
        settings().putBoolean("_show", false).commit();
        assertEquals(Collections.nCopies(8, NONE), lists(r, false));
        assertEquals(shown, lists(r, true));
        settings().putInt("_method", 0).commit();
        assertEquals(Collections.nCopies(8, NONE), lists(r, true));
    }

    // 坤造 庚申 甲申 丁酉 甲辰 meets a 关 by every other method: 百日关 (申月辰时), 时逢月华盖, 断桥关 (申月辰时).
    @Test
    public void otherMethodsCheckOtherVariants() {
        RuleEvaluator r = chart(0, "庚申", "甲申", "丁酉", "甲辰");
        // Methods 2 to 4 each give one entry in collectPrimary for this chart, where the default
        // method gives none, as listsFollowTheChart shows.
        for (int method = 2; method <= 4; method++) {
            settings().putInt("_method", method).commit();
            assertEquals(ONE, r.collectPrimary(false));
        }
    }

    // 将军箭 is for boys only: summer birth in a 未 hour.
    @Test
    public void genderFlagCounts() {
        assertEquals(ONE, chart(1, "己亥", "辛未", "丁巳", "丁未").collectPrimary(false));
        assertEquals(NONE, chart(0, "己亥", "辛未", "丁巳", "丁未").collectPrimary(false));
    }

    @Test
    public void birthTimesBeforeATermCount() {
        // 四绝: born 2016-05-04, the day before 立夏, in a 辰 month; two days before, or past yearLimit, it is not.
        RuleEvaluator r = chart(1, "丙申", "壬辰", "壬申", "辛亥");
        assertEquals(List.of("", "长生)"), r.collectThird(false));
        // The seeds are static fields, so r, built earlier, sees them on its next call, and the
        // third list gains an entry.
        RuleEvaluator.seedB = 1459733220000L;
        RuleEvaluator.seedC = 1462387260000L;
        RuleEvaluator.seedA = 1462327200000L;
        assertEquals(List.of("", "长生)", ""), r.collectThird(false));
        // A yearLimit of 2015 drops the extra entry even though the seeds are still set.
        RuleEvaluator.yearLimit = 2015;
        assertEquals(List.of("", "长生)"), r.collectThird(false));
        RuleEvaluator.yearLimit = 2021;
        // 86,400,000 ms is one day, so this moves seedA one day earlier and the extra entry goes
        // away.
        RuleEvaluator.seedA -= 86400000;
        assertEquals(List.of("", "长生)"), r.collectThird(false));
    }

    @Test
    public void describePairNamesTheStemsStageOnTheBranch() {
        // The constructor's pillars do not limit which pairs can be asked about: 丁 with 酉 is
        // answered even though no pillar holds 酉.
        TertiaryRules t = new TertiaryRules(1, "甲子", "丙寅", "丁卯", "庚午");
        assertEquals("长生", t.describePair("丙", "寅"));
        assertEquals("长生", t.describePair("丁", "酉"));
        assertEquals("临官", t.describePair("甲", "寅"));
        assertEquals("帝旺", t.describePair("壬", "子"));
        assertEquals("墓", t.describePair("癸", "未"));
        // A pair at none of the four stages gives an empty string.
        assertEquals("", t.describePair("甲", "子"));
    }
}
