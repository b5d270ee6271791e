package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One comment entry, used as the element type of the repeated list in QuizzesCommentGetResponse.
 * Its fields are numbered 2 and 3.
 */
public final class ImGameQuizzes$QuizzesComment
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesComment[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesComment[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesComment[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>optional string sender = 2;</code>
   */
  public String sender;
  /**
   * <code>optional string comment = 3;</code>
   */
  public String comment;
  
  public ImGameQuizzes$QuizzesComment() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesComment clear() {
    sender = "";
    comment = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.sender.equals("")) {
      output.writeString(2, this.sender);
    }
    if (!this.comment.equals("")) {
      output.writeString(3, this.comment);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A string costs the tag byte, a length varint, then its UTF-8 bytes; a sender of "abc" adds 1
    // + 1 + 3 = 5.
    if (!this.sender.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.sender);
    }
    if (!this.comment.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesComment mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Only tags 18 and 26 are known here. A field-1 entry (tag 10) on the wire is skipped as
        // unknown.
        case 18: {
          this.sender = input.readString();
          break;
        }
        case 26: {
          this.comment = input.readString();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesComment parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesComment(), data);
  }
  
  public static ImGameQuizzes$QuizzesComment parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesComment().mergeFrom(input);
  }
}
