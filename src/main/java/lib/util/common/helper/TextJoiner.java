/*
 * Small Activity helpers: start a screen by its class through an explicit Intent, start one and
 * then finish the caller, or get an AlertDialog builder already given its message.
 */
package lib.util.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

public class TextJoiner {
    public static void openActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    public static void reopenActivity(Activity activity, Class<?> screen) {
        openActivity(activity, screen);
        activity.finish();
    }

    public static AlertDialog.Builder dialogBuilder(Activity activity, String message) {
        return new AlertDialog.Builder(activity).setMessage(message);
    }
}
