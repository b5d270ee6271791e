package com.kwai.sogame.subbus.chat.jump;

import android.app.Activity;

import com.kwai.sogame.subbus.chat.utils.SchemeProcessHelper;

/**
 * Opens the page that a "gotopage" link names, through the same scheme handling that links in
 * chat messages use.
 */
public final class PageJumper {

    private PageJumper() {
    }

    /**
     * @return whether the link named a page that was opened
     */
    public static boolean jump(Activity activity, String jumpUri) {
        if (activity == null || jumpUri == null) {
            return false;
        }
        return SchemeProcessHelper.processScheme(activity, jumpUri);
    }
}
