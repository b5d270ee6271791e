/*
 * Runnable that asks a ChatRoomEntry to refresh its description text.
 */
package com.kwai.sogame.subbus.diandian.ui;

class HeaderRefreshTask implements Runnable {

	final SquareHeaderBtnView.ChatRoomEntry host;

	HeaderRefreshTask(SquareHeaderBtnView.ChatRoomEntry host) {
		this.host = host;
	}

	@Override
	public void run() {
		this.host.refreshDesc();
	}
	
}
