/*
 * Logs a failed follow under the DiandianMatchSuccFragment tag and changes no UI, including the
 * bare Throwable that MatchRelationSource emits when no profile is set.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class MatchErrorConsumer implements Consumer<Throwable> {

    final DiandianMatchSuccFragment fragment;

    MatchErrorConsumer(DiandianMatchSuccFragment frag) {
        fragment = frag;
    }

    @Override
    public void accept(Throwable err) {
        onFollowError(err);
    }

    public void onFollowError(Throwable err) {
        Logger.error("DiandianMatchSuccFragment", err);
    }
}
