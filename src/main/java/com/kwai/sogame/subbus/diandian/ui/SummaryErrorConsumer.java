/*
 * RxJava error consumer: it casts the value to Throwable, ignores it, and makes the DiandianEntry
 * show its default content.
 */
package com.kwai.sogame.subbus.diandian.ui;

class SummaryErrorConsumer implements io.reactivex.functions.Consumer {

	final SquareHeaderBtnView.DiandianEntry host;

	SummaryErrorConsumer(SquareHeaderBtnView.DiandianEntry host) {
		this.host = host;
	}

	@Override
	public void accept(Object value) throws Exception {
		this.handleError((Throwable) value);
	}

	public void handleError(Throwable error) throws Exception {
		this.host.showDefault();
	}
}
