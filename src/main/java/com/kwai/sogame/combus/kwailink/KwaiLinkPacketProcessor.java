/*
 * Turns a link response packet into a parsed message or a KwaiLinkPackProcessException.
 * processPacket rejects empty packets and turns any non-zero error code into an exception. For
 * codes in the anti-spam range, it first posts a UserLockEvent unless the command is in the
 * freeze-pass set. On success it calls the target class's static parseFrom(byte[]) by reflection.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.data.PacketResult;

import java.util.HashSet;
import java.util.Set;

public class KwaiLinkPacketProcessor {
    /**
     * Commands whose anti-spam errors skip the lock event and keep their error message; filled
     * once in the static block.
     */
    private static final Set<String> FREEZE_PASS_CMDS = new HashSet<>();

    static {
        FREEZE_PASS_CMDS.add("Unfreeze.Appliable");
        FREEZE_PASS_CMDS.add("Unlock.Appliable");
    }

    public static <T> T processPacket(PacketData resp, Class<T> clazz) throws KwaiLinkPackProcessException {
        if (resp == null || resp.getData() == null) {
            throw new KwaiLinkPackProcessException(-1, GlobalData.app().getResources().getString(R.string.network_error),
                    null);
        }
        if (resp.getErrorCode() != 0) {
            if (isAntiSpamCode(resp.getErrorCode()) && !FREEZE_PASS_CMDS.contains(resp.getCommand())) {
                EventBusProxy.post(new UserLockEvent(new PacketResult<>(resp.getErrorCode(),
                        resp.getErrorMsg(), ErrorInfo.parsePacket(resp))));
                // Blanked after the event is posted, so only the lock event sees the original
                // message and the exception below carries an empty one.
                resp.setErrorMsg("");
            }
            throw new KwaiLinkPackProcessException(resp.getErrorCode(), resp.getErrorMsg(), ErrorInfo.parsePacket(resp));
        } else {
            try {
                // clazz must declare a static parseFrom(byte[]); a missing method or a parse
                // failure ends in the -3 exception below.
                T pb = (T) clazz.getMethod("parseFrom", byte[].class).invoke(null, resp.getData());
                if (pb != null) {
                    return pb;
                } else {
                    throw new KwaiLinkPackProcessException(-2, GlobalData.app().getResources().getString(
                            R.string.network_error), null);
                }
            } catch (Exception e) {
                MyLog.w(e.getMessage());
                throw new KwaiLinkPackProcessException(-3,
                        "response data is not " + clazz.getName() + " pb", null);
            }
        }
    }

    public static boolean isAntiSpamCode(int errorCode) {
        return errorCode >= 50025 && errorCode <= 50029;
    }
}
