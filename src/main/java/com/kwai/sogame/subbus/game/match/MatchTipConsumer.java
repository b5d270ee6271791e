/*
 * Maps each elapsed tick to a matching tip and passes both to the controller's view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;

import io.reactivex.functions.Consumer;

class MatchTipConsumer implements Consumer<Long> {

    final MatchUserController presenter;

    MatchTipConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        String tip = "";
        // Below 30 the tip stays empty; from 30 on, it is the too-less text when
        // GenderTypeEnum.isUnknown holds for maxMatchCount and MatchAgeEnum.isMatchAgeZero for
        // matchTimeout, else the alter-filter text.
        if (aLong.longValue() >= 30) {
            if (GenderTypeEnum.isUnknown(presenter.maxMatchCount) && MatchAgeEnum
                    .isMatchAgeZero(presenter.matchTimeout)) {
                tip = AppContext.getContext().getString(R.string.game_match_user_too_less);
            } else {
                tip = AppContext.getContext().getString(R.string.game_match_user_alter_filter);
            }
        }
        // Runs on every tick, so the view is updated even when the tip is empty.
        presenter.viewRef.get().updateMatchTip(aLong.longValue(), tip);
    }

}
