/*
 * Carries a failed response parse: an error code, a message and optional parsed error info. The
 * code is either one of the negative local codes below or a server code copied from the packet.
 * PacketParseUtil passes null error info for the local codes.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.sogame.combus.data.ErrorInfo;

public class KwaiLinkPackProcessException extends Exception {
    //packetData 为空
    public static final int ERROR_PACKET_DATA_EMPTY = -1;
    //response 为空
    public static final int ERROR_RESPONSE_EMPTY = -2;
    //response 转换异常
    public static final int ERROR_PARSE_EXCEPTION = -3;


    /**
     * Negative values are local failures; any other value comes from the packet's error code.
     */
    private int errorCode;

    private ErrorInfo errorData;

    public KwaiLinkPackProcessException(int errorCode, String msg,ErrorInfo errorData) {
        super(msg);
        this.errorCode = errorCode;
        this.errorData = errorData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getErrorData() {
        return errorData;
    }
}
