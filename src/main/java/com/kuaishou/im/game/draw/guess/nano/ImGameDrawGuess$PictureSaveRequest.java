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
 * Request with a room id, a user and a picture URL. Empty strings and a null user are omitted when
 * written.
 */
public final class ImGameDrawGuess$PictureSaveRequest extends MessageNano {
    private static volatile ImGameDrawGuess$PictureSaveRequest[] _emptyArray;
    public ImBasic$User drawUser;
    public String picUrl;
    public String roomId;

    public static ImGameDrawGuess$PictureSaveRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$PictureSaveRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$PictureSaveRequest() {
        clear();
    }

    /**
     * roomId and picUrl must not be set to null, since writeTo calls equals on them.
     */
    public ImGameDrawGuess$PictureSaveRequest clear() {
        this.roomId = "";
        this.drawUser = null;
        this.picUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.drawUser != null) {
            output.writeMessage(2, this.drawUser);
        }
        if (!this.picUrl.equals("")) {
            output.writeString(3, this.picUrl);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A 5-character ASCII roomId costs 1 tag byte + 1 length byte + 5 = 7 bytes.
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.drawUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.drawUser);
        }
        if (!this.picUrl.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$PictureSaveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (wire type 2).
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // Creating the user only when absent lets a second field-2 entry merge into the
                // first.
                if (this.drawUser == null) {
                    this.drawUser = new ImBasic$User();
                }
                input.readMessage(this.drawUser);
            } else if (tag != 26) {
                // Any other tag is skipped and discarded. An end-group tag stops parsing.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.picUrl = input.readString();
            }
        }
    }

    public static ImGameDrawGuess$PictureSaveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PictureSaveRequest(), data);
    }

    public static ImGameDrawGuess$PictureSaveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$PictureSaveRequest().mergeFrom(input);
    }
}
