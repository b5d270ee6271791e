/*
 * Wraps the parsed reply of a link packet as typed data, or as an error code, message and
 * ErrorInfo. parsePacket hands the packet to PacketParseUtil. On a KwaiLinkPackProcessException it
 * records the error instead and may show a toast. A result from the no-arg constructor counts as
 * success with null data.
 */
package com.kwai.sogame.combus.data;

import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.ResourceIds;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

public class PacketResult<T> {

    /**
     * 0 means success; any other value is the error code.
     */
    private int errorCode = 0;
    private String message;
    private T data;
    private ErrorInfo errorInfo;

    public PacketResult() {
    }

    public PacketResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public PacketResult(int errorCode, String message, ErrorInfo errorInfo) {
        this.errorCode = errorCode;
        this.message = message;
        this.errorInfo = errorInfo;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * 解析PackData
     */
    public static <T> PacketResult<T> parsePacket(PacketData packetData, Class<T> clazz) {
        // Defaults to toast type -1 and shows no toast.
        return parsePacket(packetData, clazz, -1, false);
    }

    /**
     * 解析PackData
     */
    public static <T> PacketResult<T> parsePacket(PacketData packetData, Class<T> clazz, boolean showError) {
        return parsePacket(packetData, clazz, -1, showError);
    }

    /**
     * 解析PackData
     */
    public static <T> PacketResult<T> parsePacket(PacketData packetData, Class<T> clazz, int errorToastType, boolean showError) {
        PacketResult<T> result = new PacketResult<>();
        try {
            result.setData(PacketParseUtil.parseResponse(packetData, clazz));
        } catch (KwaiLinkPackProcessException e) {
            // Code -1 gets a message from app resources in place of the exception's text.
            if (e.getErrorCode() == -1) {
                result.setMessage(AppContext.getContext().getResources().getString(ResourceIds.ResourceIdGroup.fourthResId));
            } else {
                result.setMessage(e.getMessage());
            }
            result.setErrorCode(e.getErrorCode());
            // Error info is kept for every error code, unlike PbResult, which leaves it null for
            // -1.
            result.setErrorInfo(e.getErrorData());
            // Only the error path can show a toast, and data stays null there.
            showError(result.getMessage(), errorToastType, showError);
        }
        return result;
    }

    /**
     * Shows nothing unless showError is true; toast type -1 uses ToastUtils and any other type
     * goes to ToastManager with that type.
     */
    private static void showError(String errorMsg, int errorToastType, boolean showError) {
        if (showError) {
            if (errorToastType == -1) {
                ToastUtils.show((CharSequence) errorMsg);
            } else {
                ToastManager.getInstance().show(errorToastType, errorMsg);
            }
        }
    }
}
