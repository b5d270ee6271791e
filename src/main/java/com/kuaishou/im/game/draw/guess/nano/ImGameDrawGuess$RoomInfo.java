package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Nine optional fields, each written only when it differs from its default. Field numbers 1 to 9
 * and their wire types must match what peers read.
 */
public final class ImGameDrawGuess$RoomInfo extends MessageNano {
    private static volatile ImGameDrawGuess$RoomInfo[] _emptyArray;
    public boolean chatForbidden;
    public ImBasic$User drawUser;
    public String guessWord;
    public String guessWordHint;
    public int leftSeconds;
    public String picUrl;
    public String roomId;
    public int roomStatus;
    public boolean voiceForbidden;

    public static ImGameDrawGuess$RoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$RoomInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$RoomInfo() {
        clear();
    }

    /**
     * The four string fields must not be null, since writeTo and computeSerializedSize call equals
     * on each.
     */
    public ImGameDrawGuess$RoomInfo clear() {
        this.roomId = "";
        this.roomStatus = 0;
        this.drawUser = null;
        this.guessWord = "";
        this.guessWordHint = "";
        this.leftSeconds = 0;
        this.chatForbidden = false;
        this.picUrl = "";
        this.voiceForbidden = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // int32 values are written as varints. A negative roomStatus or leftSeconds is
        // sign-extended and takes 10 bytes.
        if (this.roomStatus != 0) {
            output.writeInt32(2, this.roomStatus);
        }
        if (this.drawUser != null) {
            output.writeMessage(3, this.drawUser);
        }
        if (!this.guessWord.equals("")) {
            output.writeString(4, this.guessWord);
        }
        if (!this.guessWordHint.equals("")) {
            output.writeString(5, this.guessWordHint);
        }
        if (this.leftSeconds != 0) {
            output.writeInt32(6, this.leftSeconds);
        }
        if (this.chatForbidden) {
            output.writeBool(7, this.chatForbidden);
        }
        if (!this.picUrl.equals("")) {
            output.writeString(8, this.picUrl);
        }
        if (this.voiceForbidden) {
            output.writeBool(9, this.voiceForbidden);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // Size checks mirror writeTo field by field. Changing one without the other breaks the
        // cached size.
        if (this.roomStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.roomStatus);
        }
        if (this.drawUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.drawUser);
        }
        if (!this.guessWord.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.guessWord);
        }
        if (!this.guessWordHint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.guessWordHint);
        }
        if (this.leftSeconds != 0) {
            // A leftSeconds of 30 costs 1 tag byte plus 1 value byte. 300 needs 2 value bytes, so
            // 3 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.leftSeconds);
        }
        if (this.chatForbidden) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.chatForbidden);
        }
        if (!this.picUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.picUrl);
        }
        if (this.voiceForbidden) {
            return size + CodedOutputByteBufferNano.computeBoolSize(9, this.voiceForbidden);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 16 and 48 are fields 2 and 6 as varints. 56 and 72 are the booleans, fields 7
            // and 9. 26 is the user message, field 3.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 16) {
                this.roomStatus = input.readInt32();
            } else if (tag == 26) {
                // When field 3 appears again, the existing drawUser is merged into, not replaced.
                if (this.drawUser == null) {
                    this.drawUser = new ImBasic$User();
                }
                input.readMessage(this.drawUser);
            } else if (tag == 34) {
                this.guessWord = input.readString();
            } else if (tag == 42) {
                this.guessWordHint = input.readString();
            } else if (tag == 48) {
                this.leftSeconds = input.readInt32();
            } else if (tag == 56) {
                this.chatForbidden = input.readBool();
            } else if (tag == 66) {
                this.picUrl = input.readString();
            } else if (tag != 72) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.voiceForbidden = input.readBool();
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static ImGameDrawGuess$RoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$RoomInfo(), data);
    }

    public static ImGameDrawGuess$RoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$RoomInfo().mergeFrom(input);
    }
}
