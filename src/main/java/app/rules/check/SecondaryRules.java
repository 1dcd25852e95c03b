/*
 * Interprets spec lines for all three rule classes and holds the group tables they share through
 * static imports. A rule object first turns the four pillars and the gender into one chart string
 * with chart(). Each predicate then calls look, which lets pick turn the selectors into key and
 * value lists and tests every pairing against each group, using meets for the numeric forms.
 * datesHarvest and datesSolstice also ask before() whether the birth time falls in the right
 * window ahead of a solar term.
 */
package app.rules.check;

import static lib.paipan.engine.core.ganzhi.StringUtil.branches;
import static lib.paipan.engine.core.ganzhi.StringUtil.stems;

import app.rules.util.StringUtil;

import java.util.Calendar;
import java.util.TimeZone;

// Each predicate is one 神煞 rule written as one spec line "keys>values group group ...", read by look().
// Keys and values are picked one per character: 0-7 the chart's characters (year stem, year branch, month stem,
// ..., hour branch), 8 the gender flag (1 male), 9 the direction flag (1 for 阳男阴女), A-D the four pillars, a-d
// their 纳音 elements, X/Y the arguments, x/y their 纳音 elements, Z X's last character; '+' joins two picks
// into one key. The rule holds when some key and some value meet a group: "K:V" when K holds the key and V the
// value; "+n" when the value stands n steps after the key (stems mod 10, branches mod 12, a pillar counts from
// its 旬's first branch); "=n" when their branch indexes add up to n mod 12; "@n" when the value is the key
// stem's nth 十二长生 stage. "p+n", "p=n" first ask the key to start with p and drop it.
public class SecondaryRules {
    /**
     * Every table begins with a space because it is appended straight after a selector like "3>7";
     * without the space, the first group would fuse into the selector field and never be tested.
     */
    static final String TIANYI = " 甲戊庚:丑未 乙己:子申 丙丁:亥酉 辛:午寅 壬癸:卯巳", REN = " 甲:卯 乙:辰 丙戊:午 丁己:未 庚:酉 辛:戌 壬:子 癸:丑",
            XING = " 寅:巳 巳:申 申:寅 丑:戌 戌:未 未:丑 子:卯 卯:子 辰:辰 午:午 酉:酉 亥:亥",
            PO = " 子:酉 酉:子 卯:午 午:卯 辰:丑 丑:辰 未:戌 戌:未 寅:亥 亥:寅 巳:申 申:巳", TAIJI = " 甲乙:子午 丙丁:卯酉 戊己:辰戌丑未 庚辛:寅亥 壬癸:巳申",
            ANHE = " 寅:丑 丑:寅 卯:申 申:卯 午:亥 亥:午", JIE = " 申子辰:巳 寅午戌:亥 巳酉丑:寅 亥卯未:申", ZAI = " 申子辰:午 寅午戌:子 巳酉丑:卯 亥卯未:酉",
            FU = " 甲丙:寅子 乙癸:卯丑 戊:申 己:未 丁:亥 庚:午 辛:巳 壬:辰", AN = " 甲:亥 乙:戌 丙戊:申 丁己:未 庚:巳 辛:辰 壬:寅 癸:丑",
            TIANSHE = " 寅卯辰:戊寅 巳午未:甲午 申酉戌:戊申 亥子丑:甲子", SIFEI = " 寅卯辰:庚申辛酉 巳午未:壬子癸亥 申酉戌:甲寅乙卯 亥子丑:丙午丁巳",
            TIANZHUAN = " 寅卯辰:乙卯 巳午未:丙午 申酉戌:辛酉 亥子丑:壬子", DIZHUAN = " 寅卯辰:辛卯 巳午未:戊午 申酉戌:癸酉 亥子丑:丙子",
            LUOWANG = " 火:戌亥 水土:辰巳", KE = " 金:火 木:金 水:土 火:水 土:木",
            YIMA = " 申子辰:寅 寅午戌:申 巳酉丑:亥 亥卯未:巳",
            TAOHUA = " 申子辰:酉 寅午戌:卯 巳酉丑:午 亥卯未:子",
            HUAGAI = " 申子辰:辰 寅午戌:戌 巳酉丑:丑 亥卯未:未",
            GUCHEN = " 亥子丑:寅 寅卯辰:巳 巳午未:申 申酉戌:亥",
            GUASU = " 亥子丑:戌 寅卯辰:丑 巳午未:辰 申酉戌:未",
            HONGYAN = " 甲乙:午 丙:寅 丁:未 戊己:辰 庚:戌 辛:酉 壬:子 癸:申",
            LIUXIA = " 甲:酉 乙:戌 丙:未 丁:申 戊:巳 己:午 庚:辰 辛:卯 壬:亥 癸:寅",
            FEIREN = " 甲:酉 乙:戌 丙戊:子 丁己:丑 庚:卯 辛:辰 壬:午 癸:未",
            XUETANG = " 金:巳 木:亥 水土:申 火:寅",
            JINYU = " 甲:辰 乙:巳 丙戊:未 丁己:申 庚:戌 辛:亥 壬:丑 癸:寅";
    /**
     * Ten characters: indexes 0 to 7 hold the four pillars' stems and branches, 8 the gender digit
     * and 9 the direction flag.
     */
    String c;

