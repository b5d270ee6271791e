/*
 * Plain mutable holder for the arguments of one enterRoom2 call, which AbsLinkMic stores so a
 * deferred entry still has its room, token, speaker flag, params and callback.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

/**
 * 记录房间信息
 */

public class EnterRoomInfo {
  public String roomId;
  public String token;
  public boolean openSpeaker;
  public LinkMicInitParams initParams;
  public ActionCallback callback;

  public EnterRoomInfo(String roomId, String token, boolean openSpeaker, LinkMicInitParams initParams, ActionCallback callback) {
    this.roomId = roomId;
    this.token = token;
    this.openSpeaker = openSpeaker;
    this.initParams = initParams;
    this.callback = callback;
  }
}
