/*
 * Receives a ShareImageInfo ready for sharing, from the activity refresh or from a loaded share
 * bitmap.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

interface ShareInfoListener {

    void onShareInfo(ShareImageInfo shareImageInfo);
}
