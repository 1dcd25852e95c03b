/*
 * Tests WordScorer's rendering on one fixed chart, 庚午 壬午 乙巳 己卯. Each test sets the guess and
 * target fields, renders, and compares the joined text. Two of the render methods also write
 * static ResultFlags booleans and texts, which are read back through primary and secondary.
 */
package app.wordgame.scoring;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

// WordScorer's literals are hidden (""), so its texts are the compared texts and branches alone.
public class WordScorerTest {

    private static WordScorer chart() {
        WordScorer w = new WordScorer();
        w.setCharacters("庚午", "壬午", "乙巳", "己卯");
        return w;
    }

    /**
     * The flags are listed as match, hint, pair, contain, and the expected strings follow that
     * order.
     */
    private static String primary() {
        return List.of(ResultFlags.primaryMatchFound, ResultFlags.primaryHintFound,
                ResultFlags.primaryPairFound, ResultFlags.primaryContainFound).toString();
    }

    private static String secondary() {
        return List.of(ResultFlags.secondaryMatchFound, ResultFlags.secondaryHintFound,
                ResultFlags.secondaryPairFound, ResultFlags.secondaryContainFound).toString();
    }

    @Test
    public void renderWithFlagsFillsThePrimaryFlagsAndResetsThem() {
        WordScorer w = chart();
        w.guessLeft = "己";
        w.targetLeft = "卯";
        w.target = "午";
        // 己 meets 己卯 (exact), 卯 is 卯, 卯 lacks 午 午 巳, 卯 holds 卯; 己卯 is used, so not flagged
        assertEquals("己己" + "卯卯" + "卯午卯午卯巳" + "卯卯", w.renderWithFlags());
        assertEquals("[false, true, true, true]", primary());
        // A three-branch targetLeft turns the pair flag from true to false on the next render, so
        // each call sets the flags afresh and does not keep the earlier true.
        w.targetLeft = "午巳卯";
        String text = w.renderWithFlags();
        assertEquals("己己" + "午巳卯午" + "午巳卯午" + "午巳卯巳" + "午巳卯卯", text);
        assertEquals("[false, true, false, true]", primary());
        assertEquals(text, ResultFlags.primaryText);
    }

    @Test
    public void renderWithFlagsAllFillsTheSecondaryFlagsAndResetsThem() {
        WordScorer w = chart();
        w.target = "午";
        // 午 is 午 twice and follows 巳; 午 in 午 午 and itself; 午 lacks 巳 卯; 午 holds 午 twice
        assertEquals("午午午午午巳" + "午午午午午午" + "午巳午卯" + "午午午午", w.renderWithFlagsAll());
        assertEquals("[true, true, true, true]", secondary());
        // Rendering with 酉 turns hint and contain to false, so no flag carries over from the 午
        // render.
        w.target = "酉";
        assertEquals("酉酉" + "酉午酉午酉巳酉卯", w.renderWithFlagsAll());
        assertEquals("[true, false, true, false]", secondary());
        assertEquals("酉酉酉午酉午酉巳酉卯", ResultFlags.secondaryText);
    }

    @Test
    public void renderAllSkipsWhatTheThirdPillarUsedUp() {
        WordScorer w = chart();
        w.guessAll = "乙";
        w.targetAll = "巳";
        w.target = "午";
        // 乙巳 is met whole: no exact, repeat or flagged text for it; 巳 lacks 午 午 卯, holds 巳
        assertEquals("巳午巳午巳卯" + "巳巳", w.renderAll());
    }

    @Test
    public void renderSummaryWithNoTargetLeftFillsEveryPairSlot() {
        WordScorer w = chart();
        // Only targetRight is set. 子 then fills every slot the empty targetLeft meets, and after
        // that follows each chart branch in turn: 午, 午, 巳, 卯.
        w.targetRight = "子";
        // the "" targetLeft meets the hidden "" of 8 pair and 32 position slots
        assertEquals("子".repeat(40) + "子午子午子巳子卯", w.renderSummary());
    }
}
