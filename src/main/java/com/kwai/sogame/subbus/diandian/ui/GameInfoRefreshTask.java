/*
 * Periodic work for a ChatRoomEntry. Each run posts the host's refreshTask to the main thread,
 * starts a background lookup of the online count when lastUpdateTime is more than 300000 ms old,
 * and schedules updateCallback again after 10000 ms.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;

import java.util.List;

class GameInfoRefreshTask extends ThreadPools.ScheduledRunnable {

	final SquareHeaderBtnView.ChatRoomEntry host;
	GameInfoRefreshTask(SquareHeaderBtnView.ChatRoomEntry host) {
		this.host = host;
	}
	
	@Override
	public void doWork() {
		AppContext.getMainHandler().post(host.refreshTask);
		if (Math.abs(System.currentTimeMillis()-host.lastUpdateTime)>300000L) {
			//5分钟刷新一次
			ThreadPools.executeLong(() -> {
                List<DynamicGameInfo> infos = GameManager.getInstance().getDynamicGameInfos(new String[] {
                        "87"
                });

                // A null or empty result keeps the previous onlineCount, but the timestamp is
                // still updated, so the next lookup waits a full interval.
                if (infos != null && !infos.isEmpty()) {
                    host.onlineCount = infos.get(0).getCount();
                }
                host.lastUpdateTime = System.currentTimeMillis();
            });
		}
		
		ThreadPools.scheduleDelayed(this.host.updateCallback, 10000L);
	}

}
