package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the arena list of one game. An empty gameId is sent as no field at all.
 */
public final class ImGameArena$GameArenaListRequest extends MessageNano {
    private static volatile ImGameArena$GameArenaListRequest[] _emptyArray;
    public String gameId;

    public static ImGameArena$GameArenaListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameArena$GameArenaListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameArena$GameArenaListRequest() {
        clear();
    }

    /**
     * gameId starts as "" rather than null so writeTo and computeSerializedSize can call equals on
     * it.
     */
    public ImGameArena$GameArenaListRequest clear() {
        this.gameId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo: an empty id adds zero bytes. Otherwise the size counts the tag, the
        // length prefix and the UTF-8 bytes.
        if (this.gameId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
    }

    @Override
    public ImGameArena$GameArenaListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1*8+2).
            if (tag == 10) {
                this.gameId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameArena$GameArenaListRequest parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameArena$GameArenaListRequest(), array);
    }

    public static ImGameArena$GameArenaListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameArena$GameArenaListRequest().mergeFrom(input);
    }
}
