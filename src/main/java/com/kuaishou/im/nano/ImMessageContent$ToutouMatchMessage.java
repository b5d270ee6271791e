package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are uid (int64, field 1), avatar (2), birthday (int32, 3), content (4) and desc (5). Zero
 * numbers and empty strings are not written.
 */
public final class ImMessageContent$ToutouMatchMessage extends MessageNano {
    private static volatile ImMessageContent$ToutouMatchMessage[] _emptyArray;
    public String avatar;
    public int birthday;
    public String content;
    public String desc;
    public long uid;

    public static ImMessageContent$ToutouMatchMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$ToutouMatchMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$ToutouMatchMessage() {
        clear();
    }

    /**
     * Strings are reset to "" and never null, because writeTo calls equals on each one.
     */
    public ImMessageContent$ToutouMatchMessage clear() {
        this.uid = 0;
        this.avatar = "";
        this.birthday = 0;
        this.content = "";
        this.desc = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A uid of 0 is not written, so on read it cannot be told apart from a missing uid.
        if (this.uid != 0) {
            output.writeInt64(1, this.uid);
        }
        if (!this.avatar.equals("")) {
            output.writeString(2, this.avatar);
        }
        if (this.birthday != 0) {
            output.writeInt32(3, this.birthday);
        }
        if (!this.content.equals("")) {
            output.writeString(4, this.content);
        }
        if (!this.desc.equals("")) {
            output.writeString(5, this.desc);
        }
        super.writeTo(output);
    }

    /**
     * Has to agree with writeTo on every condition. Any mismatch corrupts the length prefix of an
     * enclosing message.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
        }
        if (this.birthday != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.birthday);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
        }
        if (!this.desc.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.desc);
        }
        return size;
    }

    @Override
    public ImMessageContent$ToutouMatchMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 and 24 are varints in fields 1 and 3. 18, 34 and 42 are strings in fields 2, 4
                // and 5. The last occurrence of a field wins.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Unknown fields are skipped and not retained. False means an
                                    // end-group tag was read.
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.desc = input.readString();
                                }
                            } else {
                                this.content = input.readString();
                            }
                        } else {
                            this.birthday = input.readInt32();
                        }
                    } else {
                        this.avatar = input.readString();
                    }
                } else {
                    this.uid = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessageContent$ToutouMatchMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$ToutouMatchMessage(), data);
    }

    public static ImMessageContent$ToutouMatchMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$ToutouMatchMessage().mergeFrom(input);
    }
}
