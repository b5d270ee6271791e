/*
 * Decodes a long-connection response packet into a protobuf object and reports the outcome as an
 * error code and message, with 0 meaning success. When a business class is given, processPacket
 * creates it through its no-argument constructor and uses that instance only to call parsePb or
 * parsePbArray. Without a business class, the raw protobuf is kept in pbData. A packet-processing
 * failure keeps its error code, with -1 getting the localized network-error text, and may show a
 * toast. Any other exception becomes code -3 with no toast.
 */
package com.kwai.sogame.combus.data;

import android.support.annotation.Nullable;

import com.kwai.chat.components.appbiz.utils.AppBizUtils;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.base.MyToastManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * TYPE_SINGLE fills data and TYPE_LIST fills dataList. Any other type value fills neither, while
 * the error code stays 0.
 */
public class GlobalPBParseResponse<B extends IPBParse> {
    public static final byte TYPE_SINGLE = 1;
    public static final byte TYPE_LIST = 2;

    /**
     * Delegates with msgId -1 and no toast.
     */
    public static <B extends IPBParse, P> GlobalPBParseResponse<B> processPacket(int type,
                                                                                 PacketData packetData,
                                                                                 @Nullable Class<B> bizdataType,
                                                                                 Class<P> pbdataType) {
        return processPacket(type, packetData, bizdataType, pbdataType, -1, false);
    }

    /**
     * Passes msgId -1, so any toast goes through AppBizUtils rather than MyToastManager.
     */
    public static <B extends IPBParse, P> GlobalPBParseResponse<B> processPacket(int type, PacketData packetData,
                                                                                 @Nullable Class<B> bizdataType,
                                                                                 Class<P> pbdataType,
                                                                                 boolean showToast) {
        return processPacket(type, packetData, bizdataType, pbdataType, -1, showToast);
    }

    public static <B extends IPBParse, P> GlobalPBParseResponse<B> processPacket(int type, PacketData packetData,
                                                                                 @Nullable Class<B> bizdataType,
                                                                                 Class<P> pbdataType,
                                                                                 int msgId, boolean showToast) {
        GlobalPBParseResponse<B> response = new GlobalPBParseResponse();
        try {
            // On packet failure this throws KwaiLinkPackProcessException, which skips all business
            // parsing below.
            P pbData = KwaiLinkPacketProcessor.processPacket(packetData, pbdataType);
            if (bizdataType != null) {
                // A missing or throwing no-argument constructor ends in the generic catch as code
                // -3. setAccessible lets a private constructor be used.
                Constructor<B> constructor = bizdataType.getDeclaredConstructor();
                constructor.setAccessible(true);
                B data = constructor.newInstance();
                if (TYPE_SINGLE == type) {
                    // The result of parsePb replaces the reflected instance rather than filling it
                    // in.
                    data = (B) data.parsePb(pbData);
                    response.setData(data);
                } else if (TYPE_LIST == type) {
                    response.setDataList(data.parsePbArray(pbData));
                }
            } else {
                response.setPbData(pbData);
            }
        } catch (KwaiLinkPackProcessException e) {
            // The code -1 is kept, but its message is replaced with the localized network-error
            // string.
            if (e.getErrorCode() == -1) {
                response.setErrorCode(-1);
                response.setMsg(GlobalData.app().getResources().getString(R.string.network_error));
            } else {
                response.setErrorCode(e.getErrorCode());
                response.setMsg(e.getMessage());
            }
            // The toast uses the message just chosen, so code -1 shows the network-error text.
            showToast(response.getMsg(), msgId, showToast);
        } catch (Exception e) {
            response.setErrorCode(-3);
            response.setMsg("e=" + e.getMessage());
        }
        return response;
    }


    /**
     * Does nothing unless showToast is true. msgId -1 uses the generic short toast; any other id
     * is passed with the text to MyToastManager.
     */
    private static void showToast(String msg, int msgId, boolean showToast) {
        if (showToast) {
            if (msgId == -1) {
                AppBizUtils.showToastShort(msg);
            } else {
                MyToastManager.getInstance().showToastShort(msgId, msg);
            }
        }
    }

    /**
     * The no-argument constructor leaves this at 0, so a response that is never marked as failed
     * counts as successful.
     */
    private int errorCode = 0;
    private String msg;
    private B data;
    private ArrayList<B> dataList;
    private Object pbData;
    /**
     * Set only through the three-argument constructor or setErrorData; processPacket never fills
     * it.
     */
    private ErrorData errorData;

    public GlobalPBParseResponse() {
    }

    public GlobalPBParseResponse(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public GlobalPBParseResponse(int errorCode, String msg, ErrorData errorData) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.errorData = errorData;
    }

    public GlobalPBParseResponse(int errorCode, String msg, B data) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Checks only the code; data, dataList or pbData may still be null on success.
     */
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

    public void setData(B data) {
        this.data = data;
    }

    public B getData() {
        return data;
    }

    public void setDataList(ArrayList<B> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<B> getDataList() {
        return dataList;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setPbData(Object pbData) {
        this.pbData = pbData;
    }

    public Object getPbData() {
        return pbData;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }

}
