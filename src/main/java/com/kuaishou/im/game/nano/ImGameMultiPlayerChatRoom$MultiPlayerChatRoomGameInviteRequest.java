package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Wire message for an invite request sent to several users. Field numbers are fixed by writeTo and
 * the tag cases in mergeFrom. Field 6 is never written, and on input it is skipped as unknown.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest[] _emptyArray;
    public int callType;
    public String chatRoomId;
    public String gameId;
    public String inviteSeq;
    public int mediaEngineType;
    public String payload;
    public ImBasic$User[] target;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest clear() {
        this.gameId = "";
        // target starts as the shared empty array, so it is non-null after clear. writeTo still
        // tolerates a null array.
        this.target = ImBasic$User.emptyArray();
        this.callType = 0;
        this.inviteSeq = "";
        this.mediaEngineType = 0;
        this.payload = "";
        this.chatRoomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // Each non-null element goes out as its own field-2 entry. Null entries are dropped, so
        // fewer users can come back than target.length held.
        if (this.target != null && this.target.length > 0) {
            for (ImBasic$User element : this.target) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.callType != 0) {
            output.writeInt32(3, this.callType);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(4, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            output.writeString(7, this.payload);
        }
        if (!this.chatRoomId.equals("")) {
            output.writeString(8, this.chatRoomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        // Has to skip null elements exactly as writeTo does, or the computed size will not match
        // the bytes written.
        if (this.target != null && this.target.length > 0) {
            for (ImBasic$User element : this.target) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.callType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
        }
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.payload);
        }
        if (!this.chatRoomId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(8, this.chatRoomId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags here: 18 is field 2 length-delimited, 24 is field 3 varint, 34 is field 4, 58
            // is field 7 and 66 is field 8.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag == 34) {
                                this.inviteSeq = input.readString();
                            } else if (tag != 40) {
                                if (tag != 58) {
                                    if (tag != 66) {
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            break;
                                        }
                                    } else {
                                        this.chatRoomId = input.readString();
                                    }
                                } else {
                                    this.payload = input.readString();
                                }
                            } else {
                                this.mediaEngineType = input.readInt32();
                            }
                        } else {
                            this.callType = input.readInt32();
                        }
                    } else {
                        // Counts this tag plus the run of consecutive tag-18 entries after it,
                        // then rewinds to the first. So arrayLength is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New users are appended after any parsed earlier. For example, 2 existing
                        // and a run of 3 give an array of 5, filled from index 2.
                        int i = this.target == null ? 0 : this.target.length;
                        ImBasic$User[] newArray = new ImBasic$User[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.target, 0, newArray, 0, i);
                        }
                        // Between elements the next tag, known to be 18, is consumed. After the
                        // last element it is not, so the outer loop reads the following tag
                        // itself.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic$User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        this.target = newArray;
                    }
                } else {
                    this.gameId = input.readString();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteRequest().mergeFrom(input);
    }
}
