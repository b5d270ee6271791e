package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameDianDian$DianDianActionFeedBack extends MessageNano {
  /**
   * Zero-length arrays cannot change, so one instance is shared by every caller. The field is
   * volatile and re-checked under the library's lock so concurrent first calls publish a single
   * array.
   */
  private static volatile ImGameDianDian$DianDianActionFeedBack[] _emptyArray;
  public static ImGameDianDian$DianDianActionFeedBack[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianActionFeedBack[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional User target = 1;
  public ImBasic$User target;

  // optional int32 action = 2;
  public int action;

  public ImGameDianDian$DianDianActionFeedBack() {
    clear();
  }

  public ImGameDianDian$DianDianActionFeedBack clear() {
    target = null;
    action = 0;
    // -1 marks the serialized size as not yet computed, so the next size request recomputes it
    // after the fields were reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.target != null) {
      output.writeMessage(1, this.target);
    }
    // An action of 0 is not written. A parsed message cannot tell a missing action from an
    // explicit 0.
    if (this.action != 0) {
      output.writeInt32(2, this.action);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The conditions here must match writeTo exactly. Otherwise the cached size disagrees with the
    // bytes written.
    int size = super.computeSerializedSize();
    if (this.target != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
    }
    if (this.action != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianActionFeedBack mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // The default branch may sit anywhere among the cases. parseUnknownField skips fields it
        // does not know and returns false on an end-group tag, which ends this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with length-delimited wire type. A second occurrence merges into the
        // existing target instead of replacing it.
        case 10: {
          if (this.target == null) {
            this.target = new ImBasic$User();
          }
          input.readMessage(this.target);
          break;
        }
        // Tag 16 is field 2 as a varint.
        case 16: {
          this.action = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianActionFeedBack parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianActionFeedBack(), data);
  }

  public static ImGameDianDian$DianDianActionFeedBack parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianActionFeedBack().mergeFrom(input);
  }
}
