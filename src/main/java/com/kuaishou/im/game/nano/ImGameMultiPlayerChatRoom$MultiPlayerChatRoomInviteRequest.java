package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Invitation of several users to one room. invitee is repeated field 2, with one entry per user.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest[] _emptyArray;
    public ImBasic$User[] invitee;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest clear() {
        this.roomId = "";
        // A shared empty array is used rather than null, although writeTo and the size computation
        // also accept null.
        this.invitee = ImBasic$User.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // Null entries are skipped, so they vanish on a round trip. computeSerializedSize skips
        // them the same way.
        if (this.invitee != null && this.invitee.length > 0) {
            for (int i = 0; i < this.invitee.length; i++) {
                ImBasic$User element = this.invitee[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.invitee != null && this.invitee.length > 0) {
            for (int i = 0; i < this.invitee.length; i++) {
                ImBasic$User element = this.invitee[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // Counts this tag plus the run of identical tags right after it, so the array
                // grows once per run. For example, 2 existing invitees and 3 consecutive field 2
                // entries give an array of 5.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // Existing entries are kept, and the parsed ones are appended after them.
                int i = this.invitee == null ? 0 : this.invitee.length;
                ImBasic$User[] newArray = new ImBasic$User[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.invitee, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    // Consumes the next field 2 tag already counted above. The last element skips
                    // this step so the outer loop reads whatever tag follows.
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.invitee = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteRequest().mergeFrom(input);
    }
}
