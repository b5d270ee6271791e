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
 * Wire form of a user, its core profile and a remark. Message fields left null and an empty remark
 * are left off the wire, so a reader sees them as absent.
 */
public final class ImGameProfile$CoreProfileView extends MessageNano {
    private static volatile ImGameProfile$CoreProfileView[] _emptyArray;
    public ImBasic$User user;
    public ImGameProfile$CoreProfile coreProfile;
    public String remark;

    /**
     * One shared zero-length array, created once under the library lock. The volatile field lets
     * later callers skip the lock once it is set.
     */
    public static ImGameProfile$CoreProfileView[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$CoreProfileView[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$CoreProfileView() {
        clear();
    }

    /**
     * Resets to the defaults that writeTo omits. remark must stay non-null because writeTo and
     * computeSerializedSize call equals on it. A cachedSize of -1 marks the size as not yet
     * computed.
     */
    public ImGameProfile$CoreProfileView clear() {
        user = null;
        coreProfile = null;
        remark = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) {
            output.writeMessage(1, user);
        }
        if (coreProfile != null) {
            output.writeMessage(2, coreProfile);
        }
        if (!remark.equals("")) {
            output.writeString(3, remark);
        }
        super.writeTo(output);
    }

    /**
     * This must test exactly the same conditions as writeTo, or the cached size will not match the
     * bytes written. For example, remark "abc" adds 5 bytes: 1 tag, 1 length and 3 UTF-8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        if (coreProfile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, coreProfile);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, remark);
        }
        return size;
    }

    @Override
    public ImGameProfile$CoreProfileView mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1, length-delimited ((1 << 3) | 2). If the field repeats, the
                // data merges into the existing user instead of replacing it.
                case 10: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                case 18: {
                    if (this.coreProfile == null) {
                        this.coreProfile = new ImGameProfile$CoreProfile();
                    }
                    input.readMessage(this.coreProfile);
                    break;
                }
                // Tag 26 is field 3. If the field repeats, the last remark read wins.
                case 26: {
                    this.remark = input.readString();
                    break;
                }
                // Unknown fields are skipped and not kept, so serializing again drops them. A
                // false result ends parsing and returns what was read so far.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) break;
                    return this;
                }
            }
        }
    }

    public static ImGameProfile$CoreProfileView parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$CoreProfileView(), input);
    }

    public static ImGameProfile$CoreProfileView parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$CoreProfileView().mergeFrom(input);
    }
}
