package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Wire message with five fields. A field left at its default (empty string, 0 or null) is never
 * written, so a reader cannot tell it apart from an unset field.
 */
public final class ImGameInvite$GameAcceptPush extends MessageNano {

    /**
     * A shared zero-length array, created once on first use.
     */
    private static volatile ImGameInvite$GameAcceptPush[] _emptyArray;

    public String gameId;

    public String roomId;

    public int callType;

    public String payload;

    public ImBasic$User user;

    public static ImGameInvite$GameAcceptPush[] emptyArray() {
        // This is double-checked under the shared lock. Because the field is volatile, other
        // threads see the finished array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameAcceptPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameAcceptPush() {
        clear();
    }

    public ImGameInvite$GameAcceptPush clear() {
        gameId = "";
        roomId = "";
        callType = 0;
        payload = "";
        user = null;
        // -1 marks the cached size as unknown, so it is recomputed before its next use.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (this.callType != 0) {
            output.writeInt32(3, this.callType);
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }
        if (this.user != null) {
            output.writeMessage(5, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here must match writeTo exactly. Otherwise the length prefix written for
        // this message disagrees with the bytes that follow it.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (this.callType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.user);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameAcceptPush mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type. For example, 10 = 1*8+2
                // (length-delimited) and 24 = 3*8+0 (varint).
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.roomId = input.readString();
                    break;
                }
                case 24: {
                    this.callType = input.readInt32();
                    break;
                }
                case 34: {
                    this.payload = input.readString();
                    break;
                }
                // When the user field repeats, the new data merges into the existing object rather
                // than replacing it.
                case 42: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                default: {
                    // Unknown fields are skipped. False comes back on an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameInvite$GameAcceptPush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameAcceptPush(), data);
    }

    public static ImGameInvite$GameAcceptPush parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameAcceptPush().mergeFrom(input);
    }
}
