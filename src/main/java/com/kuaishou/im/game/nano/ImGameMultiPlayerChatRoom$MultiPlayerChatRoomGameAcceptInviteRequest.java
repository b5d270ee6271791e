package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request to accept an invite. Its fields use numbers 2 to 5. A field-1 entry on the wire has no
 * case below, so it is skipped as unknown.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest[] _emptyArray = null;
    public String gameId;
    public int callType;
    public String payload;
    public String inviteId;

    /**
     * Returns one shared zero-length array, built once under the library's lazy-init lock. The
     * volatile field lets the unlocked first check see a fully built array. Every call returns the
     * same instance.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest() {
        super();
        this.clear();
    }

    /**
     * Resets every field to its default and sets the cached size to -1 (not computed), so the next
     * size query recomputes. Returns this for chaining.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest clear() {
        this.gameId = "";
        this.callType = 0;
        this.payload = "";
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields holding their defaults ("" or 0) are not written. A reader cannot tell an empty value
     * from an absent one.
     */
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.gameId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.gameId);
        }
        if (this.callType != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.callType);
        }
        if (!this.payload.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.payload);
        }
        if (!this.inviteId.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.inviteId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must test exactly the same conditions as writeTo, or the size disagrees with the bytes
     * written. Example: gameId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
     */
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        if (this.callType != 0) {
            // A negative callType takes a ten-byte varint.
            n += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
        }
        if (!this.payload.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }
        if (!this.inviteId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
        }
        return n;
    }

    /**
     * Reads tags until tag 0, the end of input. A field seen twice keeps its last value. A tag is
     * (field number << 3) | wire type: 18 is field 2 length-delimited, 24 is field 3 varint, and
     * 34 and 42 are fields 4 and 5.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 18: {
                    this.gameId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 24: {
                    this.callType = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 34: {
                    this.payload = codedInputByteBufferNano.readString();
                    continue;
                }
                case 42: {
                    this.inviteId = codedInputByteBufferNano.readString();
                    continue;
                }
                // Unknown fields are skipped. parseUnknownField returns false on an end-group tag,
                // which ends this message.
                default: {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteRequest().mergeFrom(codedInputByteBufferNano);
    }
}
