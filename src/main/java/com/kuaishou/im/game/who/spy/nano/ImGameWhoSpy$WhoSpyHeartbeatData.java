package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five fields numbered 1 to 5. Each is written only when it differs from its default (0, empty
 * string or false).
 */
public final class ImGameWhoSpy$WhoSpyHeartbeatData extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyHeartbeatData[] _emptyArray;
    public boolean deadUserChatEnable;
    public int leftSeconds;
    public int roomStatus;
    public int roundNo;
    public String word;

    public static ImGameWhoSpy$WhoSpyHeartbeatData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyHeartbeatData[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyHeartbeatData() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyHeartbeatData clear() {
        this.roomStatus = 0;
        this.roundNo = 0;
        this.leftSeconds = 0;
        this.word = "";
        this.deadUserChatEnable = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomStatus != 0) {
            output.writeInt32(1, this.roomStatus);
        }
        if (this.roundNo != 0) {
            output.writeInt32(2, this.roundNo);
        }
        // writeInt32 sign-extends negatives, so a negative leftSeconds takes ten bytes on the
        // wire.
        if (this.leftSeconds != 0) {
            output.writeInt32(3, this.leftSeconds);
        }
        if (!this.word.equals("")) {
            output.writeString(4, this.word);
        }
        if (this.deadUserChatEnable) {
            output.writeBool(5, this.deadUserChatEnable);
        }
        super.writeTo(output);
    }

    /**
     * Must skip exactly the fields writeTo skips. The result is cached and used as the length when
     * this message is nested.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomStatus);
        }
        if (this.roundNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.roundNo);
        }
        if (this.leftSeconds != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.leftSeconds);
        }
        if (!this.word.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.word);
        }
        if (this.deadUserChatEnable) {
            return size + CodedOutputByteBufferNano.computeBoolSize(5, this.deadUserChatEnable);
        }
        return size;
    }

    /**
     * Does not call clear first, so merging into a used instance keeps the fields the input leaves
     * out.
     */
    public ImGameWhoSpy$WhoSpyHeartbeatData mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field << 3 | wire type. 8, 16 and 24 are fields 1 to 3 as varints, 34
                // is field 4 length-delimited (4 << 3 | 2), and 40 is field 5 as a varint.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        break;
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
                        this.roundNo = input.readInt32();
                    }
                } else {
                    this.roomStatus = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$WhoSpyHeartbeatData parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyHeartbeatData(), data);
    }

    public static ImGameWhoSpy$WhoSpyHeartbeatData parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyHeartbeatData().mergeFrom(input);
    }
}
