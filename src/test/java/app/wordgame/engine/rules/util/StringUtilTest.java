/*
 * Pins the truth values of StringUtil's letter predicates on stem and branch strings, above all
 * their edge cases with empty input.
 */
package app.wordgame.engine.rules.util;

import static app.wordgame.engine.rules.util.StringUtil.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void shiftedIsTheNextStemOrBranchWrapping() {
        // letterShifted(a, b) holds when a is the entry right after b. 甲 after 癸 and 子 after 亥
        // show that both cycles wrap, and a multi-character or empty b never matches.
        assertTrue(letterShifted("午", "巳"));
        assertTrue(letterShifted("甲", "癸"));
        assertTrue(letterShifted("子", "亥"));
        assertFalse(letterShifted("巳", "午"));
        assertFalse(letterShifted("子", "癸"));
        assertFalse(letterShifted("丙", "甲乙"));
        assertFalse(letterShifted("甲", ""));
        assertFalse(letterShifted("", ""));
    }

    @Test
    public void repeatedIsOneOrMoreCopies() {
        assertTrue(letterRepeated("午午午", "午"));
        // Two empty strings count as repeated, but an empty part never repeats into a non-empty
        // text.
        assertTrue(letterRepeated("", ""));
        assertFalse(letterRepeated("午巳", "午"));
        assertFalse(letterRepeated("", "午"));
        assertFalse(letterRepeated("午", ""));
    }

    @Test
    public void containmentTreatsEmptyTextAsInEveryText() {
        assertTrue(letterIncluded("", "午"));
        assertFalse(letterIncluded("午", ""));
        assertTrue(letterContained("午巳", "巳"));
        assertTrue(letterContained("午", ""));
        assertFalse(letterMissing("午", ""));
        assertTrue(letterMissing("", "午"));
        assertTrue(letterOverlaps("甲午", "午"));
        assertFalse(letterOverlaps("", ""));
        assertFalse(letterOverlaps("午", ""));
    }
}
