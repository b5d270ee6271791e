/*
 * Checks a KwaiLink response packet and turns its payload into a typed object by calling the
 * target class's static parseFrom(byte[]) through reflection. The checks run in order: a missing
 * packet or payload fails with code -1, a non-zero server error code is rethrown with that code,
 * and only then is the payload parsed. Every failure is raised as KwaiLinkPackProcessException.
 * Account-lock codes also post a UserLockEvent unless the command is exempt.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.data.PacketResult;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.EventBusHelper;

/**
 * KwaiLink请求回调包的解析
 */
public class PacketResponseParser {

    /**
     * Commands exempt from lock handling; filled once in the static block and only read
     * afterwards.
     */
    private static final Set<String> sLockExemptCommands = new HashSet<>();

    static {
        sLockExemptCommands.add("Unfreeze.Appliable");
        sLockExemptCommands.add("Unlock.Appliable");
    }

    /**
     * 校验响应并进行解析
     *
     * @param packetData response packet
     * @param valueClass 域对象clazz
     * @param <T>        域对象泛型
     * @return 返回域对象
     * @throws KwaiLinkPackProcessException 校验失败返回解析异常
     */
    public static <T> T parseResponse(PacketData packetData, Class<T> valueClass) throws KwaiLinkPackProcessException {
        if (packetData == null || packetData.getPayload() == null) {
            throw new KwaiLinkPackProcessException(-1, AppContext.getContext().getResources().getString(R.string.network_error), null);
        }
        if (packetData.getErrorCode() != 0) {
            // Code 50027 on command "Unlock.Appliable" skips the event and keeps the message. On
            // any other command the event is posted with the original message, which is then
            // cleared, so the thrown exception carries an empty message.
            if (PacketResponseParser.isLockErrorCode(packetData.getErrorCode()) && !sLockExemptCommands.contains(packetData.getCommand())) {
                EventBusHelper.post3(new UserLockEvent(new PacketResult<>(packetData.getErrorCode(), packetData.getErrorMsg(), ErrorInfo.parsePacket(packetData))));
                // 被封禁，错误信息置空
                packetData.setErrorMsg("");
            }
            throw new KwaiLinkPackProcessException(packetData.getErrorCode(), packetData.getErrorMsg(), ErrorInfo.parsePacket(packetData));
        }
        try {
            // 尝试通过反射构建目标对象
            Method methodParseFrom = valueClass.getMethod("parseFrom", byte[].class);
            // Invoking with a null target only works because parseFrom is static; the payload
            // bytes are its single argument.
            T response = (T) methodParseFrom.invoke(null, packetData.getPayload());
            if (response != null) {
                return response;
            } else {
                throw new KwaiLinkPackProcessException(-2, AppContext.getContext().getResources().getString(R.string.network_error), null);
            }
        } catch (Exception e) {
            // Any exception from getMethod or invoke, such as a class with no parseFrom(byte[]),
            // ends as code -3 with the class name in the message.
            Logger.d(e.getMessage());
            throw new KwaiLinkPackProcessException(-3, "response data is not " + valueClass.getName() + " pb", null);
        }
    }

    /**
     * 是否封禁返回码
     *
     * @param errorCode response errorCode
     * @return 即是否封禁返回码
     */
    public static boolean isLockErrorCode(int errorCode) {
        // Inclusive range of five codes: 50025 and 50029 both count, 50030 does not.
        return errorCode >= 50025 && errorCode <= 50029;
    }

}
