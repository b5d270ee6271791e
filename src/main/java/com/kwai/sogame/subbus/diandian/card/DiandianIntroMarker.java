/*
 * When run, a Runnable that sets the intro-avatar preference flag to true through the global
 * application context, recording that the intro was seen.
 */
package com.kwai.sogame.subbus.diandian.card;

import com.kwai.chat.components.base.context.ContextHolder;
import com.kwai.chat.components.utils.PrefUtils;

/** 标记已看过引导 */
class DiandianIntroMarker implements Runnable {

    final DiandianCardViewHolder holder;

    DiandianIntroMarker(DiandianCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Always writes true, so running it again leaves the flag unchanged.
        PrefUtils.putBoolean(ContextHolder.getContext(), "sp_key_diandian_intro_avatar", true);
    }

}
