package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message of four int32 counters and a repeated result list. Nothing here checks that the
 * counters add up.
 */
public final class ImGameInternal$UserGameStat extends
    MessageNano {

    private static volatile ImGameInternal$UserGameStat[] _emptyArray;
    public static ImGameInternal$UserGameStat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImGameInternal$UserGameStat[0];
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

    // repeated latestResult = 5, each one of WIN, LOSE, DRAW
    public int[] latestResult;

    public ImGameInternal$UserGameStat() {
      clear();
    }

    /**
     * latestResult resets to the shared empty int array. cachedSize -1 forces recomputation.
     */
    public ImGameInternal$UserGameStat clear() {
      playCount = 0;
      winCount = 0;
      drawCount = 0;
      loseCount = 0;
      latestResult = WireFormatNano.EMPTY_INT_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws java.io.IOException {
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
      // Written unpacked, one tag 40 per element. Values are not filtered on write.
      if (latestResult != null && latestResult.length > 0) {
        for (int i = 0; i < latestResult.length; i++) {
          output.writeInt32(5, latestResult[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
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
      // One tag byte per element plus each varint. Example: {0, 1, 2} is 3 data bytes plus 3 tag
      // bytes, 6 in total.
      if (latestResult != null && latestResult.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < latestResult.length; i++) {
          dataSize += CodedOutputByteBufferNano
            .computeInt32SizeNoTag(latestResult[i]);
        }
        size += dataSize;
        size += 1 * latestResult.length;
      }
      return size;
    }

    @Override
    public ImGameInternal$UserGameStat mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tag 40 is field 5 unpacked and 42 is field 5 packed (5*8+2). Tags 8 to 32 are the
        // counters.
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
          case 40: {
            // Unpacked run: each value is kept only if it is 0, 1 or 2. Others are dropped without
            // error.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 40);
            int[] result = new int[arrayLength];
            int size = 0;
            for (int i = 0; i < arrayLength; i++) {
              if (i != 0) {
                // The outer loop already read the first entry's tag. Each later entry's tag is
                // consumed here.
                input.readTag();
              }
              int value = input.readInt32();
              switch (value) {
  	              case 0:
  	              case 1:
  	              case 2:
                  result[size++] = value;
              }
            }
            // If no value was valid, latestResult is left unchanged.
            if (size != 0) {
              int i = latestResult == null ? 0 : latestResult.length;
              // When nothing was stored before and every value was valid, the scratch array is
              // used directly. Otherwise the old and new values are concatenated into a fresh
              // array.
              if (i == 0 && size == result.length) {
                latestResult = result;
              } else {
                int[] newArray = new int[i + size];
                if (i != 0) {
                  java.lang.System.arraycopy(latestResult, 0, newArray, 0, i);
                }
                java.lang.System.arraycopy(result, 0, newArray, i, size);
                latestResult = newArray;
              }
            }
            break;
          }
          case 42: {
            // Packed form: the first pass counts only valid values so that newArray is sized
            // exactly.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              switch (input.readInt32()) {
                case 0:
                case 1:
                case 2:
  	              arrayLength++;
              }
            }
            // With no valid values there is nothing to rewind for. The counting pass already
            // consumed the block.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int i = latestResult == null ? 0 : latestResult.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(latestResult, 0, newArray, 0, i);
              }
              while (input.getBytesUntilLimit() > 0) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                  case 2:
                    newArray[i++] = value;
                }
              }
              latestResult = newArray;
            }
            // Restores the outer limit in both branches, after the packed block is fully consumed.
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    public static ImGameInternal$UserGameStat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameInternal$UserGameStat(), data);
    }

    public static ImGameInternal$UserGameStat parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ImGameInternal$UserGameStat().mergeFrom(input);
    }
  }
