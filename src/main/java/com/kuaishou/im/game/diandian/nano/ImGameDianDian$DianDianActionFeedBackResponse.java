package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameDianDian$DianDianActionFeedBackResponse extends MessageNano {
  private static volatile ImGameDianDian$DianDianActionFeedBackResponse[] _emptyArray;
  public static ImGameDianDian$DianDianActionFeedBackResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianActionFeedBackResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int32 likeCount = 1;
  public int likeCount;

  // optional int32 slideCount = 2;
  public int slideCount;

  public ImGameDianDian$DianDianActionFeedBackResponse() {
    clear();
  }

  /**
   * Both counts reset to 0, which is also the value seen after parsing a message that omits them.
   */
  public ImGameDianDian$DianDianActionFeedBackResponse clear() {
    likeCount = 0;
    slideCount = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Zero counts are omitted from the output. Parsing then leaves them at 0, so zero and absent
    // are indistinguishable.
    if (this.likeCount != 0) {
      output.writeInt32(1, this.likeCount);
    }
    if (this.slideCount != 0) {
      output.writeInt32(2, this.slideCount);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // This mirrors the conditions in writeTo field by field. A change to one side must be made to
    // the other.
    int size = super.computeSerializedSize();
    if (this.likeCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.likeCount);
    }
    if (this.slideCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.slideCount);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianActionFeedBackResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 as a varint, and tag 16 is field 2 as a varint. A later occurrence of
        // either overwrites the earlier value.
        case 8: {
          this.likeCount = input.readInt32();
          break;
        }
        case 16: {
          this.slideCount = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianActionFeedBackResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianActionFeedBackResponse(), data);
  }

  public static ImGameDianDian$DianDianActionFeedBackResponse parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianActionFeedBackResponse().mergeFrom(input);
  }
}