    public SecondaryRules(int g, String a, String b, String c, String d) {
        this.c = chart(g, a, b, c, d);
    }

    static String chart(int g, String a, String b, String c, String d) {
        // The flag is 1 when the year stem's parity equals 1 - g: a 甲 year (index 0, 阳) with g =
        // 1, or a 乙 year (index 1, 阴) with g = 0. g must be a single digit, or the flag no longer
        // sits at index 9.
        return a + b + c + d + g + (stems.indexOf(a.charAt(0)) % 2 == 1 - g ? 1 : 0);
    }

    static boolean look(String c, String spec, String... xy) {
        String[] g = spec.split(" "), s = g[0].split(">");
        // Every key is tried with every value and every group, returning at the first hit. An
        // empty key selector, as in ">C :…", makes pick return one empty key, which every K
        // contains, so only the value is tested.
        for (String k : pick(c, s[0], xy))
            for (String v : pick(c, s[1], xy))
                for (int i = 1; i < g.length; i++) {
                    String t = g[i];
                    // o is the length of the prefix before the first +, = or @: for "1+9" it is 1,
                    // giving prefix "1", operator '+' and n = 9; for "+6" it is 0.
                    int m = t.indexOf(':'), o = t.replaceAll("[+=@].*", "").length();
                    // A ':' group needs the value somewhere after the colon, so an empty value,
                    // found exactly at the colon, fails. A numeric group first requires the key to
                    // start with the prefix and then compares the rest: key "1子" against "1+9"
                    // passes "子" to meets.
                    if (m >= 0 ? t.substring(0, m).contains(k) && t.indexOf(v, m) > m : k.startsWith(t.substring(0, o))
                            && meets(k.substring(o), v, t.charAt(o), Integer.parseInt(t.substring(o + 1))))
                        return true;
                }
        return false;
    }

