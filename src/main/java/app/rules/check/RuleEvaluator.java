/*
 * Runs a long series of rule checks over four two-character codes and gathers one list entry for
 * each check that fires. The constructor splits each code into its first and second character and
 * builds SecondaryRules, PrimaryRules, TertiaryRules and a CountGate. Each collect method then
 * asks countGate.getLevel for every check. A level of zero or below skips the check, and a
 * positive level chooses which variant runs. Matches go into a UniqueList, which keeps first-seen
 * order and drops repeats; the describe methods join a collect result into one string, and
 * collectFirst through collectFourth merge the tertiary and secondary results for one of the four
 * codes.
 */
package app.rules.check;

import android.content.Context;

import app.rules.util.StringUtil;

import java.util.ArrayList;

/**
 * Holds the split codes and rule objects that the constructor sets once. The collect methods read
 * these fields and assign none of them, so one instance can be queried repeatedly with either
 * inverseConstraints value.
 */
public class RuleEvaluator {

    /**
     * These are static, so every RuleEvaluator shares one value. yearLimit, minLevel and maxLevel
     * are passed unchanged, together with the four seeds, to datesHarvest and datesSolstice in
     * collectUnits and collectSecondary. Changing one here affects every later call on every
     * instance.
     */
    public static int yearLimit = 2021;
    public static int minLevel = 1;
    public static int maxLevel = 1;
    /**
     * The four seeds start at 0. In this class they are only read, as arguments to the two date
     * checks, and no method here assigns them.
     */
    public static long seedA = 0;
    public static long seedB = 0;
    public static long seedC = 0;
    public static long seedD = 0;

    /**
     * First and second characters of codeA (P), codeB (Q), codeC (R) and codeD (S), filled in by
     * the constructor. The pair checks combine them across codes, for example firstCharR with
     * secondCharP, or a code's own first and second character.
     */
    public String firstCharP = "";
    public String secondCharP = "";
    public String firstCharQ = "";
    public String secondCharQ = "";
    public String firstCharR = "";
    public String secondCharR = "";
    public String firstCharS = "";
    public String secondCharS = "";

    /**
     * The four input codes as given. After a successful constructor each is exactly two characters
     * long. Checks such as matchesForge, pairsVista, matchesPrism, fitsGrove, fitsHaven,
     * fitsIsland, fitsKiln and fitsMesa receive a whole code rather than its split characters.
     */
    public String codeA = "";
    public String codeB = "";
    public String codeC = "";
    public String codeD = "";

    /**
     * Left null unless the constructor's validation succeeds. Every collect method dereferences
     * countGate and at least one rule object, so the collect methods need an instance built from
     * arguments that pass those checks.
     */
    public SecondaryRules secondaryRules = null;
    public PrimaryRules primaryRules = null;
    public TertiaryRules tertiaryRules = null;
    /**
     * Supplies the level for every check. In every block the getLevel call is evaluated before any
     * rule call, so each collect method makes a fixed number of getLevel calls in a fixed order,
     * whatever the rules return.
     */
    public CountGate countGate = null;

    // Keeps insertion order and skips entries that are already present.
    class UniqueList {
        /**
         * Exposed directly: the collect methods return this same list object. A caller that
         * appends to the result, as collectThird and collectMixed do with addAll, changes it in
         * place, and such appends bypass the duplicate filter in addUnique.
         */
        public ArrayList<String> items = null;
        
        public UniqueList() {
            items = new ArrayList<String>();
        }

