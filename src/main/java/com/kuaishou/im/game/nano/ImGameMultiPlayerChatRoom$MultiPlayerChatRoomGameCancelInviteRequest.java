package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request to cancel one or more invites. Each CancelInviteInfo is written as its own field-1
 * entry.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest[] _emptyArray = null;
    public ImGameMultiPlayerChatRoom$CancelInviteInfo[] cancelInviteInfo;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest() {
        super();
        this.clear();
    }

    /**
     * A cleared message holds the shared zero-length array, not null. That array is never written
     * into, because mergeFrom always builds a new one.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest clear() {
        this.cancelInviteInfo = ImGameMultiPlayerChatRoom$CancelInviteInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null entries are skipped, so a reader gets fewer elements than the array holds. A null or
     * empty array writes nothing.
     */
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
            for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                final ImGameMultiPlayerChatRoom$CancelInviteInfo info = this.cancelInviteInfo[i];
                if (info != null) {
                    codedOutputByteBufferNano.writeMessage(1, info);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
            for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                final ImGameMultiPlayerChatRoom$CancelInviteInfo info = this.cancelInviteInfo[i];
                if (info != null) {
                    n += CodedOutputByteBufferNano.computeMessageSize(1, info);
                }
            }
        }
        return n;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Counts how many field-1 entries follow back to back, this one included,
                    // without consuming them.
                    final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                    int length;
                    if (this.cancelInviteInfo == null) {
                        length = 0;
                    }
                    else {
                        length = this.cancelInviteInfo.length;
                    }
                    // Parsing appends, keeping existing entries in front. Example: 2 existing
                    // entries and 3 consecutive on the wire give an array of 5, filled at indices
                    // 2, 3 and 4.
                    final ImGameMultiPlayerChatRoom$CancelInviteInfo[] array = new ImGameMultiPlayerChatRoom$CancelInviteInfo[length + repeatedFieldArrayLength];
                    if (length != 0) {
                        System.arraycopy(this.cancelInviteInfo, 0, array, 0, length);
                    }
                    // After each element but the last, the next tag is consumed. The count above
                    // guarantees that tag is another field-1 tag.
                    while (length < array.length - 1) {
                        array[length] = new ImGameMultiPlayerChatRoom$CancelInviteInfo();
                        codedInputByteBufferNano.readMessage(array[length]);
                        codedInputByteBufferNano.readTag();
                        ++length;
                    }
                    // The last element is read without consuming the following tag, so the outer
                    // loop's readTag sees it.
                    array[length] = new ImGameMultiPlayerChatRoom$CancelInviteInfo();
                    codedInputByteBufferNano.readMessage(array[length]);
                    // The field is replaced by a new array, so the shared empty array and any
                    // array a caller set are not modified.
                    this.cancelInviteInfo = array;
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteRequest().mergeFrom(codedInputByteBufferNano);
    }
}
