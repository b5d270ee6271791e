package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * user and extension are nested messages that stay null until set or read; null means absent.
 */
public final class ImGameProfile$UserOnlineStatus extends MessageNano {
    private static volatile ImGameProfile$UserOnlineStatus[] _emptyArray;
    public ImGameProfile$UserStatusExtension extension;
    public String gameId;
    public long lastOfflineTime;
    public ImBasic$User user;

    public static ImGameProfile$UserOnlineStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$UserOnlineStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$UserOnlineStatus() {
        clear();
    }

    public ImGameProfile$UserOnlineStatus clear() {
        this.user = null;
        this.lastOfflineTime = 0;
        this.gameId = "";
        this.extension = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImBasic$User currentUser = this.user;
        // A non-null but empty nested message is still written as a zero-length field, so null and
        // empty differ on the wire.
        if (currentUser != null) {
            output.writeMessage(1, currentUser);
        }
        long offlineTime = this.lastOfflineTime;
        // Example: lastOfflineTime 1 takes 2 bytes. Larger values grow by one byte per 7 bits, up
        // to 10 value bytes; negatives always take 10.
        if (offlineTime != 0) {
            output.writeInt64(2, offlineTime);
        }
        if (!this.gameId.equals("")) {
            output.writeString(3, this.gameId);
        }
        ImGameProfile$UserStatusExtension currentExtension = this.extension;
        if (currentExtension != null) {
            output.writeMessage(4, currentExtension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each branch must mirror writeTo, or the length prefix a parent writes for this message
        // will not match its bytes.
        int size = super.computeSerializedSize();
        ImBasic$User currentUser = this.user;
        if (currentUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, currentUser);
        }
        long offlineTime = this.lastOfflineTime;
        if (offlineTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, offlineTime);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
        }
        ImGameProfile$UserStatusExtension currentExtension = this.extension;
        if (currentExtension != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, currentExtension);
        }
        return size;
    }

    @Override
    public ImGameProfile$UserOnlineStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // An existing user is merged into rather than replaced, so a repeated field 1 combines
            // its contents with the earlier one.
            if (tag == 10) {
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint; a repeat overwrites the earlier value.
                this.lastOfflineTime = input.readInt64();
            } else if (tag == 26) {
                this.gameId = input.readString();
            } else if (tag != 34) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Same merge rule as user: an extension from an earlier field 4, or one set before
                // parsing, is updated in place.
                if (this.extension == null) {
                    this.extension = new ImGameProfile$UserStatusExtension();
                }
                input.readMessage(this.extension);
            }
        }
    }

    public static ImGameProfile$UserOnlineStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$UserOnlineStatus(), data);
    }

    public static ImGameProfile$UserOnlineStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$UserOnlineStatus().mergeFrom(input);
    }
}
