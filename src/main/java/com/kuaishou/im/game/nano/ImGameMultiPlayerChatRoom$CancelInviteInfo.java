package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Four-field wire message. A field left at its default ("" or 0) is not written, so a reader
 * cannot tell it apart from a field that was never set.
 */
public final class ImGameMultiPlayerChatRoom$CancelInviteInfo extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$CancelInviteInfo[] _emptyArray;
    public String gameId;
    public String inviteId;
    public String payload;
    public int terminalType;

    /**
     * One zero-length array is shared by all callers. The volatile field and the lock stop two
     * threads from publishing different instances.
     */
    public static ImGameMultiPlayerChatRoom$CancelInviteInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$CancelInviteInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$CancelInviteInfo() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$CancelInviteInfo clear() {
        this.gameId = "";
        this.inviteId = "";
        this.terminalType = 0;
        this.payload = "";
        // -1 marks the size as not computed yet, so a size cached before the reset is not reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.inviteId.equals("")) {
            output.writeString(2, this.inviteId);
        }
        if (this.terminalType != 0) {
            output.writeInt32(3, this.terminalType);
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }
        super.writeTo(output);
    }

    /**
     * This must skip exactly the fields that writeTo skips, or the cached size will not match the
     * bytes written. Example: gameId "g1" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
     * all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.inviteId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteId);
        }
        if (this.terminalType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
        }
        if (this.payload.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
    }

    @Override
    public ImGameMultiPlayerChatRoom$CancelInviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type. 10, 18 and 34 are strings in
            // fields 1, 2 and 4; 24 is the varint in field 3. A tag of 0 means the input has
            // ended.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.gameId = input.readString();
            } else if (tag == 18) {
                this.inviteId = input.readString();
            } else if (tag == 24) {
                this.terminalType = input.readInt32();
            } else if (tag == 34) {
                this.payload = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$CancelInviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$CancelInviteInfo(), data);
    }

    public static ImGameMultiPlayerChatRoom$CancelInviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$CancelInviteInfo().mergeFrom(input);
    }
}
