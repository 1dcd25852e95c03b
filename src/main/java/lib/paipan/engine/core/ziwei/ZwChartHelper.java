/*
 * Places 紫微斗数 palaces and stars by index arithmetic on branch positions: each result is a table
 * lookup or an offset, wrapped mod 12 by at() and name(). Callers derive the 命宫 pillar, then its
 * bureau via bureauOf, then the 紫微 branch, and feed those results into the other methods. Only
 * starTable, built once when the class loads, is stored, so the methods can run in any order once
 * their inputs exist.
 */
package lib.paipan.engine.core.ziwei;

import lib.paipan.engine.core.ganzhi.StringUtil;

import java.util.ArrayList;

// 紫微斗数 palaces and stars. Branch index 子=0; m is the lunar month (13 after a leap bump
// wraps), d the day, h the hour branch, y the year branch.
public class ZwChartHelper {
    /**
     * BUREAUS holds five two-character bureau names, element then number, so index / 2 runs from 0
     * to 4 and the bureau number is that value plus 2. MAIN_OFFSET digits are base 12, where A is
     * 10 and B is 11.
     */
    static final String B = StringUtil.branches, S = StringUtil.stems, BUREAUS = "水二木三金四土五火六",
            PALACES = "命宫兄弟夫妻子女财帛疾厄迁移交友官禄田宅福德父母",
            // 紫微, then the stars placed from 紫微 (offsets below), then those from 天府.
            MAIN = "紫微天机太阳武曲天同廉贞天府太阴贪狼巨门天相天梁七杀破军", MAIN_OFFSET = "0B98740123456A",
            // Brightness of each MAIN star from 子 to 亥.
            BRIGHT = "平庙庙旺陷旺庙庙旺平陷旺" + "庙陷得旺利平庙陷得旺利平" + "陷不旺庙旺旺旺得得陷不陷"
                    + "旺庙得利庙平旺庙得利庙平" + "旺不利平平庙陷不旺平平庙" + "平利庙平利陷平利庙平利陷"
                    + "庙庙庙得庙得旺庙得旺庙得" + "庙庙旺陷陷陷不不利不旺庙" + "旺庙平利庙陷旺庙平利庙陷"
                    + "旺不庙庙陷旺旺不庙庙陷旺" + "庙庙庙陷得得庙得庙陷得得" + "庙旺庙庙旺陷庙旺陷得旺陷"
                    + "旺庙庙陷旺平旺旺庙庙庙平" + "庙旺得陷旺平庙旺得陷旺平",
            // 禄 权 科 忌 of each year stem.
            SI_HUA = "廉贞破军武曲太阳天机天梁紫微太阴天同天机文昌廉贞太阴天同天机巨门贪狼太阴右弼天机"
                    + "武曲贪狼天梁文曲太阳武曲太阴天同巨门太阳文曲文昌天梁紫微左辅武曲破军巨门太阴贪狼",
            LU_CUN = "寅卯巳午巳午申酉亥子", KUI = "丑子亥亥丑子丑午卯卯", YUE = "未申酉酉未申未寅巳巳",
            JIE_KONG = "申未辰卯子酉午巳寅丑",
            BO_SHI = "博士力士青龙小耗将军奏书飞廉喜神病符大耗伏兵官府",
            SUI_QIAN = "岁建晦气丧门贯索官符小耗大耗龙德白虎天德吊客病符",
            JIANG_QIAN = "将星攀鞍岁驿息神华盖劫煞灾煞天煞指背咸池月煞亡神";

    // 长生十二神: row r, column 1 + 2 * 局 (+1 backward) holds the branch of that star.
    public static String[][] starTable = new String[12][11];

    static {
        String[] names = "长生 沐浴 冠带 临官 帝旺 衰 病 死 墓 绝 胎 养".split(" ");
        for (int r = 0; r < 12; r++) {
            starTable[r][0] = names[r];
            for (int c = 1; c < 11; c++) {
                // Columns come in pairs per bureau, in BUREAUS order: the odd column runs forward
                // and the even one backward, both from that bureau's 长生 branch. For 水二, column 1
                // row 1 is 酉 and column 2 row 1 is 未.
                int start = B.indexOf("申亥巳申寅".charAt((c - 1) / 2));
                starTable[r][c] = at(c % 2 == 1 ? start + r : start - r);
            }
        }
    }

