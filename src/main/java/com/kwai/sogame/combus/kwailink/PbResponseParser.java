/*
 * Turns a PacketData reply into a protobuf response by calling the response class's static
 * parseFrom(byte[]) through reflection. Failures become KwaiLinkPackProcessException with a
 * distinct code. These cover an empty packet, a server error code, a null parse result, and a
 * parse failure. Server lock errors are also broadcast as a UserLockEvent unless the command is an
 * appeal command.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.common.event.EventBus2;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.data.PacketResult;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class PbResponseParser {

    /**
     * Commands excluded from the lock broadcast, so their callers get the lock error directly
     * without a global UserLockEvent.
     */
    private static final Set<String> appealCommands = new HashSet<>();

    static {
        appealCommands.add("Unfreeze.Appliable");
        appealCommands.add("Unlock.Appliable");
    }

    /**
     * 统一处理pb response，包括网络异常和错误response的统一解析，不需要各处自己处理网络错误
     *
     * @param responseClass pb协议response类型
     * @return 返回的结果为response类型
     */
    public static <T> T parseResponse(PacketData packetData, Class<T> responseClass)
            throws KwaiLinkPackProcessException {
        // A null packet or null payload fails with ERROR_PACKET_DATA_EMPTY before the error code
        // is checked.
        if (packetData == null || packetData.getData() == null) {
            throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PACKET_DATA_EMPTY,
                    AppContext.getContext().getResources().getString(R.string.network_error), null);
        }
        if (packetData.getErrorCode() != 0) {

            // The event is built with the original message before it is cleared, so the thrown
            // exception carries an empty message while the UserLockEvent keeps the real one.
            if (PacketResponseParser.isLockErrorCode(packetData.getErrorCode()) && !appealCommands.contains(packetData.getCommand())) {
                EventBus2.post(new UserLockEvent(new PacketResult<>(packetData.getErrorCode(),
                        packetData.getErrorMsg(), ErrorInfo.parsePacket(packetData))));
                packetData.setErrorMsg("");
            }

            throw new KwaiLinkPackProcessException(packetData.getErrorCode(), packetData.getErrorMsg(),
                    ErrorInfo.parsePacket(packetData));
        } else {
            try {
                // responseClass must expose a public static parseFrom(byte[]); invoke is given a
                // null receiver because the method is static.
                Method parseFromMethod = responseClass.getMethod("parseFrom", byte[].class);
                T result = (T) parseFromMethod.invoke(null, new Object[]{packetData.getData()});
                if (result == null) {
                    throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_RESPONSE_EMPTY,
                            AppContext.getContext().getResources().getString(R.string.network_error), null);
                } else {
                    return result;
                }
            } catch (Exception e) {
                Logger.warn(e.getMessage());
                // Any failure in the try block, including a missing method or bad bytes, ends here
                // with ERROR_PARSE_EXCEPTION naming the expected class. The cause is only logged,
                // not attached.
                throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PARSE_EXCEPTION,
                        "response data is not " + responseClass.getName() + " pb", null);
            }
        }
    }
}
