package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five boolean flags at fields 1 through 5. Only true is written, so false and absent read back
 * the same.
 */
public final class ImGameProfile$ProfileSetting extends MessageNano {
    private static volatile ImGameProfile$ProfileSetting[] _emptyArray;
    public boolean friendAddVerify;
    public boolean hasEditGender;
    public boolean hasSyncKsFeed;
    public boolean autoSyncKsFeed;
    public boolean disableLikeNotification;

    public static ImGameProfile$ProfileSetting[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileSetting[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileSetting() {
        clear();
    }

    public ImGameProfile$ProfileSetting clear() {
        friendAddVerify = false;
        hasEditGender = false;
        hasSyncKsFeed = false;
        autoSyncKsFeed = false;
        disableLikeNotification = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (friendAddVerify) {
            output.writeBool(1, friendAddVerify);
        }
        if (hasEditGender) {
            output.writeBool(2, hasEditGender);
        }
        if (hasSyncKsFeed) {
            output.writeBool(3, hasSyncKsFeed);
        }
        if (autoSyncKsFeed) {
            output.writeBool(4, autoSyncKsFeed);
        }
        if (disableLikeNotification) {
            output.writeBool(5, disableLikeNotification);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (friendAddVerify) {
            // Each true flag costs 2 bytes, a one-byte tag and a one-byte value. With all five set
            // the message is 10 bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(1, friendAddVerify);
        }
        if (hasEditGender) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, hasEditGender);
        }
        if (hasSyncKsFeed) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, hasSyncKsFeed);
        }
        if (autoSyncKsFeed) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, autoSyncKsFeed);
        }
        if (disableLikeNotification) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, disableLikeNotification);
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints. If a flag appears twice,
                // the last value read wins.
                case 8:
                    friendAddVerify = input.readBool();
                    break;
                case 16:
                    hasEditGender = input.readBool();
                    break;
                case 24:
                    hasSyncKsFeed = input.readBool();
                    break;
                case 32:
                    autoSyncKsFeed = input.readBool();
                    break;
                case 40:
                    disableLikeNotification = input.readBool();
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

    public static ImGameProfile$ProfileSetting parseFrom(byte[] data) throws
            InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileSetting(), data);
    }

    public static ImGameProfile$ProfileSetting parseFrom(CodedInputByteBufferNano
            input) throws IOException {
        return new ImGameProfile$ProfileSetting().mergeFrom(input);
    }
}
