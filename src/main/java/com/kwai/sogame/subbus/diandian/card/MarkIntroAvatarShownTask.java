/*
 * Records that the avatar intro was shown by writing true to a boolean preference through the
 * application context; applyIntroState submits it to the short-task pool.
 */
package com.kwai.sogame.subbus.diandian.card;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

class MarkIntroAvatarShownTask implements Runnable {
    final DiandianCardViewHolder holder;

    MarkIntroAvatarShownTask(DiandianCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PrefUtils.putBoolean(AppContext.getContext(), "sp_key_diandian_intro_avatar", true);
    }
}
