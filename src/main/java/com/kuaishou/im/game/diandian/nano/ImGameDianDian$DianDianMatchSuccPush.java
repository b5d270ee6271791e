package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Push with an optional user in field 1 and three strings in fields 2 to 4.
 */
public final class ImGameDianDian$DianDianMatchSuccPush extends MessageNano {
    private static volatile ImGameDianDian$DianDianMatchSuccPush[] _emptyArray;
    public String content;
    public String title;
    public ImBasic$User user;
    public String userCoverImg;

    public static ImGameDianDian$DianDianMatchSuccPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianMatchSuccPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianMatchSuccPush() {
        clear();
    }

    public ImGameDianDian$DianDianMatchSuccPush clear() {
        this.user = null;
        // Strings start as "" rather than null. writeTo and the size count call equals on them, so
        // assigning null makes those calls throw.
        this.title = "";
        this.content = "";
        this.userCoverImg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImBasic$User imBasic$User = this.user;
        if (imBasic$User != null) {
            output.writeMessage(1, imBasic$User);
        }
        // An empty string is treated as unset and omitted, so a receiver cannot tell "" from an
        // absent field.
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }
        if (!this.userCoverImg.equals("")) {
            output.writeString(4, this.userCoverImg);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImBasic$User imBasic$User = this.user;
        if (imBasic$User != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, imBasic$User);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
        }
        // These checks must match writeTo field for field, or the cached size will not match the
        // bytes written.
        if (!this.userCoverImg.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.userCoverImg);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianMatchSuccPush mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    // These fields are length-delimited, so each tag is field << 3 | 2: 18, 26 and
                    // 34 for fields 2, 3 and 4. A string that repeats on the wire overwrites the
                    // earlier value.
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.userCoverImg = input.readString();
                            }
                        } else {
                            this.content = input.readString();
                        }
                    } else {
                        this.title = input.readString();
                    }
                } else {
                    // A repeated user field merges into the existing object rather than replacing
                    // it.
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameDianDian$DianDianMatchSuccPush parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianMatchSuccPush(), data);
    }

    public static ImGameDianDian$DianDianMatchSuccPush parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianMatchSuccPush().mergeFrom(input);
    }
}
