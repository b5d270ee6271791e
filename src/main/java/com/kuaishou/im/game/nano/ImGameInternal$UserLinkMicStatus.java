package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message with a single string, roomId, as field 1.
 */
public final class ImGameInternal$UserLinkMicStatus extends
    MessageNano {

    private static volatile ImGameInternal$UserLinkMicStatus[] _emptyArray;
    public static ImGameInternal$UserLinkMicStatus[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$UserLinkMicStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    // string roomId = 1;
    public java.lang.String roomId;

    public ImGameInternal$UserLinkMicStatus() {
      clear();
    }

    /**
     * An empty roomId is the default. cachedSize -1 forces recomputation.
     */
    public ImGameInternal$UserLinkMicStatus clear() {
      roomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty roomId is not written, so a cleared message serializes to zero bytes.
      if (!roomId.equals("")) {
        output.writeString(1, roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, roomId);
      }
      return size;
    }

    @Override
    public ImGameInternal$UserLinkMicStatus mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 10 is field 1 length-delimited. Tag 0 ends parsing.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // False from parseUnknownField means an end-group tag and ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            roomId = input.readString();
            break;
          }
        }
      }
    }

    public static ImGameInternal$UserLinkMicStatus parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$UserLinkMicStatus(), data);
    }

    public static ImGameInternal$UserLinkMicStatus parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$UserLinkMicStatus().mergeFrom(input);
    }
  }
