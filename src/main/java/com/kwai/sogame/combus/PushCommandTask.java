/*
 * Runnable that routes one pushed packet to the matching PushDispatcher handler by its command
 * string. Commands outside the three handled cases are ignored; the set matches what
 * PushDispatcher.accepts admits.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * 推送处理任务
 */
class PushCommandTask implements Runnable {
  PushCommandTask(PushDispatcher pushDispatcher, PacketData packet) {
    pushManager = pushDispatcher;
    this.packet = packet;

  }

  @Override
  public void run() {
    switch (packet.getCommand()) {
      case "Push.Game.Share":
        pushManager.handleGameShare(packet);
        break;
      case "Push.Secret.Signal.Match":
        pushManager.handleSecretSignalMatch(packet);
        break;
      case "Push.ClientBadge":
        pushManager.handleClientBadge(packet);
        break;
    }
  }

  final PushDispatcher pushManager;
  final PacketData packet;
}
