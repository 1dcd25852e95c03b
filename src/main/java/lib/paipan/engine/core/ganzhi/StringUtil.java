/*
 * Holds the stem and branch sequences and the sixty-pillar table built from them, which other code
 * uses to index pillars and derive palace stems.
 */
package lib.paipan.engine.core.ganzhi;

public class StringUtil {
    public static final String stems = "甲乙丙丁戊己庚辛壬癸";
    public static final String branches = "子丑寅卯辰巳午未申酉戌亥";

    // The sixty pillars from 甲子 on.
    public static String[] jiaZi = new String[60];

    static {
        for (int i = 0; i < 60; i++) {
            // Stem and branch advance together, so i = 10 gives 甲戌 and i = 59 gives 癸亥.
            jiaZi[i] = stems.charAt(i % 10) + "" + branches.charAt(i % 12);
        }
    }

    public static String yinYang(String stem) {
        // An even index gives 阳; a text not found gives -1, which is odd, so it gives 阴.
        return stems.indexOf(stem) % 2 == 0 ? "阳" : "阴";
    }

    // 五虎遁: the 寅 palace takes 丙 for 甲己 years, 戊 for 乙庚, 庚 for 丙辛, 壬 for 丁壬, 甲 for 戊癸.
    public static String palaceGanZhi(String yearStem, String branch) {
        int fromYin = (branches.indexOf(branch) + 10) % 12;
        // For a 甲 year, 寅 gives fromYin 0 and stem index 0 * 2 + 2 = 2, so 丙寅; 子 is 10 steps on,
        // and (2 + 10) mod 10 = 2 gives 丙子.
        return stems.charAt((stems.indexOf(yearStem) % 5 * 2 + 2 + fromYin) % 10) + branch;
    }
}
