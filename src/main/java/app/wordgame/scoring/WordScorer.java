/*
 * Produces text by comparing four character/position pairs, set through setCharacters, against
 * several pairs of strings held in public fields. Four entry points (renderAll, renderSummary,
 * renderWithFlags and renderWithFlagsAll) each run a fixed sequence of slot renderers over one
 * field pair and collect the pieces through the inner Joiner. The two renderWithFlags variants
 * also record in ResultFlags which groups produced text. The renderers share boolean fields as
 * state, so setters must run before readers: markMatches feeds renderFlagged, renderWildcard feeds
 * renderExactMatches and renderNotAbsent, and renderSingleHits and renderDoubleHits feed
 * renderUnmatchedLetters. Most tests reduce to containsAllThree, and string building is delegated
 * to TextJoiner and StringUtil.
 */
package app.wordgame.scoring;

import app.support.text.util.TextJoiner;
import app.wordgame.engine.rules.util.StringUtil;

public class WordScorer {
    /**
     * Each Char/Pos pair holds the first and second character of one setCharacters argument. The
     * Pos values are compared against the target strings throughout the renderers.
     */
    public String firstChar = "";
    public String firstPos = "";
    public String secondChar = "";
    public String secondPos = "";
    public String thirdChar = "";
    public String thirdPos = "";
    public String fourthChar = "";
    public String fourthPos = "";
    /**
     * These are the inputs for the entry points. renderWithFlagsAll reads guess/target,
     * renderWithFlags reads guessLeft/targetLeft plus target, renderSummary reads
     * guessRight/targetRight plus targetLeft, and renderAll reads guessAll/targetAll. No method in
     * this class assigns any of them.
     */
    public String guess = "";
    public String target = "";
    public String guessLeft = "";
    public String targetLeft = "";
    public String guessRight = "";
    public String targetRight = "";
    public String guessAll = "";
    public String targetAll = "";
    /**
     * markMatches sets each flag when its slot qualifies, and a true flag keeps renderFlagged from
     * emitting that slot. No method here sets these flags back to false, so they carry over
     * between render calls on the same instance.
     */
    public boolean firstUsed = false;
    public boolean secondUsed = false;
    public boolean thirdUsed = false;
    public boolean fourthUsed = false;
    /**
     * renderDoubleHits sets sawExtra, renderSingleHits sets sawDuplicate and renderWildcard sets
     * exactFound. Like the used flags, they stay true once set and gate later slots in
     * renderUnmatchedLetters, renderExactMatches and renderNotAbsent.
     */
    public boolean sawExtra = false;
    public boolean sawDuplicate = false;
    public boolean exactFound = false;

    /**
     * Splits each argument into its first and second character, so "B3" gives firstChar "B" and
     * firstPos "3"; anything past the second character is ignored. Each argument needs at least
     * two characters, or substring throws StringIndexOutOfBoundsException, and a null argument
     * throws NullPointerException. Fields assigned before the failing argument keep their new
     * values.
     */
    public void setCharacters(String str, String str2, String str3, String str4) {
        this.firstChar = str.substring(0, 1);
        this.firstPos = str.substring(1, 2);
        this.secondChar = str2.substring(0, 1);
        this.secondPos = str2.substring(1, 2);
        this.thirdChar = str3.substring(0, 1);
        this.thirdPos = str3.substring(1, 2);
        this.fourthChar = str4.substring(0, 1);
        this.fourthPos = str4.substring(1, 2);
    }

    /**
     * The first part is chosen by z2, the second by z and z4 together, and the third by z3. The
     * parts are joined with a newline through Joiner, which drops a later part when it is empty
     * instead of leaving a blank line.
     */
    public String renderFlags(boolean z, boolean z2, boolean z3, boolean z4) {
        Joiner joiner = new Joiner("\n");
        String str = z2 ? "" : "";
        String str2 = "";
        if (z || z4) {
            str2 = "";
        }
        String str3 = z3 ? "" : "";
        joiner.append(str);
        joiner.append(str2);
        joiner.append(str3);
        return joiner.text;
    }

    /**
     * The comparisons nest as fallbacks. Each line keeps the previous result unless its own test
     * on str matches, so the test in the return statement takes precedence, then the one above it,
     * and so on back to the first.
     */
    public String renderEchoSlots(String str) {
        String str2 = str.equals("") ? "" : "";
        String str3 = str.equals("") ? "" : str2;
        String str4 = str.equals("") ? "" : str3;
        String str5 = str.equals("") ? "" : str4;
        return str.equals("") ? "" : str5;
    }

