package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request to leave linked mic, carrying only a room id as field 1.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicLeaveRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicLeaveRequest[] _emptyArray;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$LinkMicLeaveRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicLeaveRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicLeaveRequest() {
        clear();
    }

    /**
     * The constructor relies on this reset for its defaults. cachedSize -1 means the size is not
     * yet computed.
     */
    public ImGameMultiPlayerChatRoom$LinkMicLeaveRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty roomId is the default and is not written, so a reader sees it as unset.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same test as writeTo, so the computed size matches the bytes written.
        if (this.roomId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicLeaveRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited (1 << 3 | 2). Other tags are skipped. If field 1
            // repeats, the last value wins.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$LinkMicLeaveRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicLeaveRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicLeaveRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicLeaveRequest().mergeFrom(input);
    }
}
