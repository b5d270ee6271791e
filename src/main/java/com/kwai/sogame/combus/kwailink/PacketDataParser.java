/*
 * Turns a reply packet into a protobuf object of a given class or throws
 * KwaiLinkPackProcessException. The checks run in order: a missing packet or payload, then a
 * nonzero server error code, then a reflective parseFrom(byte[]) call. Error codes in the
 * user-lock range also post a UserLockEvent, unless the packet's command is in the exempt set.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.context.AppContextHolder;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.data.ErrorData;
import com.kwai.sogame.combus.data.ValueResult;
import com.kwai.sogame.combus.resource.ErrorResources;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class PacketDataParser {

    /**
     * Commands in this set post no UserLockEvent for lock codes and keep their error message, but
     * they still throw.
     */
    private static final Set<String> exemptCommands;

    static {
        exemptCommands = new HashSet<>();
        exemptCommands.add("Unfreeze.Appliable");
        exemptCommands.add("Unlock.Appliable");
    }

    /**
     * The clazz argument needs a public static parseFrom(byte[]). Without one, getMethod fails
     * inside the try, and the failure is reported as ERROR_PARSE_EXCEPTION.
     */
    public static <T> T parsePacket(PacketData data, Class<T> clazz) throws KwaiLinkPackProcessException {
        if (data == null || data.getData() == null) {
            throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PACKET_DATA_EMPTY,
                    AppContextHolder.getContext().getResources().getString(ErrorResources.defaultErrorResId), null);
        } else if (data.getErrorCode() != 0) {
            if (isUserLockCode(data.getErrorCode()) && !exemptCommands.contains(data.getCommand())) {
                EventBusHelper.post(new UserLockEvent(new ValueResult<>(data.getErrorCode(), data.getErrorMsg(), ErrorData
                        .fromPacketData(data))));
                // The message is cleared after the event has captured it. For example, code 50027
                // on a non-exempt command posts an event holding the server text, but the
                // exception and its ErrorData are built after clearing, so the exception carries
                // an empty message.
                data.setErrorMsg("");
            }
            throw new KwaiLinkPackProcessException(data.getErrorCode(), data.getErrorMsg(), ErrorData.fromPacketData(data));
        } else {
            try {
                // Failures from reflection or from parseFrom itself, such as a payload that is not
                // valid for clazz, are turned into ERROR_PARSE_EXCEPTION below with the class name
                // in the message.
                Method method = clazz.getMethod("parseFrom", byte[].class);
                T object = (T) method.invoke(null, data.getData());
                if (object == null) {
                    throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_RESPONSE_EMPTY,
                            AppContextHolder.getContext().getResources().getString(ErrorResources.defaultErrorResId), null);
                }
                return object;
            } catch (Exception e) {
                Logger.info(e.getMessage());
                throw new KwaiLinkPackProcessException(KwaiLinkPackProcessException.ERROR_PARSE_EXCEPTION,
                        "response data is not " + clazz.getName() + " pb", null);
            }
        }
    }

    public static boolean isUserLockCode(int code) {
        // The range is inclusive and covers five codes: 50025 and 50029 count, but 50024 and 50030
        // do not.
        return code >= 50025 && code <= 50029;
    }
}
