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
 * Request message whose only field is an optional sync cookie (field 1); with no cookie set the
 * encoded message is zero bytes long.
 */
public final class ImGameFriend$FriendGetRequest extends MessageNano {
    private static volatile ImGameFriend$FriendGetRequest[] _emptyArray;

    /**
     * All callers share one zero-length array. The volatile field and the second null check under
     * the shared lock stop concurrent first calls from each installing their own instance.
     */
    public static ImGameFriend$FriendGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$SyncCookie syncCookie;

    public ImGameFriend$FriendGetRequest() {
        clear();
    }

    public ImGameFriend$FriendGetRequest clear() {
        this.syncCookie = null;
        // -1 marks the memoized size as stale, so the next size query recomputes it.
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

    public ImGameFriend$FriendGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type. Other tags are skipped, and a
            // false return means an end-group tag closed this message.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A second field-1 entry in the input is read into the existing cookie instead of
                // replacing it.
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            }
        }
    }

    public static ImGameFriend$FriendGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendGetRequest(), data);
    }

    public static ImGameFriend$FriendGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendGetRequest().mergeFrom(input);
    }
}
