package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of one user record. Only the field numbers 1–4 and 6–9 go on the wire, so they must
 * match the peer's schema; the Java names carry no meaning there.
 */
public final class ImGameFriend$KuaishouUser extends MessageNano {
    private static volatile ImGameFriend$KuaishouUser[] _emptyArray;
    public String avatar;
    public int gender;
    public String kuaishouName;
    public String name;
    public String opendId;
    public int registerFriendCount;
    public int status;
    public long userId;

    /**
     * Shared zero-length array, created once under the library-wide lock. The volatile field and
     * the second null check stop two threads from each publishing their own array.
     */
    public static ImGameFriend$KuaishouUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$KuaishouUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$KuaishouUser() {
        clear();
    }

    /**
     * Resets every field to its proto3 default, so an unset field and a default field look the
     * same. cachedSize -1 marks the size as not yet computed.
     */
    public ImGameFriend$KuaishouUser clear() {
        this.userId = 0;
        this.name = "";
        this.avatar = "";
        this.kuaishouName = "";
        this.opendId = "";
        this.status = 0;
        this.registerFriendCount = 0;
        this.gender = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values (0 or "") are skipped, so a default field is never written and reads back
        // as the same default.
        if (this.userId != 0) {
            output.writeInt64(1, this.userId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.avatar.equals("")) {
            output.writeString(3, this.avatar);
        }
        if (!this.kuaishouName.equals("")) {
            output.writeString(4, this.kuaishouName);
        }
        if (!this.opendId.equals("")) {
            output.writeString(6, this.opendId);
        }
        if (this.status != 0) {
            output.writeInt32(7, this.status);
        }
        if (this.registerFriendCount != 0) {
            output.writeInt32(8, this.registerFriendCount);
        }
        if (this.gender != 0) {
            output.writeInt32(9, this.gender);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test exactly the same conditions as writeTo, or the cached size will not match the
        // bytes actually written.
        int size = super.computeSerializedSize();
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
        }
        if (!this.kuaishouName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.kuaishouName);
        }
        if (!this.opendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.opendId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
        }
        if (this.registerFriendCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.registerFriendCount);
        }
        if (this.gender != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(9, this.gender);
        }
        return size;
    }

    @Override
    public ImGameFriend$KuaishouUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a varint,
            // 18 is field 2 length-delimited, 50 is field 6 length-delimited (6*8+2), and 72 is
            // field 9 as a varint.
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.userId = input.readInt64();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 26) {
                this.avatar = input.readString();
            } else if (tag == 34) {
                this.kuaishouName = input.readString();
            } else if (tag == 50) {
                this.opendId = input.readString();
            } else if (tag == 56) {
                this.status = input.readInt32();
            } else if (tag == 64) {
                this.registerFriendCount = input.readInt32();
            } else if (tag == 72) {
                this.gender = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$KuaishouUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$KuaishouUser(), data);
    }

    public static ImGameFriend$KuaishouUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$KuaishouUser().mergeFrom(input);
    }
}
