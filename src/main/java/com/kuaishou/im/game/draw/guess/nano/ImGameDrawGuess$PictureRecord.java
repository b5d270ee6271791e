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
 * Six optional fields. A field equal to its default (null user, empty string, 0, false) is left
 * off the wire, and a reader sees the default when it is absent.
 */
public final class ImGameDrawGuess$PictureRecord extends MessageNano {
    private static volatile ImGameDrawGuess$PictureRecord[] _emptyArray;
    public int flowerNum;
    public String guessWord;
    public String guessWordHint;
    public String picUrl;
    public boolean sentFlower;
    public ImBasic$User user;

    public static ImGameDrawGuess$PictureRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$PictureRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$PictureRecord() {
        clear();
    }

    /**
     * String fields must stay non-null: writeTo and computeSerializedSize call equals on them, so
     * a null there throws NullPointerException.
     */
    public ImGameDrawGuess$PictureRecord clear() {
        this.user = null;
        this.guessWord = "";
        this.picUrl = "";
        this.flowerNum = 0;
        this.sentFlower = false;
        this.guessWordHint = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (!this.guessWord.equals("")) {
            output.writeString(2, this.guessWord);
        }
        if (!this.picUrl.equals("")) {
            output.writeString(3, this.picUrl);
        }
        if (this.flowerNum != 0) {
            output.writeInt32(4, this.flowerNum);
        }
        if (this.sentFlower) {
            output.writeBool(5, this.sentFlower);
        }
        if (!this.guessWordHint.equals("")) {
            output.writeString(6, this.guessWordHint);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, field by field, or the cached size will not
        // match the bytes written.
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (!this.guessWord.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
        }
        if (!this.picUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
        }
        if (this.flowerNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.flowerNum);
        }
        if (this.sentFlower) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.sentFlower);
        }
        if (!this.guessWordHint.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.guessWordHint);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$PictureRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 marks the end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left by 3 plus the wire type. So 10 is field 1,
            // length-delimited, and 32 and 40 are fields 4 and 5 as varints.
            if (tag == 10) {
                // A repeated user field merges into the existing object instead of replacing it.
                // Scalar and string fields keep the last value read.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 18) {
                this.guessWord = input.readString();
            } else if (tag == 26) {
                this.picUrl = input.readString();
            } else if (tag == 32) {
                this.flowerNum = input.readInt32();
            } else if (tag == 40) {
                this.sentFlower = input.readBool();
            } else if (tag != 50) {
                // Unknown fields are skipped and not kept, so re-serializing drops them. False
                // means an end-group tag, which ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.guessWordHint = input.readString();
            }
        }
    }

    public static ImGameDrawGuess$PictureRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PictureRecord(), data);
    }

    public static ImGameDrawGuess$PictureRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$PictureRecord().mergeFrom(input);
    }
}
