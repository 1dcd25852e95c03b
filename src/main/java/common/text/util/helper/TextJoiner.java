/*
 * String-joining helpers; setJoinedText puts the concatenation of a and b into the given TextView.
 */
package common.text.util.helper;

import android.widget.TextView;

public class TextJoiner {
    public static String join(String a, String b) {
        return a + b;
    }

    public static String joinTriple(String a, String b, String c) {
        return a + b + c;
    }

    public static void setJoinedText(String a, String b, TextView textView) {
        textView.setText(join(a, b));
    }
}
