/*
 * Sends card activation and close requests to the server over the KwaiLink client and hands back
 * the parsed reply. Each method checks any required string input, fills a nano protobuf request,
 * serializes it into a PacketData under its own command name, and waits on sendSync for up to
 * 10000 ms. All four methods parse the reply as a KCardActivateResponse into KcardResponseData.
 * Those with inputs return null before sending when a required string is empty.
 */
package com.kwai.sogame.combus.kcard.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kcard.data.KcardResponseData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * 联通卡相关流程
 */

public class KcardBiz {

    private static final String TAG = "KcardBiz";

    public static GlobalPBParseResponse<KcardResponseData> activeAuto(String ipv4,
                                                                      int simNum, int isp) {
        // TextUtils.isEmpty treats null and "" alike, so either gives a null result and no request
        // is sent.
        if (TextUtils.isEmpty(ipv4)) {
            MyLog.e(TAG, "activeAuto error -- ipv4 empty");
            return null;
        }

        ImGameKCard.KCardActivateAutoRequest request = new ImGameKCard.KCardActivateAutoRequest();
        request.privateIp = ipv4;
        request.isp = isp;
        request.simNum = simNum;
        PacketData packetData = new PacketData();
        packetData.setCommand("KCard.Activate.Auto");
        packetData.setData(MessageNano.toByteArray(request));

        // sendSync blocks the caller for up to 10000 ms; processPacket gets the raw reply plus the
        // result class and the protobuf class to parse it as.
        return GlobalPBParseResponse.processPacket(
                1, KwaiLinkClientManager.getInstance().sendSync(packetData, 10000),
                KcardResponseData.class, ImGameKCard.KCardActivateResponse.class);
    }

    public static GlobalPBParseResponse<KcardResponseData> activeManual(String phoneNum,
                                                                        String checkCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            MyLog.e(TAG, "activeManual error -- phoneNum empty");
            return null;
        }

        // The phone number is checked first, so if both are empty only the phone error is logged.
        if (TextUtils.isEmpty(checkCode)) {
            MyLog.e(TAG, "activeManual error -- checkCode empty");
            return null;
        }

        ImGameKCard.KCardActivateManualRequest request = new ImGameKCard.KCardActivateManualRequest();
        request.phone = phoneNum;
        request.checkCode = checkCode;
        PacketData packetData = new PacketData();
        packetData.setCommand("KCard.Activate.Manual");
        packetData.setData(MessageNano.toByteArray(request));

        return GlobalPBParseResponse.processPacket(
                1, KwaiLinkClientManager.getInstance().sendSync(packetData, 10000),
                KcardResponseData.class, ImGameKCard.KCardActivateResponse.class);
    }

    public static GlobalPBParseResponse<KcardResponseData> activeEnforce() {
        // The enforce request has no fields set; the command name alone selects this action.
        ImGameKCard.KCardActivateEnforceRequest request = new ImGameKCard.KCardActivateEnforceRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("KCard.Activate.Enforce");
        packetData.setData(MessageNano.toByteArray(request));

        return GlobalPBParseResponse.processPacket(
                1, KwaiLinkClientManager.getInstance().sendSync(packetData, 10000),
                KcardResponseData.class, ImGameKCard.KCardActivateResponse.class);
    }

    public static GlobalPBParseResponse<KcardResponseData> close(boolean close) {
        ImGameKCard.KCardCloseRequest request = new ImGameKCard.KCardCloseRequest();
        // The flag is forwarded as given; the reply is still parsed as an activation response.
        request.close = close;
        PacketData packetData = new PacketData();
        packetData.setCommand("KCard.Close");
        packetData.setData(MessageNano.toByteArray(request));

        return GlobalPBParseResponse.processPacket(
                1, KwaiLinkClientManager.getInstance().sendSync(packetData, 10000),
                KcardResponseData.class, ImGameKCard.KCardActivateResponse.class);
    }
}
