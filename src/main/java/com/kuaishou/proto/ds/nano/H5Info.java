/*
 * Holds a url string and an int kind as a protobuf nano message driven by MessageNano. mergeFrom
 * hands the input to parseFields, while writeTo and computeSerializedSize emit the same fields
 * under the same conditions: type as field 1, then url as field 2. Values equal to their defaults
 * are not written. When reading, a type outside the H5Type constants is dropped.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class H5Info extends MessageNano {
    // containing H5 url info
    public String url = "";
    // h5 type
    public int type;
    
    /**
     * SOURCE retention drops the annotation at compile time. The int constants are inlined into
     * callers, so code using them must be recompiled after a value changes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface H5Type {
        int UNKNOWN_H5 = 0;
        // classroom h5 url
        int CLASSROOM = 1;
        // shop h5 url
        int SHOP = 2;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }

        if (!url.equals("")) {
            output.writeString(2, url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must count exactly what writeTo emits, because MessageNano sizes its output buffer
        // from this value before writing.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url);
        }
        return size;
    }

    public H5Info parseFields(CodedInputByteBufferNano input) throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of input, which is the normal way out of the loop.
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0). Only 0, 1 or 2 is stored. Any other
                // number, say 7, is read and discarded, and type keeps its earlier value.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case H5Type.UNKNOWN_H5:
                        case H5Type.CLASSROOM:
                        case H5Type.SHOP: {
                            type = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18: {
                    url = input.readString();
                    break;
                }
                // Unknown fields are skipped. parseUnknownField returns false on an end-group tag,
                // which ends this message.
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
