/*
 * Handles the result of a guess request on the main thread. A failure shows the server message, or
 * a generic client-error string if there is none. A success casts the result's extra payload to
 * WhoSpyGuessResponse and shows whether the guessed word was right.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import android.text.TextUtils;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class GuessConsumer implements Consumer<PbResult> {
    final WhoSpyPresenter presenter;
    /**
     * The guessed word is kept from the request so the notice can show it next to the server's
     * verdict.
     */
    final String word;

    GuessConsumer(WhoSpyPresenter presenter, String word) {
        this.presenter = presenter;
        this.word = word;
    }

    @Override
    public void accept(PbResult result) throws Exception {
        onGuessResult(result);
    }

    public void onGuessResult(PbResult result) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (!result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                presenter.view.get().showWord(result.getMessage());
            } else {
                presenter.view.get().showCountdown(R.string.request_client_exception);
            }
            return;
        }

        // A successful result is cast to WhoSpyGuessResponse, and its right flag decides the
        // notice.
        ImGameWhoSpy.WhoSpyGuessResponse resp = (ImGameWhoSpy.WhoSpyGuessResponse) result
                .getExtra();
        presenter.view.get().showNotice(resp.right, word);
    }
}
