package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message of four independent int32 counters, fields 1 to 4. Nothing enforces a relation
 * between them.
 */
public final class ImGameInternal$UserVSUserStat extends
    MessageNano {

    private static volatile ImGameInternal$UserVSUserStat[] _emptyArray;
    public static ImGameInternal$UserVSUserStat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$UserVSUserStat[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 playCount = 1;
    public int playCount;

    // int32 winCount = 2;
    public int winCount;

    // int32 drawCount = 3;
    public int drawCount;

    // int32 loseCount = 4;
    public int loseCount;

    public ImGameInternal$UserVSUserStat() {
      clear();
    }

    /**
     * All counters reset to 0. cachedSize -1 forces recomputation.
     */
    public ImGameInternal$UserVSUserStat clear() {
      playCount = 0;
      winCount = 0;
      drawCount = 0;
      loseCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Zero counters are not written. A negative counter is sign-extended and costs 10 bytes plus
      // its tag.
      if (playCount != 0) {
        output.writeInt32(1, playCount);
      }
      if (winCount != 0) {
        output.writeInt32(2, winCount);
      }
      if (drawCount != 0) {
        output.writeInt32(3, drawCount);
      }
      if (loseCount != 0) {
        output.writeInt32(4, loseCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must apply the same zero checks as writeTo.
      int size = super.computeSerializedSize();
      if (playCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, playCount);
      }
      if (winCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, winCount);
      }
      if (drawCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, drawCount);
      }
      if (loseCount != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, loseCount);
      }
      return size;
    }

    @Override
    public ImGameInternal$UserVSUserStat mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints. Tag 0 ends parsing.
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
          case 8: {
            // If a field appears more than once, the last value wins.
            playCount = input.readInt32();
            break;
          }
          case 16: {
            winCount = input.readInt32();
            break;
          }
          case 24: {
            drawCount = input.readInt32();
            break;
          }
          case 32: {
            loseCount = input.readInt32();
            break;
          }
        }
      }
    }

    public static ImGameInternal$UserVSUserStat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$UserVSUserStat(), data);
    }

    public static ImGameInternal$UserVSUserStat parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$UserVSUserStat().mergeFrom(input);
    }
  }
