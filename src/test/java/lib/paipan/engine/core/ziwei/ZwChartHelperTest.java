/*
 * Pins ZwChartHelper's lookups on one worked chart and on edge cases: palace pillars, bureau, 紫微
 * placement, star positions, 大限 ranges and brightness. The helpers take stems, branches, months
 * and days, and return branch names, star lists or empty strings. The result of one lookup feeds
 * the next: the 命宫 pillar 己卯 gives the bureau 土五, which with day 17 places 紫微 in 寅 and also picks
 * a starTable column.
 */
package lib.paipan.engine.core.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

// The README chart: lunar 1990 庚午, 5th month, 17th day, 卯 hour, male (阳男: forward).
public class ZwChartHelperTest {
    private final ZwChartHelper h = new ZwChartHelper();

    @Test
    public void exampleChartPalacesAndMainStars() {
        assertEquals("己卯", ZwChartHelper.mingPalacePillar("庚", 5, "卯"));
        assertEquals("乙酉", ZwChartHelper.bodyPalacePillar("庚", 5, "卯"));
        assertEquals("土五", h.bureauOf("己", "卯"));
        assertEquals("寅", h.ziWeiBranchOf("土五", 17));
        assertEquals(Arrays.asList("天府"), h.mainStarsAt("寅", "寅"));
        assertEquals(Arrays.asList("廉贞", "天相"), h.mainStarsAt("寅", "午"));
        assertEquals(Arrays.asList("破军"), h.mainStarsAt("寅", "子"));
        assertEquals("命宫", ZwChartHelper.palaceNameOf("卯", "卯"));
        assertEquals("兄弟", ZwChartHelper.palaceNameOf("卯", "寅"));
        assertEquals("父母", ZwChartHelper.palaceNameOf("卯", "辰"));
        // In a forward chart 命宫 starts at 5 for 土五, and each palace in turn adds ten: 父母 is second
        // at 15-24, and 兄弟, the twelfth, is 115-124.
        assertEquals("5-14", h.daXianOf("土五", true, "命宫"));
        assertEquals("15-24", h.daXianOf("土五", true, "父母"));
        assertEquals("115-124", h.daXianOf("土五", true, "兄弟"));
        assertEquals("文曲", h.mingMasterOf("卯"));
        assertEquals("火星", h.bodyMasterOf("午"));
        assertEquals("亥", h.ziDouBranchOf(5, "卯"));
        assertEquals("庙", h.brightnessOf("寅", "紫微"));
        assertEquals("陷", h.brightnessOf("卯", "太阴"));
        assertEquals("", h.brightnessOf("寅", "左辅"));
    }

