package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a single job id. The empty string means absent and is not written.
 */
public final class ImGameMultiPlayerChatRoomGift$PowerGetJobRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoomGift$PowerGetJobRequest[] _emptyArray;
  public String jobId;

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoomGift$PowerGetJobRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoomGift$PowerGetJobRequest clear() {
    // Reset to "" and not null, because writeTo and computeSerializedSize call equals on jobId.
    jobId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // jobId must not be null when writing.
    if (!this.jobId.equals("")) {
      output.writeString(1, this.jobId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // jobId "ab" costs 4 bytes: tag 10, length 2, and two UTF-8 bytes.
    if (!this.jobId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.jobId);
    }
    return size;
  }

  @Override
  public ImGameMultiPlayerChatRoomGift$PowerGetJobRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. A later entry overwrites an earlier one.
        case 10: {
          this.jobId = input.readString();
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoomGift$PowerGetJobRequest(), data);
  }

  public static ImGameMultiPlayerChatRoomGift$PowerGetJobRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameMultiPlayerChatRoomGift$PowerGetJobRequest().mergeFrom(input);
  }
}
