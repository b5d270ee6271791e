package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Push payload: roomId (1), sender and receiver users (2, 3), the gift (4) and roomPower as int32
 * (5). An empty roomId, null messages and zero roomPower are not written.
 */
public final class ImGameGift$GiftSendPush extends MessageNano {

    private static volatile ImGameGift$GiftSendPush[] _emptyArray;
    public String roomId;
    public ImBasic$User sender;
    public ImBasic$User receiver;
    public ImGameGift$Gift gift;
    public int roomPower;

    public static ImGameGift$GiftSendPush[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$GiftSendPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$GiftSendPush() {
        clear();
    }

    /**
     * roomId must stay non-null; writeTo calls equals on it.
     */
    public ImGameGift$GiftSendPush clear() {
        roomId = "";
        sender = null;
        receiver = null;
        gift = null;
        roomPower = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * The order of these checks fixes the byte order of the output. computeSerializedSize must add
     * the same fields under the same conditions, or the length written ahead of this message
     * inside another one will not match its bytes.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (!roomId.equals("")) {
            output.writeString(1, roomId);
        }
        if (sender != null) {
            output.writeMessage(2, sender);
        }
        if (receiver != null) {
            output.writeMessage(3, receiver);
        }
        if (gift != null) {
            output.writeMessage(4, gift);
        }
        if (roomPower != 0) {
            output.writeInt32(5, roomPower);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (!roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
        }
        if (sender != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, sender);
        }
        if (receiver != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, receiver);
        }
        if (gift != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, gift);
        }
        if (roomPower != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, roomPower);
        }
        return size;
    }

    public ImGameGift$GiftSendPush mergeFrom(CodedInputByteBufferNano input) {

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
                case 10: {

                    roomId = input.readString();
                    break;
                }
                case 18: {

                    // When field 2 appears again, it merges into the same User object rather than
                    // replacing it. Fields 3 and 4 behave the same.
                    if (sender == null) {
                        sender = new ImBasic$User();
                    }
                    input.readMessage(sender);
                    break;
                }
                case 26: {

                    if (receiver == null) {
                        receiver = new ImBasic$User();
                    }
                    input.readMessage(receiver);
                    break;
                }
                case 34: {

                    if (gift == null) {
                        gift = new ImGameGift$Gift();
                    }
                    input.readMessage(gift);
                    break;
                }
                // Tag 40 is field 5 as a varint. Any int32 is accepted, including negatives.
                case 40: {

                    roomPower = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameGift$GiftSendPush parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$GiftSendPush(), data);
    }

    public static ImGameGift$GiftSendPush parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$GiftSendPush().mergeFrom(input);
    }

}
