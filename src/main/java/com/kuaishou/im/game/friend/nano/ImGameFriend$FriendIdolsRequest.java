package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

import java.io.IOException;

/**
 * Request whose only field is an optional sync cookie (field 1, tag 10); without a cookie the
 * encoded message is empty.
 */
public final class ImGameFriend$FriendIdolsRequest extends MessageNano {
    private static volatile ImGameFriend$FriendIdolsRequest[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile read and the recheck inside the
     * lock keep two threads from each storing their own.
     */
    public static ImGameFriend$FriendIdolsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendIdolsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$SyncCookie syncCookie;

    public ImGameFriend$FriendIdolsRequest() {
        clear();
    }

    public ImGameFriend$FriendIdolsRequest clear() {
        this.syncCookie = null;
        // Resets the memoized size so it is recomputed after fields change.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.syncCookie != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
        }
        return size;
    }

    public ImGameFriend$FriendIdolsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Zero from readTag means the input is exhausted, so the message is complete.
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated cookie entry is read into the object already held rather than a fresh
                // one.
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            }
        }
    }

    public static ImGameFriend$FriendIdolsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendIdolsRequest(), data);
    }

    public static ImGameFriend$FriendIdolsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendIdolsRequest().mergeFrom(input);
    }
}
