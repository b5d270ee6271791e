package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message holding repeated field 1, with each prompt event encoded as a length-delimited
 * submessage.
 */
public final class ImGameDianDian$DianDianPromptEventGetResponse extends MessageNano {
  private static volatile ImGameDianDian$DianDianPromptEventGetResponse[] _emptyArray;
  public ImGameDianDian$DianDianPromptEvent[] promptEvent;

  public static ImGameDianDian$DianDianPromptEventGetResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // Double-checked locking. The volatile field makes the array set inside the lock visible to
      // readers outside it, and all callers share this one zero-length array.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianPromptEventGetResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianPromptEventGetResponse() {
    clear();
  }

  public ImGameDianDian$DianDianPromptEventGetResponse clear() {
    promptEvent = ImGameDianDian$DianDianPromptEvent.emptyArray();
    // -1 marks the cached byte size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Null entries are skipped, so a null slot is left out of the output rather than written as an
    // empty message.
    if (promptEvent != null && promptEvent.length > 0) {
      for (int i = 0; i < promptEvent.length; i++) {
        ImGameDianDian$DianDianPromptEvent element = promptEvent[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (promptEvent != null && promptEvent.length > 0) {
      for (int i = 0; i < promptEvent.length; i++) {
        ImGameDianDian$DianDianPromptEvent element = promptEvent[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianPromptEventGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
        case 10: {
          // Counts the run of consecutive tag-10 entries ahead so the array grows once per run.
          // New events are appended after those already held, so merging twice concatenates.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = promptEvent == null ? 0 : promptEvent.length;
          ImGameDianDian$DianDianPromptEvent[] newArray = new ImGameDianDian$DianDianPromptEvent[i + arrayLength];
          if (i != 0) {
            System.arraycopy(promptEvent, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImGameDianDian$DianDianPromptEvent();
            input.readMessage(newArray[i]);
            // Consumes the next tag, which is 10 because it lies inside the counted run.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ImGameDianDian$DianDianPromptEvent();
          input.readMessage(newArray[i]);
          promptEvent = newArray;
          break;
        }
        default: {
          // A false return means an end-group tag was read, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianPromptEventGetResponse parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianPromptEventGetResponse(), data);
  }

  public static ImGameDianDian$DianDianPromptEventGetResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianPromptEventGetResponse().mergeFrom(input);
  }
}
