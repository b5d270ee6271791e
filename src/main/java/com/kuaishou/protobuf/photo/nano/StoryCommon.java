package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Story messages shared by the photo protos. The app declares no field of them; a parsed message keeps none of the sender's fields.
 */
public interface StoryCommon {

    public static final class StoryStickerSimpleConfig extends MessageNano {
        private static volatile StoryStickerSimpleConfig[] _emptyArray;

        public static StoryStickerSimpleConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StoryStickerSimpleConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StoryStickerSimpleConfig() {
            clear();
        }

        public StoryStickerSimpleConfig clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public StoryStickerSimpleConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StoryStickerSimpleConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StoryStickerSimpleConfig(), data);
        }

        public static StoryStickerSimpleConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StoryStickerSimpleConfig().mergeFrom(input);
        }
    }
}
