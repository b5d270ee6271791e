/*
 * Periodic work for a DiandianEntry: each run posts the host's refreshTask to the main thread,
 * reloads status once more than 300000 ms have passed, and schedules updateCallback again 2000 ms
 * later.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;

class DataRefreshTask extends ThreadPools.ScheduledRunnable {

	final SquareHeaderBtnView.DiandianEntry host;

	DataRefreshTask(SquareHeaderBtnView.DiandianEntry host) {
		this.host = host;
	}

	@Override
	public void doWork() {
		AppContext.getMainHandler().post(this.host.refreshTask);
		// Math.abs makes a clock set back by more than the interval trigger a reload as well.
		if(Math.abs(System.currentTimeMillis() - this.host.lastUpdateTime) > 300000) {
			this.host.lastUpdateTime = System.currentTimeMillis();
			this.host.loadStatus();
		}

		ThreadPools.scheduleDelayed(this.host.updateCallback, 2000);
	}
}
