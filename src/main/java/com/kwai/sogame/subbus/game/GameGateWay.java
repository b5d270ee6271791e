/*
 * Asks other modules for data through ModRouterCenter, naming each target by a provider string and
 * an action string. Both methods follow the same steps: build a ModRequest, route it, check the
 * result, and cast its object to the expected type or return null.
 */
package com.kwai.sogame.subbus.game;

import android.util.LongSparseArray;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;

import java.util.List;

public class GameGateWay {

    /**
     * Sends the recommended-rooms action with no data object attached.
     */
    public static PbResult<ChatRoomInfo> getRecoRoomList() {
        ModActionResult ret = ModRouterCenter.route(
                ModRequest.obtain().provider("ChatRoomActionProvider").action("GetRecoRoomList"));

        // A null result, a failed action and a missing object all lead to null, so callers must
        // null-check.
        if (ret == null || !ret.isSuccess() || ret.getObject() == null) {
            return null;
        }
        // The cast checks only the raw PbResult class, not the ChatRoomInfo element type.
        return (PbResult<ChatRoomInfo>) ret.getObject();
    }

    public static PacketResult<LongSparseArray<LoadingImageResource>> getUsersLoadingImgList(
            List<Long> uidList) {
        // The uid list is passed as the data object without checks or changes.
        ModActionResult ret = ModRouterCenter.route(
                ModRequest.obtain().provider("LoadingImageActionProvider").action("GetUsersLoadingImage")
                        .dataObject(uidList));
        if (ret == null || !ret.isSuccess() || ret.getObject() == null) {
            return null;
        }
        return (PacketResult<LongSparseArray<LoadingImageResource>>) ret.getObject();
    }

}
