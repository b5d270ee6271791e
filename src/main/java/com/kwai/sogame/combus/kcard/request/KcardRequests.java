/*
 * Builds the four kcard protobuf requests, sends each synchronously over the link client under its
 * own command string, and parses each reply as the activate response into KcardInfo. These calls
 * block, so callers such as KcardManager run them off the UI thread. Checks on the arguments
 * return null before anything is sent.
 */
package com.kwai.sogame.combus.kcard.request;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.parser.KcardInfo;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class KcardRequests {

    /**
     * An empty private IP is logged and returns null without a network call; simNum and isp are
     * copied into the request unchanged.
     */
    public static PbResult<KcardInfo> activateAuto(String privateIp, int simNum, int isp) {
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
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                KcardInfo.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * Both the phone number and the check code must be non-empty, otherwise null is returned and
     * nothing is sent.
     */
    public static PbResult<KcardInfo> activateManual(String phoneNum, String checkCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.error("KcardBiz", "activeManual error -- phoneNum empty");
            return null;
        }
        if (TextUtils.isEmpty(checkCode)) {
            Logger.error("KcardBiz", "activeManual error -- checkCode empty");
            return null;
        }
        ImGameKCard.KCardActivateManualRequest request = new ImGameKCard.KCardActivateManualRequest();
        request.phone = phoneNum;
        request.checkCode = checkCode;
        PacketData data = new PacketData();
        data.setCommand("KCard.Activate.Manual");
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                KcardInfo.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * Sends an empty request body; only the command string says what to do.
     */
    public static PbResult<KcardInfo> activateEnforce() {
        ImGameKCard.KCardActivateEnforceRequest request = new ImGameKCard.KCardActivateEnforceRequest();
        PacketData data = new PacketData();
        data.setCommand("KCard.Activate.Enforce");
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                KcardInfo.class, ImGameKCard.KCardActivateResponse.class);
    }

    /**
     * The close flag is sent as given, so false asks the server to turn the service back on; the
     * reply carries the new flags either way.
     */
    public static PbResult<KcardInfo> closeKcard(boolean close) {
        ImGameKCard.KCardCloseRequest request = new ImGameKCard.KCardCloseRequest();
        request.close = close;
        PacketData data = new PacketData();
        data.setCommand("KCard.Close");
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                KcardInfo.class, ImGameKCard.KCardActivateResponse.class);
    }

}
