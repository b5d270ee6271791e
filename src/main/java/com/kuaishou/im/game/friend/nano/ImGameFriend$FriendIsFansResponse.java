package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying a single boolean, isFans, as field 1.
 */
public final class ImGameFriend$FriendIsFansResponse extends MessageNano {
    private static volatile ImGameFriend$FriendIsFansResponse[] _emptyArray;

    /**
     * Lazily builds one shared empty array, checked again under the lock so only one is ever
     * stored.
     */
    public static ImGameFriend$FriendIsFansResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendIsFansResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean isFans;

    public ImGameFriend$FriendIsFansResponse() {
        clear();
    }

    public ImGameFriend$FriendIsFansResponse clear() {
        this.isFans = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // false is the default and is never written, so an empty message and an explicit false
        // read back the same.
        if (this.isFans) {
            output.writeBool(1, this.isFans);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.isFans) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.isFans);
        }
        return size;
    }

    public ImGameFriend$FriendIsFansResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type. If the field appears more than once, the
            // last value wins.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.isFans = input.readBool();
            }
        }
    }

    public static ImGameFriend$FriendIsFansResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendIsFansResponse(), data);
    }

    public static ImGameFriend$FriendIsFansResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendIsFansResponse().mergeFrom(input);
    }
}
