/*
 * Rx source that synchronously runs a named module action for the Diandian summary and emits its
 * result at most once.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;

class SummarySource implements io.reactivex.ObservableOnSubscribe<ModActionResult> {

	final SquareHeaderBtnView.DiandianEntry host;

	SummarySource(SquareHeaderBtnView.DiandianEntry host) {
		this.host = host;
	}

	@Override
	public void subscribe(io.reactivex.ObservableEmitter<ModActionResult> emitter) throws Exception {
		ModActionResult result = ModActions.execute(ModActionRequest.obtain().setActionName("DiandianActionProvider")
				.setTarget("SyncGetDiandianSumaryAction"));
		// A successful result is followed by onComplete. If the subscriber has already disposed,
		// control falls through to the check below and nothing is emitted.
		if(result != null && result.isSuccess()) {
			if(!emitter.isDisposed()) {
				emitter.onNext(result);
				emitter.onComplete();
				return;
			}
		}

		if(emitter.isDisposed()) {
			return;
		}

		// A null or failed result ends the stream with a plain Throwable that carries no message.
		emitter.onError(new Throwable());
	}
}
