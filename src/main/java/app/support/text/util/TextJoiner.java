/*
 * Static helpers that build a string, a StringBuilder or a WordScorer.Joiner from a fixed number
 * of parts, kept in the order given.
 */
package app.support.text.util;

import app.wordgame.scoring.WordScorer;

public class TextJoiner {
    public static WordScorer.Joiner joinFour(WordScorer scorer, String a, String b, String c, String d) {
        // Joiner is an inner class of WordScorer, so each joiner is created on, and tied to, the
        // given scorer; the four parts are then appended in order.
        WordScorer.Joiner joiner = scorer.new Joiner();
        joiner.append(a);
        joiner.append(b);
        joiner.append(c);
        joiner.append(d);
        return joiner;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAll(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder startBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder startLongBuilder(String a, String b, String c, String d, String e) {
        // Reuses startBuilder for the first three parts so that all five end up in order.
        return startBuilder(a, b, c).append(d).append(e);
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
