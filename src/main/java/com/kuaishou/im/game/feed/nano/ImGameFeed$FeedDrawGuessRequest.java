package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two string fields: feedId (1) and guessWord (2). Either may be empty, and an empty value is not
 * written.
 */
public final class ImGameFeed$FeedDrawGuessRequest extends MessageNano {
    private static volatile ImGameFeed$FeedDrawGuessRequest[] _emptyArray;
    public String feedId;
    public String guessWord;

    public static ImGameFeed$FeedDrawGuessRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedDrawGuessRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedDrawGuessRequest() {
        clear();
    }

    public ImGameFeed$FeedDrawGuessRequest clear() {
        this.feedId = "";
        this.guessWord = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order. computeSerializedSize must skip exactly the
        // same empty fields.
        if (!this.feedId.equals("")) {
            output.writeString(1, this.feedId);
        }
        if (!this.guessWord.equals("")) {
            output.writeString(2, this.guessWord);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.feedId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
        }
        // Example: feedId "f1" and guessWord "cat" give (1+1+2) + (1+1+3) = 9 bytes.
        if (!this.guessWord.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedDrawGuessRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Any other tag is
            // skipped, and the loop ends at tag 0 or an end-group tag.
            if (tag != 10) {
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.guessWord = input.readString();
                }
            } else {
                this.feedId = input.readString();
            }
        }
    }

    public static ImGameFeed$FeedDrawGuessRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedDrawGuessRequest(), data);
    }

    public static ImGameFeed$FeedDrawGuessRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedDrawGuessRequest().mergeFrom(input);
    }
}
