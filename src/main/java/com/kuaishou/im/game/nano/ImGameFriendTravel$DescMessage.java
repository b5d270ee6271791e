package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with only title as field 1 and text as field 2, both strings.
 */
public final class ImGameFriendTravel$DescMessage extends MessageNano {
    private static volatile ImGameFriendTravel$DescMessage[] _emptyArray;
    public String text;
    public String title;

    /**
     * Shared zero-length array, created at most once under the lazy-init lock.
     */
    public static ImGameFriendTravel$DescMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$DescMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$DescMessage() {
        clear();
    }

    /**
     * Strings default to empty. cachedSize -1 drops any previously computed size.
     */
    public ImGameFriendTravel$DescMessage clear() {
        this.title = "";
        this.text = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are skipped, so a cleared message encodes to zero bytes.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.text.equals("")) {
            // Same total as adding to size first. It must match what writeTo emits.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$DescMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, wire type 2. A repeated occurrence
            // overwrites, so the last one wins.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.text = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$DescMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$DescMessage(), data);
    }

    public static ImGameFriendTravel$DescMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$DescMessage().mergeFrom(input);
    }
}
