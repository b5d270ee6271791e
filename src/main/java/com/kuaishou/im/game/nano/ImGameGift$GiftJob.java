package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five fields: jobId, name and description as strings 1 to 3, a nested Gift as 4 and a bool as 5.
 * Empty strings, a null giftCount and false are not written.
 */
public final class ImGameGift$GiftJob extends MessageNano {

    private static volatile ImGameGift$GiftJob[] _emptyArray;
    public String jobId;
    public String name;
    public String description;
    public ImGameGift$Gift giftCount;
    public boolean hasReceived;

    public static ImGameGift$GiftJob[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$GiftJob[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$GiftJob() {
        clear();
    }

    /**
     * Strings reset to "" rather than null because writeTo and computeSerializedSize call equals
     * on them. A null string field throws NullPointerException when the message is sized or
     * written.
     */
    public ImGameGift$GiftJob clear() {
        jobId = "";
        name = "";
        description = "";
        giftCount = null;
        hasReceived = false;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (!jobId.equals("")) {
            output.writeString(1, jobId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!description.equals("")) {
            output.writeString(3, description);
        }
        if (giftCount != null) {
            output.writeMessage(4, giftCount);
        }
        // Only true is written, so false and absent read back alike.
        if (hasReceived != false) {
            output.writeBool(5, hasReceived);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (!jobId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, jobId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        if (giftCount != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, giftCount);
        }
        if (hasReceived != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, hasReceived);
        }
        return size;
    }

    public ImGameGift$GiftJob mergeFrom(CodedInputByteBufferNano input) {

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
                // Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type
                // (field << 3 | 2). Tag 40 is field 5 as a varint.
                case 10: {

                    jobId = input.readString();
                    break;
                }
                case 18: {

                    name = input.readString();
                    break;
                }
                case 26: {

                    description = input.readString();
                    break;
                }
                case 34: {

                    // A repeated field 4 merges into the existing Gift instead of replacing it.
                    // Later data overwrites only the fields it carries.
                    if (giftCount == null) {
                        giftCount = new ImGameGift$Gift();
                    }
                    input.readMessage(giftCount);
                    break;
                }
                case 40: {

                    hasReceived = input.readBool();
                    break;
                }
            }
        }
    }

    public static ImGameGift$GiftJob parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$GiftJob(), data);
    }

    public static ImGameGift$GiftJob parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$GiftJob().mergeFrom(input);
    }

}
