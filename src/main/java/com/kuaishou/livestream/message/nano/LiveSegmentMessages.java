/*
 * Wraps a byte payload with its compression code and a uint64 timestamp as a protobuf-nano
 * message. Fields begin at Java defaults, so data is null until set or read. writeTo and
 * computeSerializedSize skip zero, null or empty values under matching tests. readFrom accepts
 * only the three CompressionType codes and silently drops any other value.
 */
package com.kuaishou.livestream.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public interface LiveSegmentMessages {
  final class LiveSegmentReplayFeed extends MessageNano {

    public int compressionType;
    public byte[] data;

    public long timestamp;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CompressionType {
      int UNKNOWN = 0;
      int NONE = 1;
      int GZIP = 2;
    }

    /**
     * Delegates to readFrom, so both entry points run the same tag loop.
     */
    @Override
    public MessageNano mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.compressionType != 0) {
        output.writeInt32(1, this.compressionType);
      }
      // Both a null array and a zero-length one are omitted, since Arrays.equals against the
      // shared empty array is true only for length zero.
      if (this.data != null && !Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.data);
      }
      if (this.timestamp != 0L) {
        output.writeUInt64(3, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.compressionType != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.compressionType);
      }
      if (this.data != null && !Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano
            .computeBytesSize(2, this.data);
      }
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(3, this.timestamp);
      }
      return size;
    }

    public LiveSegmentReplayFeed readFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // A recognized code is stored; for example, 2 sets GZIP. Any other value, such as 7,
            // hits continue, which resumes the outer while loop. compressionType keeps its
            // previous value, and the number is not kept as an unknown field.
            switch (value) {
              case CompressionType.UNKNOWN:
              case CompressionType.NONE:
              case CompressionType.GZIP:
                this.compressionType = value;
                break;
              default:
                continue;
            }
            break;
          }
          case 18: {
            // readBytes returns a new array, which replaces any earlier data rather than appending
            // to it.
            this.data = input.readBytes();
            break;
          }
          case 24: {
            this.timestamp = input.readUInt64();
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
  }
}
