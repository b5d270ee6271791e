/*
 * Writes true under the key that IntroPrefsSource reads into unlikeShown; once it is set, later
 * loads no longer read the unlike bubble flag.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

class SaveUnlikeIntroTask implements Runnable {

    final DiandianCardFragment.CardIntroController listener;

    SaveUnlikeIntroTask(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PrefUtils.putBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_unlike",
                true);
    }
}
