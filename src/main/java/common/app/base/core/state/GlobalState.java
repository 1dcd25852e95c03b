/*
 * noteFormType is static and shared by every caller; the two instance methods return fixed Chinese
 * text, one of them chosen by that key.
 */
package common.app.base.core.state;

/**
 * App-wide state that screens read when they start.
 */
public class GlobalState {
    /**
     * Key of the help page that NoteForm shows; the caller sets it before starting NoteForm.
     */
    public static String noteFormType = "";

    public String getCollectionTitle() {
        // Only "collection_net" gives the network title; any other key, including the empty
        // default, gives the local one.
        if (noteFormType.equals("collection_net")) {
            return "网络收藏";
        }
        return "本地收藏";
    }

    public String getZuichan() {
        return "\n追魂铲度相传是查看命主一生重大关口的一种技法，坊间起法不一，软件整理了一类网传的起法，拱参考："
                + "\n\n1. 起法"
                + "  \n\n以命主的出生年、月、日、时四柱为据，逐柱查看，查得的柱即为关口所在。"
                + "\n\n2. 应用"
                + "  \n\n(1)善用者用之，切勿机械套用；"
                + "  \n(2)切勿盲目迷信所得结果，更不必盲目寻求化解。"
                + "\n\n 说明"
                + "  \n\n软件收录的只是一种网传起法，并不是权威的方法，因此仅供参考，同时欢迎广大易友批评指正。\n";
    }
}
