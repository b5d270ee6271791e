/*
 * Turns a response packet into a message of a given class, or throws KwaiLinkPackProcessException.
 * It first checks for a missing packet or payload, then for a nonzero server error code, posting a
 * UserLockEvent for lock codes. Finally it calls the class's static parseFrom(byte[]) by
 * reflection on the payload.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.data.PacketResult;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class PacketParseUtil {

    /**
     * Commands listed here never post a UserLockEvent, but they still throw on a nonzero error code.
     */
    private static final Set<String> unlockActions = new HashSet<>();

    static {
        unlockActions.add("Unfreeze.Appliable");
        unlockActions.add("Unlock.Appliable");
    }

    /**
     * PacketData 处理公用的类
     */
    public static <T> T parseResponse(PacketData pd, Class<T> pbClass) throws KwaiLinkPackProcessException {
        // A missing packet and a missing payload both map to code -1 with a localized
        // network-unstable message.
        if (pd == null || pd.getPayload() == null) {
            throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PACKET_DATA_EMPTY,
                    AppContext.getContext().getResources().getString(R.string.server_error_network_unstable), null);
        }

        // Server codes are thrown as they are. For example, 50027 on any other command posts the
        // event and then throws 50027, while on Unlock.Appliable it skips the event and keeps the
        // original message.
        if (pd.getErrorCode() != 0) {
            // A lock code posts UserLockEvent first and then clears the error message. The exception below is
            // therefore built from the cleared value, not the original text.
            if (isUserLockCode(pd.getErrorCode()) && !unlockActions.contains(pd.getCommand())) {
                EventBusUtils.post(new UserLockEvent(new PacketResult<>(pd.getErrorCode(), pd.getErrorMsg(), ErrorInfo.parsePacket(pd))));
                pd.setErrorMsg("");
            }
            throw new KwaiLinkPackProcessException(pd.getErrorCode(), pd.getErrorMsg(), ErrorInfo.parsePacket(pd));
        }

        T t = null;
        try {
            // A class without a public static parseFrom(byte[]) fails the lookup, and the catch
            // below reports that as code -3.
            Method method = pbClass.getMethod("parseFrom", byte[].class);
            t = (T) method.invoke(null, pd.getPayload());

            if (t == null) {
                throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_RESPONSE_EMPTY,
                        AppContext.getContext().getResources().getString(R.string.server_error_network_unstable), null);
            }
            return t;
        } catch (Exception e) {
            // Any reflection or parse failure is logged at debug level and reported as code -3,
            // with the class name in the message.
            Logger.d(e.getMessage());
            throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PARSE_EXCEPTION,
                    "response data is not " + pbClass.getName() + " pb", null);
        }
    }

    public static boolean isUserLockCode(int code) {
        // Lock codes run from 50025 to 50029 inclusive; for example, 50024 and 50030 are not lock
        // codes.
        return code >= 50025 && code <= 50029;
    }
}