    static boolean meets(String k, String v, char op, int n) {
        if (op == '@') { // 长生 of 甲 … 癸, then forward for a 阳 stem, backward for a 阴 one
            int s = stems.indexOf(k);
            // For 甲 (s = 0) the table gives 亥 (11), and stage n = 3 lands on (11 + 3) mod 12,
            // which is 寅. For 乙 (s = 1) it gives 午 (6), and n = 3 lands on (6 + 9) mod 12, which
            // is 卯.
            return s >= 0 && (branches.indexOf("亥午寅酉寅酉巳子申卯".charAt(s)) + (s % 2 == 0 ? n : 12 - n)) % 12 == branches.indexOf(v);
        }
        // The value chooses the alphabet, and the key's last character is looked up in it. A stem
        // key against a branch value, or a two-character value, gives -1 and therefore no match.
        String q = stems.contains(v) ? stems : branches;
        int z = q.length(), e = k.length() - 1, a = q.indexOf(k.charAt(e)), b = q.indexOf(v);
        if (a < 0 || b < 0) return false;
        // For the day pillar 丙寅 the 旬 head is 2 - 2 = 0 (子), so "+10 +11" matches 戌 and 亥.
        if (e > 0) a -= stems.indexOf(k.charAt(0)); // a pillar's 旬 starts at its branch less its stem
        // a may be negative after the step above; adding 2z after the first % keeps the result in
        // 0..z-1. '=' adds the two indexes instead: 子 (0) and 未 (7) meet "=7".
        return ((op == '+' ? b - a : a + b) % z + 2 * z) % z == n;
    }

    static String[] pick(String c, String sel, String[] xy) {
        String r = "";
        for (char s : sel.toCharArray()) {
            if (s == '+') {
                // '+' drops the comma just written, so the next pick is glued onto the previous
                // one: "9+1" yields the single key "1子" for flag 1 and a 子 year.
                r = r.substring(0, r.length() - 1);
                continue;
            }
            // % 6 puts a..d and x, y on the same slots as A..D and X, Y ('a' at 6 gives 0, 'x' at
            // 10 gives 4); digits and Z give -1.
            int i = "ABCDXYabcdxy".indexOf(s) % 6;
            // Z keeps only X's last character, so an argument given as a branch or as a whole
            // pillar both yield the branch.
            String p = s == 'Z' ? xy[0].substring(xy[0].length() - 1) : i < 0 ? c.substring(s - '0', s - '0' + 1)
                    : i < 4 ? c.substring(2 * i, 2 * i + 2) : xy[i - 4];
            // A lowercase selector takes the third character of the pillar's 纳音, which is its
            // element, as in 海中金 giving 金. A pillar that toCode does not know gives "?", which no
            // group holds.
            r += (Character.isLowerCase(s) ? (StringUtil.toCode(p) + "???").substring(2, 3) : p) + ",";
        }
        return r.split(",");
    }

    boolean is(String spec, String... xy) {
        return look(c, spec, xy);
    }

    public boolean pairsQuill(String s, String b) { return is("X>Y" + TIANYI, s, b); } // 天乙贵人 (甲戊庚牛羊)
    public boolean pairsRidge(String s, String b) { return is("X>Y 甲戊:丑未 乙己:子申 丙丁:亥酉 庚辛:午寅 壬癸:卯巳", s, b); } // 天乙 (庚辛逢马虎)
    public boolean pairsShore(String a, String b) { return is("X>Y" + YIMA, a, b); } // 驿马
    public boolean pairsTower(String s, String b) { return is("X>Y" + HONGYAN, s, b); } // 红艳
    public boolean pairsUpland(String a, String b) { return is("X>Y 甲乙寅卯:亥 丙丁巳午:寅 庚辛申酉:巳 壬癸亥子戊己辰戌丑未:申", a, b); } // 五行长生
    public boolean pairsVista(String p, String q) { return is("x>y" + KE, p, q); } // 纳音受克
    public boolean pairsWharf(String a, String b) { return is("X>Y" + TAOHUA, a, b); } // 咸池
    public boolean pairsAtlas(String a, String b) { return is("X>Y" + GUCHEN, a, b); } // 孤辰
    public boolean pairsBastion(String a, String b) { return is("X>Y" + GUASU, a, b); } // 寡宿
    public boolean pairsCairn(String s, String b) { return is("X>Y 甲:巳 乙:午 丙戊:申 丁己:酉 庚:亥 辛:子 壬:寅 癸:卯", s, b); } // 文昌
    public boolean pairsDell(String a, String b) { return is("X>Y" + HUAGAI, a, b); } // 华盖
    public boolean pairsEstuary(String s, String b) { return is("X>Y" + JINYU, s, b); } // 金舆
    public boolean pairsFjord(String s, String b) { return is("X>Y" + REN, s, b); } // 羊刃