    /**
     * Starts from the result of the combined test, and each later block may overwrite it, so the
     * last matching block wins. The final two blocks act only when i is 0 or 1; any other index
     * keeps the value chosen by the earlier blocks.
     */
    public String renderAtIndex(String str, int i) {
        String b = (!str.equals("") && !str.equals("") && !str.equals("")) ? "" : "";
        if (str.equals("") || str.equals("")) {
            b = "";
        }
        if (str.equals("") || str.equals("")) {
            b = "";
        }
        if (str.equals("") || str.equals("")) {
            if (i == 1) {
                b = "";
            }
            if (i == 0) {
                b = "";
            }
        }
        if (str.equals("") || str.equals("")) {
            if (i == 1) {
                b = "";
            }
            if (i == 0) {
                b = "";
            }
        }
        return b;
    }

    /**
     * Runs the slot renderers over guessAll and targetAll. The order matters: markMatches precedes
     * renderFlagged, renderWildcard precedes renderExactMatches and renderNotAbsent, and the
     * single and double hit renderers precede renderUnmatchedLetters, so every flag a reader
     * checks is already set.
     */
    public String renderAll() {
        Joiner joiner = new Joiner("");
        joiner.append(markMatches(guessAll, targetAll));
        joiner.append(renderWildcard(guessAll, targetAll));
        joiner.append(renderSingleHits(targetAll));
        joiner.append(renderDoubleHits(targetAll));
        joiner.append(renderExactMatches(guessAll));
        joiner.append(renderAllTriples(targetAll));
        joiner.append(renderAllPairs(targetAll));
        joiner.append(renderNotAbsent(targetAll));
        joiner.append(renderFlagged(targetAll));
        joiner.append(renderUnmatchedLetters(targetAll));
        joiner.append(renderContains(targetAll));
        return joiner.text;
    }

