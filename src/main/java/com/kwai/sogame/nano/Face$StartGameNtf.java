package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields 1 to 6: uids is repeated strings (field 1), beats is repeated Beats messages (field 5),
 * and the rest are int32. Zero scalars are never written.
 */
public final class Face$StartGameNtf extends MessageNano {
    private static volatile Face$StartGameNtf[] _emptyArray;
    public String[] uids;
    public int selfSeat;
    public int seed;
    public int prepareTime;
    public Face$Beats[] beats;
    public int timeLimit;

    public static Face$StartGameNtf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$StartGameNtf[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$StartGameNtf() {
        super();
        this.clear();
    }

    public Face$StartGameNtf clear() {
        // Repeated fields default to shared empty arrays, not null.
        this.uids = WireFormatNano.EMPTY_STRING_ARRAY;
        this.selfSeat = 0;
        this.seed = 0;
        this.prepareTime = 0;
        this.beats = Face$Beats.emptyArray();
        this.timeLimit = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uids != null && this.uids.length > 0) {
            for(int i = 0; i < this.uids.length; ++i) {
                String element = this.uids[i];
                // Null entries are skipped both here and in the size count. A round trip therefore
                // drops them and yields a shorter array.
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }

        if (this.selfSeat != 0) {
            output.writeInt32(2, this.selfSeat);
        }

        if (this.seed != 0) {
            output.writeInt32(3, this.seed);
        }

        if (this.prepareTime != 0) {
            output.writeInt32(4, this.prepareTime);
        }

        if (this.beats != null && this.beats.length > 0) {
            for(int i = 0; i < this.beats.length; ++i) {
                Face$Beats element = this.beats[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }

        if (this.timeLimit != 0) {
            output.writeInt32(6, this.timeLimit);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i;
        if (this.uids != null && this.uids.length > 0) {
            int dataCount = 0;
            int dataSize = 0;

            for(i = 0; i < this.uids.length; ++i) {
                String element = this.uids[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            // Each non-null uid adds one tag byte. Example: uids {"a", "bc"} gives (1+1) + (1+2)
            // data bytes plus 2 tags, 7 in all.
            size = size + dataSize + 1 * dataCount;
        }

        if (this.selfSeat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.selfSeat);
        }

        if (this.seed != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.seed);
        }

        if (this.prepareTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.prepareTime);
        }

        if (this.beats != null && this.beats.length > 0) {
            for(i = 0; i < this.beats.length; ++i) {
                Face$Beats element = this.beats[i];
                if (element != null) {
                    // This size covers the field-5 tag, the length prefix and the nested Beats
                    // body.
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }

        if (this.timeLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.timeLimit);
        }

        return size;
    }

    public Face$StartGameNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            // The label lets the repeated-field cases leave their inner loops. The outer loop then
            // reads the next tag.
            label56:
            while(true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. Incoming uids are appended after
                    // existing ones.
                    case 10: {
                        // Counts the run of consecutive tag-10 entries and rewinds, so the array
                        // is sized once.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.uids == null ? 0 : this.uids.length;
                        String[] newArray = new String[i + length];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }

                        while(true) {
                            // The last entry is read without consuming a tag, so the tag that ends
                            // the run is left for the switch.
                            if (i >= newArray.length - 1) {
                                newArray[i] = input.readString();
                                this.uids = newArray;
                                break label56;
                            }

                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }
                    }
                    case 16:
                        this.selfSeat = input.readInt32();
                        break;
                    case 24:
                        this.seed = input.readInt32();
                        break;
                    case 32:
                        this.prepareTime = input.readInt32();
                        break;
                    // Tag 42 is field 5, length-delimited (5 << 3 | 2). Incoming Beats are
                    // appended.
                    case 42: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.beats == null ? 0 : this.beats.length;
                        Face$Beats[] newArray = new Face$Beats[i + length];
                        if (i != 0) {
                            System.arraycopy(this.beats, 0, newArray, 0, i);
                        }

                        while(true) {
                            if (i >= newArray.length - 1) {
                                // Each entry is a new Beats. readMessage reads its length prefix
                                // and parses the body within that limit.
                                newArray[i] = new Face$Beats();
                                input.readMessage(newArray[i]);
                                this.beats = newArray;
                                break label56;
                            }

                            newArray[i] = new Face$Beats();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                    }
                    case 48:
                        this.timeLimit = input.readInt32();
                        break;
                    default:
                        // Other fields are skipped and dropped. An end-group tag stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    public static Face$StartGameNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$StartGameNtf(), data);
    }

    public static Face$StartGameNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$StartGameNtf()).mergeFrom(input);
    }
}
