/*
 * Loads the card intro's saved flags from preferences into the CardIntroController's fields, then
 * emits one true and completes, so a subscriber knows the fields are filled. Each key defaults to
 * false, so on a fresh install every intro counts as not yet shown.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class IntroPrefsSource implements ObservableOnSubscribe<Boolean> {

    final DiandianCardFragment.CardIntroController listener;

    IntroPrefsSource(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        this.listener.likeShown = PrefUtils.getBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_like",
                false);
        this.listener.unlikeShown = PrefUtils.getBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_unlike",
                false);

        // Bubble flags are read only when the matching intro has not been shown; otherwise
        // likeHidden and unlikeHidden keep their earlier values.
        if (!this.listener.likeShown) {
            this.listener.likeHidden = PrefUtils.getBoolean(
                    AppContext.getContext(),
                    "sp_key_diandian_intro_like_bubble",
                    false);
        }
        if (!this.listener.unlikeShown) {
            this.listener.unlikeHidden = PrefUtils.getBoolean(
                    AppContext.getContext(),
                    "sp_key_diandian_intro_unlike_bubble",
                    false);
        }
        this.listener.swipeHinted = PrefUtils.getBoolean(
                AppContext.getContext(),
                "sp_key_diandian_intro_avatar",
                false);
        // A disposed subscriber gets nothing, though the fields have already been written.
        if (!emitter.isDisposed()) {
            emitter.onNext(true);
            emitter.onComplete();
        }
    }
}
