package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries gameId (field 1) and clientSeq (field 2). Empty strings are never written, so they read
 * back as "" rather than null.
 */
public final class ImGameLaunch$GameLaunchByCocosRequest extends MessageNano {
    private static volatile ImGameLaunch$GameLaunchByCocosRequest[] _emptyArray;
    public String clientSeq;
    public String gameId;

    public static ImGameLaunch$GameLaunchByCocosRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameLaunch$GameLaunchByCocosRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameLaunch$GameLaunchByCocosRequest() {
        clear();
    }

    public ImGameLaunch$GameLaunchByCocosRequest clear() {
        this.gameId = "";
        this.clientSeq = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order; computeSerializedSize must count the same set
        // of fields.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each string costs a tag byte, a length varint and its UTF-8 bytes: gameId "abc" adds 5.
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        return size;
    }

    @Override
    public ImGameLaunch$GameLaunchByCocosRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 is field 1 and 18 is field 2, both length-delimited. If a field repeats, the
                // last value wins.
                if (tag == 10) {
                    this.gameId = input.readString();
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

    public static ImGameLaunch$GameLaunchByCocosRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameLaunch$GameLaunchByCocosRequest(), data);
    }

    public static ImGameLaunch$GameLaunchByCocosRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameLaunch$GameLaunchByCocosRequest().mergeFrom(input);
    }
}