        /**
         * Scans with equals, so each add costs time in proportion to the current size. A string
         * already present leaves the list unchanged; for example, adding "a", "b", "a" gives [a,
         * b] in that order.
         */
        public void addUnique(String s) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(s))
                    return;
            }
            items.add(s);
        }
    }

    /**
     * graphType here must be 0 or 1 and is forwarded to each rule object. It is separate from the
     * graphType parameter of collectSecondary and collectTertiary, which the collectFirst to
     * collectFourth wrappers set to the code position 1 to 4.
     */
    public RuleEvaluator(int graphType, String uCodeA, String uCodeB, String uCodeC, String uCodeD, Context localContext) {
        // The three ifs without braces nest. Initialization happens only when all four codes are
        // non-null, all are exactly two characters long, and graphType is 0 or 1. Otherwise the
        // constructor returns with every field at its default, including null rule objects and a
        // null countGate. The null tests come first, so length() is never called on null.
        if ((uCodeA != null) && (uCodeB != null) && (uCodeC != null) && (uCodeD != null))
        if ((uCodeA.length() == 2) && (uCodeB.length() == 2) && (uCodeC.length() == 2) && (uCodeD.length() == 2))
        if ((graphType == 0) || (graphType == 1)) {

            codeA = uCodeA;
            codeB = uCodeB;
            codeC = uCodeC;
            codeD = uCodeD;
            
            // Splits each code at index 1, and the length-2 guard ensures both substrings exist.
            // For codeA "XY", firstCharP becomes "X" and secondCharP becomes "Y"; the same split
            // is applied to B, C and D.
            firstCharP = codeA.substring(0, 1);
            secondCharP = codeA.substring(1, 2);
    
            firstCharQ = codeB.substring(0, 1);
            secondCharQ = codeB.substring(1, 2);
    
            firstCharR = codeC.substring(0, 1);
            secondCharR = codeC.substring(1, 2);
            
            firstCharS = codeD.substring(0, 1);
            secondCharS = codeD.substring(1, 2);

            // Each rule object receives the raw code arguments rather than the split fields, so
            // any view of the characters it uses comes from its own handling of these strings.
            secondaryRules = new SecondaryRules(graphType, uCodeA, uCodeB, uCodeC, uCodeD);
            primaryRules = new PrimaryRules(graphType, uCodeA, uCodeB, uCodeC, uCodeD);
            tertiaryRules = new TertiaryRules(graphType, uCodeA, uCodeB, uCodeC, uCodeD);

            // The Android Context goes only to CountGate; the three rule objects are built without
            // it.
            countGate = new CountGate(localContext);
        }    
    }
    
    /**
     * Runs the SecondaryRules checks over all four codes together and returns the entries of those
     * that fire, in block order. Each block reads one level and reuses it across its branches, so
     * at most one variant of a block runs. A non-positive level skips the block, and a positive
     * level with no matching branch, such as 3 in a block with only 1 and 2, adds nothing.
     */
    public ArrayList<String> collectUnits(boolean inverseConstraints) {

        UniqueList unitList = new UniqueList();
        // A level above zero enables a check; its value selects the variant.
        int level;

        // First block. Level 1 uses pairsQuill and level 2 uses pairsRidge, each testing
        // firstCharR against the second character of all four codes, including R's own.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                // The single | operator evaluates all four calls even after one returns true,
                // whereas || would stop at the first match. Either way the entry is added when any
                // pairing matches.
                if (secondaryRules.pairsQuill(firstCharR, secondCharP) | secondaryRules.pairsQuill(firstCharR, secondCharQ) |
                    secondaryRules.pairsQuill(firstCharR, secondCharR) | secondaryRules.pairsQuill(firstCharR, secondCharS))
                    unitList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.pairsRidge(firstCharR, secondCharP) | secondaryRules.pairsRidge(firstCharR, secondCharQ) |
                    secondaryRules.pairsRidge(firstCharR, secondCharR) | secondaryRules.pairsRidge(firstCharR, secondCharS))
                    unitList.addUnique("");
            }
        }

        // Level 1 asks the rule object alone through hasAmber. Level 2 tests only the second
        // characters of codes C and D with matchesAnchor, and || stops at the first match.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasAmber())
                    unitList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.matchesAnchor(secondCharR) || secondaryRules.matchesAnchor(secondCharS))
                    unitList.addUnique("");
            }
        }

        // Level 1 consults hasBirch with no code arguments. Level 2 checks the second characters
        // of Q, R and S (not P) against two rules.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasBirch()) {
                    unitList.addUnique("");
                }
            }

            if (level == 2) {
                // gotC2 and gotD2 are separate flags, and |= runs every call. If both flags are
                // true, one combined entry is added; otherwise each true flag adds its own entry.
                // The else branch therefore adds at most one entry, and both-false adds none.
                boolean gotC2 = false;
                gotC2 |= secondaryRules.matchesBeacon(secondCharQ);
                gotC2 |= secondaryRules.matchesBeacon(secondCharR);
                gotC2 |= secondaryRules.matchesBeacon(secondCharS);

                boolean gotD2 = false;
                gotD2 |= secondaryRules.matchesBridge(secondCharQ);
                gotD2 |= secondaryRules.matchesBridge(secondCharR);
                gotD2 |= secondaryRules.matchesBridge(secondCharS);
                    
                if (gotC2 && gotD2)
                    unitList.addUnique("");
                else {
                    if (gotC2)
                        unitList.addUnique("");
                    if (gotD2)
                        unitList.addUnique("");
                }
            }
        }

        // Level 1 pairs secondCharR, as first argument, with the other three second characters.
        // Level 2 first pairs secondCharP with the other three and then repeats level 1's three
        // calls, all feeding one flag.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotC3 = false;
                gotC3 |= secondaryRules.pairsShore(secondCharR, secondCharP);
                gotC3 |= secondaryRules.pairsShore(secondCharR, secondCharQ);
                gotC3 |= secondaryRules.pairsShore(secondCharR, secondCharS);
                if (gotC3)
                    unitList.addUnique("");
            }

            if (level == 2) {
                boolean gotD3 = false;
                gotD3 |= secondaryRules.pairsShore(secondCharP, secondCharQ);
                gotD3 |= secondaryRules.pairsShore(secondCharP, secondCharR);
                gotD3 |= secondaryRules.pairsShore(secondCharP, secondCharS);

                // These three calls are the same as level 1's, so a level-2 hit includes every
                // pairing that level 1 would test.
                gotD3 |= secondaryRules.pairsShore(secondCharR, secondCharP);
                gotD3 |= secondaryRules.pairsShore(secondCharR, secondCharQ);
                gotD3 |= secondaryRules.pairsShore(secondCharR, secondCharS);
                if (gotD3)
                    unitList.addUnique("");
            }
        }

        // This block has no variants. Any positive level runs matchesCanyon on the second
        // characters of Q, R and S.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotE3 = false;
            gotE3 |= secondaryRules.matchesCanyon(secondCharQ);
            gotE3 |= secondaryRules.matchesCanyon(secondCharR);
            gotE3 |= secondaryRules.matchesCanyon(secondCharS);
            if (gotE3)
                unitList.addUnique("");
        }
        
        // Level 1 tests matchesDelta on P, Q and S, skipping R. Level 2 tests matchesEcho on Q, R
        // and S, skipping P.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotF3 = false;
                gotF3 |= secondaryRules.matchesDelta(secondCharP);
                gotF3 |= secondaryRules.matchesDelta(secondCharQ);
                gotF3 |= secondaryRules.matchesDelta(secondCharS);
                if (gotF3)
                    unitList.addUnique("");
            }

            if (level == 2) {
                boolean gotG3 = false;
                gotG3 |= secondaryRules.matchesEcho(secondCharQ);
                gotG3 |= secondaryRules.matchesEcho(secondCharR);
                gotG3 |= secondaryRules.matchesEcho(secondCharS);
                if (gotG3)
                    unitList.addUnique("");
            }
        }

        // Level 1 is a single pairsTower test of firstCharR with secondCharS.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsTower(firstCharR, secondCharS))
                    unitList.addUnique("");
            }
            
            // Level 2 runs three pairsUpland tests with firstCharR, each with its own addUnique,
            // so several can fire in one call while UniqueList keeps only distinct entries.
            if (level == 2) {
                if (secondaryRules.pairsUpland(firstCharR, secondCharP))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(firstCharR, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(firstCharR, secondCharS))
                    unitList.addUnique("");
            }
        }

        // Any positive level runs hasCedar, which takes no code arguments here.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasCedar()) {
                unitList.addUnique("");
            }
        }

        // A four-way block. Level 1 consults hasCoral. Levels 2 to 4 pass whole codes to
        // matchesForge: level 2 tests codeA or codeC, level 3 only codeA, and level 4 only codeC.
        // collectMixed ends with the same four variants.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasCoral()) {
                    unitList.addUnique("");
                }
            }

            if (level == 2) {
                // || stops after codeA matches, so matchesForge(codeC) runs only when codeA fails.
                if (secondaryRules.matchesForge(codeA) || secondaryRules.matchesForge(codeC)) {
                    unitList.addUnique("");
                }
            }

            if (level == 3) {
                if (secondaryRules.matchesForge(codeA)) {
                    unitList.addUnique("");
                }
            }

            if (level == 4) {
                if (secondaryRules.matchesForge(codeC)) {
                    unitList.addUnique("");
                }
            }
        }

        // Level 1 passes whole codes to pairsVista, with codeC first and each other code second,
        // and each pairing can add its own entry.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsVista(codeC, codeA))
                    unitList.addUnique("");
                if (secondaryRules.pairsVista(codeC, codeB))
                    unitList.addUnique("");
                if (secondaryRules.pairsVista(codeC, codeD))
                    unitList.addUnique("");
            }

            // Levels 2 to 4 use pairsUpland on second characters. Level 2 starts from R and level
            // 3 starts from P.
            if (level == 2) {
                if (secondaryRules.pairsUpland(secondCharR, secondCharP))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharR, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharR, secondCharS))
                    unitList.addUnique("");
            }

            if (level == 3) {
                if (secondaryRules.pairsUpland(secondCharP, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharP, secondCharR))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharP, secondCharS))
                    unitList.addUnique("");
            }

            // Level 4 repeats level 3's three calls and then level 2's three, six independent
            // tests in all.
            if (level == 4) {
                if (secondaryRules.pairsUpland(secondCharP, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharP, secondCharR))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharP, secondCharS))
                    unitList.addUnique("");
                
                if (secondaryRules.pairsUpland(secondCharR, secondCharP))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharR, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsUpland(secondCharR, secondCharS))
                    unitList.addUnique("");
            }
        }

        // Levels 1 and 2 each consult a different SecondaryRules flag with no code arguments, and
        // any other level adds nothing.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasDawn())
                    unitList.addUnique("");
            }
            
            if (level == 2) {
                if (secondaryRules.hasEmber())
                    unitList.addUnique("");
            }
        }

        // Checks with no variants, such as this one, run at any positive level.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasFern())
                unitList.addUnique("");
        }

        // Level 1 consults hasFlint. Level 2 tests only the second characters of C and D with
        // matchesGrove.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasFlint())
                    unitList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.matchesGrove(secondCharR) || secondaryRules.matchesGrove(secondCharS)) {
                    unitList.addUnique("");
                }
            }
        }

        // The six blocks from here to matchesMesa share one shape. A positive level tests one
        // matcher on the second characters of Q, R and S, and any match adds one entry. None of
        // the six has level variants.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC5 = false;
            gotC5 |= secondaryRules.matchesHaven(secondCharQ);
            gotC5 |= secondaryRules.matchesHaven(secondCharR);
            gotC5 |= secondaryRules.matchesHaven(secondCharS);
            if (gotC5)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD5 = false;
            gotD5 |= secondaryRules.matchesIsland(secondCharQ);
            gotD5 |= secondaryRules.matchesIsland(secondCharR);
            gotD5 |= secondaryRules.matchesIsland(secondCharS);
            if (gotD5)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotE5 = false;
            gotE5 |= secondaryRules.matchesJetty(secondCharQ);
            gotE5 |= secondaryRules.matchesJetty(secondCharR);
            gotE5 |= secondaryRules.matchesJetty(secondCharS);
            if (gotE5)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotF5 = false;
            gotF5 |= secondaryRules.matchesKiln(secondCharQ);
            gotF5 |= secondaryRules.matchesKiln(secondCharR);
            gotF5 |= secondaryRules.matchesKiln(secondCharS);
            if (gotF5)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotG5 = false;
            gotG5 |= secondaryRules.matchesLagoon(secondCharQ);
            gotG5 |= secondaryRules.matchesLagoon(secondCharR);
            gotG5 |= secondaryRules.matchesLagoon(secondCharS);
            if (gotG5)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotH5 = false;
            gotH5 |= secondaryRules.matchesMesa(secondCharQ);
            gotH5 |= secondaryRules.matchesMesa(secondCharR);
            gotH5 |= secondaryRules.matchesMesa(secondCharS);
            if (gotH5)
                unitList.addUnique("");
        }

        // One level read guards two independent checks, so hasFrost and hasGarnet can each add an
        // entry in the same call.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasFrost()) {
                unitList.addUnique("");
            }

            if (secondaryRules.hasGarnet()) {
                unitList.addUnique("");
            }
        }
        
        // Only level 1 runs this pair of checks; any other positive level skips both.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0 && level == 1) {
            if (secondaryRules.hasHarbor())
                unitList.addUnique("");
            if (secondaryRules.hasHazel())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasIris())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasIvory())
                unitList.addUnique("");
        }

        // gotH7 is assigned, not ORed, so it simply holds the result of hasJade.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotH7 = false;
            gotH7 = secondaryRules.hasJade();
            if (gotH7)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasJuniper())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasLaurel())
                unitList.addUnique("");
        }

        // Level 1 consults hasLotus and level 2 consults hasMaple, and neither reads the codes
        // here.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasLotus())
                    unitList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.hasMaple())
                    unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasMeadow())
                unitList.addUnique("");
        }
        
        // Level 1 tests only secondCharS. Level 2 widens the test to Q, R and S with one combined
        // flag.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.matchesNook(secondCharS))
                    unitList.addUnique("");
            }

            if (level == 2) {
                boolean gotI7 = false;
                gotI7 |= secondaryRules.matchesNook(secondCharQ);
                gotI7 |= secondaryRules.matchesNook(secondCharR);
                gotI7 |= secondaryRules.matchesNook(secondCharS);
                if (gotI7)
                    unitList.addUnique("");
            }
        }

        // Level 1 pairs secondCharR, as first argument, with P, Q and S.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotJ1 = false;
                gotJ1 |= secondaryRules.pairsWharf(secondCharR, secondCharP);
                gotJ1 |= secondaryRules.pairsWharf(secondCharR, secondCharQ);
                gotJ1 |= secondaryRules.pairsWharf(secondCharR, secondCharS);
                if (gotJ1)
                    unitList.addUnique("");
            }

            if (level == 2) {
                boolean gotJ2 = false;
                gotJ2 |= secondaryRules.pairsWharf(secondCharR, secondCharP);
                gotJ2 |= secondaryRules.pairsWharf(secondCharR, secondCharQ);
                gotJ2 |= secondaryRules.pairsWharf(secondCharR, secondCharS);

                // Level 2 repeats level 1's three pairWharf calls and adds three more that start
                // from secondCharP, all ORed into gotJ2.
                gotJ2 |= secondaryRules.pairsWharf(secondCharP, secondCharQ);
                gotJ2 |= secondaryRules.pairsWharf(secondCharP, secondCharR);
                gotJ2 |= secondaryRules.pairsWharf(secondCharP, secondCharS);
                if (gotJ2)
                    unitList.addUnique("");
            }
        }

        // Seven consecutive single-flag blocks, Moss through Quartz. Each one reads its own level
        // before its rule is consulted.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasMoss())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasOnyx())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasOpal())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasOrchid())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasPearl())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasPine())
                unitList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasQuartz())
                unitList.addUnique("");
        }

        // Level 1 pairs only R with S under both pairsAtlas and pairsBastion, and each can add its
        // own entry.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsAtlas(secondCharR, secondCharS))
                    unitList.addUnique("");
                if (secondaryRules.pairsBastion(secondCharR, secondCharS))
                    unitList.addUnique("");
            }

            // Level 2 pairs secondCharP with each other second character under both rules, giving
            // six independent tests.
            if (level == 2) {
                if (secondaryRules.pairsAtlas(secondCharP, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsAtlas(secondCharP, secondCharR))
                    unitList.addUnique("");
                if (secondaryRules.pairsAtlas(secondCharP, secondCharS))
                    unitList.addUnique("");

                if (secondaryRules.pairsBastion(secondCharP, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsBastion(secondCharP, secondCharR))
                    unitList.addUnique("");
                if (secondaryRules.pairsBastion(secondCharP, secondCharS))
                    unitList.addUnique("");
            }
        }
        
        // Level 1 runs the orbit test on the second characters of C and D.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.matchesOrbit(secondCharR) || secondaryRules.matchesOrbit(secondCharS))
                    unitList.addUnique("");
            }
            
            // Level 2 repeats level 1's orbit test and also consults hasRaven, so level 2 can add
            // two entries.
            if (level == 2) {
                if (secondaryRules.matchesOrbit(secondCharR) || secondaryRules.matchesOrbit(secondCharS))
                    unitList.addUnique("");
                if (secondaryRules.hasRaven())
                    unitList.addUnique("");
            }
        }
        
        // Six single-flag blocks follow, Reed through Stone, with no level variants.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasReed()) {
                unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasRuby()) {
                unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasSage()) {
                unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasSlate()) {
                unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasSpruce()) {
                unitList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasStone())
                unitList.addUnique("");
        }

        // Level 1 is one pairsCairn test of firstCharR with secondCharS.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsCairn(firstCharR, secondCharS))
                    unitList.addUnique("");
            }
            
            if (level == 2) {
                // Level 2 tests firstCharR against all four second characters with one flag.
                boolean gotW2a = false;
                gotW2a |= secondaryRules.pairsCairn(firstCharR, secondCharP);
                gotW2a |= secondaryRules.pairsCairn(firstCharR, secondCharQ);
                gotW2a |= secondaryRules.pairsCairn(firstCharR, secondCharR);
                gotW2a |= secondaryRules.pairsCairn(firstCharR, secondCharS);
                if (gotW2a)
                    unitList.addUnique("");
            }
            
            // Level 3 repeats level 2's four calls and adds firstCharP against all four, eight
            // calls in total; |= runs all eight.
            if (level == 3) {
                boolean gotW3b = false;
                gotW3b |= secondaryRules.pairsCairn(firstCharR, secondCharP);
                gotW3b |= secondaryRules.pairsCairn(firstCharR, secondCharQ);
                gotW3b |= secondaryRules.pairsCairn(firstCharR, secondCharR);
                gotW3b |= secondaryRules.pairsCairn(firstCharR, secondCharS);

                gotW3b |= secondaryRules.pairsCairn(firstCharP, secondCharP);
                gotW3b |= secondaryRules.pairsCairn(firstCharP, secondCharQ);
                gotW3b |= secondaryRules.pairsCairn(firstCharP, secondCharR);
                gotW3b |= secondaryRules.pairsCairn(firstCharP, secondCharS);
                if (gotW3b)
                    unitList.addUnique("");
            }
        }

        // This block has the same shape as the pairsShore block above. Level 1 starts from
        // secondCharR; level 2 starts from secondCharP and then from secondCharR.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotZ1 = false;
                gotZ1 |= secondaryRules.pairsDell(secondCharR, secondCharP);
                gotZ1 |= secondaryRules.pairsDell(secondCharR, secondCharQ);
                gotZ1 |= secondaryRules.pairsDell(secondCharR, secondCharS);
                if (gotZ1)
                    unitList.addUnique("");
            }

            // Six pairDell calls feed gotZ2, and the last three are the same calls as level 1's.
            if (level == 2) {
                boolean gotZ2 = false;
                gotZ2 |= secondaryRules.pairsDell(secondCharP, secondCharQ);
                gotZ2 |= secondaryRules.pairsDell(secondCharP, secondCharR);
                gotZ2 |= secondaryRules.pairsDell(secondCharP, secondCharS);
                
                gotZ2 |= secondaryRules.pairsDell(secondCharR, secondCharP);
                gotZ2 |= secondaryRules.pairsDell(secondCharR, secondCharQ);
                gotZ2 |= secondaryRules.pairsDell(secondCharR, secondCharS);
                if (gotZ2)
                    unitList.addUnique("");
            }
        }

        // Summit, Thistle and Tide are plain flag checks at any positive level.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasSummit())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasThistle())
                unitList.addUnique("");
        }
        
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasTide())
                unitList.addUnique("");
        }

        // Levels 1 and 2 select between two rule flags.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasTopaz())
                    unitList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.hasUmber())
                    unitList.addUnique("");
            }
        }

        // Levels 1 and 2 select between two rule flags.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasViolet())
                    unitList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.hasWillow())
                    unitList.addUnique("");
            }
        }

        // Six flag checks follow, Yarrow through Cobalt, with no level variants.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasYarrow())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasZinc())
                unitList.addUnique("");
        }
        
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasAspen())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasBasil())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasClover())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasCobalt())
                unitList.addUnique("");
        }

        // Pairs each code's own first and second character for P, Q and S; code R is not included
        // in this block.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotA2 = false;
            gotA2 |= secondaryRules.pairsEstuary(firstCharP, secondCharP);
            gotA2 |= secondaryRules.pairsEstuary(firstCharQ, secondCharQ);
            gotA2 |= secondaryRules.pairsEstuary(firstCharS, secondCharS);
            if (gotA2)
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasDune())
                unitList.addUnique("");
        }

        // The date checks take the static seeds and limits rather than the codes or split
        // characters.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.datesHarvest(seedA, seedB, seedC, seedD, yearLimit, minLevel, maxLevel))
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.datesSolstice(seedA, seedB, seedC, seedD, yearLimit, minLevel, maxLevel))
                unitList.addUnique("");
        }

        // Four more single-flag checks, Elm to Heron, follow.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasElm())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasFalcon())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasGlade())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasHeron())
                unitList.addUnique("");
        }
        
        // Level 1 pairs each code's own first and second character under pairsFjord, for all four
        // codes, and each test adds its own entry.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsFjord(firstCharP, secondCharP))
                    unitList.addUnique("");
                if (secondaryRules.pairsFjord(firstCharQ, secondCharQ))
                    unitList.addUnique("");
                if (secondaryRules.pairsFjord(firstCharR, secondCharR))
                    unitList.addUnique("");
                if (secondaryRules.pairsFjord(firstCharS, secondCharS))
                    unitList.addUnique("");
            }

            // Level 2 passes whole codes B and D to matchesPrism. Both calls run because of |=.
            if (level == 2) {
                boolean gotC8 = false;
                gotC8 |= secondaryRules.matchesPrism(codeB);
                gotC8 |= secondaryRules.matchesPrism(codeD);
                if (gotC8)
                    unitList.addUnique("");
            }

            // Level 3 consults hasIndigo.
            if (level == 3) {
                if (secondaryRules.hasIndigo())
                    unitList.addUnique("");
            }
        }

        // The last eight checks, Kestrel through Sable, are single flags at any positive level.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasKestrel())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasLark())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasMarble())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasNettle())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasOak())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasPlume())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasRowan())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasSable())
                unitList.addUnique("");
        }

        // Returns UniqueList's backing list itself rather than a copy.
        return unitList.items;
    }

    /**
     * Runs collectUnits once and joins the result.
     */
    public String describeUnits(boolean inverseConstraints) {
        ArrayList<String> unitList = collectUnits(inverseConstraints);
        return join(unitList);
    }

    /**
     * Runs the PrimaryRules checks and returns the entries that fire, in order. The first five
     * blocks read the PrimaryRules fields mode, primaryChar, pairedChar, alternateChar and
     * sourceCode directly and combine them in boolean expressions. The remaining blocks call
     * PrimaryRules predicates, and the level chooses which predicate runs.
     */
    public ArrayList<String> collectPrimary(boolean inverseConstraints) {

        UniqueList unitList = new UniqueList();
        int level;

        // This block reads one level and has no variants; the rules variable is only a local alias
        // of primaryRules.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            PrimaryRules rules = primaryRules;
            // Because && binds tighter than ||, this reads as !(mode != 1 || G1 && G2 && G3 &&
            // G4). Each group is "all primaryChar tests" or "all pairedChar tests". The entry is
            // added when mode equals 1 and at least one group is false.
            if (!(rules.mode != 1
                    || (!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals("")))) {
                unitList.addUnique("");
            }
        }

        // Level 1 applies only when mode is 0, and level 2 also requires mode 0.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                PrimaryRules rules = primaryRules;
                boolean matched = false;
                if (rules.mode == 0) {
                    // sourceCode is converted by StringUtil.toCode, and the test runs only on a
                    // result of exactly three characters. Any other length leaves matched false.
                    String code = StringUtil.toCode(rules.sourceCode);
                    if (code.length() == 3) {
                        String lastChar = code.substring(2, 3);
                        // This is a chain of four clauses joined by ||, each a test on the third
                        // character combined with a test on pairedChar. The last clause pairs a
                        // two-way choice on lastChar with a two-way choice on pairedChar.
                        matched = lastChar.equals("") && rules.pairedChar.equals("")
                                || lastChar.equals("") && (rules.pairedChar.equals("") || rules.pairedChar.equals(""))
                                || lastChar.equals("") && rules.pairedChar.equals("")
                                || (lastChar.equals("") || lastChar.equals(""))
                                && (rules.pairedChar.equals("") || rules.pairedChar.equals(""));
                    }
                }
                if (matched)
                    unitList.addUnique("");
            }

            // Level 2 also requires mode 0.
            if (level == 2) {
                PrimaryRules rules = primaryRules;
                // The expression reads as !(mode != 0 || G1 && G2 && G3 && G4) over alternateChar
                // and pairedChar. The entry is added when mode is 0 and any one of the four groups
                // fails.
                if (!(rules.mode != 0
                        || (!rules.alternateChar.equals("") && !rules.alternateChar.equals("") || !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("")
                        || !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("") || !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("") && !rules.alternateChar.equals("")
                        && !rules.alternateChar.equals("") || !rules.pairedChar.equals("") && !rules.pairedChar.equals("")))) {
                    unitList.addUnique("");
                }
            }
        }

        // This block has no mode test.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            PrimaryRules rules = primaryRules;
            // The expression negates a conjunction of three parenthesised groups, so the entry is
            // added when any group is false. Each group is again a primaryChar conjunction or a
            // pairedChar conjunction.
            if (!((!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals(""))
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                    && (!rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                    || !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals("") && !rules.pairedChar.equals("")))) {
                unitList.addUnique("");
            }
        }

        // Both levels compare primaryChar and pairedChar together.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                PrimaryRules rules = primaryRules;
                // Level 1 adds an entry when any of twelve (primaryChar, pairedChar) combinations
                // matches, and each combination needs both fields equal to its values.
                if (rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")
                        || rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")
                        || rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")
                        || rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")
                        || rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")
                        || rules.primaryChar.equals("") && rules.pairedChar.equals("") || rules.primaryChar.equals("") && rules.pairedChar.equals("")) {
                    unitList.addUnique("");
                }
            }

            // By De Morgan, level 2 needs primaryChar to equal one of its two values and
            // pairedChar to equal one of its two values.
            if (level == 2) {
                PrimaryRules rules = primaryRules;
                if (!(!rules.primaryChar.equals("") && !rules.primaryChar.equals("")
                        || !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))) {
                    unitList.addUnique("");
                }
            }
        }

        // Level 1 uses alternateChar and pairedChar.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                PrimaryRules rules = primaryRules;
                // The expression negates a conjunction of five groups, so one failing group is
                // enough to add the entry.
                if (!((!rules.alternateChar.equals("") && !rules.alternateChar.equals("") || !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("")
                        || !rules.pairedChar.equals("") && !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("") || !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("") || !rules.pairedChar.equals(""))
                        && (!rules.alternateChar.equals("") && !rules.alternateChar.equals("")
                        || !rules.pairedChar.equals("") && !rules.pairedChar.equals("")))) {
                    unitList.addUnique("");
                }
            }

            // Level 2 defers to primaryRules.isAmber().
            if (level == 2 && primaryRules.isAmber()) {
                unitList.addUnique("");
            }
        }

        // Level 1 compares primaryChar and pairedChar in four groups.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                PrimaryRules rules = primaryRules;
                // Each of the four groups needs primaryChar to equal one of three values and
                // pairedChar to equal that group's single value. Any group matching adds the
                // entry.
                if ((rules.primaryChar.equals("") || rules.primaryChar.equals("") || rules.primaryChar.equals("")) && rules.pairedChar.equals("")
                        || (rules.primaryChar.equals("") || rules.primaryChar.equals("") || rules.primaryChar.equals(""))
                        && rules.pairedChar.equals("")
                        || (rules.primaryChar.equals("") || rules.primaryChar.equals("") || rules.primaryChar.equals(""))
                        && rules.pairedChar.equals("")
                        || (rules.primaryChar.equals("") || rules.primaryChar.equals("") || rules.primaryChar.equals(""))
                        && rules.pairedChar.equals("")) {
                    unitList.addUnique("");
                }
            }

            if (level == 2 && primaryRules.isBirch()) {
                unitList.addUnique("");
            }
        }

        // From here on each block delegates to PrimaryRules predicates, and the level chooses
        // which predicate applies. In this block levels 1 to 4 each have their own predicate, and
        // level 5 or above adds nothing.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isCedar())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isCoral())
                unitList.addUnique("");
            if (level == 3 && primaryRules.isDawn())
                unitList.addUnique("");
            if (level == 4 && primaryRules.isEmber())
                unitList.addUnique("");
        }

        // getLevel comes first in the &&, so it is called even when the predicate would be false.
        // The predicate runs only at a positive level.
        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isFern())
            unitList.addUnique("");

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isFlint())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isFrost())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isGarnet())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isHarbor())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isHazel())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isIris())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isIvory())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isJade())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isJuniper())
                unitList.addUnique("");
        }

        // Three variants: levels 1, 2 and 3 map to three different predicates.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isLaurel())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isLotus())
                unitList.addUnique("");
            if (level == 3 && primaryRules.isMaple())
                unitList.addUnique("");
        }

        // Meadow, Opal, Pine, Quartz, Raven, Sage, Heron and Oak use this single-predicate form
        // with no level variants.
        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isMeadow())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isMoss())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isOnyx())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isOpal())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isOrchid())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isPearl())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isPine())
            unitList.addUnique("");

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isQuartz())
            unitList.addUnique("");

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isRaven())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isReed())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isRuby())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isSage())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isSlate())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isSpruce())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isStone())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isSummit())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isThistle())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isTide())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isTopaz())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isUmber())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isViolet())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isWillow())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isYarrow())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isZinc())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isAspen())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isBasil())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isClover())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isCobalt())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isDune())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isElm())
                unitList.addUnique("");
        }

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isFalcon())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isGlade())
                unitList.addUnique("");
        }

        // This is a single-predicate check with no variants.
        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isHeron())
            unitList.addUnique("");

        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isIndigo())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isKestrel())
                unitList.addUnique("");
        }

        // This is the last three-level block: Lark, Marble and Nettle for levels 1, 2 and 3.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && primaryRules.isLark())
                unitList.addUnique("");
            if (level == 2 && primaryRules.isMarble())
                unitList.addUnique("");
            if (level == 3 && primaryRules.isNettle())
                unitList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0 && primaryRules.isOak())
            unitList.addUnique("");

        // Returns the backing list of the local UniqueList.
        return unitList.items;
    }

    /**
     * Runs collectPrimary once and joins the result.
     */
    public String describePrimary(boolean inverseConstraints) {
        ArrayList<String> unitList = collectPrimary(inverseConstraints);
        return join(unitList);
    }

    /**
     * Concatenates the items in list order, placing the separator literal between neighbours but
     * not before the first or after the last. Each += builds a new String, so the cost grows
     * faster than linearly with the total length.
     */
    public String join(ArrayList<String> inputList) {
        String outputString = "";
        // A null list returns outputString at its starting value, without looping.
        if (inputList == null)
            return outputString;
            
        // The i > 0 test keeps the separator off the front of the result.
        for (int i = 0; i < inputList.size(); i++) {
            if (i > 0)
                outputString += "";
            outputString += inputList.get(i);
        }
        return outputString;
    }

    /**
     * Applies the SecondaryRules checks to one code. firstClass and secondClass are that code's
     * first and second characters, and graphType is its position: collectFirst passes 1,
     * collectSecond 2, collectThird 3 and collectFourth 4. Many checks compare a fixed character
     * from P or R with secondClass, and many are limited to certain positions.
     */
    public ArrayList<String> 
    collectSecondary(String firstClass, String secondClass, int graphType, boolean inverseConstraints) {

        // This list is kept separate from the tertiary list; the wrappers append it afterwards.
        UniqueList messageList = new UniqueList();
        int level;
        
        // Same rule pair as the first block of collectUnits, but tested against secondClass only.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsQuill(firstCharR, secondClass)) {
                    messageList.addUnique("");
                }
            }

            if (level == 2) {
                if (secondaryRules.pairsRidge(firstCharR, secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Level 1 fires only for position 4. Level 2 fires for positions 3 or 4. Because the
        // graphType test comes first in each &&, the rule method is not called for other
        // positions.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if ((graphType == 4) && secondaryRules.hasAmber()) {
                    messageList.addUnique("");
                }
            }

            if (level == 2) {
                if (((graphType == 3) || (graphType == 4)) && secondaryRules.matchesAnchor(secondClass)) {
                    messageList.addUnique("");
                }
            }
        }
        
        // This block reads one level but has no variants. Any positive level runs it for every
        // position except 1.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (graphType != 1) {
                boolean gotC2 = secondaryRules.matchesBeacon(secondClass);
                boolean gotD2 = secondaryRules.matchesBridge(secondClass);
                // As in collectUnits, two true flags add one combined entry; otherwise each true
                // flag adds its own.
                if ((gotC2 && gotD2))
                    messageList.addUnique("");
                else {
                    if (gotC2) {
                        messageList.addUnique("");
                    }
                    if (gotD2) {
                        messageList.addUnique("");
                    }
                }
            }
        }

        // Level 1 checks secondCharR against secondClass. At level 2, | runs both pairsShore
        // calls.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsShore(secondCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.pairsShore(secondCharP, secondClass) | secondaryRules.pairsShore(secondCharR, secondClass))
                    messageList.addUnique("");
            }
        }
        
        // Any positive level tests secondClass with matchesCanyon.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesCanyon(secondClass)) {
                messageList.addUnique("");
            }
        }

        // Levels 1 and 2 choose between matchesDelta and matchesEcho on secondClass.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.matchesDelta(secondClass)) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if (secondaryRules.matchesEcho(secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Level 1 ignores secondClass: it tests firstCharR with secondCharS, and only at position
        // 4. Level 2 tests firstCharR with secondClass at any position.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if ((graphType == 4) && secondaryRules.pairsTower(firstCharR, secondCharS)) {
                    messageList.addUnique("");
                }
            }

            if (level == 2) {
                if ((secondaryRules.pairsTower(firstCharR, secondClass))) {
                    messageList.addUnique("");
                }
            }
        }

        // This block has no level 1 branch, so level 1 adds nothing. Levels 2, 3 and 4 pair
        // secondClass with secondCharR, with secondCharP, or with both.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 2) {
                if (secondaryRules.pairsUpland(secondCharR, secondClass))
                    messageList.addUnique("");
            }

            if (level == 3) {
                if (secondaryRules.pairsUpland(secondCharP, secondClass))
                    messageList.addUnique("");
            }

            if (level == 4) {
                boolean gotJ1 = false;
                gotJ1 |= secondaryRules.pairsUpland(secondCharP, secondClass);
                gotJ1 |= secondaryRules.pairsUpland(secondCharR, secondClass);
                if (gotJ1)
                    messageList.addUnique("");
            }
        }

        // Runs only at level 1 and position 3.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0 && level == 1) {
            if ((graphType == 3) && secondaryRules.hasDawn())
                messageList.addUnique("");
        }

        // Level 1 needs position 4. Level 2 needs position 3 or 4 and tests secondClass.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if ((graphType == 4) && secondaryRules.hasFlint())
                    messageList.addUnique("");
            }
            
            if (level == 2) {
                if (((graphType == 3) || (graphType == 4)) && secondaryRules.matchesGrove(secondClass))
                    messageList.addUnique("");
            }
        }

        // Six matcher checks, Haven to Mesa, test secondClass alone at any positive level and any
        // position.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesHaven(secondClass)) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesIsland(secondClass)) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesJetty(secondClass)) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesKiln(secondClass)) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesLagoon(secondClass)) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.matchesMesa(secondClass)) {
                messageList.addUnique("");
            }
        }

        // Position 3 only. One level read covers both checks, and each can add its own entry.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasFrost())
                messageList.addUnique("");
            if (secondaryRules.hasGarnet())
                messageList.addUnique("");
        }

        // Needs level 1 and position 3.
        level = countGate.getLevel("", inverseConstraints);
        if ((level > 0) && (level == 1) && (graphType == 3)) {
            if (secondaryRules.hasHarbor())
                messageList.addUnique("");
            if (secondaryRules.hasHazel())
                messageList.addUnique("");
        }

        // Iris runs only at position 4; Ivory and Juniper below run only at position 3.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasIris())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasIvory())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasJuniper())
                messageList.addUnique("");
        }

        // Runs only at level 2 and position 3.
        level = countGate.getLevel("", inverseConstraints);
        if ((level > 0) && (level == 2) && (graphType == 3)) {
            if (secondaryRules.hasMaple())
                messageList.addUnique("");
        }
        
        // Only level 4 runs hasMeadow, so levels 1 to 3 skip it.
        level = countGate.getLevel("", inverseConstraints);
        if ((level > 0) && (level == 4)) {
            if (secondaryRules.hasMeadow())
                messageList.addUnique("");
        }

        // Level 1 limits matchesNook to position 4, while level 2 runs it at any position.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if ((graphType == 4) && secondaryRules.matchesNook(secondClass))
                    messageList.addUnique("");
            }

            if (level == 2) {
                if (secondaryRules.matchesNook(secondClass))
                    messageList.addUnique("");
            }
        }

        // Level 1 pairs secondCharR with secondClass. At level 2, | runs both pairsWharf calls.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsWharf(secondCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.pairsWharf(secondCharR, secondClass) | secondaryRules.pairsWharf(secondCharP, secondClass))
                    messageList.addUnique("");
            }
        }

        // Six single-flag checks, Moss to Quartz, are each limited to position 3, except hasPearl,
        // which runs only at position 4.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasMoss())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasOnyx())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasOpal())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasOrchid())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasPearl())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasQuartz())
                messageList.addUnique("");
        }

        // Level 1 needs position 4 and, as in collectUnits, uses secondCharR and secondCharS
        // rather than secondClass. Level 2 pairs secondCharP with secondClass under both rules.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1 && graphType == 4) {
                if (secondaryRules.pairsAtlas(secondCharR, secondCharS))
                    messageList.addUnique("");
                if (secondaryRules.pairsBastion(secondCharR, secondCharS))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.pairsAtlas(secondCharP, secondClass))
                    messageList.addUnique("");
                if (secondaryRules.pairsBastion(secondCharP, secondClass))
                    messageList.addUnique("");
            }
        }
        
        // Level 1 runs the orbit test for positions 3 or 4. At level 2, position 3 runs the orbit
        // test and hasRaven separately, position 4 runs only the orbit test, and positions 1 and 2
        // add nothing.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (((graphType == 3) || (graphType == 4)) && secondaryRules.matchesOrbit(secondClass)) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if (graphType == 3) {
                    if (secondaryRules.matchesOrbit(secondClass)) {
                        messageList.addUnique("");
                    }
                    if (secondaryRules.hasRaven()) {
                        messageList.addUnique("");
                    }
                }
                if ((graphType == 4) && secondaryRules.matchesOrbit(secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Reed, Ruby and Sage are limited to position 3, Slate to position 4 and Spruce to
        // position 2.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasReed())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.hasRuby()) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.hasSage()) {
                messageList.addUnique("");
            }
        }
        
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasSlate())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 2)) {
            if (secondaryRules.hasSpruce())
                messageList.addUnique("");
        }

        // Level 1 needs position 4 and uses secondCharS. Level 2 pairs firstCharR with
        // secondClass. Level 3 also tries firstCharP, and | makes both calls run.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if ((graphType == 4) && secondaryRules.pairsCairn(firstCharR, secondCharS))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.pairsCairn(firstCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 3) {
                if (secondaryRules.pairsCairn(firstCharR, secondClass) | secondaryRules.pairsCairn(firstCharP, secondClass))
                    messageList.addUnique("");
            }
        }

        // Same shape as the pairsShore block above, using pairsDell.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsDell(secondCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (secondaryRules.pairsDell(secondCharP, secondClass) | secondaryRules.pairsDell(secondCharR, secondClass))
                    messageList.addUnique("");
            }
        }

        // Summit and Thistle run only at position 4, and Tide only at position 3.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasSummit())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasThistle())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasTide())
                messageList.addUnique("");
        }

        // The position test is combined with the level test, so positions other than 3 skip both
        // variants.
        level = countGate.getLevel("", inverseConstraints);
        if ((level > 0) && (graphType == 3)) {
            if ((level == 1) && secondaryRules.hasTopaz()) {
                messageList.addUnique("");
            }
            if ((level == 2) && secondaryRules.hasUmber()) {
                messageList.addUnique("");
            }
        }

        // Both variants also require position 3.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if ((level == 1) && (graphType == 3) && secondaryRules.hasViolet()) {
                messageList.addUnique("");
            }
            if ((level == 2) && (graphType == 3) && secondaryRules.hasWillow()) {
                messageList.addUnique("");
            }
        }

        // Yarrow and Basil run only at position 4.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 4) && secondaryRules.hasYarrow())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 4) && secondaryRules.hasBasil())
                messageList.addUnique("");
        }

        // Pairs the code's own two characters under pairsEstuary at every position, including
        // position 3.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.pairsEstuary(firstClass, secondClass))
                messageList.addUnique("");
        }

        // Dune, the two date checks, Elm, Falcon, Glade and Heron below are limited to position 3.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasDune())
                messageList.addUnique("");
        }

        // The date checks receive the static seeds and limits, not the code characters.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.datesHarvest(seedA, seedB, seedC, seedD, yearLimit, minLevel, maxLevel))
                messageList.addUnique("");
        }
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.datesSolstice(seedA, seedB, seedC, seedD, yearLimit, minLevel, maxLevel))
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.hasElm())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && secondaryRules.hasFalcon())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasGlade())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (secondaryRules.hasHeron())
                messageList.addUnique("");
        }
        
        // Level 1 pairs firstClass with secondClass under pairsFjord.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.pairsFjord(firstClass, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                // Position 2 checks whole codeB and position 4 checks whole codeD. Positions 1 and
                // 3 leave gotC8 false. The graphType tests keep at most one matchesPrism call from
                // running.
                boolean gotC8 = ((graphType == 2) && secondaryRules.matchesPrism(codeB))
                        || ((graphType == 4) && secondaryRules.matchesPrism(codeD));
                if (gotC8)
                    messageList.addUnique("");
            }
        }

        // In the last group, Kestrel, Lark, Rowan and Sable run only at position 2, while Marble,
        // Nettle, Oak and Plume run only at position 4.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 2)) {
            if (secondaryRules.hasKestrel())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 2)) {
            if (secondaryRules.hasLark())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasMarble())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 4) && secondaryRules.hasNettle())
                messageList.addUnique("");
        }

        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (secondaryRules.hasOak())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 4) && secondaryRules.hasPlume())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 2) && secondaryRules.hasRowan())
                messageList.addUnique("");
        }
        
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 2)) {
            if (secondaryRules.hasSable())
                messageList.addUnique("");
        }

        // Returns the backing list, which the calling wrapper extends in place.
        return messageList.items;
    }

    /**
     * The TertiaryRules counterpart of collectSecondary, with the same parameters. Some checks
     * test firstClass or secondClass alone, some join a fixed character from P or R with
     * secondClass, and some test firstClass + secondClass. That concatenation rebuilds the code
     * from its halves; for collectFirst it equals codeA.
     */
    public ArrayList<String> collectTertiary(String firstClass, String secondClass, int graphType, boolean inverseConstraints) {
        UniqueList messageList = new UniqueList();
        int level;

        // These opening checks have no variants and apply at any position.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.joinsQuill(firstCharR, secondClass))
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.fitsAnchor(firstClass))
                messageList.addUnique("");
        }

        // describePair's text is used only when non-empty, and ")" is appended after it.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            String subString = tertiaryRules.describePair(firstClass, secondClass);
            if (subString.length() > 0)
                messageList.addUnique("" + subString + ")");
        }

        // showsAmber is consulted only at position 3.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if ((graphType == 3) && tertiaryRules.showsAmber())
                messageList.addUnique("");
        }

        // Four variants. Levels 1 and 2 use joinsRidge, and levels 3 and 4 use joinsShore. The
        // even levels also try firstCharP after firstCharR, stopping at the first match because of
        // ||.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.joinsRidge(firstCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                    if (tertiaryRules.joinsRidge(firstCharR, secondClass) || tertiaryRules.joinsRidge(firstCharP, secondClass))
                        messageList.addUnique("");
            }
            if (level == 3) {
                if (tertiaryRules.joinsShore(firstCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 4) {
                    if (tertiaryRules.joinsShore(firstCharR, secondClass) || tertiaryRules.joinsShore(firstCharP, secondClass))
                        messageList.addUnique("");
            }
        }

        // Beacon and Bridge are tested separately here, each with its own entry, whereas
        // collectSecondary merges the two flags.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.fitsBeacon(secondClass))
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.fitsBridge(secondClass))
                messageList.addUnique("");
        }

        // fitsCanyon tests the first character, and joinsTower tests the code's own character
        // pair.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.fitsCanyon(firstClass))
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.joinsTower(firstClass, secondClass))
                messageList.addUnique("");
        }

        // showsBirch is consulted only at position 3.
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (tertiaryRules.showsBirch())
                messageList.addUnique("");
        }

        // Level 1 joins firstCharR with secondClass. Level 2 also tries firstCharP.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.joinsUpland(firstCharR, secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (tertiaryRules.joinsUpland(firstCharR, secondClass) || tertiaryRules.joinsUpland(firstCharP, secondClass))
                    messageList.addUnique("");
            }
        }

        // Only level 1 consults showsCedar.
        level = countGate.getLevel("", inverseConstraints);
        if ((level > 0) && (level == 1)) {
            if (tertiaryRules.showsCedar())
                messageList.addUnique("");
        }

        // Levels 1 to 3 test secondClass alone, and level 4 tests the concatenated code.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.fitsDelta(secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (tertiaryRules.fitsEcho(secondClass))
                    messageList.addUnique("");
            }
            if (level == 3) {
                if (tertiaryRules.fitsForge(secondClass))
                    messageList.addUnique("");
            }
            if (level == 4) {
                // firstClass + secondClass is the full two-character code at this position.
                if (tertiaryRules.fitsGrove(firstClass + secondClass))
                    messageList.addUnique("");
            }
        }
            
        // All four variants test the concatenated code, each with a different rule.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.fitsHaven(firstClass + secondClass))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (tertiaryRules.fitsIsland(firstClass + secondClass))
                    messageList.addUnique("");
            }
            if (level == 3) {
                if (tertiaryRules.fitsJetty(firstClass + secondClass))
                    messageList.addUnique("");
            }
            if (level == 4) {
                if (tertiaryRules.fitsKiln(firstClass + secondClass))
                    messageList.addUnique("");
            }
        }

        // Lagoon applies at any position, Coral and Dawn only at position 3, and Ember and Fern
        // only at position 4.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.fitsLagoon(secondClass))
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (tertiaryRules.showsCoral())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 3)) {
            if (tertiaryRules.showsDawn())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (tertiaryRules.showsEmber())
                messageList.addUnique("");
        }
        if ((countGate.getLevel("", inverseConstraints) > 0) && (graphType == 4)) {
            if (tertiaryRules.showsFern())
                messageList.addUnique("");
        }

        // Level 1 tests the concatenated code at positions 3 or 4. Level 2 consults showsFlint at
        // position 4 only.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (((graphType == 3) || (graphType == 4)) && tertiaryRules.fitsMesa(firstClass + secondClass)) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if ((graphType == 4) && tertiaryRules.showsFlint()) {
                    messageList.addUnique("");
                }
            }
        }

        // Level 1 needs position 4. Level 2 tries secondCharP and then secondCharR against
        // secondClass at any position. The next two blocks have the same shape with Wharf and
        // Atlas.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if ((level == 1) && (graphType == 4)) {
                if (tertiaryRules.showsFrost()) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if (tertiaryRules.joinsVista(secondCharP, secondClass) || tertiaryRules.joinsVista(secondCharR, secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Level 1 is showsGarnet at position 4. Level 2 is joinsWharf from P or R.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if ((level == 1) && (graphType == 4)) {
                if (tertiaryRules.showsGarnet()) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if (tertiaryRules.joinsWharf(secondCharP, secondClass) || tertiaryRules.joinsWharf(secondCharR, secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Level 1 is showsHarbor at position 4. Level 2 is joinsAtlas from P or R.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if ((level == 1) && (graphType == 4)) {
                if (tertiaryRules.showsHarbor()) {
                    messageList.addUnique("");
                }
            }
            if (level == 2) {
                if (tertiaryRules.joinsAtlas(secondCharP, secondClass) || tertiaryRules.joinsAtlas(secondCharR, secondClass)) {
                    messageList.addUnique("");
                }
            }
        }

        // Returns the backing list. The wrappers append the secondary list to it.
        return messageList.items;
    }

    /**
     * Applies the TertiaryRules checks across all four codes at once. Where collectTertiary tests
     * one code, many blocks here test every code and OR the results into one flag, so a single
     * entry is added however many codes match.
     */
    public ArrayList<String> 
    collectTertiaryRules(boolean inverseConstraints) {

        UniqueList messageList = new UniqueList();
        int level;

        // Tests firstCharR against all four second characters, and |= runs every call.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotA34 = false;
            gotA34 |= tertiaryRules.joinsQuill(firstCharR, secondCharP);
            gotA34 |= tertiaryRules.joinsQuill(firstCharR, secondCharQ);
            gotA34 |= tertiaryRules.joinsQuill(firstCharR, secondCharR);
            gotA34 |= tertiaryRules.joinsQuill(firstCharR, secondCharS);
            if (gotA34) {
                messageList.addUnique("");
            }
        }

        // fitsAnchor is tested on the first characters of Q, R and S, not P.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotB = false;
            gotB |= tertiaryRules.fitsAnchor(firstCharQ);
            gotB |= tertiaryRules.fitsAnchor(firstCharR);
            gotB |= tertiaryRules.fitsAnchor(firstCharS);
            if (gotB) {
                messageList.addUnique("");
            }
        }

        // Tries the codes in the order P, Q, R, S and stops at the first whose describePair text
        // is non-empty, wrapping that text in parentheses. At most one entry is added. For
        // example, if P gives nothing and Q gives text, only Q's text is used, and R and S are
        // never asked.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            String subString1 = tertiaryRules.describePair(firstCharP, secondCharP);
            if (subString1.length() > 0)
                messageList.addUnique("" + "(" + subString1 + ")");
            else {
                String subString2 = tertiaryRules.describePair(firstCharQ, secondCharQ);
                if (subString2.length() > 0)
                    messageList.addUnique("" + "(" + subString2 + ")");
                else {
                    String subString3 = tertiaryRules.describePair(firstCharR, secondCharR);
                    if (subString3.length() > 0)
                        messageList.addUnique("" + "(" + subString3 + ")");
                    else {
                        String subString4 = tertiaryRules.describePair(firstCharS, secondCharS);
                        if (subString4.length() > 0)
                            messageList.addUnique("" + "(" + subString4 + ")");
                    }
                }
            }
        }

        // Unlike collectTertiary, no position limit applies to showsAmber here.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsAmber())
                messageList.addUnique("");
        }

        // Same four variants as in collectTertiary, widened to every code. Each variant tests its
        // fixed characters against the second characters of all four codes, including their own,
        // and |= runs every call.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotC3a = false;
                gotC3a |= tertiaryRules.joinsRidge(firstCharR, secondCharP);
                gotC3a |= tertiaryRules.joinsRidge(firstCharR, secondCharQ);
                gotC3a |= tertiaryRules.joinsRidge(firstCharR, secondCharR);
                gotC3a |= tertiaryRules.joinsRidge(firstCharR, secondCharS);
                if (gotC3a)
                    messageList.addUnique("");
            }
            if (level == 2) {
                boolean gotC3b = false;
                gotC3b |= tertiaryRules.joinsRidge(firstCharR, secondCharP);
                gotC3b |= tertiaryRules.joinsRidge(firstCharR, secondCharQ);
                gotC3b |= tertiaryRules.joinsRidge(firstCharR, secondCharR);
                gotC3b |= tertiaryRules.joinsRidge(firstCharR, secondCharS);
                gotC3b |= tertiaryRules.joinsRidge(firstCharP, secondCharP);
                gotC3b |= tertiaryRules.joinsRidge(firstCharP, secondCharQ);
                gotC3b |= tertiaryRules.joinsRidge(firstCharP, secondCharR);
                gotC3b |= tertiaryRules.joinsRidge(firstCharP, secondCharS);
                if (gotC3b)
                    messageList.addUnique("");
            }
            if (level == 3) {
                boolean gotC3c = false;
                gotC3c |= tertiaryRules.joinsShore(firstCharR, secondCharP);
                gotC3c |= tertiaryRules.joinsShore(firstCharR, secondCharQ);
                gotC3c |= tertiaryRules.joinsShore(firstCharR, secondCharR);
                gotC3c |= tertiaryRules.joinsShore(firstCharR, secondCharS);
                if (gotC3c)
                    messageList.addUnique("");
            }
            if (level == 4) {
                boolean gotC3d = false;
                gotC3d |= tertiaryRules.joinsShore(firstCharR, secondCharP);
                gotC3d |= tertiaryRules.joinsShore(firstCharR, secondCharQ);
                gotC3d |= tertiaryRules.joinsShore(firstCharR, secondCharR);
                gotC3d |= tertiaryRules.joinsShore(firstCharR, secondCharS);
                gotC3d |= tertiaryRules.joinsShore(firstCharP, secondCharP);
                gotC3d |= tertiaryRules.joinsShore(firstCharP, secondCharQ);
                gotC3d |= tertiaryRules.joinsShore(firstCharP, secondCharR);
                gotC3d |= tertiaryRules.joinsShore(firstCharP, secondCharS);
                if (gotC3d)
                    messageList.addUnique("");
            }
        }

        // Beacon and Bridge each test all four second characters and add one entry apiece.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC4 = false;
            gotC4 |= tertiaryRules.fitsBeacon(secondCharP);
            gotC4 |= tertiaryRules.fitsBeacon(secondCharQ);
            gotC4 |= tertiaryRules.fitsBeacon(secondCharR);
            gotC4 |= tertiaryRules.fitsBeacon(secondCharS);
            if (gotC4) {
                messageList.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC5 = false;
            gotC5 |= tertiaryRules.fitsBridge(secondCharP);
            gotC5 |= tertiaryRules.fitsBridge(secondCharQ);
            gotC5 |= tertiaryRules.fitsBridge(secondCharR);
            gotC5 |= tertiaryRules.fitsBridge(secondCharS);
            if (gotC5) {
                messageList.addUnique("");
            }
        }

        // fitsCanyon tests all four first characters.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC6 = false;
            gotC6 |= tertiaryRules.fitsCanyon(firstCharP);
            gotC6 |= tertiaryRules.fitsCanyon(firstCharQ);
            gotC6 |= tertiaryRules.fitsCanyon(firstCharR);
            gotC6 |= tertiaryRules.fitsCanyon(firstCharS);
            if (gotC6) {
                messageList.addUnique("");
            }
        }

        // Pairs each code's own two characters, as collectTertiary does for a single code.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC7 = false;
            gotC7 |= tertiaryRules.joinsTower(firstCharP, secondCharP);
            gotC7 |= tertiaryRules.joinsTower(firstCharQ, secondCharQ);
            gotC7 |= tertiaryRules.joinsTower(firstCharR, secondCharR);
            gotC7 |= tertiaryRules.joinsTower(firstCharS, secondCharS);
            if (gotC7) {
                messageList.addUnique("");
            }
        }

        // Here showsBirch has no position limit.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsBirch())
                messageList.addUnique("");
        }

        // Level 2 repeats level 1's four calls and adds firstCharP against all four second
        // characters.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotC9a = false;
                gotC9a |= tertiaryRules.joinsUpland(firstCharR, secondCharP);
                gotC9a |= tertiaryRules.joinsUpland(firstCharR, secondCharQ);
                gotC9a |= tertiaryRules.joinsUpland(firstCharR, secondCharR);
                gotC9a |= tertiaryRules.joinsUpland(firstCharR, secondCharS);
                if (gotC9a)
                    messageList.addUnique("");
            }

            if (level == 2) {
                boolean gotC9b = false;
                gotC9b |= tertiaryRules.joinsUpland(firstCharR, secondCharP);
                gotC9b |= tertiaryRules.joinsUpland(firstCharR, secondCharQ);
                gotC9b |= tertiaryRules.joinsUpland(firstCharR, secondCharR);
                gotC9b |= tertiaryRules.joinsUpland(firstCharR, secondCharS);
                gotC9b |= tertiaryRules.joinsUpland(firstCharP, secondCharP);
                gotC9b |= tertiaryRules.joinsUpland(firstCharP, secondCharQ);
                gotC9b |= tertiaryRules.joinsUpland(firstCharP, secondCharR);
                gotC9b |= tertiaryRules.joinsUpland(firstCharP, secondCharS);
                if (gotC9b)
                    messageList.addUnique("");
            }
        }

        // Runs at any positive level, whereas collectTertiary runs showsCedar only at level 1.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsCedar())
                messageList.addUnique("");
        }

        // Levels 1 to 3 test the four second characters.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotC11a = false;
                gotC11a |= tertiaryRules.fitsDelta(secondCharP);
                gotC11a |= tertiaryRules.fitsDelta(secondCharQ);
                gotC11a |= tertiaryRules.fitsDelta(secondCharR);
                gotC11a |= tertiaryRules.fitsDelta(secondCharS);
                if (gotC11a)
                    messageList.addUnique("");
            }
            if (level == 2) {
                boolean gotC11b = false;
                gotC11b |= tertiaryRules.fitsEcho(secondCharP);
                gotC11b |= tertiaryRules.fitsEcho(secondCharQ);
                gotC11b |= tertiaryRules.fitsEcho(secondCharR);
                gotC11b |= tertiaryRules.fitsEcho(secondCharS);
                if (gotC11b)
                    messageList.addUnique("");
            }
            if (level == 3) {
                boolean gotC11c = false;
                gotC11c |= tertiaryRules.fitsForge(secondCharP);
                gotC11c |= tertiaryRules.fitsForge(secondCharQ);
                gotC11c |= tertiaryRules.fitsForge(secondCharR);
                gotC11c |= tertiaryRules.fitsForge(secondCharS);
                if (gotC11c)
                    messageList.addUnique("");
            }
            // Level 4 tests the four whole codes, which matches collectTertiary's concatenated
            // form for one code.
            if (level == 4) {
                boolean gotC11d = false;
                gotC11d |= tertiaryRules.fitsGrove(codeA);
                gotC11d |= tertiaryRules.fitsGrove(codeB);
                gotC11d |= tertiaryRules.fitsGrove(codeC);
                gotC11d |= tertiaryRules.fitsGrove(codeD);
                if (gotC11d)
                    messageList.addUnique("");
            }
        }

        // Levels 1, 2 and 4 test the whole codes.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                boolean gotC12a = false;
                gotC12a |= tertiaryRules.fitsHaven(codeA);
                gotC12a |= tertiaryRules.fitsHaven(codeB);
                gotC12a |= tertiaryRules.fitsHaven(codeC);
                gotC12a |= tertiaryRules.fitsHaven(codeD);
                if (gotC12a)
                    messageList.addUnique("");
            }
            if (level == 2) {
                boolean gotC12b = false;
                gotC12b |= tertiaryRules.fitsIsland(codeA);
                gotC12b |= tertiaryRules.fitsIsland(codeB);
                gotC12b |= tertiaryRules.fitsIsland(codeC);
                gotC12b |= tertiaryRules.fitsIsland(codeD);
                if (gotC12b)
                    messageList.addUnique("");
            }
            // Level 3 tests second characters rather than whole codes, unlike collectTertiary,
            // which passes the concatenated code to fitsJetty.
            if (level == 3) {
                boolean gotC12c = false;
                gotC12c |= tertiaryRules.fitsJetty(secondCharP);
                gotC12c |= tertiaryRules.fitsJetty(secondCharQ);
                gotC12c |= tertiaryRules.fitsJetty(secondCharR);
                gotC12c |= tertiaryRules.fitsJetty(secondCharS);
                if (gotC12c)
                    messageList.addUnique("");
            }
            if (level == 4) {
                boolean gotC12d = false;
                gotC12d |= tertiaryRules.fitsKiln(codeA);
                gotC12d |= tertiaryRules.fitsKiln(codeB);
                gotC12d |= tertiaryRules.fitsKiln(codeC);
                gotC12d |= tertiaryRules.fitsKiln(codeD);
                if (gotC12d)
                    messageList.addUnique("");
            }
        }

        // fitsLagoon tests all four second characters.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotC13 = false;
            gotC13 |= tertiaryRules.fitsLagoon(secondCharP);
            gotC13 |= tertiaryRules.fitsLagoon(secondCharQ);
            gotC13 |= tertiaryRules.fitsLagoon(secondCharR);
            gotC13 |= tertiaryRules.fitsLagoon(secondCharS);
            if (gotC13)
                messageList.addUnique("");
        }

        // Coral, Dawn, Ember and Fern carry no position limits here.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsCoral())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsDawn())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsEmber())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsFern())
                messageList.addUnique("");
        }

        // Level 1 tests only whole codes C and D with fitsMesa. Level 2 consults showsFlint.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.fitsMesa(codeC) || tertiaryRules.fitsMesa(codeD))
                    messageList.addUnique("");
            }
            if (level == 2) {
                if (tertiaryRules.showsFlint())
                    messageList.addUnique("");
            }
        }

        // Level 1 consults showsFrost.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.showsFrost())
                    messageList.addUnique("");
            }
            if (level == 2) {
                // Level 2 tries each second character as the second argument, with secondCharP and
                // then secondCharR as the first. found latches true and is never reset, so any one
                // match adds the entry.
                boolean found = tertiaryRules.joinsVista(secondCharP, secondCharP) || tertiaryRules.joinsVista(secondCharR, secondCharP);
                if (tertiaryRules.joinsVista(secondCharP, secondCharQ) || tertiaryRules.joinsVista(secondCharR, secondCharQ))
                    found = true;
                if (tertiaryRules.joinsVista(secondCharP, secondCharR) || tertiaryRules.joinsVista(secondCharR, secondCharR))
                    found = true;
                if (tertiaryRules.joinsVista(secondCharP, secondCharS) || tertiaryRules.joinsVista(secondCharR, secondCharS))
                    found = true;
                if (found)
                    messageList.addUnique("");
            }
        }

        // Same structure as the block above, with showsGarnet and joinsWharf.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.showsGarnet())
                    messageList.addUnique("");
            }
            if (level == 2) {
                boolean found = tertiaryRules.joinsWharf(secondCharP, secondCharP) || tertiaryRules.joinsWharf(secondCharR, secondCharP);
                if (tertiaryRules.joinsWharf(secondCharP, secondCharQ) || tertiaryRules.joinsWharf(secondCharR, secondCharQ))
                    found = true;
                if (tertiaryRules.joinsWharf(secondCharP, secondCharR) || tertiaryRules.joinsWharf(secondCharR, secondCharR))
                    found = true;
                if (tertiaryRules.joinsWharf(secondCharP, secondCharS) || tertiaryRules.joinsWharf(secondCharR, secondCharS))
                    found = true;
                if (found)
                    messageList.addUnique("");
            }
        }

        // Same structure again, with showsHarbor and joinsAtlas.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (tertiaryRules.showsHarbor())
                    messageList.addUnique("");
            }
            if (level == 2) {
                boolean found = tertiaryRules.joinsAtlas(secondCharP, secondCharP) || tertiaryRules.joinsAtlas(secondCharR, secondCharP);
                if (tertiaryRules.joinsAtlas(secondCharP, secondCharQ) || tertiaryRules.joinsAtlas(secondCharR, secondCharQ))
                    found = true;
                if (tertiaryRules.joinsAtlas(secondCharP, secondCharR) || tertiaryRules.joinsAtlas(secondCharR, secondCharR))
                    found = true;
                if (tertiaryRules.joinsAtlas(secondCharP, secondCharS) || tertiaryRules.joinsAtlas(secondCharR, secondCharS))
                    found = true;
                if (found)
                    messageList.addUnique("");
            }
        }

        // The last four checks, Hazel to Jade, are single flags. collectMixed starts with the same
        // four.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsHazel())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsIris())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsIvory())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsJade())
                messageList.addUnique("");
        }

        // Returns the backing list of the local UniqueList.
        return messageList.items;
    }

    /**
     * Runs collectTertiaryRules once and joins the result.
     */
    public String describeTertiaryRules(boolean inverseConstraints) {
        ArrayList<String> messageList = collectTertiaryRules(inverseConstraints);
        return join(messageList);
    }

    /**
     * Builds the position-3 list: the tertiary entries first, then the secondary ones.
     */
    public ArrayList<String> collectThird(boolean inverseConstraints) {
        ArrayList<String> thirdList = collectTertiary(firstCharR, secondCharR, 3, inverseConstraints);
        ArrayList<String> secondaryMessages = collectSecondary(firstCharR, secondCharR, 3, inverseConstraints);
        // addAll does not filter, so an entry that appears in both the tertiary and secondary
        // lists is kept twice.
        thirdList.addAll(secondaryMessages);
        return thirdList;
    }
        
    public String describeThird(boolean inverseConstraints) {
        ArrayList<String> messageList = collectThird(inverseConstraints);
        return join(messageList);
    }

    /**
     * Position 4, built from code D's characters, in the same order as collectThird.
     */
    public ArrayList<String> collectFourth(boolean inverseConstraints) {
        ArrayList<String> fourthList = collectTertiary(firstCharS, secondCharS, 4, inverseConstraints);
        ArrayList<String> secondaryMessages = collectSecondary(firstCharS, secondCharS, 4, inverseConstraints);
        fourthList.addAll(secondaryMessages);
        return fourthList;
    }

    public String describeFourth(boolean inverseConstraints) {
        ArrayList<String> messageList = collectFourth(inverseConstraints);
        return join(messageList);
    }
    

    /**
     * Position 2, built from code B's characters, in the same order as collectThird.
     */
    public ArrayList<String> collectSecond(boolean inverseConstraints) {
        ArrayList<String> secondList = collectTertiary(firstCharQ, secondCharQ, 2, inverseConstraints);
        ArrayList<String> secondaryMessages = collectSecondary(firstCharQ, secondCharQ, 2, inverseConstraints);
        secondList.addAll(secondaryMessages);
        return secondList;
    }

    public String describeSecond(boolean inverseConstraints) {
        ArrayList<String> messageList = collectSecond(inverseConstraints);
        return join(messageList);
    }

    /**
     * Position 1, built from code A's characters, in the same order as collectThird.
     */
    public ArrayList<String> collectFirst(boolean inverseConstraints) {
        ArrayList<String> firstList = collectTertiary(firstCharP, secondCharP, 1, inverseConstraints);
        ArrayList<String> secondaryMessages = collectSecondary(firstCharP, secondCharP, 1, inverseConstraints);
        firstList.addAll(secondaryMessages);
        return firstList;
    }

    /**
     * Runs collectMixed once and joins the result.
     */
    public String describeMixed(boolean inverseConstraints) {
        ArrayList<String> messageList = collectMixed(inverseConstraints);
        return join(messageList);
    }

    /**
     * Runs collectFirst once and joins the result.
     */
    public String describeFirst(boolean inverseConstraints) {
        ArrayList<String> messageList = collectFirst(inverseConstraints);
        return join(messageList);
    }

    /**
     * Combines two separately deduplicated lists. The first holds the TertiaryRules flags Hazel,
     * Iris, Ivory and Jade; the second holds a selection of SecondaryRules checks from
     * collectUnits.
     */
    public 
    ArrayList<String> collectMixed(boolean inverseConstraints) {
        UniqueList messageList = new UniqueList();
        int level;

        // These four blocks read their levels before the SecondaryRules blocks below, so the
        // getLevel calls happen in the same order as the code.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsHazel())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsIris())
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD5 = false;
            gotD5 |= tertiaryRules.showsIvory();
            if (gotD5)
                messageList.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (tertiaryRules.showsJade())
                messageList.addUnique("");
        }

        // messageList1 is the first UniqueList's own backing list, which is later extended and
        // returned.
        ArrayList<String> messageList1 = messageList.items;

        // This second list deduplicates only within itself.
        UniqueList messageList2 = new UniqueList();

        // Only level 2 runs hasEmber here.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 2) {
                if (secondaryRules.hasEmber())
                    messageList2.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasFern())
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD29 = false;
            gotD29 |= secondaryRules.hasJade();
            if (gotD29)
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasLaurel())
                messageList2.addUnique("");
        }

        // Only level 1 runs hasLotus here.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasLotus())
                    messageList2.addUnique("");
            }
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasPine())
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasStone())
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD6 = false;
            gotD6 |= secondaryRules.hasZinc();
            if (gotD6)
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD7 = false;
            gotD7 |= secondaryRules.hasAspen();
            if (gotD7)
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotD8 = false;
            gotD8 |= secondaryRules.hasClover();
            if (gotD8)
                messageList2.addUnique("");
        }

        if (countGate.getLevel("", inverseConstraints) > 0) {
            if (secondaryRules.hasCobalt())
                messageList2.addUnique("");
        }

        // Only level 3 consults hasIndigo; other levels add nothing.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 3) {
                boolean gotD37 = false;
                gotD37 |= secondaryRules.hasIndigo();
                if (gotD37)
                    messageList2.addUnique("");
            }
        }

        // gotB is ORed from false once, so it equals hasCedar's result.
        if (countGate.getLevel("", inverseConstraints) > 0) {
            boolean gotB = false;
            gotB |= secondaryRules.hasCedar();
            if (gotB) {
                messageList2.addUnique("");
            }
        }

        // Same four variants as the Coral/Forge block in collectUnits.
        level = countGate.getLevel("", inverseConstraints);
        if (level > 0) {
            if (level == 1) {
                if (secondaryRules.hasCoral()) {
                    messageList2.addUnique("");
                }
            }
            if (level == 2) {
                if (secondaryRules.matchesForge(codeA) || secondaryRules.matchesForge(codeC)) {
                    messageList2.addUnique("");
                }
            }
            if (level == 3) {
                if (secondaryRules.matchesForge(codeA)) {
                    messageList2.addUnique("");
                }
            }
            if (level == 4) {
                if (secondaryRules.matchesForge(codeC)) {
                    messageList2.addUnique("");
                }
            }
        }

        // The second list's entries come after every first-list entry.
        ArrayList<String> messageList3 = messageList2.items;
        // addAll bypasses addUnique, so an entry in both lists appears twice in the result.
        messageList1.addAll(messageList3);
        return messageList1;
    }
}
