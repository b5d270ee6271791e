package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Uses fields 1, 2 and 4 to 8. Number 3 is unused, so wire numbers do not follow the declaration
 * or clear order.
 */
public final class ImGameWhoSpy$WhoSpyRoomInfo extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyRoomInfo[] _emptyArray;
    public boolean deadUserChatEnable;
    public int leftSeconds;
    public String roomId;
    public int roomStatus;
    public String roomStatusText;
    public int roundNo;
    public String word;

    public static ImGameWhoSpy$WhoSpyRoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyRoomInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyRoomInfo() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyRoomInfo clear() {
        this.roomId = "";
        this.roundNo = 0;
        this.roomStatus = 0;
        this.leftSeconds = 0;
        this.word = "";
        this.deadUserChatEnable = false;
        this.roomStatusText = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in ascending number order. Defaults are left out, so a cleared instance
     * writes none of these fields.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.roundNo != 0) {
            output.writeInt32(2, this.roundNo);
        }
        // This is field 4, not 3: the tag written is 4 << 3 = 32, which matches the 32 check in
        // mergeFrom.
        if (this.roomStatus != 0) {
            output.writeInt32(4, this.roomStatus);
        }
        if (this.leftSeconds != 0) {
            output.writeInt32(5, this.leftSeconds);
        }
        if (!this.word.equals("")) {
            output.writeString(6, this.word);
        }
        if (this.deadUserChatEnable) {
            output.writeBool(7, this.deadUserChatEnable);
        }
        if (!this.roomStatusText.equals("")) {
            output.writeString(8, this.roomStatusText);
        }
        super.writeTo(output);
    }

    /**
     * Conditions and field numbers here must stay identical to writeTo, since the cached size
     * becomes the length prefix when nested.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.roundNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.roundNo);
        }
        if (this.roomStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomStatus);
        }
        if (this.leftSeconds != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.leftSeconds);
        }
        if (!this.word.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.word);
        }
        if (this.deadUserChatEnable) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.deadUserChatEnable);
        }
        if (!this.roomStatusText.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(8, this.roomStatusText);
        }
        return size;
    }

    public ImGameWhoSpy$WhoSpyRoomInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag map: 10 roomId (1 << 3 | 2), 16 roundNo (2), 32 roomStatus (4), 40
                // leftSeconds (5), 50 word (6 << 3 | 2), 56 deadUserChatEnable (7), 66
                // roomStatusText (8 << 3 | 2). A field 3 from a peer is skipped.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    if (tag != 56) {
                                        if (tag != 66) {
                                            // A false return from the skipper ends the loop and
                                            // returns what has been merged so far.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                break;
                                            }
                                        } else {
                                            this.roomStatusText = input.readString();
                                        }
                                    } else {
                                        this.deadUserChatEnable = input.readBool();
                                    }
                                } else {
                                    this.word = input.readString();
                                }
                            } else {
                                this.leftSeconds = input.readInt32();
                            }
                        } else {
                            this.roomStatus = input.readInt32();
                        }
                    } else {
                        this.roundNo = input.readInt32();
                    }
                } else {
                    this.roomId = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$WhoSpyRoomInfo parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyRoomInfo(), data);
    }

    public static ImGameWhoSpy$WhoSpyRoomInfo parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyRoomInfo().mergeFrom(input);
    }
}
