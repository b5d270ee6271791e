package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories$MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * One locale name paired with a map from int codes to text.
 */
public final class ImResponse$LocaleMessage extends MessageNano {
    private static volatile ImResponse$LocaleMessage[] _emptyArray;
    public Map<Integer, String> errorMessage;
    public String locale;

    public static ImResponse$LocaleMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImResponse$LocaleMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImResponse$LocaleMessage() {
        clear();
    }

    public ImResponse$LocaleMessage clear() {
        this.locale = "";
        // Stays null until a map entry is parsed; writing and sizing both skip a null map.
        this.errorMessage = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty locale is not written, so an empty locale and an absent one read back the same.
        if (!this.locale.equals("")) {
            output.writeString(1, this.locale);
        }
        if (this.errorMessage != null) {
            // 2 is the field number; 5 and 9 are the int32 key type and the string value type.
            InternalNano.serializeMapField(output, this.errorMessage, 2, 5, 9);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.locale);
        }
        if (this.errorMessage != null) {
            return size + InternalNano.computeMapFieldSize(this.errorMessage, 2, 5, 9);
        }
        return size;
    }

    public ImResponse$LocaleMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories$MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.locale = input.readString();
                } else if (tag == 18) {
                    // Each tag-18 entry adds to the map and creates it on first use. Inside an
                    // entry, 8 and 18 are the key and value tags: field 1 varint and field 2
                    // length-delimited. A repeated key keeps the later value.
                    this.errorMessage = InternalNano.mergeMapEntry(input, this.errorMessage, mapFactory, 5, 9, null, 8, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImResponse$LocaleMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImResponse$LocaleMessage(), data);
    }

    public static ImResponse$LocaleMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImResponse$LocaleMessage().mergeFrom(input);
    }
}
