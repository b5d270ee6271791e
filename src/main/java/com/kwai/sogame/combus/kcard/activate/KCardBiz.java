/*
 * Sends K-card requests over the link and returns the reply wrapped in a DataResponse. Each public
 * method builds a nano protobuf request and serializes it into a PacketData under a command
 * string. It sends the packet through the KwaiLinkClientManager singleton with
 * sendPacketWaitResponse and a limit of 10000. The reply goes to DataResponse.create with
 * KCardActivateResult as the result type and KCardActivateResponse as the protobuf class, so all
 * four operations share one response shape.
 */
package com.kwai.sogame.combus.kcard.activate;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.DataResponse;
import com.kwai.sogame.combus.kcard.response.KCardActivateResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class KCardBiz {


    /**
     * KCard auto active business.
     */
    public static DataResponse<KCardActivateResult> activateAuto(String privateIp, int simNum, int isp) {
        // A null or empty IP returns null instead of a DataResponse, and no packet is sent, so
        // callers must null-check before reading the result.
        if (TextUtils.isEmpty(privateIp)) {
            Logger.error("KcardBiz", "activeAuto error -- ipv4 empty");
            return null;
        }

        ImGameKCard.KCardActivateAutoRequest request = new ImGameKCard.KCardActivateAutoRequest();
        request.privateIp = privateIp;
        request.isp = isp;
        request.simNum = simNum;

        PacketData data = new PacketData();
        data.setCommand("KCard.Activate.Auto");
        data.setData(MessageNano.toByteArray(request));

        // The same 10000 limit and the same result and protobuf classes are used by every method
        // here, so a change to the response shape affects all of them.
        return DataResponse.create(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000), KCardActivateResult.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * KCard manual active business.
     */
    public static DataResponse<KCardActivateResult> activateManual(String phone, String checkCode) {
        if (TextUtils.isEmpty(phone)) {
            Logger.error("KcardBiz", "activeManual error -- phoneNum empty");
            return null;
        }

        // Both fields are required: an empty phone or an empty check code returns null before any
        // request is built.
        if (TextUtils.isEmpty(checkCode)) {
            Logger.error("KcardBiz", "activeManual error -- checkCode empty");
            return null;
        }


        ImGameKCard.KCardActivateManualRequest request = new ImGameKCard.KCardActivateManualRequest();
        request.phone = phone;
        request.checkCode = checkCode;

        PacketData data = new PacketData();
        data.setCommand("KCard.Activate.Manual");
        data.setData(MessageNano.toByteArray(request));

        return DataResponse.create(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000), KCardActivateResult.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * Takes no arguments and sends an empty request, so the command string alone selects this
     * operation.
     */
    public static DataResponse<KCardActivateResult> activateEnforce() {
        ImGameKCard.KCardActivateEnforceRequest request = new ImGameKCard.KCardActivateEnforceRequest();

        PacketData data = new PacketData();
        data.setCommand("KCard.Activate.Enforce");
        data.setData(MessageNano.toByteArray(request));
        return DataResponse.create(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000), KCardActivateResult.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * KCard close/open business.
     */
    public static DataResponse<KCardActivateResult> closeKCard(boolean close) {

        ImGameKCard.KCardCloseRequest request = new ImGameKCard.KCardCloseRequest();
        // The flag is sent as given, and the reply is parsed as the same activation response, so
        // the resulting switch state comes back in KCardActivateResult.closed.
        request.close = close;

        PacketData data = new PacketData();
        data.setCommand("KCard.Close");
        data.setData(MessageNano.toByteArray(request));

        return DataResponse.create(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000), KCardActivateResult.class, ImGameKCard.KCardActivateResponse.class);
    }

}
