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
 * Fields are 1 user, 2 basicProfile, 3 remarks, 4 lastOfflineTime and 5 official. A field left at
 * its default (null, 0 or false) is never written, so after a round trip it reads back as that
 * default.
 */
public final class ImGameProfile$ProfileOtherResponse extends MessageNano {
    private static volatile ImGameProfile$ProfileOtherResponse[] _emptyArray;
    public ImGameProfile$BasicProfile basicProfile;
    public boolean official;
    public ImGameProfile$ProfileRemark remarks;
    public ImBasic$User user;
    public long lastOfflineTime;

    /**
     * Returns one shared zero-length array. The volatile field and the second null check under the
     * library lock keep concurrent callers from creating a second instance.
     */
    public static ImGameProfile$ProfileOtherResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileOtherResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileOtherResponse() {
        clear();
    }

    public ImGameProfile$ProfileOtherResponse clear() {
        user = null;
        basicProfile = null;
        remarks = null;
        lastOfflineTime = 0;
        official = false;
        // -1 marks the serialized size as not yet computed, so a cleared message is measured
        // again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) {
            output.writeMessage(1, user);
        }
        if (basicProfile != null) {
            output.writeMessage(2, basicProfile);
        }
        if (remarks != null) {
            output.writeMessage(3, remarks);
        }
        if (lastOfflineTime != 0) {
            output.writeInt64(4, lastOfflineTime);
        }
        if (official) {
            output.writeBool(5, official);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here must match writeTo exactly, or the cached size will disagree with
        // the bytes actually written.
        int size = super.computeSerializedSize();
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        if (basicProfile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, basicProfile);
        }
        if (remarks != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, remarks);
        }
        if (lastOfflineTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, lastOfflineTime);
        }
        if (official) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, official);
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileOtherResponse mergeFrom
            (CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                // Tag = field number << 3 | wire type. So 10 is field 1 length-delimited, 32 is
                // field 4 as a varint, and 40 is field 5 as a varint.
                case 10:
                    // An existing sub-message is reused, so a second occurrence of field 1 merges
                    // into it rather than replacing it.
                    if (user == null) {
                        user = new ImBasic$User();
                    }
                    input.readMessage(user);
                    break;
                case 18:
                    if (basicProfile == null) {
                        basicProfile = new ImGameProfile$BasicProfile();
                    }
                    input.readMessage(basicProfile);
                    break;
                case 26:
                    if (remarks == null) {
                        remarks = new ImGameProfile$ProfileRemark();
                    }
                    input.readMessage(remarks);
                    break;
                case 32:
                    lastOfflineTime = input.readInt64();
                    break;
                case 40:
                    official = input.readBool();
                    break;
                default:
                    // Unrecognised fields are skipped. A false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameProfile$ProfileOtherResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileOtherResponse(), data);
    }

    public static ImGameProfile$ProfileOtherResponse parseFrom
            (CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileOtherResponse().mergeFrom(input);
    }
}
