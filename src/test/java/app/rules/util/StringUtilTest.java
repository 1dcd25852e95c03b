/*
 * Checks that toCode gives the 纳音 shared by a pillar pair such as 甲子 and 乙丑, and an empty string
 * for an invalid pillar or a lone stem.
 */
package app.rules.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void toCodeGivesTheNaYinOfAPillarOnly() {
        assertEquals("海中金", StringUtil.toCode("甲子"));
        assertEquals("海中金", StringUtil.toCode("乙丑"));
        assertEquals("大海水", StringUtil.toCode("癸亥"));
        assertEquals("", StringUtil.toCode("甲丑"));
        assertEquals("", StringUtil.toCode("甲"));
    }
}
