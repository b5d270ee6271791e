/*
 * Holds a tag's name and kind as a protobuf nano message. mergeFrom hands the input to
 * parseFields, while writeTo and computeSerializedSize emit name as field 1 and type as field 2
 * under matching conditions. name starts as null rather than empty, so both writing methods test
 * for null before comparing. When reading, a type outside the TagType constants is dropped.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TagInfo extends MessageNano {
    // 标签名称信息
    public String name;
    // 标签类型
    public int type;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagType {
        /**
         * 0 is the default and is never written, so a reader cannot tell it apart from an absent
         * type.
         */
        int UNKNOW_TAG = 0;
        //话题标签
        int TOPIC_TAG = 1;
        //富文本标签
        int RICH_TEXT_TAG = 2;
        //魔法表情标签
        int MAGICFACE_TAG = 3;
        // 音乐标签
        int MUSIC_TAG = 4;
        int POI_TAG = 5;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null name is left out, the same as an empty one.
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }

        if (type != 0) {
            output.writeInt32(2, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This is the same test as in writeTo. If the two drift apart, the size MessageNano
        // reserves will not match the bytes written.
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }

        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        return size;
    }

    public TagInfo parseFields(CodedInputByteBufferNano input) throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10: {
                    name = input.readString();
                    break;
                }
                // Tag 16 is field 2 as a varint. Only 0 through 5 are stored. Any other value,
                // such as 9, is discarded and type keeps its previous value.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case TagType.UNKNOW_TAG:
                        case TagType.RICH_TEXT_TAG:
                        case TagType.TOPIC_TAG:
                        case TagType.MAGICFACE_TAG:
                        case TagType.MUSIC_TAG:
                        case TagType.POI_TAG: {
                            type = value;
                            break;
                        }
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

}
