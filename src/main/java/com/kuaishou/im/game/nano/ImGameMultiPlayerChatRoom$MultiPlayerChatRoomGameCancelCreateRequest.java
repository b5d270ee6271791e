package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Cancel-create request. roomId is field 1 and gameId is field 2, and both default to "".
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest[] _emptyArray = null;
    public String roomId;
    public String gameId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest() {
        super();
        this.clear();
    }

    /**
     * Strings are reset to "" rather than null. writeTo and computeSerializedSize call equals on
     * them, so a null set by a caller would throw there.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest clear() {
        this.roomId = "";
        this.gameId = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending number order and leaves out empty strings.
     */
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.gameId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must skip the same empty fields as writeTo. Example: roomId "r1" with an empty gameId gives
     * 1 + 1 + 2 = 4 bytes.
     */
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        return n;
    }

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. If a field repeats, the last
     * value wins. Tag 0 means end of input.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.roomId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 18: {
                    this.gameId = codedInputByteBufferNano.readString();
                    continue;
                }
                // Other fields are skipped. An end-group tag stops parsing.
                default: {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateRequest().mergeFrom(codedInputByteBufferNano);
    }
}
