/*
 * Like PacketResult, but turns the protobuf reply into app models through a PbParser built by
 * reflection. The reply is first decoded as pbClazz. Then either the parser fills data or dataList
 * according to resultType, or the raw protobuf is stored in extra when no parser class is given.
 * Link errors become an error code and message with an optional toast; any other exception becomes
 * code -3.
 */
package com.kwai.sogame.combus.data;

import android.support.annotation.Nullable;

import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.ResourceIds;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class PbResult<T extends PbParser> {

    /**
     * 0 is success, -1 and other link codes come from the exception, and -3 marks any other
     * failure.
     */
    private int errorCode = 0;
    private String message;
    private T data;
    private ArrayList<T> dataList;
    /**
     * Holds the raw decoded protobuf when parsePacket gets no parser class.
     */
    private Object extra;

    private ErrorInfo errorInfo;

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

    public void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }



    /**
     * 解析PackData
     */
    public static <R extends PbParser, P> PbResult<R> parsePacket(int resultType, PacketData packetData, @Nullable Class<R> clazz, Class<P> pbClazz) {
        // Defaults to toast type -1 and shows no toast.
        return parsePacket(resultType, packetData, clazz, pbClazz, -1, false);
    }

    /**
     * 解析PackData
     */
    public static <R extends PbParser, P> PbResult<R> parsePacket(int resultType, PacketData packetData, @Nullable Class<R> clazz, Class<P> pbClazz, boolean showError) {
        return parsePacket(resultType, packetData, clazz, pbClazz, -1, showError);
    }

    /**
     * 解析PackData
     */
    public static <R extends PbParser, P> PbResult<R> parsePacket(int resultType, PacketData packetData, @Nullable Class<R> clazz, Class<P> pbClazz, int errorToastType, boolean showError) {
        PbResult<R> result = new PbResult<>();
        try {
            P pbT = PacketParseUtil.parseResponse(packetData, pbClazz);
            if (clazz != null) {
                // clazz needs a no-arg constructor, which setAccessible lets be private; without
                // one the generic catch sets code -3.
                final Constructor<R> declaredConstructor = clazz.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                PbParser<R> pbParser = declaredConstructor.newInstance();
                // resultType 1 fills data and 2 fills dataList; any other value sets neither, yet
                // the result still reports success.
                if (1 == resultType) {
                    result.setData(pbParser.parsePb(pbT));
                } else if (2 == resultType) {
                    result.setDataList(pbParser.parsePbArray(pbT));
                }
            } else {
                result.setExtra(pbT);
            }
        } catch (KwaiLinkPackProcessException e) {
            // Code -1 gets a message from app resources and no ErrorInfo.
            if (e.getErrorCode() == -1) {
                result.setErrorCode(-1);
                result.setMessage(AppContext.getContext().getResources().getString(ResourceIds.ResourceIdGroup.fourthResId));
            } else {
                result.setErrorCode(e.getErrorCode());
                result.setMessage(e.getMessage());
                result.setErrorInfo(e.getErrorData());
            }
            showError(result.getMessage(), errorToastType, showError);
        } catch (Exception e) {
            result.setErrorCode(-3);
            result.setMessage("e=" + e.getMessage());
        }
        return result;
    }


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
