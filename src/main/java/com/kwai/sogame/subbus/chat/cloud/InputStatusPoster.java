/*
 * Runs on the main handler after the delay set by ChatInputStatusManager. It overwrites the shared
 * status type with 1 and sends it for the stored uid and target on the long-task pool.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.subbus.chat.service.ChatMessageBuilder;

/**
 * 定时任务，发送输入状态包
 *
 */
class InputStatusPoster implements Runnable {
    final ChatInputStatusManager manager;

    InputStatusPoster(ChatInputStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.inputState != null) {
            manager.inputState.setPeerInputStatusType(1);
            long timestamp = ServerTimeManager.getInstance().getServerTime(false);
            // The lambda reads inputState when it runs on the pool, not when it is queued, so a
            // later update to the shared object can change what is sent.
            ThreadPools.executeLong(() -> ChatMessageBuilder.sendInputStatus(manager.inputState.getFromUid(), manager.inputState.getTargetId(),
                    manager.inputState.getChatTargetType(), manager.inputState.getPeerInputStatusType(), timestamp));
        }
    }
}
