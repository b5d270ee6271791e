/*
 * Callback contract for link-mic status: a joined room, mic open state with a per-id status map,
 * and invite errors.
 */
package com.kwai.sogame.subbus.linkmic.bridge;

import java.util.Map;

public interface ILinkMicStatusBridge {
    void onJoinRoomSuccess(String accountId);

    void onMicOpenStatusChange(boolean isOpen, Map<Long, Boolean> micStatusMap);

    void onMicInviteError(int result, String errMsg);
}