    /**
     * Checks the branch 11 steps after the month branch, i.e. the one just before it: a 寅 month
     * meets 丑.
     */
    public boolean matchesAnchor(String b) { return is("3>X +11", b); } // 天医
    public boolean matchesBeacon(String b) { return is("a>X 火:戌亥", b); } // 天罗
    public boolean matchesBridge(String b) { return is("a>X 水土:辰巳", b); } // 地网
    public boolean matchesCanyon(String b) { return is("1>X +2", b); } // 丧门
    public boolean matchesDelta(String b) { return is("5>X" + JIE, b); } // 劫煞 (日支)
    public boolean matchesEcho(String b) { return is("1>X" + ZAI, b); } // 灾煞 (年支)
    public boolean matchesForge(String p) { return is("3>X" + SIFEI, p); } // 四废
    public boolean matchesGrove(String b) { return is("3>X 寅:丑 卯:未 辰:寅 巳:申 午:卯 未:酉 申:辰 酉:戌 戌:巳 亥:亥 子:午 丑:子", b); } // 血刃
    public boolean matchesHaven(String b) { return is("1>X +10", b); } // 吊客
    public boolean matchesIsland(String b) { return is("1>X +8", b); } // 白虎
    public boolean matchesJetty(String b) { return is("1>X +11", b); } // 病符
    public boolean matchesKiln(String b) { return is("1>X +4", b); } // 官符
    public boolean matchesLagoon(String b) { return is("1>X +9", b); } // 披麻
    /**
     * The year and argument branch indexes must sum to 3 mod 12: a 子 year meets 卯, and a 丑 year
     * meets 寅.
     */
    public boolean matchesMesa(String b) { return is("1>X =3", b); } // 红鸾
    public boolean matchesNook(String b) { return is("1>X =9", b); } // 天喜
    public boolean matchesOrbit(String b) { return is("9+1>X 1+7 0+5", b); } // 元辰
    public boolean matchesPrism(String p) { return is(">X :乙丑己巳癸酉", p); } // 金神

