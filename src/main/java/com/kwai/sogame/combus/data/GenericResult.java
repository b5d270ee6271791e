/*
 * Carries either a decoded response object or an error code, message and error details. A code of
 * 0 means success. parse runs PacketResponseParser and fills data on success. On
 * KwaiLinkPackProcessException it copies the exception's code, message and error data instead, and
 * may show a toast.
 */
package com.kwai.sogame.combus.data;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.util.ToastUtils;

public class GenericResult<T> {

    /**
     * Starts at 0, so a new instance and any parse that throws nothing both count as success, even
     * if data is null.
     */
    private int code = 0;
    private String message;
    private ErrorInfo errorInfo;
    private T data;

    public GenericResult() {
    }

    public GenericResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public GenericResult(int code, String message, ErrorInfo errorInfo) {
        this.code = code;
        this.message = message;
        this.errorInfo = errorInfo;
    }

    public GenericResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public static <T> GenericResult<T> parse(PacketData packet, Class<T> tClass) {
        return parse(packet, tClass, -1, false);
    }

    public static <T> GenericResult<T> parse(PacketData packet, Class<T> tClass, boolean showToast) {
        return parse(packet, tClass, -1, showToast);
    }

    /**
     * On failure data stays null. toastRes -1 means no resource, so the plain message is toasted;
     * showToast false suppresses the toast either way.
     */
    public static <T> GenericResult<T> parse(PacketData packet, Class<T> tClass, int toastRes, boolean showToast) {
        GenericResult<T> genericResult = new GenericResult<>();
        try {
            T t = PacketResponseParser.parseResponse(packet, tClass);
            genericResult.setData(t);
        } catch (KwaiLinkPackProcessException e) {
            // Code -1 gets the localized network-error string in place of the exception's own
            // message.
            if (e.getErrorCode() == -1) {
                genericResult.setMessage(AppContext.getContext().getResources().getString(R.string.network_error));
            } else {
                genericResult.setMessage(e.getMessage());
            }
            genericResult.setCode(e.getErrorCode());
            genericResult.setErrorInfo(e.getErrorData());
            showError(genericResult.getMessage(), toastRes, showToast);
        }
        return genericResult;
    }

    private static void showError(String msg, int toastRes, boolean showToast) {
        if (showToast) {
            // With a resource id, ToastManager gets both the resource and the message; without
            // one, only the message is shown.
            if (toastRes == -1) {
                ToastUtils.showToast((CharSequence) msg);
            } else {
                ToastManager.getInstance().showText(toastRes, msg);
            }
        }
    }

}
