package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Here gameId is field 1 and roomId is field 2, the reverse of the ready request. Check the
 * numbering before copying code between the two.
 */
public final class ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest[] _emptyArray;
    public String gameId;
    public String roomId;

    public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest() {
        clear();
    }

    /**
     * Strings are reset to "" rather than null, because writeTo calls equals on them.
     */
    public ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest clear() {
        gameId = "";
        roomId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Writing and sizing must skip the same empty strings. For example, roomId "ab" adds 4
        // bytes: tag, length and two data bytes.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // 10 and 18 are fields 1 and 2, both length-delimited. Tag 0 ends the input, and
            // unknown tags are skipped.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.roomId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameRoomHeartbeatRequest().mergeFrom(input);
    }
}
