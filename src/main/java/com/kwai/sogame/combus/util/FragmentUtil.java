/*
 * Pops the top entry of the activity's support fragment back stack, asynchronously.
 */
package com.kwai.sogame.combus.util;

import android.support.v4.app.FragmentActivity;

public class FragmentUtil {
    public static void popTopFragment(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }
}