    public boolean hasAmber() { return is("4>7 甲己:申酉 乙庚:午未 丙辛:辰巳 丁壬:寅卯 戊癸:子丑"); } // 截路空亡
    public boolean hasBirch() { return is("c>1357" + LUOWANG); } // 天罗地网 (日纳音)
    public boolean hasCedar() { return is("0>357" + TIANYI); } // 年干贵人
    public boolean hasCoral() { return is("3>C" + TIANSHE); } // 天赦
    /**
     * The value is the day and hour pillars glued into one four-character text, and that text must
     * appear whole in one group.
     */
    public boolean hasDawn() { return is(">C+D :癸亥癸丑 :癸丑癸亥 :丁巳丁未 :己未己巳 :戊辰戊午"); } // 日时拱禄
    public boolean hasEmber() { return is("3>4 寅:壬 卯:巳 辰:丁 巳:丙 午:寅 未:己 申:戊 酉:亥 戌:辛 亥:庚 子:申 丑:乙"); } // 日干天德合
    public boolean hasFern() { return is("5>137" + ANHE); } // 暗合
    public boolean hasFlint() { return is("4>7 甲乙:未 丙丁戊己:戌 庚辛:丑 壬癸:辰"); } // 时墓
    public boolean hasFrost() { return is(">C :甲寅丙辰戊辰庚辰壬戌"); } // 日德
    public boolean hasGarnet() { return is("3>5 寅卯辰:戌 巳午未:丑 申酉戌:辰 亥子丑:未"); } // 日逢天喜 (季)
    public boolean hasHarbor() { return is(">C :丙午丁未戊子戊午己丑己未"); } // 六秀
    public boolean hasHazel() { return is(">C :甲辰乙亥丙辰丁酉戊午庚戌庚寅辛亥壬寅癸未"); } // 十灵
    public boolean hasIndigo() { return is("4>1357" + FEIREN); } // 飞刃
    public boolean hasIris() { return is("4>6 +4"); } // 时上偏财
    public boolean hasIvory() { return is(">C :戊子戊午壬子壬午乙卯辛卯己卯乙酉辛酉己酉"); } // 九丑
    public boolean hasJade() { return is(">C :甲子甲午己卯己酉"); } // 进神
    public boolean hasJuniper() { return is(">C :丁丑丁未壬辰壬戌"); } // 退神
    public boolean hasKestrel() { return is("4>3 @4"); } // 月刃 (帝旺)
    public boolean hasLark() { return is("4>2 甲:辛 乙:庚 丙:癸 丁:壬 戊:乙 己:甲 庚:丁 辛:丙 壬:己 癸:戊"); } // 月上正官
    public boolean hasLaurel() { return is("3>C" + TIANZHUAN); } // 天转
    public boolean hasLotus() { return is("3>C" + DIZHUAN); } // 地转
    public boolean hasMaple() { return is("9+1>5 1+9 0+3"); } // 日坐绞煞
    public boolean hasMarble() { return is("4>7 @3"); } // 归禄
    /**
     * The key is the gender digit plus the year branch. Groups starting with 1 apply to gender 1
     * and groups starting with 0 to gender 0, each tested against the month, day and hour
     * branches.
     */
    public boolean hasMeadow() { return is("8+1>357 1亥1子1丑:寅 1寅1卯1辰:巳 1巳1午1未:申 1申1酉1戌:亥 0亥0子0丑:戌 0寅0卯0辰:丑 0巳0午0未:辰 0申0酉0戌:未"); } // 男孤女寡
    public boolean hasMoss() { return is("3>5 =7"); } // 月日相害
    public boolean hasNettle() { return is("4>7 @9"); } // 时逢绝
    public boolean hasOak() { return is("4>7 甲丙:巳 乙丁:午 戊:申 己:酉 庚:亥 辛:子 壬:寅 癸:卯"); } // 天厨
    public boolean hasOnyx() { return is("1>5 =7"); } // 年日相害
    public boolean hasOpal() { return is("3>5" + XING); } // 月日相刑
    public boolean hasOrchid() { return is("5>7" + PO); } // 日时相破
    public boolean hasPearl() { return is("4>6 +6"); } // 时上七杀
    public boolean hasPine() { return is("3>1357 卯:申 午:亥 酉:寅 子:巳"); } // 天德 (支)
    public boolean hasPlume() { return is("4>D 甲:庚寅 乙:辛卯 丙:乙巳 丁:戊午 戊:丁巳 己:庚午 庚:壬申 辛:癸酉 壬:癸亥 癸:壬戌"); } // 词馆
    public boolean hasQuartz() { return is("4>5 @1"); } // 日坐沐浴
    public boolean hasRaven() { return is("4>5" + LIUXIA); } // 日坐流霞
    public boolean hasReed() { return is("0>5 @3"); } // 日坐年禄
    public boolean hasRowan() { return is("4>3 @0"); } // 月令长生
    public boolean hasRuby() { return is("5>7 +6"); } // 日时相冲
    public boolean hasSable() { return is("4>2 甲:己 乙:戊 丙:辛 丁:庚 戊:癸 己:壬 庚:乙 辛:甲 壬:丁 癸:丙"); } // 月上正财
    public boolean hasSage() { return is("2>4 +5"); } // 月日干合
    public boolean hasSlate() { return is("4>7" + FU); } // 时逢福星
    public boolean hasSpruce() { return is("4>3 @3"); } // 建禄
    public boolean hasStone() { return is("3>0246 寅午戌:辛 申子辰:丁 亥卯未:己 巳酉丑:乙"); } // 月德合
    public boolean hasSummit() { return is("4>6 甲:癸 乙:壬 丙:乙 丁:甲 戊:丁 己:丙 庚:己 辛:戊 壬:辛 癸:庚"); } // 时上正印
    public boolean hasThistle() { return is("4>7 @10"); } // 时逢胎
    public boolean hasTide() { return is("5>7" + XING); } // 日时相刑
    public boolean hasTopaz() { return is("a>C 金:辛巳 木:己亥 水:甲申 土:戊申 火:丙寅"); } // 纳音学堂 (日柱)
    public boolean hasUmber() { return is("a>5" + XUETANG); } // 纳音学堂 (日支)
    public boolean hasViolet() { return is("3>57 寅卯辰申酉戌:寅子 巳午未亥子丑:卯未辰"); } // 童子 (季)
    public boolean hasWillow() { return is("a>57 金木:午卯 水火:酉戌 土:辰巳"); } // 童子 (纳音)
    public boolean hasYarrow() { return is("4>6 甲:丁 乙:丙 丙:己 丁:戊 戊:辛 己:庚 庚:癸 辛:壬 壬:乙 癸:甲"); } // 时上伤官
    public boolean hasZinc() { return is("3>0246 寅午戌:丙丁戊癸 申子辰:壬癸戊己丙辛甲 巳酉丑:庚辛乙 亥卯未:甲乙丁壬"); } // 德秀
    public boolean hasAspen() { return is("3>0246 寅午戌:壬 申子辰:丙 亥卯未:庚 巳酉丑:甲"); } // 月空
    public boolean hasBasil() { return is("4>7" + AN); } // 时逢暗禄
    public boolean hasClover() { return is("0>1357" + TAIJI); } // 年干太极
    public boolean hasCobalt() { return is("0>357" + REN); } // 年刃
    public boolean hasDune() { return is("3>5 =1"); } // 月日六合
    public boolean hasElm() { return is("3>5" + PO); } // 月日相破
    public boolean hasFalcon() { return is("1>5" + XING); } // 年日相刑
    public boolean hasGlade() { return is("1>5 +5"); } // 日逢死符
    public boolean hasHeron() { return is("1>5 +7"); } // 日逢龙德