    /**
     * Follows renderAll over guessRight and targetRight, but also inserts blocks that test
     * firstPos against targetRight and targetLeft. It adds two groups of position blocks, fed with
     * targetLeft as the first argument and targetRight as the second.
     */
    public String renderSummary() {
        Joiner joiner = new Joiner("");
        joiner.append(markMatches(guessRight, targetRight));
        joiner.append(renderWildcard(guessRight, targetRight));
        joiner.append(renderSingleHits(targetRight));
        joiner.append(renderDoubleHits(targetRight));
        // All four slots repeat the same test with the same arguments, and containsAllThree
        // depends only on its arguments, so every slot takes the same branch.
        joiner.append(TextJoiner.joinFour(this,
                hasThreeCommon(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                hasThreeCommon(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                hasThreeCommon(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                hasThreeCommon(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "").text);
        joiner.append(TextJoiner.joinFour(this,
                matchesSeventhPair(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                matchesSeventhPair(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                matchesSeventhPair(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "",
                matchesSeventhPair(firstPos, targetRight, targetLeft) ? TextJoiner.concatAll("", targetRight, "", targetLeft, "") : "").text);
        // Each position group is collected in its own Joiner and appended as one piece. Joiner
        // therefore drops the whole group at once when it produced no text.
        Joiner joiner2 = new Joiner("");
        joiner2.append(renderPositionsSecondAlt(targetLeft, targetRight));
        joiner2.append(renderPositionsThirdAlt(targetLeft, targetRight));
        joiner2.append(renderPositionsFourthAlt(targetLeft, targetRight));
        joiner2.append(renderPositionsFirstAlt(targetLeft, targetRight));
        joiner.append(joiner2.text);
        Joiner joiner3 = new Joiner("");
        joiner3.append(renderPositionsFirst(targetLeft, targetRight));
        joiner3.append(renderPositionsSecond(targetLeft, targetRight));
        joiner3.append(renderPositionsEighth(targetLeft, targetRight));
        joiner3.append(renderPositionsEighth(targetLeft, targetRight));
        joiner.append(joiner3.text);
        joiner.append(renderExactMatches(guessRight));
        joiner.append(renderAllTriples(targetRight));
        joiner.append(renderAllPairs(targetRight));
        joiner.append(renderNotAbsent(targetRight));
        joiner.append(renderFlagged(targetRight));
        joiner.append(renderUnmatchedLetters(targetRight));
        joiner.append(renderContains(targetRight));
        return joiner.text;
    }

    /**
     * Same pattern as renderAll over guessLeft and targetLeft, but each block is appended only
     * when it has text, and the ResultFlags field for that block's group is then raised.
     * resetPrimary is called before any flag is raised. The final text is stored in
     * ResultFlags.primaryText and also returned.
     */
    public String renderWithFlags() {
        ResultFlags.resetPrimary();
        Joiner joiner = new Joiner("");
        String markMatches = markMatches(guessLeft, targetLeft);
        // The length check ensures a flag is raised only by a block that produced text. Several
        // blocks share one flag, so a flag being set does not tell which of them contributed.
        if (markMatches.length() > 0) {
            joiner.append(markMatches);
            ResultFlags.primaryMatchFound = true;
        }
        String renderWildcard = renderWildcard(guessLeft, targetLeft);
        if (renderWildcard.length() > 0) {
            joiner.append(renderWildcard);
            ResultFlags.primaryHintFound = true;
        }
        String renderSingleHits = renderSingleHits(targetLeft);
        if (renderSingleHits.length() > 0) {
            joiner.append(renderSingleHits);
            ResultFlags.primaryPairFound = true;
        }
        String renderDoubleHits = renderDoubleHits(targetLeft);
        if (renderDoubleHits.length() > 0) {
            joiner.append(renderDoubleHits);
            ResultFlags.primaryPairFound = true;
        }
        String str = "";
        // This block and the next compare firstPos with target and targetLeft, where renderSummary
        // uses targetRight and targetLeft.
        String commonBlock = TextJoiner.joinFour(this,
                hasThreeCommon(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                hasThreeCommon(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                hasThreeCommon(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                hasThreeCommon(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "").text;
        if (commonBlock.length() > 0) {
            joiner.append(commonBlock);
            ResultFlags.primaryPairFound = true;
        }
        String seventhBlock = TextJoiner.joinFour(this,
                matchesSeventhPair(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                matchesSeventhPair(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                matchesSeventhPair(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : "",
                matchesSeventhPair(firstPos, target, targetLeft) ? TextJoiner.concatAll("", targetLeft, "", target, "") : str).text;
        if (seventhBlock.length() > 0) {
            joiner.append(seventhBlock);
            ResultFlags.primaryPairFound = true;
        }
        // Each position group is tested as a whole after its four renderers are joined, so one
        // primaryHintFound assignment covers the group.
        Joiner joiner2 = new Joiner("");
        joiner2.append(renderPositionsSecondAlt(target, targetLeft));
        joiner2.append(renderPositionsThirdAlt(target, targetLeft));
        joiner2.append(renderPositionsFourthAlt(target, targetLeft));
        joiner2.append(renderPositionsFirstAlt(target, targetLeft));
        String altBlock = joiner2.text;
        if (altBlock.length() > 0) {
            joiner.append(altBlock);
            ResultFlags.primaryHintFound = true;
        }
        Joiner joiner3 = new Joiner("");
        joiner3.append(renderPositionsFirst(target, targetLeft));
        joiner3.append(renderPositionsSecond(target, targetLeft));
        joiner3.append(renderPositionsEighth(target, targetLeft));
        joiner3.append(renderPositionsEighth(target, targetLeft));
        String positionsBlock = joiner3.text;
        if (positionsBlock.length() > 0) {
            joiner.append(positionsBlock);
            ResultFlags.primaryHintFound = true;
        }
        // Here triples and pairs come before renderExactMatches, unlike renderAll, which changes
        // only the order of the text. exactFound has already been set by renderWildcard above.
        String renderAllTriples = renderAllTriples(targetLeft);
        if (renderAllTriples.length() > 0) {
            joiner.append(renderAllTriples);
            ResultFlags.primaryHintFound = true;
        }
        String renderAllPairs = renderAllPairs(targetLeft);
        if (renderAllPairs.length() > 0) {
            joiner.append(renderAllPairs);
            ResultFlags.primaryHintFound = true;
        }
        String renderExactMatches = renderExactMatches(guessLeft);
        if (renderExactMatches.length() > 0) {
            joiner.append(renderExactMatches);
            ResultFlags.primaryHintFound = true;
        }
        String renderNotAbsent = renderNotAbsent(targetLeft);
        if (renderNotAbsent.length() > 0) {
            joiner.append(renderNotAbsent);
            ResultFlags.primaryHintFound = true;
        }
        String renderFlagged = renderFlagged(targetLeft);
        if (renderFlagged.length() > 0) {
            joiner.append(renderFlagged);
            ResultFlags.primaryMatchFound = true;
        }
        String renderUnmatchedLetters = renderUnmatchedLetters(targetLeft);
        if (renderUnmatchedLetters.length() > 0) {
            joiner.append(renderUnmatchedLetters);
            ResultFlags.primaryPairFound = true;
        }
        String renderContains = renderContains(targetLeft);
        if (renderContains.length() > 0) {
            joiner.append(renderContains);
            ResultFlags.primaryContainFound = true;
        }
        ResultFlags.primaryText = joiner.text;
        return ResultFlags.primaryText;
    }

    /**
     * Same flag-raising pattern over guess and target using the secondary ResultFlags fields. It
     * has no common, seventh-pair or position blocks, which renderWithFlags adds.
     */
    public String renderWithFlagsAll() {
        ResultFlags.resetSecondary();
        Joiner joiner = new Joiner("");
        String markMatches = markMatches(guess, target);
        if (markMatches.length() > 0) {
            joiner.append(markMatches);
            ResultFlags.secondaryMatchFound = true;
        }
        String renderWildcard = renderWildcard(guess, target);
        if (renderWildcard.length() > 0) {
            joiner.append(renderWildcard);
            ResultFlags.secondaryHintFound = true;
        }
        String renderSingleHits = renderSingleHits(target);
        if (renderSingleHits.length() > 0) {
            joiner.append(renderSingleHits);
            ResultFlags.secondaryPairFound = true;
        }
        String renderDoubleHits = renderDoubleHits(target);
        if (renderDoubleHits.length() > 0) {
            joiner.append(renderDoubleHits);
            ResultFlags.secondaryPairFound = true;
        }
        String renderAllTriples = renderAllTriples(target);
        if (renderAllTriples.length() > 0) {
            joiner.append(renderAllTriples);
            ResultFlags.secondaryHintFound = true;
        }
        String renderAllPairs = renderAllPairs(target);
        if (renderAllPairs.length() > 0) {
            joiner.append(renderAllPairs);
            ResultFlags.secondaryHintFound = true;
        }
        String renderExactMatches = renderExactMatches(guess);
        if (renderExactMatches.length() > 0) {
            joiner.append(renderExactMatches);
            ResultFlags.secondaryHintFound = true;
        }
        String renderNotAbsent = renderNotAbsent(target);
        if (renderNotAbsent.length() > 0) {
            joiner.append(renderNotAbsent);
            ResultFlags.secondaryHintFound = true;
        }
        String renderFlagged = renderFlagged(target);
        if (renderFlagged.length() > 0) {
            joiner.append(renderFlagged);
            ResultFlags.secondaryMatchFound = true;
        }
        String renderUnmatchedLetters = renderUnmatchedLetters(target);
        if (renderUnmatchedLetters.length() > 0) {
            joiner.append(renderUnmatchedLetters);
            ResultFlags.secondaryPairFound = true;
        }
        String renderContains = renderContains(target);
        if (renderContains.length() > 0) {
            joiner.append(renderContains);
            ResultFlags.secondaryContainFound = true;
        }
        ResultFlags.secondaryText = joiner.text;
        return ResultFlags.secondaryText;
    }

    /**
     * The side effect matters here. exactFound becomes true when thirdChar and str pass
     * lettersMatch and thirdPos passes letterRepeated or letterShifted against str2. Once set, it
     * suppresses the third slot of renderExactMatches and renderNotAbsent, so this must run before
     * them.
     */
    public final String renderWildcard(String str, String str2) {
        if (!StringUtil.lettersMatch(thirdChar, str) || (!StringUtil.letterRepeated(thirdPos, str2) && !StringUtil.letterShifted(thirdPos, str2))) {
            return "";
        }
        exactFound = true;
        return "";
    }

    /**
     * For each slot, letterOverlaps is tried in both directions between the slot's character and
     * str, so either containing the other counts; letterIncluded of the slot's position in str2
     * must also hold. A qualifying slot sets its used flag, which later removes that slot from
     * renderFlagged.
     */
    public final String markMatches(String str, String str2) {
        String str3;
        String str4;
        String str5;
        String str6;
        if ((StringUtil.letterOverlaps(firstChar, str) || StringUtil.letterOverlaps(str, firstChar)) && StringUtil.letterIncluded(firstPos, str2)) {
            firstUsed = true;
            str6 = "";
        } else {
            str6 = "";
        }
        if ((StringUtil.letterOverlaps(secondChar, str) || StringUtil.letterOverlaps(str, secondChar)) && StringUtil.letterIncluded(secondPos, str2)) {
            secondUsed = true;
            str5 = "";
        } else {
            str5 = "";
        }
        if ((StringUtil.letterOverlaps(thirdChar, str) || StringUtil.letterOverlaps(str, thirdChar)) && StringUtil.letterIncluded(thirdPos, str2)) {
            thirdUsed = true;
            str4 = "";
        } else {
            str4 = "";
        }
        if ((StringUtil.letterOverlaps(fourthChar, str) || StringUtil.letterOverlaps(str, fourthChar)) && StringUtil.letterIncluded(fourthPos, str2)) {
            fourthUsed = true;
            str3 = "";
        } else {
            str3 = "";
        }
        // Parts are passed in slot order, first to fourth, so the output keeps that order.
        return TextJoiner.joinFour(this, str6, str5, str4, str3).text;
    }

    /**
     * Tests each of the four positions with renderPairsFirst against str and str2. Each hit builds
     * a part with str2 passed ahead of str in the builder arguments. The other renderPositions
     * methods repeat this shape with a different predicate.
     */
    public final String renderPositionsFirst(String str, String str2) {
        return TextJoiner.joinFour(this,
                renderPairsFirst(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsFirst(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsFirst(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsFirst(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with matchesEighthPair as the test.
     */
    public final String renderPositionsEighth(String str, String str2) {
        return TextJoiner.joinFour(this,
                matchesEighthPair(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesEighthPair(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesEighthPair(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesEighthPair(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with renderPairsSecond as the test.
     */
    public final String renderPositionsSecond(String str, String str2) {
        return TextJoiner.joinFour(this,
                renderPairsSecond(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsSecond(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsSecond(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                renderPairsSecond(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with matchesFirstPairAlt as the test.
     */
    public final String renderPositionsFirstAlt(String str, String str2) {
        return TextJoiner.joinFour(this,
                matchesFirstPairAlt(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFirstPairAlt(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFirstPairAlt(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFirstPairAlt(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with matchesThirdPairAlt as the test.
     */
    public final String renderPositionsThirdAlt(String str, String str2) {
        return TextJoiner.joinFour(this,
                matchesThirdPairAlt(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesThirdPairAlt(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesThirdPairAlt(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesThirdPairAlt(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with matchesFourthPairAlt as the test.
     */
    public final String renderPositionsFourthAlt(String str, String str2) {
        return TextJoiner.joinFour(this,
                matchesFourthPairAlt(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFourthPairAlt(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFourthPairAlt(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesFourthPairAlt(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Same shape as renderPositionsFirst, with matchesSecondPairAlt as the test.
     */
    public final String renderPositionsSecondAlt(String str, String str2) {
        return TextJoiner.joinFour(this,
                matchesSecondPairAlt(firstPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesSecondPairAlt(secondPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesSecondPairAlt(thirdPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "",
                matchesSecondPairAlt(fourthPos, str, str2) ? TextJoiner.appendAll(TextJoiner.startLongBuilder("", str2, "", str, ""), "", "") : "").text;
    }

    /**
     * Tests the six unordered pairs of the four positions, in the order 1-2, 1-3, 1-4, 2-3, 2-4,
     * 3-4, with str as the third argument of matchesEighthPair. joinFour takes only four parts, so
     * the fifth and sixth are appended afterwards.
     */
    public final String renderSuffix(String str) {
        String str2 = matchesEighthPair(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str3 = matchesEighthPair(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str4 = matchesEighthPair(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str5 = matchesEighthPair(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str6 = matchesEighthPair(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str7 = matchesEighthPair(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner = TextJoiner.joinFour(this, str2, str3, str4, str5);
        joiner.append(str6);
        joiner.append(str7);
        return joiner.text;
    }

    /**
     * A slot is emitted when str passes letterIncluded against that slot's position and
     * markMatches has not marked the slot used. The fifth part compares str with the target field
     * and ignores every used flag.
     */
    public final String renderFlagged(String str) {
        String str2 = StringUtil.letterIncluded(str, firstPos) && !firstUsed ? TextJoiner.startBuilder("", str, "").append(firstPos).toString() : "";
        String str3 = StringUtil.letterIncluded(str, secondPos) && !secondUsed ? TextJoiner.startBuilder("", str, "").append(secondPos).toString() : "";
        String str4 = StringUtil.letterIncluded(str, thirdPos) && !thirdUsed ? TextJoiner.startBuilder("", str, "").append(thirdPos).toString() : "";
        String str5 = StringUtil.letterIncluded(str, fourthPos) && !fourthUsed ? TextJoiner.startBuilder("", str, "").append(fourthPos).toString() : "";
        String str6 = StringUtil.letterIncluded(str, target) ? TextJoiner.startBuilder("", str, "").append(target).toString() : "";
        Joiner joiner = TextJoiner.joinFour(this, str2, str3, str4, str5);
        joiner.append(str6);
        return joiner.text;
    }

    /**
     * Scans the six position pairs with renderPairsFirst, then again with renderPairsSecond,
     * joining each scan separately before appending it. It finishes with renderSuffix output, so a
     * scan with no hits adds nothing.
     */
    public final String renderAllPairs(String str) {
        Joiner joiner = new Joiner("");
        String str2 = renderPairsFirst(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str3 = renderPairsFirst(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str4 = renderPairsFirst(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str5 = renderPairsFirst(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str6 = renderPairsFirst(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str7 = renderPairsFirst(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner2 = TextJoiner.joinFour(this, str2, str3, str4, str5);
        joiner2.append(str6);
        joiner2.append(str7);
        joiner.append(joiner2.text);
        String str8 = renderPairsSecond(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str9 = renderPairsSecond(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str10 = renderPairsSecond(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str11 = renderPairsSecond(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str12 = renderPairsSecond(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str13 = renderPairsSecond(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner3 = TextJoiner.joinFour(this, str8, str9, str10, str11);
        joiner3.append(str12);
        joiner3.append(str13);
        joiner.append(joiner3.text);
        joiner.append(renderSuffix(str));
        joiner.append(renderSuffix(str));
        return joiner.text;
    }

    /**
     * Same six-pair scan as renderAllPairs, repeated for four predicate families in the order
     * SecondAlt, ThirdAlt, FourthAlt, FirstAlt. Each family is joined before it is appended.
     */
    public final String renderAllTriples(String str) {
        Joiner joiner = new Joiner("");
        String str2 = matchesSecondPairAlt(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str3 = matchesSecondPairAlt(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str4 = matchesSecondPairAlt(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str5 = matchesSecondPairAlt(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str6 = matchesSecondPairAlt(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str7 = matchesSecondPairAlt(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner2 = TextJoiner.joinFour(this, str2, str3, str4, str5);
        joiner2.append(str6);
        joiner2.append(str7);
        joiner.append(joiner2.text);
        String str8 = matchesThirdPairAlt(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str9 = matchesThirdPairAlt(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str10 = matchesThirdPairAlt(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str11 = matchesThirdPairAlt(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str12 = matchesThirdPairAlt(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str13 = matchesThirdPairAlt(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner3 = TextJoiner.joinFour(this, str8, str9, str10, str11);
        joiner3.append(str12);
        joiner3.append(str13);
        joiner.append(joiner3.text);
        String str14 = matchesFourthPairAlt(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str15 = matchesFourthPairAlt(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str16 = matchesFourthPairAlt(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str17 = matchesFourthPairAlt(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str18 = matchesFourthPairAlt(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str19 = matchesFourthPairAlt(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner4 = TextJoiner.joinFour(this, str14, str15, str16, str17);
        joiner4.append(str18);
        joiner4.append(str19);
        joiner.append(joiner4.text);
        String str20 = matchesFirstPairAlt(firstPos, secondPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str21 = matchesFirstPairAlt(firstPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str22 = matchesFirstPairAlt(firstPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str23 = matchesFirstPairAlt(secondPos, thirdPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str24 = matchesFirstPairAlt(secondPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        String str25 = matchesFirstPairAlt(thirdPos, fourthPos, str) ? TextJoiner.concatAll("", str, "", "", "") : "";
        Joiner joiner5 = TextJoiner.joinFour(this, str20, str21, str22, str23);
        joiner5.append(str24);
        joiner5.append(str25);
        joiner.append(joiner5.text);
        return joiner.text;
    }

    /**
     * Scans the six position pairs with hasThreeCommon and str. Every hit sets sawDuplicate, which
     * from then on blocks all four slots of renderUnmatchedLetters on this instance.
     */
    public final String renderSingleHits(String str) {
        boolean hasThree = hasThreeCommon(firstPos, secondPos, str);
        // The sixth part gets its default here because it is assigned only on a hit; the other
        // five take an else branch.
        String str2 = "";
        String str3;
        if (hasThree) {
            str3 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        } else {
            str3 = "";
        }
        String str4;
        if (hasThreeCommon(firstPos, thirdPos, str)) {
            str4 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        } else {
            str4 = "";
        }
        String str5;
        if (hasThreeCommon(firstPos, fourthPos, str)) {
            str5 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        } else {
            str5 = "";
        }
        String str6;
        if (hasThreeCommon(secondPos, thirdPos, str)) {
            str6 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        } else {
            str6 = "";
        }
        String str7;
        if (hasThreeCommon(secondPos, fourthPos, str)) {
            str7 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        } else {
            str7 = "";
        }
        if (hasThreeCommon(thirdPos, fourthPos, str)) {
            str2 = TextJoiner.concat("", str, "");
            sawDuplicate = true;
        }
        Joiner joiner = TextJoiner.joinFour(this, str3, str4, str5, str6);
        joiner.append(str7);
        joiner.append(str2);
        return joiner.text;
    }

    /**
     * Mirrors renderSingleHits using matchesSeventhPair, and sets sawExtra instead of
     * sawDuplicate.
     */
    public final String renderDoubleHits(String str) {
        boolean firstPair = matchesSeventhPair(firstPos, secondPos, str);
        String str2 = "";
        String str3;
        if (firstPair) {
            str3 = TextJoiner.concat("", str, "");
            sawExtra = true;
        } else {
            str3 = "";
        }
        String str4;
        if (matchesSeventhPair(firstPos, thirdPos, str)) {
            str4 = TextJoiner.concat("", str, "");
            sawExtra = true;
        } else {
            str4 = "";
        }
        String str5;
        if (matchesSeventhPair(firstPos, fourthPos, str)) {
            str5 = TextJoiner.concat("", str, "");
            sawExtra = true;
        } else {
            str5 = "";
        }
        String str6;
        if (matchesSeventhPair(secondPos, thirdPos, str)) {
            str6 = TextJoiner.concat("", str, "");
            sawExtra = true;
        } else {
            str6 = "";
        }
        String str7;
        if (matchesSeventhPair(secondPos, fourthPos, str)) {
            str7 = TextJoiner.concat("", str, "");
            sawExtra = true;
        } else {
            str7 = "";
        }
        if (matchesSeventhPair(thirdPos, fourthPos, str)) {
            str2 = TextJoiner.concat("", str, "");
            sawExtra = true;
        }
        Joiner joiner = TextJoiner.joinFour(this, str3, str4, str5, str6);
        joiner.append(str7);
        joiner.append(str2);
        return joiner.text;
    }

    /**
     * Compares str with each slot's character through lettersMatch. The third slot also needs
     * exactFound to be false, so a hit recorded by renderWildcard suppresses it.
     */
    public final String renderExactMatches(String str) {
        return TextJoiner.joinFour(this,
                StringUtil.lettersMatch(str, firstChar) ? TextJoiner.startBuilder("", str, "").append(firstChar).toString() : "",
                StringUtil.lettersMatch(str, secondChar) ? TextJoiner.startBuilder("", str, "").append(secondChar).toString() : "",
                StringUtil.lettersMatch(str, thirdChar) && !exactFound ? TextJoiner.startBuilder("", str, "").append(thirdChar).toString() : "",
                StringUtil.lettersMatch(str, fourthChar) ? TextJoiner.startBuilder("", str, "").append(fourthChar).toString() : "").text;
    }

    /**
     * Emits a part for each position that passes letterContained against str, without reading any
     * shared flag. Every entry point runs it last.
     */
    public final String renderContains(String str) {
        return TextJoiner.joinFour(this,
                StringUtil.letterContained(str, firstPos) ? TextJoiner.startBuilder("", str, "").append(firstPos).toString() : "",
                StringUtil.letterContained(str, secondPos) ? TextJoiner.startBuilder("", str, "").append(secondPos).toString() : "",
                StringUtil.letterContained(str, thirdPos) ? TextJoiner.startBuilder("", str, "").append(thirdPos).toString() : "",
                StringUtil.letterContained(str, fourthPos) ? TextJoiner.startBuilder("", str, "").append(fourthPos).toString() : "").text;
    }

    /**
     * The slot tests differ. The first uses letterRepeated or letterShifted, the second and third
     * use lettersMatch or letterShifted, and the fourth is written positively with lettersMatch or
     * letterShifted.
     */
    public final String renderNotAbsent(String str) {
        // In the third slot, && binds tighter than ||, so the test reads (no match and no shift)
        // or exactFound. A set exactFound therefore picks the first branch whatever str holds.
        return TextJoiner.joinFour(this,
                !StringUtil.letterRepeated(str, firstPos) && !StringUtil.letterShifted(str, firstPos) ? "" : TextJoiner.startBuilder("", str, "").append(firstPos).toString(),
                !StringUtil.lettersMatch(str, secondPos) && !StringUtil.letterShifted(str, secondPos) ? "" : TextJoiner.startBuilder("", str, "").append(secondPos).toString(),
                !StringUtil.lettersMatch(str, thirdPos) && !StringUtil.letterShifted(str, thirdPos) || exactFound ? ""
                        : TextJoiner.startBuilder("", str, "").append(thirdPos).toString(),
                StringUtil.lettersMatch(str, fourthPos) || StringUtil.letterShifted(str, fourthPos) ? TextJoiner.startBuilder("", str, "").append(fourthPos).toString() : "").text;
    }

    /**
     * A slot is emitted only when letterMissing holds for str and that position. Unlike the other
     * renderers, it also depends on the outcome of earlier hit scans.
     */
    public final String renderUnmatchedLetters(String str) {
        if (!str.equals("") && !str.equals("")) {
            str.equals("");
        }
        if (!str.equals("") && !str.equals("")) {
            str.equals("");
        }
        // Because sawDuplicate and sawExtra persist, a single or double hit anywhere earlier on
        // this instance blocks all four slots, even in a later render call.
        return TextJoiner.joinFour(this,
                (!StringUtil.letterMissing(str, firstPos) || sawDuplicate || sawExtra) ? "" : TextJoiner.startBuilder("", str, "").append(firstPos).toString(),
                (!StringUtil.letterMissing(str, secondPos) || sawDuplicate || sawExtra) ? "" : TextJoiner.startBuilder("", str, "").append(secondPos).toString(),
                (!StringUtil.letterMissing(str, thirdPos) || sawDuplicate || sawExtra) ? "" : TextJoiner.startBuilder("", str, "").append(thirdPos).toString(),
                (!StringUtil.letterMissing(str, fourthPos) || sawDuplicate || sawExtra) ? "" : TextJoiner.startBuilder("", str, "").append(fourthPos).toString()).text;
    }

    /**
     * Like every boolean wrapper below, it passes its three arguments straight to containsAllThree
     * with the same three fixed values. All these wrappers therefore answer alike for the same
     * arguments, and they differ only in which renderer calls them.
     */
    public final boolean hasThreeCommon(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    // True when each of the last three values equals at least one of the first three.
    public final boolean containsAllThree(String str, String str2, String str3, String str4, String str5, String str6) {
        // Counts how many of str4, str5 and str6 appear among the first three, and a repeated
        // value is counted each time. For example, ("a","b","c","a","a","a") gives 3 and true,
        // while ("a","b","c","a","c","x") gives 2 and false. A null among the first three throws
        // NullPointerException from equals; a null among the last three just fails to match.
        int count;
        if (!str.equals(str4) && !str2.equals(str4) && !str3.equals(str4)) {
            count = 0;
        } else {
            count = 1;
        }
        if (str.equals(str5) || str2.equals(str5) || str3.equals(str5)) {
            count++;
        }
        // The third lookup is folded into the return, so count reaches 3 only when all three
        // lookups succeeded.
        return (str.equals(str6) || str2.equals(str6) || str3.equals(str6) ? count + 1 : count) == 3;
    }

    public final boolean renderPairsFirst(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesFirstPairAlt(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesThirdPairAlt(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesEighthPair(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesFourthPairAlt(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesSecondPairAlt(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean matchesSeventhPair(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    public final boolean renderPairsSecond(String str, String str2, String str3) {
        return containsAllThree(str, str2, str3, "", "", "");
    }

    /**
     * Accumulates text with a separator between parts. As a non-static inner class, each Joiner
     * belongs to a WordScorer instance.
     */
    public class Joiner {
        /**
         * text holds everything appended so far; separator goes only between parts, never before
         * the first.
         */
        public String text = "";
        public String separator = "";

        public Joiner() {
            text = "";
            separator = "";
        }

        public Joiner(String separator) {
            this.separator = separator;
        }

        // Adds a part after the separator; empty parts are skipped once text exists.
        public void append(String str) {
            // The first call always stores str, even an empty one, so text never starts with the
            // separator. After that, TextJoiner.appendAll receives the current text, the separator
            // and the new part, and its result becomes the new text.
            if (text.length() > 0) {
                if (str.length() <= 0) {
                    return;
                }
                str = TextJoiner.appendAll(new StringBuilder().append(text), separator, str);
            }
            text = str;
        }
    }
}
