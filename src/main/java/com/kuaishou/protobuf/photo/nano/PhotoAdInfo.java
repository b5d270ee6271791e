/*
 * Wraps a single protobuf nano message, AdInfo, that holds one enum-like integer and round-trips
 * it through writeTo, computeSerializedSize and parseFields. The field is omitted on the wire when
 * it is 0, and parsing keeps only the values 0 and 1.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PhotoAdInfo {
  
  final class AdInfo extends MessageNano {
    
    
    /**
     * Starts at the Java default of 0, because AdInfo declares no constructor. 0 is also COMMON.
     */
    public int dspType;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return parseFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (dspType != 0) {
        output.writeInt32(1, dspType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A SHIELD value adds 2 bytes: tag 8 and the one-byte varint 1.
      if (dspType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(
            1, dspType);
      }
      return size;
    }

    public AdInfo parseFields(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // values outside the DspType enum are ignored
            int value = input.readInt32();
            // Any other value, for example 2, is dropped, and dspType keeps its previous value.
            switch (value) {
              case 0:
              case 1:
                this.dspType = value;
                break;
            }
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

    /**
     * Source-only constants. The case list in parseFields must grow with them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DspType {

      /**
       * 通用
       */
      int COMMON = 0;

      /**
       * 盾
       */
      int SHIELD = 1;
    }
  }
}
