package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same numbering as the accept push, without the user field. Empty strings and a zero callType are
 * left off the wire.
 */
public final class ImGameInvite$GameAcceptRequest extends MessageNano {

    private static volatile ImGameInvite$GameAcceptRequest[] _emptyArray;

    public String gameId;

    public String roomId;

    public int callType;

    public String payload;

    public static ImGameInvite$GameAcceptRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameAcceptRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameAcceptRequest() {
        clear();
    }

    public ImGameInvite$GameAcceptRequest clear() {
        gameId = "";
        roomId = "";
        callType = 0;
        payload = "";
        // -1 forces the size to be recomputed after the fields are reset.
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
        // callType is written as int32. A negative value therefore costs ten varint bytes.
        if (this.callType != 0) {
            output.writeInt32(3, this.callType);
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions must stay in step with writeTo, field by field.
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
        return size;
    }

    @Override
    public ImGameInvite$GameAcceptRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.roomId = input.readString();
                    break;
                }
                // 24 = 3*8+0 (field 3, varint).
                case 24: {
                    this.callType = input.readInt32();
                    break;
                }
                case 34: {
                    this.payload = input.readString();
                    break;
                }
                default: {
                    // Fields this class does not know are skipped, not kept.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws if the data is malformed or truncated.
     */
    public static ImGameInvite$GameAcceptRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameAcceptRequest(),
                data);
    }

    public static ImGameInvite$GameAcceptRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameAcceptRequest().mergeFrom(input);
    }
}