    @Test
    public void exampleChartMinorStars() {
        assertEquals("太阳禄 武曲权 太阴科 天同忌", h.siHuaOf("庚"));
        assertEquals("化权", h.siHuaMarkOf("庚", "武曲"));
        assertEquals("", h.siHuaMarkOf("庚", "紫微"));
        assertEquals("申", h.boShiBranchOf("庚"));
        assertEquals("酉", h.qingYangBranchOf("庚"));
        assertEquals("未", h.tuoLuoBranchOf("庚"));
        assertEquals(Arrays.asList("禄存"), h.yearStemStarsAt("庚", "申"));
        assertEquals(Arrays.asList("天魁"), h.yearStemStarsAt("庚", "丑"));
        assertEquals(Arrays.asList("天刑"), h.monthStarsAt(5, "丑"));
        assertEquals(Arrays.asList("地空"), h.hourStarsAt("卯", "申"));
        assertEquals(Arrays.asList("天哭", "天虚"), h.yearBranchStarsAt("午", "子"));
        assertEquals(Arrays.asList("天马"), h.yearBranchStarsAt("午", "申"));
        assertTrue(h.yearBranchStarsAt("午", "午").isEmpty());
        ArrayList<String> boShi = h.boShiStarList("申", true);
        // The list gives an empty string at its starting branch 申 and 力士 at 酉 going forward;
        // backwardChartCountsTheOtherWay shows 力士 moving to 未.
        assertEquals("", h.listStarAt(boShi, "申"));
        assertEquals("力士", h.listStarAt(boShi, "酉"));
        assertEquals("官府", h.listStarAt(boShi, "未"));
        assertEquals("岁建", h.yearBranchStarAt("午", "午"));
        assertEquals("将星", h.yearBranchExtraStarAt("午", "午"));
        assertEquals("亡神", h.yearBranchExtraStarAt("午", "巳"));
        // Each starTable row is one stage: column 0 holds its name and the other columns hold its
        // branch for each bureau and direction. Here 长生 falls in 申 and the next row in 酉, or in 未
        // going backward.
        int col = h.starTableColumn("土五", true);
        assertEquals("长生", ZwChartHelper.starTable[0][0]);
        assertEquals("申", ZwChartHelper.starTable[0][col]);
        assertEquals("酉", ZwChartHelper.starTable[1][col]);
        assertEquals("申", h.zuoFuBranchOf(5));
        assertEquals("午", h.youBiBranchOf(5));
        assertEquals("未", h.wenChangBranchOf("卯"));
        assertEquals("未", h.wenQuBranchOf("卯"));
        assertEquals("子", h.sanTaiBranchOf("申", 17));
        assertEquals("寅", h.baZuoBranchOf("午", 17));
        assertEquals("戌", h.enGuangBranchOf("未", 17));
        assertEquals("戌", h.tianGuiBranchOf("未", 17));
        assertEquals("辰", h.huoXingBranchOf("午", "卯"));
        assertEquals("午", h.lingXingBranchOf("午", "卯"));
        assertEquals("戌", h.lingXingBranchOf("子", "子"));
        assertEquals("午", h.jieKongBranchOf("庚"));
        assertEquals("迁移", h.tianCaiPalaceOf("午"));
        assertEquals("命宫", h.tianCaiPalaceOf("子"));
        assertEquals("卯", h.tianShouBranchOf("酉", "午"));
        assertTrue(h.hasTianShang("卯", "申"));
        assertTrue(h.hasTianShi("卯", "戌"));
        assertFalse(h.hasTianShang("卯", "戌"));
    }

    @Test
    public void ziWeiWhenTheDayDividesAndWhenItDoesNot() {
        assertEquals("寅", h.ziWeiBranchOf("水二", 2));  // k = 0
        assertEquals("辰", h.ziWeiBranchOf("木三", 1));  // k = 2: forward from 寅
        assertEquals("酉", h.ziWeiBranchOf("火六", 1));  // k = 5: back from 寅
    }

    @Test
    public void leapMonthBumpedToThirteenCountsAsTheFirst() {
        // A lunar month of 13 is read as month 1, so with a 子 hour both 命宫 and 身宫 land on 戊寅.
        assertEquals("戊寅", ZwChartHelper.mingPalacePillar("庚", 13, "子"));
        assertEquals("戊寅", ZwChartHelper.bodyPalacePillar("庚", 13, "子"));
        assertEquals("辰", h.zuoFuBranchOf(13));
        assertEquals("戌", h.youBiBranchOf(13));
        assertEquals("子", h.ziDouBranchOf(13, "子"));
        assertEquals(Arrays.asList("天刑"), h.monthStarsAt(13, "酉"));
    }

    @Test
    public void backwardChartCountsTheOtherWay() {
        assertEquals("15-24", h.daXianOf("土五", false, "兄弟"));
        assertEquals("115-124", h.daXianOf("土五", false, "父母"));
        assertEquals("力士", h.listStarAt(h.boShiStarList("申", false), "未"));
        int col = h.starTableColumn("土五", false);
        assertEquals("未", ZwChartHelper.starTable[1][col]);
    }

    @Test
    public void xunKongIsTheTwoBranchesLeftByTheYearsXun() {
        // 庚午 lies in the decade from 甲子, which leaves out 戌 and 亥. 癸亥 ends the decade from 甲寅,
        // which leaves out 子 and 丑.
        assertEquals("戌亥", h.xunKongOf("庚", "午"));
        assertEquals("子丑", h.xunKongOf("癸", "亥"));
    }

    @Test
    public void unknownBureauHasNoTableColumn() {
        // 甲 with 丑 gives no bureau. An empty or unknown bureau name gives column -1, which cannot
        // index starTable. A name must be element first, as in 木三, so 二木 is unknown.
        assertEquals("", h.bureauOf("甲", "丑"));
        assertEquals(-1, h.starTableColumn("", true));
        assertEquals(-1, h.starTableColumn("二木", false));
    }
}
