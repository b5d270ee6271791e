package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty reply. It has no fields, serializes to zero bytes, and parsing only skips whatever fields
 * arrive.
 */
public final class ImGameOp$GameRoomReleaseResponse extends MessageNano {
    private static volatile ImGameOp$GameRoomReleaseResponse[] _emptyArray;

    public static ImGameOp$GameRoomReleaseResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameRoomReleaseResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameRoomReleaseResponse() {
        clear();
    }

    /**
     * With no fields to reset, clearing only marks the cached size as stale (-1).
     */
    public ImGameOp$GameRoomReleaseResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameOp$GameRoomReleaseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown to this message and is skipped. An end-group tag ends the loop.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameRoomReleaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameRoomReleaseResponse) MessageNano.mergeFrom(new ImGameOp$GameRoomReleaseResponse(), data);
    }

    public static ImGameOp$GameRoomReleaseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameRoomReleaseResponse().mergeFrom(input);
    }
}
