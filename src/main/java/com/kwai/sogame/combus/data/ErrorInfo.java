package com.kwai.sogame.combus.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * Server-provided hints for showing an error alert.
 */
public class ErrorInfo {

    /** true-客户端显示弹窗 */
    private boolean showAlert;
    /** 弹窗标题 */
    private String alertTitle;

    public ErrorInfo(ImGameBasic.ErrorData errorData) {
        showAlert = errorData.showAlert;
        alertTitle = errorData.alertTitle;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    /**
     * Reads the reply's error data (the downstream payload's errorData, which the link codec puts
     * into the packet). Returns null when the packet or its error data is null, or when the data is
     * not valid ErrorData; callers must null-check.
     */
    public static ErrorInfo parsePacket(PacketData packetData) {
        try {

            if (packetData != null && null != packetData.getErrorData()) {
                ImGameBasic.ErrorData errorData = ImGameBasic.ErrorData.parseFrom(packetData.getErrorData());
                return new ErrorInfo(errorData);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("ErrorData parse Error!");
        }
        return null;
    }
}
