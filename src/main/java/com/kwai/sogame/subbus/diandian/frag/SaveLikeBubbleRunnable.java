/*
 * Stores true under the like-bubble preference key; IntroGuide runs it on BackgroundExecutor when
 * the like bubble is retired.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

class SaveLikeBubbleRunnable implements Runnable {

    final IntroGuide intro;

    SaveLikeBubbleRunnable(IntroGuide g) {
        intro = g;
    }

    @Override
    public void run() {
        PrefUtils.putBoolean(AppContext.getContext(),
                "sp_key_diandian_intro_like_bubble", true);
    }
}
