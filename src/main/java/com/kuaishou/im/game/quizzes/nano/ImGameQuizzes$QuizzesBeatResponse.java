package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two int32 counts in fields 1 and 2. A zero count is omitted on the wire and reads back as 0.
 */
public final class ImGameQuizzes$QuizzesBeatResponse
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesBeatResponse[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesBeatResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesBeatResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>optional int32 allPlayerCount = 1;</code>
   */
  public int allPlayerCount;
  /**
   * <code>optional int32 loserThanMe = 2;</code>
   */
  public int loserThanMe;
  
  public ImGameQuizzes$QuizzesBeatResponse() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesBeatResponse clear() {
    allPlayerCount = 0;
    loserThanMe = 0;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.allPlayerCount != 0) {
      output.writeInt32(1, this.allPlayerCount);
    }
    if (this.loserThanMe != 0) {
      output.writeInt32(2, this.loserThanMe);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must mirror the checks in writeTo. For example, allPlayerCount 300 costs 1 tag byte plus 2
    // varint bytes = 3, and loserThanMe 0 adds nothing.
    if (this.allPlayerCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.allPlayerCount);
    }
    if (this.loserThanMe != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.loserThanMe);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesBeatResponse mergeFrom(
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
        // Varint tags are 8 for field 1 and 16 for field 2. A later repeat of a tag overwrites the
        // earlier value.
        case 8: {
          this.allPlayerCount = input.readInt32();
          break;
        }
        case 16: {
          this.loserThanMe = input.readInt32();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesBeatResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesBeatResponse(), data);
  }
  
  public static ImGameQuizzes$QuizzesBeatResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesBeatResponse().mergeFrom(input);
  }
}
