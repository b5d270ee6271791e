package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Fields: 1 roomId, 2 targetUser, 3 gift.
 */
public final class ImGameDrawGuess$GiftRequest extends MessageNano {
    private static volatile ImGameDrawGuess$GiftRequest[] _emptyArray;
    public int gift;
    public String roomId;
    public ImBasic$User targetUser;

    public static ImGameDrawGuess$GiftRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$GiftRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$GiftRequest() {
        clear();
    }

    public ImGameDrawGuess$GiftRequest clear() {
        this.roomId = "";
        this.targetUser = null;
        this.gift = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // roomId must not be null, since equals would throw NullPointerException. The empty
        // default is not written, and neither are a null targetUser or a zero gift.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.targetUser != null) {
            output.writeMessage(2, this.targetUser);
        }
        if (this.gift != 0) {
            output.writeInt32(3, this.gift);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each field is counted here exactly when writeTo writes it; the two must stay in step.
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.targetUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.targetUser);
        }
        if (this.gift != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.gift);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$GiftRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and 18 is field 2, both length-delimited; 24 is field 3 as a
            // varint.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // A second targetUser on the wire is merged into the one already held.
                if (this.targetUser == null) {
                    this.targetUser = new ImBasic$User();
                }
                input.readMessage(this.targetUser);
            } else if (tag != 24) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.gift = input.readInt32();
            }
        }
    }

    /**
     * Parses a whole byte array; malformed input raises InvalidProtocolBufferNanoException.
     */
    public static ImGameDrawGuess$GiftRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GiftRequest(), data);
    }

    public static ImGameDrawGuess$GiftRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$GiftRequest().mergeFrom(input);
    }
}
