/*
 * Runnable that hands the room's current game item to CommonGameProxy.checkDownloadGame, doing
 * nothing when room data or its game info is absent.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

class CheckGameItemTask implements Runnable {
    final CommonGameProxy proxy;

    CheckGameItemTask(CommonGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy.roomDetail != null && proxy.roomDetail.gameInfo != null) {
            proxy.checkDownloadGame(proxy.roomDetail.gameInfo.gameItem);
        }

    }
}
