/*
 * Decodes a long-connection response packet into the requested protobuf type and reports success
 * or failure through an error code, a message and the packet's parsed ErrorData. It does no
 * conversion into business objects. Only KwaiLinkPackProcessException is caught, so unchecked
 * exceptions from the processor reach the caller. On failure the message is the localized
 * network-error text for code -1, or the exception's own message otherwise, and a toast is shown
 * when requested.
 */
package com.kwai.sogame.combus.data;

import com.kwai.chat.components.appbiz.utils.AppBizUtils;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.base.MyToastManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

public class GlobalRawResponse<T> {
    /**
     * Delegates with which set to -1 and no toast.
     */
    public static <T> GlobalRawResponse<T> processPacket(PacketData packetData, Class<T> pbdataType) {
        return processPacket(packetData, pbdataType, -1, false);
    }

    public static <T> GlobalRawResponse<T> processPacket(PacketData packetData, Class<T> pbdataType, boolean showToast) {
        return processPacket(packetData, pbdataType, -1, showToast);
    }

    /**
     * The which argument is a toast id: -1 selects the generic toast, and any other value goes to
     * MyToastManager.
     */
    public static <T> GlobalRawResponse<T> processPacket(PacketData packetData, Class<T> pbdataType, int which,
                                                         boolean showToast) {
        GlobalRawResponse<T> pbObject = new GlobalRawResponse();
        try {
            // On success only data is set; the code stays 0 and errorData stays null.
            pbObject.setData(KwaiLinkPacketProcessor.processPacket(packetData, pbdataType));
        } catch (KwaiLinkPackProcessException e) {
            if (e.getErrorCode() == -1) {
                pbObject.setMsg(GlobalData.app().getResources().getString(R.string.network_error));
            } else {
                pbObject.setMsg(e.getMessage());
            }
            // The code is copied as-is, so -1 stays -1 even though its message is replaced. The
            // packet's ErrorData is kept for the caller to inspect.
            pbObject.setErrorCode(e.getErrorCode());
            // Null when the packet has no error bytes or they fail to decode.
            pbObject.setErrorData(ErrorData.parse(packetData));
            showToast(pbObject.getMsg(), which, showToast);
        }
        return pbObject;
    }


    /**
     * Does nothing unless showToast is true. Any value other than -1 is passed with the text to
     * MyToastManager.
     */
    private static void showToast(String msg, int which, boolean showToast) {
        if (showToast) {
            if (which == -1) {
                AppBizUtils.showToastShort(msg);
            } else {
                MyToastManager.getInstance().showToastShort(which, msg);
            }
        }
    }

    /**
     * 0 means success. isSuccess checks only this, not whether data is non-null.
     */
    private int errorCode = 0;
    private String msg;
    private T data;
    private ErrorData errorData;

    public GlobalRawResponse() {
    }

    public GlobalRawResponse(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public GlobalRawResponse(int errorCode, String msg, ErrorData errorData) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.errorData = errorData;
    }

    public GlobalRawResponse(int errorCode, String msg, T data) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.data = data;
    }


    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }
}
