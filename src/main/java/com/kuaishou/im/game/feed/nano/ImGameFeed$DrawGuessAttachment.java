package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameFeed$DrawGuessAttachment extends MessageNano {

  public String guessWord;

  public String guessWordHint;

  public String pictureUrl;

  public int rightCount;

  private static volatile ImGameFeed$DrawGuessAttachment[] _emptyArray;

  public static ImGameFeed$DrawGuessAttachment[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$DrawGuessAttachment[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$DrawGuessAttachment() {
    clear();
  }

  public ImGameFeed$DrawGuessAttachment clear() {
    guessWord = "";
    guessWordHint = "";
    pictureUrl = "";
    rightCount = 0;
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!guessWord.equals("")) {
      output.writeString(1, this.guessWord);
    }
    if (!guessWordHint.equals("")) {
      output.writeString(2, this.guessWordHint);
    }
    if (!pictureUrl.equals("")) {
      output.writeString(3, this.pictureUrl);
    }
    // A negative rightCount is sign-extended and written as a 10-byte varint.
    if (rightCount != 0) {
      output.writeInt32(4, this.rightCount);
    }
    super.writeTo(output);
  }

  /**
   * Checks must match writeTo. Example: guessWord "abc" adds 5 bytes: one tag, one length and
   * three characters.
   */
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!guessWord.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.guessWord);
    }
    if (!guessWordHint.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.guessWordHint);
    }
    if (!pictureUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.pictureUrl);
    }
    if (rightCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.rightCount);
    }
    return size;
  }

  /**
   * Fields absent from the input keep their current values; only parseFrom starts from a cleared
   * instance.
   */
  public ImGameFeed$DrawGuessAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        // 10, 18 and 26 are fields 1 to 3 as length-delimited strings; 32 is field 4 as a varint.
        case 10: {
          guessWord = input.readString();
          break;
        }
        case 18: {
          guessWordHint = input.readString();
          break;
        }
        case 26: {
          pictureUrl = input.readString();
          break;
        }
        case 32: {
          rightCount = input.readInt32();
          break;
        }
        // Unknown fields are skipped and not kept. A false return means an end-group tag, so
        // parsing stops there and the rest stays unread.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
    return this;
  }

  public static ImGameFeed$DrawGuessAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$DrawGuessAttachment(), data);
  }

  public static ImGameFeed$DrawGuessAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$DrawGuessAttachment().mergeFrom(input);
  }
}
