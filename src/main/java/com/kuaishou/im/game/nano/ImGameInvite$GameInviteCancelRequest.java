package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Uses numbers 1, 3, 4 and 5. Unlike the cancel push, terminalType is 4 and payload is 5 here, so
 * the numbering cannot be copied between the two.
 */
public final class ImGameInvite$GameInviteCancelRequest extends MessageNano {

    private static volatile ImGameInvite$GameInviteCancelRequest[] _emptyArray;

    public String gameId;

    public String roomId;

    public int terminalType;

    public String payload;

    public static ImGameInvite$GameInviteCancelRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameInviteCancelRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameInviteCancelRequest() {
        clear();
    }

    public ImGameInvite$GameInviteCancelRequest clear() {
        gameId = "";
        roomId = "";
        terminalType = 0;
        payload = "";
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
            output.writeString(3, this.roomId);
        }
        if (this.terminalType != 0) {
            output.writeInt32(4, this.terminalType);
        }
        if (!this.payload.equals("")) {
            output.writeString(5, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo; the gap at field 2 applies here too.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
        }
        if (this.terminalType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.terminalType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.payload);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameInviteCancelRequest mergeFrom(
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
                case 26: {
                    this.roomId = input.readString();
                    break;
                }
                // 32 = 4*8+0 (terminalType).
                case 32: {
                    this.terminalType = input.readInt32();
                    break;
                }
                // 42 = 5*8+2. The same tag means user in the accept push, but payload here.
                case 42: {
                    this.payload = input.readString();
                    break;
                }
                default: {
                    // Includes any field-2 data, which is skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws on malformed or truncated bytes.
     */
    public static ImGameInvite$GameInviteCancelRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameInviteCancelRequest(),
                data);
    }

    public static ImGameInvite$GameInviteCancelRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameInviteCancelRequest().mergeFrom(input);
    }
}
