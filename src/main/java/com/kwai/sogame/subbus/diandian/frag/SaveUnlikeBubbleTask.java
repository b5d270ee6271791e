/*
 * Writes true under the key that IntroPrefsSource reads into unlikeHidden. That key is read only
 * while the unlike intro flag is still false, so the unlike bubble then counts as hidden on later
 * loads.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

class SaveUnlikeBubbleTask implements Runnable {

    final DiandianCardFragment.CardIntroController listener;

    SaveUnlikeBubbleTask(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PrefUtils.putBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_unlike_bubble",
                true);
    }
}