    // datesHarvest/datesSolstice get RuleEvaluator's seedA..seedD, yearLimit, minLevel, maxLevel: a the birth time,
    // b the 节 that opens the birth month, c the next 节, d the month's 中气 (ms since 1970); y the last year those
    // term times cover. They hold when b <= a < c, the birth year is at most y and the birth day lies lo..hi days
    // (China time) before the term: 四绝 before 立春/立夏/立秋/立冬 (c after a 丑辰未戌 month), 四离 before
    // 春分/夏至/秋分/冬至 (d in a 子卯午酉 month).
    public boolean datesHarvest(long a, long b, long c, long d, int y, int lo, int hi) { return before(a, b, c, c, y, lo, hi) && is(">3 :丑辰未戌"); }
    /**
     * Passes d as the term where datesHarvest passes c; each also requires the month branch to be
     * in its listed set.
     */
    public boolean datesSolstice(long a, long b, long c, long d, int y, int lo, int hi) { return before(a, b, c, d, y, lo, hi) && is(">3 :子卯午酉"); }

    static boolean before(long a, long b, long c, long t, int y, int lo, int hi) {
        Calendar k = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        k.setTimeInMillis(a);
        // Both times get the same offset before integer division by a day's milliseconds, so n
        // counts the day boundaries between birth and term: a birth on the third day before the
        // term gives n = 3.
        long n = (t + 8640028800000L) / 86400000 - (a + 8640028800000L) / 86400000;
        // The birth must fall in [b, c), its GMT+8 calendar year must be at most y, and n must lie
        // in lo..hi inclusive.
        return b <= a && a < c && k.get(Calendar.YEAR) <= y && n >= lo && n <= hi;
    }
}
