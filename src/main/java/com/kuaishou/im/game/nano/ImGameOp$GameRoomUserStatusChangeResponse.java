package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty reply. There are no fields to write, and incoming fields are all skipped as unknown.
 */
public final class ImGameOp$GameRoomUserStatusChangeResponse extends MessageNano {
    private static volatile ImGameOp$GameRoomUserStatusChangeResponse[] _emptyArray;

    public static ImGameOp$GameRoomUserStatusChangeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameRoomUserStatusChangeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameRoomUserStatusChangeResponse() {
        clear();
    }

    /**
     * Only resets cachedSize to -1, since there is nothing else to clear.
     */
    public ImGameOp$GameRoomUserStatusChangeResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameOp$GameRoomUserStatusChangeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is treated as unknown and skipped. Reading stops at end of input or at an
            // end-group tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameRoomUserStatusChangeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameRoomUserStatusChangeResponse) MessageNano.mergeFrom(new ImGameOp$GameRoomUserStatusChangeResponse(), data);
    }

    public static ImGameOp$GameRoomUserStatusChangeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameRoomUserStatusChangeResponse().mergeFrom(input);
    }
}
