package com.kwai.sogame.combus.data;

import android.support.annotation.Nullable;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * A parsed link response under the name that the relation, chat room and feed code use: the same
 * result as PbResult (parse is PbResult.parsePacket), copied into this type.
 */
public class ParseResult<T extends PbParser> extends PbResult<T> {

    public static <R extends PbParser, P> ParseResult<R> parse(int resultType, PacketData packetData,
                                                               @Nullable Class<R> clazz, Class<P> pbClazz) {
        return from(PbResult.parsePacket(resultType, packetData, clazz, pbClazz));
    }

    public static <R extends PbParser, P> ParseResult<R> parse(int resultType, PacketData packetData,
                                                               @Nullable Class<R> clazz, Class<P> pbClazz,
                                                               boolean showError) {
        return from(PbResult.parsePacket(resultType, packetData, clazz, pbClazz, showError));
    }

    /**
     * errorToastType is the page code that shows the error toast.
     */
    public static <R extends PbParser, P> ParseResult<R> parse(int resultType, PacketData packetData,
                                                               @Nullable Class<R> clazz, Class<P> pbClazz,
                                                               int errorToastType) {
        return from(PbResult.parsePacket(resultType, packetData, clazz, pbClazz, errorToastType, true));
    }

    public static <R extends PbParser, P> ParseResult<R> parse(int resultType, PacketData packetData,
                                                               @Nullable Class<R> clazz, Class<P> pbClazz,
                                                               int errorToastType, boolean showError) {
        return from(PbResult.parsePacket(resultType, packetData, clazz, pbClazz, errorToastType, showError));
    }

    private static <R extends PbParser> ParseResult<R> from(PbResult<R> source) {
        ParseResult<R> result = new ParseResult<>();
        result.setErrorCode(source.getErrorCode());
        result.setMessage(source.getMessage());
        result.setData(source.getData());
        result.setDataList(source.getDataList());
        result.setExtra(source.getExtra());
        result.setErrorInfo(source.getErrorInfo());
        return result;
    }
}
