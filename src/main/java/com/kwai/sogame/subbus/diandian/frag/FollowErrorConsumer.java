/*
 * Rx error callback for a follow request from DiandianMatchSuccFragment: it casts the emitted
 * value to Throwable and logs it under that fragment's name.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class FollowErrorConsumer implements Consumer {

    final DiandianMatchSuccFragment fragment;

    FollowErrorConsumer(DiandianMatchSuccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) throws Exception {
        onFollowError((Throwable) value);
    }

    public void onFollowError(Throwable error) throws Exception {
        Logger.error("DiandianMatchSuccFragment", error);
    }
}