    static int b(String branch) {
        return B.indexOf(branch);
    }

    static int mod(int i) {
        return (i % 12 + 12) % 12;
    }

    static String at(int i) {
        return String.valueOf(B.charAt(mod(i)));
    }

    // The two-character name at index i of a table of twelve.
    static String name(String names, int i) {
        return names.substring(mod(i) * 2, mod(i) * 2 + 2);
    }

    static String stemAt(String table, String stem) {
        return String.valueOf(table.charAt(S.indexOf(stem)));
    }

    // The stars of names (two characters each) whose position, in order, is this branch.
    static ArrayList<String> starsAt(String names, String branch, int... pos) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < pos.length; i++) {
            if (at(pos[i]).equals(branch)) list.add(names.substring(i * 2, i * 2 + 2));
        }
        return list;
    }

    static int bureauIndex(String bureau) {
        int i = bureau.length() == 2 ? BUREAUS.indexOf(bureau) : -1;
        // Only hits at even offsets count, so a text straddling two names, like "二木", gives -1
        // rather than a wrong bureau.
        return i % 2 == 0 ? i / 2 : -1;
    }

    public static String mingPalacePillar(String yearStem, int month, String hourBranch) {
        // 1 + month - hour counts from 寅 for month 1, then back by the hour: month 1 with a 子 hour
        // gives 寅, and month 1 with a 丑 hour gives 丑.
        return StringUtil.palaceGanZhi(yearStem, at(1 + month - b(hourBranch)));
    }

    public static String bodyPalacePillar(String yearStem, int month, String hourBranch) {
        return StringUtil.palaceGanZhi(yearStem, at(1 + month + b(hourBranch)));
    }

    // 五行局 from the 纳音 of the 命宫 干支.
    public String bureauOf(String stem, String branch) {
        String naYin = app.rules.util.StringUtil.toCode(stem + branch);
        // The 纳音's last character is its element, which is then found in BUREAUS: 丙寅 gives 炉中火 and
        // so "火六". An unknown pillar gives "".
        int i = naYin.isEmpty() ? -1 : BUREAUS.indexOf(naYin.charAt(2));
        return i < 0 ? "" : BUREAUS.substring(i, i + 2);
    }

    public String ziWeiBranchOf(String bureau, int day) {
        int n = bureauIndex(bureau) + 2, k = 0;
        while ((day + k) % n != 0) k++;
        int q = (day + k) / n;
        // k is the smallest amount that makes day + k a multiple of the bureau number n, and q is
        // the quotient. Counting from 寅 at q = 1, an odd k steps back k and an even k steps
        // forward. For 水二, day 1 gives k = 1, q = 1 and 1 + 1 - 1, so 丑; day 2 gives k = 0 and 寅.
        return at(1 + q + (k % 2 == 1 ? -k : k));
    }

    // The 13 main stars other than 紫微 that stand at branch, in a new list.
    public ArrayList<String> mainStarsAt(String ziWeiBranch, String branch) {
        ArrayList<String> list = new ArrayList<>();
        int z = b(ziWeiBranch);
        for (int i = 1; i < 14; i++) {
            // Stars 1 to 5 sit at fixed offsets from 紫微; stars 6 to 13 sit at offsets from 天府,
            // which mirrors 紫微 at 4 - z. With 紫微 at 子, 天机 (offset B) is at 亥 and 天府 at 辰.
            if (mod((i < 6 ? z : 4 - z) + Character.digit(MAIN_OFFSET.charAt(i), 12)) == b(branch)) {
                list.add(MAIN.substring(i * 2, i * 2 + 2));
            }
        }
        return list;
    }

    public static String palaceNameOf(String mingBranch, String branch) {
        // Palaces run backward through the branches from 命宫: 命宫 at 寅 puts 兄弟 at 丑.
        return name(PALACES, b(mingBranch) - b(branch));
    }

    // 大限 ages of the named palace: 命宫 from the 局 number, +10 a palace in the given direction.
    public String daXianOf(String bureau, boolean forward, String palaceName) {
        int i = PALACES.indexOf(palaceName) / 2;
        // Palace i lies i branches back from 命宫, so going forward it is reached after mod(-i)
        // ten-year steps and going backward after i. For 水二, 兄弟 gives 112-121 forward and 12-21
        // backward.
        int start = bureauIndex(bureau) + 2 + 10 * (forward ? mod(-i) : i);
        return start + "-" + (start + 9);
    }

    public String mingMasterOf(String mingBranch) {
        int i = b(mingBranch);
        // min(i, 12 - i) folds branches that mirror across the 子-午 axis onto one of seven names: 丑
        // and 亥 both give 巨门, and 午 gives 破军.
        return name("贪狼巨门禄存文曲廉贞武曲破军", Math.min(i, 12 - i));
    }

    public String bodyMasterOf(String yearBranch) {
        return name("火星天相天梁天同文昌天机", b(yearBranch) % 6);
    }

    public String ziDouBranchOf(int month, String hourBranch) {
        return at(1 - month + b(hourBranch));
    }

    public String siHuaOf(String yearStem) {
        String text = "";
        // Each stem owns eight characters, four star names in 禄 权 科 忌 order: 甲 gives "廉贞禄 破军权 武曲科
        // 太阳忌".
        for (int j = 0, k = S.indexOf(yearStem) * 8; j < 4; j++, k += 2) {
            text += (j > 0 ? " " : "") + SI_HUA.substring(k, k + 2) + "禄权科忌".charAt(j);
        }
        return text;
    }

    public String siHuaMarkOf(String yearStem, String star) {
        for (int j = 0; j < 4; j++) {
            if (SI_HUA.startsWith(star, S.indexOf(yearStem) * 8 + j * 2)) return "化" + "禄权科忌".charAt(j);
        }
        return "";
    }

    public String brightnessOf(String branch, String star) {
        int i = MAIN.indexOf(star);
        // An odd index means either no star or a match straddling two names, and gives "".
        // Otherwise the star's row of twelve marks is read, 子 first: 紫微 at 子 is 平.
        return i % 2 != 0 ? "" : String.valueOf(BRIGHT.charAt(i / 2 * 12 + b(branch)));
    }

    public String jieKongBranchOf(String yearStem) {
        return stemAt(JIE_KONG, yearStem);
    }

    public String tianShouBranchOf(String bodyBranch, String yearBranch) {
        return at(b(bodyBranch) + b(yearBranch));
    }

    // The name of the palace y steps forward from 命宫.
    public String tianCaiPalaceOf(String yearBranch) {
        // Since palaceNameOf counts backward, -y names the palace y branches forward: a 子 year
        // gives 命宫, and a 丑 year gives 父母.
        return name(PALACES, -b(yearBranch));
    }

    public String zuoFuBranchOf(int month) {
        return at(3 + month);
    }

    public String youBiBranchOf(int month) {
        return at(11 - month);
    }

    public String wenChangBranchOf(String hourBranch) {
        return at(10 - b(hourBranch));
    }

    public String wenQuBranchOf(String hourBranch) {
        return at(4 + b(hourBranch));
    }

    public String boShiBranchOf(String yearStem) {
        // Returns the 禄存 branch from LU_CUN; 擎羊 and 陀罗 below sit one after and one before it.
        return stemAt(LU_CUN, yearStem);
    }

    public String qingYangBranchOf(String yearStem) {
        return at(b(boShiBranchOf(yearStem)) + 1);
    }

    public String tuoLuoBranchOf(String yearStem) {
        return at(b(boShiBranchOf(yearStem)) - 1);
    }

    public String sanTaiBranchOf(String zuoFuBranch, int day) {
        return at(b(zuoFuBranch) + day - 1);
    }

    public String baZuoBranchOf(String youBiBranch, int day) {
        return at(b(youBiBranch) - day + 1);
    }

    public String enGuangBranchOf(String wenChangBranch, int day) {
        return at(b(wenChangBranch) + day - 2);
    }

    public String tianGuiBranchOf(String wenQuBranch, int day) {
        return at(b(wenQuBranch) + day - 2);
    }

    // 博士十二神 by branch index from 禄存; 禄存's own entry is "" (ZwView writes 博士 there).
    public ArrayList<String> boShiStarList(String luCunBranch, boolean forward) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) list.add("");
        // The list is indexed by branch, not by step count; every branch except 禄存's gets the name
        // i steps away in the chosen direction.
        for (int i = 1; i < 12; i++) list.set(mod(b(luCunBranch) + (forward ? i : -i)), name(BO_SHI, i));
        return list;
    }

    public String listStarAt(ArrayList<String> list, String branch) {
        return list.get(b(branch));
    }

    // 火星 from 寅 卯 丑 酉 for 申子辰 巳酉丑 寅午戌 亥卯未 years, + h; 铃星 from 卯 (寅午戌) or 戌.
    public String huoXingBranchOf(String yearBranch, String hourBranch) {
        // y % 4 groups the trios: 申子辰 give 0, 巳酉丑 give 1, 寅午戌 give 2 and 亥卯未 give 3. A 子 year with
        // a 丑 hour starts at 寅 and gives 卯.
        return at(B.indexOf("寅卯丑酉".charAt(b(yearBranch) % 4)) + b(hourBranch));
    }

    public String lingXingBranchOf(String yearBranch, String hourBranch) {
        return at((b(yearBranch) % 4 == 2 ? 3 : 10) + b(hourBranch));
    }

    // The two branches left over by the 旬 of the year pillar.
    public String xunKongOf(String yearStem, String yearBranch) {
        int head = b(yearBranch) - S.indexOf(yearStem);
        // head is the 旬's first branch: 乙丑 gives 1 - 1 = 0, so the result is 戌亥.
        return at(head + 10) + at(head + 11);
    }

    public boolean hasTianShang(String mingBranch, String branch) {
        return palaceNameOf(mingBranch, branch).equals("交友");
    }

    public boolean hasTianShi(String mingBranch, String branch) {
        return palaceNameOf(mingBranch, branch).equals("疾厄");
    }

    public ArrayList<String> monthStarsAt(int month, String branch) {
        return starsAt("天刑天姚", branch, 8 + month, month);
    }

    public ArrayList<String> hourStarsAt(String hourBranch, String branch) {
        int h = b(hourBranch);
        return starsAt("地空地劫", branch, 11 - h, 11 + h);
    }

    public ArrayList<String> yearBranchStarsAt(String yearBranch, String branch) {
        int y = b(yearBranch);
        // Positions follow the names in order: a 子 year puts 天马 at 寅, 红鸾 at 卯 and 天喜 at 酉.
        return starsAt("天马红鸾天喜天哭天虚龙池凤阁", branch, B.indexOf("寅亥申巳".charAt(y % 4)),
                3 - y, 9 - y, 6 - y, 6 + y, 4 + y, 10 - y);
    }

    public ArrayList<String> yearStemStarsAt(String yearStem, String branch) {
        return starsAt("禄存天魁天钺", branch, b(stemAt(LU_CUN, yearStem)), b(stemAt(KUI, yearStem)),
                b(stemAt(YUE, yearStem)));
    }

    // 岁前十二星 from the year branch forward.
    public String yearBranchStarAt(String yearBranch, String branch) {
        return name(SUI_QIAN, b(branch) - b(yearBranch));
    }

    // 将前十二星 from 将星 (子 酉 午 卯 for 申子辰 巳酉丑 寅午戌 亥卯未 years) forward.
    public String yearBranchExtraStarAt(String yearBranch, String branch) {
        // A 子 year (申子辰) starts 将星 at 子, so 子 itself gives 将星 and 丑 gives 攀鞍.
        return name(JIANG_QIAN, b(branch) - B.indexOf("子酉午卯".charAt(b(yearBranch) % 4)));
    }

    public int starTableColumn(String bureau, boolean forward) {
        int i = bureauIndex(bureau);
        // Follows the column layout of starTable; an unknown bureau gives -1.
        return i < 0 ? -1 : 1 + 2 * i + (forward ? 0 : 1);
    }
}
