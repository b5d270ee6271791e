package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries roomId (field 1) and clientSeq (field 2). Both default to "" and are omitted when empty,
 * so a reader cannot tell empty from absent.
 */
public final class ImGameLaunch$GameLaunchByCocosResponse extends MessageNano {
    private static volatile ImGameLaunch$GameLaunchByCocosResponse[] _emptyArray;
    public String clientSeq;
    public String roomId;

    public static ImGameLaunch$GameLaunchByCocosResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameLaunch$GameLaunchByCocosResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameLaunch$GameLaunchByCocosResponse() {
        clear();
    }

    public ImGameLaunch$GameLaunchByCocosResponse clear() {
        this.roomId = "";
        this.clientSeq = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Both strings must be non-null before writing or sizing, because equals is called on them
        // directly.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // Example: clientSeq "12" adds 4 bytes: tag 18, length 2, then two bytes.
        if (!this.clientSeq.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        return size;
    }

    @Override
    public ImGameLaunch$GameLaunchByCocosResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 and 18 is field 2, both length-delimited. A later occurrence
                // overwrites the earlier one.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.clientSeq = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameLaunch$GameLaunchByCocosResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameLaunch$GameLaunchByCocosResponse(), data);
    }

    public static ImGameLaunch$GameLaunchByCocosResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameLaunch$GameLaunchByCocosResponse().mergeFrom(input);
    }
}
