package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Fields: target user (1) and gift (2), both nested messages. Either may be null, and a null field
 * is simply not written.
 */
public final class ImGameGift$SendGiftRequest extends MessageNano {

    private static volatile ImGameGift$SendGiftRequest[] _emptyArray;
    public ImBasic$User target;
    public ImGameGift$Gift gift;

    public static ImGameGift$SendGiftRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$SendGiftRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$SendGiftRequest() {
        clear();
    }

    public ImGameGift$SendGiftRequest clear() {
        target = null;
        gift = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes target before gift. computeSerializedSize must count the same two fields under the
     * same null checks.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (target != null) {
            output.writeMessage(1, target);
        }
        if (gift != null) {
            output.writeMessage(2, gift);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, target);
        }
        if (gift != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, gift);
        }
        return size;
    }

    public ImGameGift$SendGiftRequest mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {

                    if (!WireFormatNano.parseUnknownField(input, tag )) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
                case 10: {

                    // A repeated field merges into the existing object rather than replacing it. A
                    // second gift entry overwrites only the fields it carries.
                    if (target == null) {
                        target = new ImBasic$User();
                    }
                    input.readMessage(target);
                    break;
                }
                case 18: {

                    if (gift == null) {
                        gift = new ImGameGift$Gift();
                    }
                    input.readMessage(gift);
                    break;
                }
            }
        }
    }

    public static ImGameGift$SendGiftRequest parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$SendGiftRequest(), data);
    }

    public static ImGameGift$SendGiftRequest parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$SendGiftRequest().mergeFrom(input);
    }

}
