/*
 * Runnable that MultiPlayerGameRoomStore.onPacket posts to its task queue; it routes the packet by
 * command, sending push messages to processPushMessage and doing nothing for any other command.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * 在任务线程上按命令分发数据包
 */
class PacketDispatchTask implements Runnable {

    final MultiPlayerGameRoomStore owner;
    final PacketData packet;

    PacketDispatchTask(MultiPlayerGameRoomStore owner, PacketData packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public void run() {
        switch (packet.getCommand()) {
            case MultiPlayerGameRoomStore.PULL_OLD_COMMAND_MESSAGE:
                break;
            case MultiPlayerGameRoomStore
                    .PUSH_COMMAND_MESSAGE:
                owner.processPushMessage(packet);
                break;
            default:
                break;
        }
    }
}
