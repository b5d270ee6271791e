/*
 * Writes true under the key that IntroPrefsSource reads into likeHidden. That key is read only
 * while the like intro flag is still false, so the like bubble then counts as hidden on later
 * loads.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

class SaveLikeBubbleTask implements Runnable {

    final DiandianCardFragment.CardIntroController listener;

    SaveLikeBubbleTask(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PrefUtils.putBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_like_bubble",
                true);
    }
}
