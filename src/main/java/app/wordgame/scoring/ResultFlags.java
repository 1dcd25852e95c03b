/*
 * Static fields, so every reader sees the latest values. resetPrimary and resetSecondary each set
 * one side's four flags to false and its text to empty.
 */
package app.wordgame.scoring;

// What WordScorer.renderWithFlags (primary) and renderWithFlagsAll (secondary) found last.
public class ResultFlags {
    public static boolean primaryMatchFound, primaryHintFound, primaryPairFound, primaryContainFound;
    public static String primaryText = "";
    public static boolean secondaryMatchFound, secondaryHintFound, secondaryPairFound, secondaryContainFound;
    public static String secondaryText = "";

    public static void resetPrimary() {
        primaryMatchFound = primaryHintFound = primaryPairFound = primaryContainFound = false;
        primaryText = "";
    }

    public static void resetSecondary() {
        secondaryMatchFound = secondaryHintFound = secondaryPairFound = secondaryContainFound = false;
        secondaryText = "";
    }
}
