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
 * Fields: 1 targetUser, 2 fromUser, 3 gift, 4 roomId, 5 pictureRecord, 6 serverTimeNow.
 */
public final class ImGameDrawGuess$GiftPush extends MessageNano {
    private static volatile ImGameDrawGuess$GiftPush[] _emptyArray;
    public ImBasic$User fromUser;
    public int gift;
    public ImGameDrawGuess$PictureRecord pictureRecord;
    public String roomId;
    public long serverTimeNow;
    public ImBasic$User targetUser;

    public static ImGameDrawGuess$GiftPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$GiftPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$GiftPush() {
        clear();
    }

    public ImGameDrawGuess$GiftPush clear() {
        this.targetUser = null;
        this.fromUser = null;
        this.gift = 0;
        this.roomId = "";
        this.pictureRecord = null;
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order. Null messages, zero numbers and an empty
        // roomId are defaults and are left out.
        if (this.targetUser != null) {
            output.writeMessage(1, this.targetUser);
        }
        if (this.fromUser != null) {
            output.writeMessage(2, this.fromUser);
        }
        if (this.gift != 0) {
            output.writeInt32(3, this.gift);
        }
        // roomId must not be null, since equals would throw NullPointerException.
        if (!this.roomId.equals("")) {
            output.writeString(4, this.roomId);
        }
        if (this.pictureRecord != null) {
            output.writeMessage(5, this.pictureRecord);
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(6, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.targetUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.targetUser);
        }
        if (this.fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.fromUser);
        }
        if (this.gift != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.gift);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
        }
        if (this.pictureRecord != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.pictureRecord);
        }
        // The size must agree with writeTo field by field, or an enclosing message's length prefix
        // will be wrong.
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(6, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$GiftPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number times 8 plus the wire type: 10, 18, 34 and 42 are
            // length-delimited fields 1, 2, 4 and 5; 24 and 48 are varint fields 3 and 6.
            if (tag == 10) {
                // A message field seen twice is merged into the object already held rather than
                // replaced; the same holds for fromUser and pictureRecord.
                if (this.targetUser == null) {
                    this.targetUser = new ImBasic$User();
                }
                input.readMessage(this.targetUser);
            } else if (tag == 18) {
                if (this.fromUser == null) {
                    this.fromUser = new ImBasic$User();
                }
                input.readMessage(this.fromUser);
            } else if (tag == 24) {
                this.gift = input.readInt32();
            } else if (tag == 34) {
                this.roomId = input.readString();
            } else if (tag == 42) {
                if (this.pictureRecord == null) {
                    this.pictureRecord = new ImGameDrawGuess$PictureRecord();
                }
                input.readMessage(this.pictureRecord);
            } else if (tag != 48) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.serverTimeNow = input.readInt64();
            }
        }
    }

    public static ImGameDrawGuess$GiftPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GiftPush(), data);
    }

    public static ImGameDrawGuess$GiftPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$GiftPush().mergeFrom(input);
    }
}
