package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameLevel$UserGameLevelChangeInfo extends MessageNano {
    /**
     * Values for type, which is kept as a plain int. Numbers outside these are stored as read, and
     * 0 (UNKNOWN) is never written.
     */
    public static final int NORMAL = 1;
    public static final int NO_CHANGE_AS_SAME_PEER_OVER_LIMIT = 2;
    public static final int UNKNOWN = 0;
    private static volatile ImGameLevel$UserGameLevelChangeInfo[] _emptyArray;
    public int expDelta;
    public String tip;
    public int type;
    public ImGameLevel$UserGameLevel userGameLevel;

    public static ImGameLevel$UserGameLevelChangeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameLevel$UserGameLevelChangeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameLevel$UserGameLevelChangeInfo() {
        clear();
    }

    public ImGameLevel$UserGameLevelChangeInfo clear() {
        this.type = 0;
        this.userGameLevel = null;
        this.expDelta = 0;
        this.tip = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        // A null userGameLevel writes nothing and reads back as null, not as an empty level.
        if (this.userGameLevel != null) {
            output.writeMessage(2, this.userGameLevel);
        }
        if (this.expDelta != 0) {
            // expDelta is an int32. A negative delta is sign-extended and takes 11 bytes with its
            // tag; a delta of 10 takes 2.
            output.writeInt32(3, this.expDelta);
        }
        if (!this.tip.equals("")) {
            output.writeString(4, this.tip);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.userGameLevel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.userGameLevel);
        }
        if (this.expDelta != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.expDelta);
        }
        if (!this.tip.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.tip);
        }
        return size;
    }

    @Override
    public ImGameLevel$UserGameLevelChangeInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 is field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint, and
                // 34 is field 4 length-delimited.
                if (tag == 8) {
                    this.type = input.readInt32();
                } else if (tag == 18) {
                    // When field 2 occurs again, it merges into the existing level rather than
                    // replacing it.
                    if (this.userGameLevel == null) {
                        this.userGameLevel = new ImGameLevel$UserGameLevel();
                    }
                    input.readMessage(this.userGameLevel);
                } else if (tag == 24) {
                    this.expDelta = input.readInt32();
                } else if (tag == 34) {
                    this.tip = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameLevel$UserGameLevelChangeInfo parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameLevel$UserGameLevelChangeInfo(), data);
    }

    public static ImGameLevel$UserGameLevelChangeInfo parseFrom(CodedInputByteBufferNano input) {
        return new ImGameLevel$UserGameLevelChangeInfo().mergeFrom(input);
    }
}
