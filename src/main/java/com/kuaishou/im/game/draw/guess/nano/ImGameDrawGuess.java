/*
 * Defines the messages of a drawing-and-guessing room game as protocol buffer nano classes nested
 * in one interface, along with the integer constants those messages carry. Every class follows the
 * same cycle: the constructor calls clear to set defaults, writeTo emits only the fields that
 * differ from those defaults, computeSerializedSize returns the exact byte count of that output,
 * and mergeFrom reads tags until the input ends and folds each field into the current object. The
 * types nest into one another: DrawRequest and DrawPush carry DrawData, which holds DrawPath
 * strokes, while GameStatResponse gathers RoomInfo, UserInfo, ScoreRecord and PictureRecord.
 * Instances are mutable and unsynchronized; the only static state is each class's lazily built
 * empty array.
 */
package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * The constants are plain ints whose values overlap: GUESS, FLOWER and PREPARE are all 1, and
 * NONE, INVALID_ROOM_STATUS and UNKNOWN_GAME_MESSAGE are all 0. A number's meaning therefore
 * depends on the field it sits in. No message in this file checks its int fields against these
 * constants, so any int32 read from the wire is stored as is. A field set to a 0-valued constant
 * is never written and reads back as 0, so it cannot be told apart from an absent field.
 */
public interface ImGameDrawGuess {
    public static final int DRAW = 3;
    public static final int FLOWER = 1;
    public static final int GUESS = 1;
    public static final int INVALID_ROOM_STATUS = 0;
    public static final int NONE = 0;
    public static final int PICK = 2;
    public static final int PREPARE = 1;
    public static final int RESULT = 5;
    public static final int SHIT = 2;
    public static final int SHOW = 4;
    public static final int UNKNOWN_GAME_MESSAGE = 0;

    /**
     * A batch of stroke data. wholePath is repeated DrawPath at field 2, incPath is repeated
     * DrawPath at field 3, seq is int32 at field 4 and isWholePath is bool at field 5. No field 1
     * is handled, so an incoming field-1 entry is skipped as unknown.
     */
    public static final class DrawData extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray. It is volatile so that a thread that
         * sees a non-null reference also sees the fully built array.
         */
        private static volatile DrawData[] _emptyArray;
        public DrawPath[] incPath;
        public boolean isWholePath;
        public int seq;
        public DrawPath[] wholePath;

        /**
         * Double-checked lazy initialization. The first null test skips the lock once the array
         * exists. The second test, made under InternalNano.LAZY_INIT_LOCK, lets only one of two
         * racing threads create it. That lock is shared by every class in this file, so first-time
         * calls on different types wait for each other. A zero-length array has no slots to
         * change, so every caller can share the one instance.
         */
        public static DrawData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DrawData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear so that the defaults are defined in one place and array fields start
         * as empty arrays rather than null.
         */
        public DrawData() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent and returns this so calls can
         * be chained. Setting cachedSize to -1 marks MessageNano's cached size as stale. A parent
         * message writing this one as a nested field then gets a recomputed length instead of a
         * value left over from before the reset.
         */
        public DrawData clear() {
            this.wholePath = DrawPath.emptyArray();
            this.incPath = DrawPath.emptyArray();
            this.seq = 0;
            this.isWholePath = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null wholePath element as its own field-2 entry, then each incPath
         * element as a field-3 entry. Null slots are skipped, so the number of entries written can
         * be smaller than the array length. seq of 0 and isWholePath of false are omitted; a
         * decoder's defaults restore the same values.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = 0;
            if (this.wholePath != null && this.wholePath.length > 0) {
                for (int i2 = 0; i2 < this.wholePath.length; i2++) {
                    DrawPath element = this.wholePath[i2];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.incPath != null && this.incPath.length > 0) {
                while (i < this.incPath.length) {
                    DrawPath element2 = this.incPath[i];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                    i++;
                }
            }
            if (this.seq != 0) {
                output.writeInt32(4, this.seq);
            }
            if (this.isWholePath) {
                output.writeBool(5, this.isWholePath);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch, with the same null and default tests, or a buffer
         * sized from this value will not match the bytes written. computeMessageSize counts the
         * tag, the length varint and the nested body. writeTo takes each nested message's length
         * prefix from its cached size, which this pass refreshes, so the size must be computed
         * before writeTo. Example: seq = 300 adds 1 tag byte plus a 2-byte varint, for 3 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wholePath != null && this.wholePath.length > 0) {
                for (int i = 0; i < this.wholePath.length; i++) {
                    DrawPath element = this.wholePath[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.incPath != null && this.incPath.length > 0) {
                for (int i2 = 0; i2 < this.incPath.length; i2++) {
                    DrawPath element2 = this.incPath[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                    }
                }
            }
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.seq);
            }
            if (this.isWholePath) {
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.isWholePath);
            }
            return size;
        }

        /**
         * Decodes each tag as field number times 8 plus wire type: 18 and 26 are fields 2 and 3
         * length-delimited, and 32 and 40 are fields 4 and 5 varint. readTag returns 0 at end of
         * input. parseUnknownField skips any other field and returns false only for an end-group
         * tag, which stops parsing and leaves the rest of the input to the caller.
         */
        public DrawData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 18) {
                    // Counts the consecutive entries carrying tag 18, starting with the one just
                    // read, then rewinds so this branch can read them in one pass. Example:
                    // wholePath already holds 2 paths and 3 adjacent field-2 entries follow.
                    // arrayLength is 3 and newArray has 5 slots. Slots 0–1 are copied, and slots
                    // 2–3 are each read and followed by consuming the next tag-18. Slot 4 is read
                    // last.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.wholePath == null ? 0 : this.wholePath.length;
                    DrawPath[] newArray = new DrawPath[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.wholePath, 0, newArray, 0, i);
                    }
                    // Existing elements are kept and new ones appended, so repeated parsing, or
                    // field-2 groups separated by other fields, grows the array instead of
                    // replacing it.
                    while (i < newArray.length - 1) {
                        newArray[i] = new DrawPath();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The final element is read without consuming a following tag, so the outer
                    // loop's readTag picks up whatever field comes next.
                    newArray[i] = new DrawPath();
                    input.readMessage(newArray[i]);
                    this.wholePath = newArray;
                } else if (tag == 26) {
                    // Same append-and-read scheme as wholePath, applied to incPath under tag 26.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i2 = this.incPath == null ? 0 : this.incPath.length;
                    DrawPath[] newArray2 = new DrawPath[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.incPath, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new DrawPath();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new DrawPath();
                    input.readMessage(newArray2[i2]);
                    this.incPath = newArray2;
                } else if (tag == 32) {
                    // Scalars take the last value seen; a later seq or isWholePath entry
                    // overwrites an earlier one.
                    this.seq = input.readInt32();
                } else if (tag == 40) {
                    this.isWholePath = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the bytes, runs mergeFrom, and then requires the last tag
         * read to be 0. Input that stops early on an end-group tag therefore raises
         * InvalidProtocolBufferNanoException here, whereas the stream overload below returns the
         * partly filled object.
         */
        public static DrawData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DrawData(), data);
        }

        /**
         * Parses from the current position of a caller-owned stream and leaves that stream
         * positioned after the last field consumed.
         */
        public static DrawData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DrawData().mergeFrom(input);
        }
    }

    /**
     * One stroke. x and y are float coordinate lists at fields 1 and 2. color, widthType,
     * pathType, seq and operationSeq are int32 fields 3 to 7. The nested constants form value sets
     * that overlap (MIN and NORMAL are 1, MAX and REDO are 4), and neither widthType nor pathType
     * is checked against them.
     */
    public static final class DrawPath extends MessageNano {
        public static final int ERASER = 2;
        public static final int INVALID_PATH_TYPE = 0;
        public static final int INVALID_WIDTH_TYPE = 0;
        public static final int MAX = 4;
        public static final int MID = 3;
        public static final int MIN = 1;
        public static final int NORMAL = 1;
        public static final int REDO = 4;
        public static final int SMALL = 2;
        public static final int UNDO = 3;
        private static volatile DrawPath[] _emptyArray;
        public int color;
        public int operationSeq;
        public int pathType;
        public int seq;
        public int widthType;
        /**
         * x and y are held separately and nothing here requires them to have equal length; each
         * grows on its own during mergeFrom.
         */
        public float[] x;
        public float[] y;

        public static DrawPath[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DrawPath[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DrawPath() {
            clear();
        }

        /**
         * Points x and y at the shared empty float array, so an untouched path writes no
         * coordinates.
         */
        public DrawPath clear() {
            this.x = WireFormatNano.EMPTY_FLOAT_ARRAY;
            this.y = WireFormatNano.EMPTY_FLOAT_ARRAY;
            this.color = 0;
            this.widthType = 0;
            this.pathType = 0;
            this.seq = 0;
            this.operationSeq = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits every coordinate as its own tagged fixed 4-byte float (wire type 5), one entry per
         * value rather than a single packed block. mergeFrom accepts both forms, so the result
         * parses the same either way.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = 0;
            if (this.x != null && this.x.length > 0) {
                for (int i2 = 0; i2 < this.x.length; i2++) {
                    output.writeFloat(1, this.x[i2]);
                }
            }
            if (this.y != null && this.y.length > 0) {
                while (i < this.y.length) {
                    output.writeFloat(2, this.y[i]);
                    i++;
                }
            }
            // A color of 0 is never written. A negative color still round-trips, but int32 varints
            // spend ten bytes on negative values.
            if (this.color != 0) {
                output.writeInt32(3, this.color);
            }
            if (this.widthType != 0) {
                output.writeInt32(4, this.widthType);
            }
            if (this.pathType != 0) {
                output.writeInt32(5, this.pathType);
            }
            if (this.seq != 0) {
                output.writeInt32(6, this.seq);
            }
            if (this.operationSeq != 0) {
                output.writeInt32(7, this.operationSeq);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.x != null && this.x.length > 0) {
                // Each unpacked float costs 1 tag byte plus 4 value bytes, because tag 13 (field
                // 1) and tag 21 (field 2) each fit in a single varint byte. Example: 3 x values
                // give 3*4 + 3 = 15 bytes. If writeTo switched to packed encoding, this formula
                // would have to change with it.
                size = (size + (this.x.length * 4)) + (this.x.length * 1);
            }
            if (this.y != null && this.y.length > 0) {
                size = (size + (this.y.length * 4)) + (this.y.length * 1);
            }
            if (this.color != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.color);
            }
            if (this.widthType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.widthType);
            }
            if (this.pathType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pathType);
            }
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.seq);
            }
            if (this.operationSeq != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(7, this.operationSeq);
            }
            return size;
        }

        public DrawPath mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2, a packed run of floats behind a byte-length
                // prefix. Each float is 4 bytes, so the count is length/4; a 12-byte block yields
                // 3 values appended after any existing x. pushLimit keeps the reads inside the
                // block, and popLimit restores the enclosing limit afterwards.
                if (tag == 10) {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = length / 4;
                    int i = this.x == null ? 0 : this.x.length;
                    float[] newArray = new float[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.x, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readFloat();
                        i++;
                    }
                    this.x = newArray;
                    input.popLimit(limit);
                } else if (tag == 13) {
                    // Tag 13 is field 1 with wire type 5, one float per entry. Adjacent entries
                    // are gathered with getRepeatedFieldArrayLength and read the same way as
                    // repeated messages, with the final value read without consuming the next tag.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 13);
                    int i2 = this.x == null ? 0 : this.x.length;
                    float[] newArray2 = new float[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.x, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.readFloat();
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = input.readFloat();
                    this.x = newArray2;
                } else if (tag == 18) {
                    // The same packed handling for y under tag 18 (field 2, length-delimited).
                    int length2 = input.readRawVarint32();
                    int limit2 = input.pushLimit(length2);
                    int arrayLength3 = length2 / 4;
                    int i3 = this.y == null ? 0 : this.y.length;
                    float[] newArray3 = new float[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.y, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length) {
                        newArray3[i3] = input.readFloat();
                        i3++;
                    }
                    this.y = newArray3;
                    input.popLimit(limit2);
                } else if (tag == 21) {
                    // The same one-float-per-entry handling for y under tag 21 (field 2, fixed32).
                    int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 21);
                    int i4 = this.y == null ? 0 : this.y.length;
                    float[] newArray4 = new float[(i4 + arrayLength4)];
                    if (i4 != 0) {
                        System.arraycopy(this.y, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.readFloat();
                        input.readTag();
                        i4++;
                    }
                    newArray4[i4] = input.readFloat();
                    this.y = newArray4;
                } else if (tag == 24) {
                    // Tags 24, 32, 40, 48 and 56 are fields 3 to 7 as varints; each read
                    // overwrites the previous value.
                    this.color = input.readInt32();
                } else if (tag == 32) {
                    this.widthType = input.readInt32();
                } else if (tag == 40) {
                    this.pathType = input.readInt32();
                } else if (tag == 48) {
                    this.seq = input.readInt32();
                } else if (tag == 56) {
                    this.operationSeq = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DrawPath parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DrawPath(), data);
        }

        public static DrawPath parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DrawPath().mergeFrom(input);
        }
    }

    /**
     * Stroke data relayed with its room and drawer: drawData is field 1, roomId field 2 and
     * drawUser field 3. The layout is not the same as DrawRequest's, where roomId is field 1 and
     * drawData field 2, so the bytes of one message do not parse correctly as the other.
     */
    public static final class DrawPush extends MessageNano {
        private static volatile DrawPush[] _emptyArray;
        public DrawData drawData;
        public ImBasic.User drawUser;
        public String roomId;

        public static DrawPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DrawPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DrawPush() {
            clear();
        }

        /**
         * roomId is reset to "" rather than null. writeTo and computeSerializedSize call
         * roomId.equals, so roomId must be non-null whenever the message is serialized. The same
         * requirement applies to every String field in this file.
         */
        public DrawPush clear() {
            this.drawData = null;
            this.roomId = "";
            this.drawUser = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.drawData != null) {
                output.writeMessage(1, this.drawData);
            }
            // An empty roomId is omitted, so "" and an absent roomId encode identically.
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.drawUser != null) {
                output.writeMessage(3, this.drawUser);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.drawData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.drawData);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.drawUser != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.drawUser);
            }
            return size;
        }

        /**
         * When a nested message field appears, readMessage merges into the existing instance if
         * there is one. A second drawData entry therefore extends the wholePath and incPath arrays
         * of the first instead of replacing them, while roomId keeps only the last string read.
         */
        public DrawPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.drawData == null) {
                        this.drawData = new DrawData();
                    }
                    input.readMessage(this.drawData);
                } else if (tag == 18) {
                    this.roomId = input.readString();
                } else if (tag == 26) {
                    if (this.drawUser == null) {
                        this.drawUser = new ImBasic.User();
                    }
                    input.readMessage(this.drawUser);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DrawPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DrawPush(), data);
        }

        public static DrawPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DrawPush().mergeFrom(input);
        }
    }

    /**
     * The client-side counterpart of DrawPush without the drawer: roomId is field 1 and drawData
     * field 2.
     */
    public static final class DrawRequest extends MessageNano {
        private static volatile DrawRequest[] _emptyArray;
        public DrawData drawData;
        public String roomId;

        public static DrawRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DrawRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DrawRequest() {
            clear();
        }

        public DrawRequest clear() {
            this.roomId = "";
            this.drawData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.drawData != null) {
                output.writeMessage(2, this.drawData);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.drawData != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.drawData);
            }
            return size;
        }

        /**
         * Tag 10 reads roomId and tag 18 merges into drawData, creating it on first use so that a
         * message with no field 2 keeps drawData null.
         */
        public DrawRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    if (this.drawData == null) {
                        this.drawData = new DrawData();
                    }
                    input.readMessage(this.drawData);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DrawRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DrawRequest(), data);
        }

        public static DrawRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DrawRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields and does not override writeTo or computeSerializedSize, so it relies on
     * MessageNano's base versions for output and size.
     */
    public static final class DrawResponse extends MessageNano {
        private static volatile DrawResponse[] _emptyArray;

        public static DrawResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DrawResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DrawResponse() {
            clear();
        }

        public DrawResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads and discards every field. The loop ends at end of input, where readTag returns 0,
         * or when parseUnknownField reports an end-group tag. Empty input returns the instance
         * unchanged.
         */
        public DrawResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static DrawResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DrawResponse(), data);
        }

        public static DrawResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DrawResponse().mergeFrom(input);
        }
    }

    /**
     * An envelope: gameMessageType is int32 at field 1 and content is an opaque byte string at
     * field 2. Nothing in this class interprets content.
     */
    public static final class GameMessage extends MessageNano {
        private static volatile GameMessage[] _emptyArray;
        public byte[] content;
        public int gameMessageType;

        public static GameMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMessage() {
            clear();
        }

        public GameMessage clear() {
            this.gameMessageType = 0;
            // Uses the shared empty byte array so that content is never null after clear.
            this.content = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameMessageType != 0) {
                output.writeInt32(1, this.gameMessageType);
            }
            // Arrays.equals compares contents, so any zero-length array, not only the shared
            // EMPTY_BYTES, counts as absent and is not written.
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.content);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameMessageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameMessageType);
            }
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                return size + CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            }
            return size;
        }

        public GameMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.gameMessageType = input.readInt32();
                } else if (tag == 18) {
                    // A repeated field-2 entry replaces content entirely; bytes are not
                    // concatenated.
                    this.content = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMessage(), data);
        }

        public static GameMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMessage().mergeFrom(input);
        }
    }

    /**
     * Carries only roomId at field 1. Its wire layout matches PickWordsRequest, so the two encode
     * a given roomId to the same bytes.
     */
    public static final class GameStatRequest extends MessageNano {
        private static volatile GameStatRequest[] _emptyArray;
        public String roomId;

        public static GameStatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameStatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameStatRequest() {
            clear();
        }

        public GameStatRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        /**
         * Example: roomId "room1" costs 1 tag byte, 1 length byte and 5 UTF-8 bytes, for 7 bytes
         * in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            return size;
        }

        public GameStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameStatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameStatRequest(), data);
        }

        public static GameStatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameStatRequest().mergeFrom(input);
        }
    }

    /**
     * A game snapshot: roomInfo at field 1, repeated userInfo, scoreRecord and pictureRecord at
     * fields 2 to 4, and serverTimeNow as int64 at field 5.
     */
    public static final class GameStatResponse extends MessageNano {
        private static volatile GameStatResponse[] _emptyArray;
        public PictureRecord[] pictureRecord;
        public RoomInfo roomInfo;
        public ScoreRecord[] scoreRecord;
        public long serverTimeNow;
        public UserInfo[] userInfo;

        public static GameStatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameStatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameStatResponse() {
            clear();
        }

        public GameStatResponse clear() {
            this.roomInfo = null;
            this.userInfo = UserInfo.emptyArray();
            this.scoreRecord = ScoreRecord.emptyArray();
            this.pictureRecord = PictureRecord.emptyArray();
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field order, with each repeated list emitted element by
         * element and null elements skipped. The shared counter i serves only the last loop.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = 0;
            if (this.roomInfo != null) {
                output.writeMessage(1, this.roomInfo);
            }
            if (this.userInfo != null && this.userInfo.length > 0) {
                for (int i2 = 0; i2 < this.userInfo.length; i2++) {
                    UserInfo element = this.userInfo[i2];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.scoreRecord != null && this.scoreRecord.length > 0) {
                for (int i3 = 0; i3 < this.scoreRecord.length; i3++) {
                    ScoreRecord element2 = this.scoreRecord[i3];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                }
            }
            if (this.pictureRecord != null && this.pictureRecord.length > 0) {
                while (i < this.pictureRecord.length) {
                    PictureRecord element3 = this.pictureRecord[i];
                    if (element3 != null) {
                        output.writeMessage(4, element3);
                    }
                    i++;
                }
            }
            // A serverTimeNow of 0 is omitted. This value is written as an int64 varint, so a
            // negative value would take ten bytes.
            if (this.serverTimeNow != 0) {
                output.writeInt64(5, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same entries writeTo produces, including the per-element tag and length prefix
         * of each list item, so a list with null slots counts only its non-null elements.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomInfo);
            }
            if (this.userInfo != null && this.userInfo.length > 0) {
                for (int i = 0; i < this.userInfo.length; i++) {
                    UserInfo element = this.userInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.scoreRecord != null && this.scoreRecord.length > 0) {
                for (int i2 = 0; i2 < this.scoreRecord.length; i2++) {
                    ScoreRecord element2 = this.scoreRecord[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                    }
                }
            }
            if (this.pictureRecord != null && this.pictureRecord.length > 0) {
                for (int i3 = 0; i3 < this.pictureRecord.length; i3++) {
                    PictureRecord element3 = this.pictureRecord[i3];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element3);
                    }
                }
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.serverTimeNow);
            }
            return size;
        }

        /**
         * Tag 10 merges into roomInfo, and tags 18, 26 and 34 append UserInfo, ScoreRecord and
         * PictureRecord elements using the count-then-read pattern described at
         * DrawData.mergeFrom. Tag 40 reads serverTimeNow as int64.
         */
        public GameStatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.roomInfo == null) {
                        this.roomInfo = new RoomInfo();
                    }
                    input.readMessage(this.roomInfo);
                } else if (tag == 18) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.userInfo == null ? 0 : this.userInfo.length;
                    UserInfo[] newArray = new UserInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.userInfo, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new UserInfo();
                    input.readMessage(newArray[i]);
                    this.userInfo = newArray;
                } else if (tag == 26) {
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i2 = this.scoreRecord == null ? 0 : this.scoreRecord.length;
                    ScoreRecord[] newArray2 = new ScoreRecord[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.scoreRecord, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new ScoreRecord();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new ScoreRecord();
                    input.readMessage(newArray2[i2]);
                    this.scoreRecord = newArray2;
                } else if (tag == 34) {
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i3 = this.pictureRecord == null ? 0 : this.pictureRecord.length;
                    PictureRecord[] newArray3 = new PictureRecord[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.pictureRecord, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new PictureRecord();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new PictureRecord();
                    input.readMessage(newArray3[i3]);
                    this.pictureRecord = newArray3;
                } else if (tag == 40) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameStatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameStatResponse(), data);
        }

        public static GameStatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameStatResponse().mergeFrom(input);
        }
    }

    /**
     * Gift event data: targetUser at field 1, fromUser at field 2, gift as int32 at field 3,
     * roomId at field 4, pictureRecord at field 5 and serverTimeNow as int64 at field 6.
     */
    public static final class GiftPush extends MessageNano {
        private static volatile GiftPush[] _emptyArray;
        public ImBasic.User fromUser;
        /**
         * Raw int32 with no range check. A gift of 0 is never written and is indistinguishable
         * from an absent gift.
         */
        public int gift;
        public PictureRecord pictureRecord;
        public String roomId;
        public long serverTimeNow;
        public ImBasic.User targetUser;

        public static GiftPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftPush() {
            clear();
        }

        public GiftPush clear() {
            this.targetUser = null;
            this.fromUser = null;
            this.gift = 0;
            this.roomId = "";
            this.pictureRecord = null;
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUser != null) {
                output.writeMessage(1, this.targetUser);
            }
            if (this.fromUser != null) {
                output.writeMessage(2, this.fromUser);
            }
            if (this.gift != 0) {
                output.writeInt32(3, this.gift);
            }
            if (!this.roomId.equals("")) {
                output.writeString(4, this.roomId);
            }
            if (this.pictureRecord != null) {
                output.writeMessage(5, this.pictureRecord);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(6, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.targetUser);
            }
            if (this.fromUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.fromUser);
            }
            if (this.gift != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.gift);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
            }
            if (this.pictureRecord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.pictureRecord);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.serverTimeNow);
            }
            return size;
        }

        /**
         * Tags 10 and 18 merge into two separate ImBasic.User instances, so targetUser and
         * fromUser never share an object even when both carry the same user.
         */
        public GiftPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.targetUser == null) {
                        this.targetUser = new ImBasic.User();
                    }
                    input.readMessage(this.targetUser);
                } else if (tag == 18) {
                    if (this.fromUser == null) {
                        this.fromUser = new ImBasic.User();
                    }
                    input.readMessage(this.fromUser);
                } else if (tag == 24) {
                    this.gift = input.readInt32();
                } else if (tag == 34) {
                    this.roomId = input.readString();
                } else if (tag == 42) {
                    if (this.pictureRecord == null) {
                        this.pictureRecord = new PictureRecord();
                    }
                    input.readMessage(this.pictureRecord);
                } else if (tag == 48) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GiftPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftPush(), data);
        }

        public static GiftPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftPush().mergeFrom(input);
        }
    }

    /**
     * roomId is field 1, targetUser field 2 and gift field 3. These numbers differ from
     * GiftPush's, where targetUser is field 1, so the two messages cannot be read as each other.
     */
    public static final class GiftRequest extends MessageNano {
        private static volatile GiftRequest[] _emptyArray;
        public int gift;
        public String roomId;
        public ImBasic.User targetUser;

        public static GiftRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftRequest() {
            clear();
        }

        public GiftRequest clear() {
            this.roomId = "";
            this.targetUser = null;
            this.gift = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.targetUser != null) {
                output.writeMessage(2, this.targetUser);
            }
            if (this.gift != 0) {
                output.writeInt32(3, this.gift);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.targetUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.targetUser);
            }
            if (this.gift != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.gift);
            }
            return size;
        }

        public GiftRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    if (this.targetUser == null) {
                        this.targetUser = new ImBasic.User();
                    }
                    input.readMessage(this.targetUser);
                } else if (tag == 24) {
                    this.gift = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GiftRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftRequest(), data);
        }

        public static GiftRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftRequest().mergeFrom(input);
        }
    }

    /**
     * pictureRecord is field 1 and serverTimeNow is int64 at field 2, read under tag 16.
     */
    public static final class GiftResponse extends MessageNano {
        private static volatile GiftResponse[] _emptyArray;
        public PictureRecord pictureRecord;
        public long serverTimeNow;

        public static GiftResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftResponse() {
            clear();
        }

        public GiftResponse clear() {
            this.pictureRecord = null;
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pictureRecord != null) {
                output.writeMessage(1, this.pictureRecord);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(2, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pictureRecord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.pictureRecord);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
            }
            return size;
        }

        public GiftResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.pictureRecord == null) {
                        this.pictureRecord = new PictureRecord();
                    }
                    input.readMessage(this.pictureRecord);
                } else if (tag == 16) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GiftResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftResponse(), data);
        }

        public static GiftResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftResponse().mergeFrom(input);
        }
    }

    /**
     * A single bool at field 1. false is omitted, so a default instance serializes to zero bytes,
     * and parsing empty input gives result false.
     */
    public static final class GuessMessageContent extends MessageNano {
        private static volatile GuessMessageContent[] _emptyArray;
        public boolean result;

        public static GuessMessageContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuessMessageContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuessMessageContent() {
            clear();
        }

        public GuessMessageContent clear() {
            this.result = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A bool is written as 1 tag byte plus 1 value byte, which computeSerializedSize counts as
         * 2 when result is true.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result) {
                output.writeBool(1, this.result);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result) {
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.result);
            }
            return size;
        }

        public GuessMessageContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.result = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GuessMessageContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuessMessageContent(), data);
        }

        public static GuessMessageContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuessMessageContent().mergeFrom(input);
        }
    }

    /**
     * roomId is field 1 and guessWord field 2, the same layout as PickRequest, so bytes of either
     * parse as the other.
     */
    public static final class GuessRequest extends MessageNano {
        private static volatile GuessRequest[] _emptyArray;
        public String guessWord;
        public String roomId;

        public static GuessRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuessRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuessRequest() {
            clear();
        }

        public GuessRequest clear() {
            this.roomId = "";
            this.guessWord = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.guessWord.equals("")) {
                output.writeString(2, this.guessWord);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.guessWord.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
            }
            return size;
        }

        public GuessRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.guessWord = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GuessRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuessRequest(), data);
        }

        public static GuessRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuessRequest().mergeFrom(input);
        }
    }

    /**
     * userInfo is this file's UserInfo type at field 1, merged into an existing instance when
     * present; serverTimeNow is int64 at field 2.
     */
    public static final class GuessResponse extends MessageNano {
        private static volatile GuessResponse[] _emptyArray;
        public long serverTimeNow;
        public UserInfo userInfo;

        public static GuessResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuessResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuessResponse() {
            clear();
        }

        public GuessResponse clear() {
            this.userInfo = null;
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(2, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
            }
            return size;
        }

        public GuessResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.userInfo == null) {
                        this.userInfo = new UserInfo();
                    }
                    input.readMessage(this.userInfo);
                } else if (tag == 16) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GuessResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuessResponse(), data);
        }

        public static GuessResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuessResponse().mergeFrom(input);
        }
    }

    /**
     * Room state with the same members as RoomInfo minus roomId, but under different field
     * numbers. For example, leftSeconds is field 2 here and field 6 in RoomInfo, and guessWordHint
     * is field 4 here and field 5 there. Data moves between the two only by assigning fields one
     * by one, never by reusing bytes.
     */
    public static final class HeartbeatData extends MessageNano {
        private static volatile HeartbeatData[] _emptyArray;
        public boolean chatForbidden;
        public ImBasic.User drawUser;
        public String guessWord;
        public String guessWordHint;
        public int leftSeconds;
        public String picUrl;
        public int roomStatus;
        public boolean voiceForbidden;

        public static HeartbeatData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartbeatData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HeartbeatData() {
            clear();
        }

        public HeartbeatData clear() {
            this.roomStatus = 0;
            this.leftSeconds = 0;
            this.drawUser = null;
            this.guessWordHint = "";
            this.guessWord = "";
            this.chatForbidden = false;
            this.picUrl = "";
            this.voiceForbidden = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 8 in order, skipping 0 ints, false bools, empty strings and a null
         * drawUser.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomStatus != 0) {
                output.writeInt32(1, this.roomStatus);
            }
            if (this.leftSeconds != 0) {
                output.writeInt32(2, this.leftSeconds);
            }
            if (this.drawUser != null) {
                output.writeMessage(3, this.drawUser);
            }
            if (!this.guessWordHint.equals("")) {
                output.writeString(4, this.guessWordHint);
            }
            if (!this.guessWord.equals("")) {
                output.writeString(5, this.guessWord);
            }
            if (this.chatForbidden) {
                output.writeBool(6, this.chatForbidden);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(7, this.picUrl);
            }
            if (this.voiceForbidden) {
                output.writeBool(8, this.voiceForbidden);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomStatus);
            }
            if (this.leftSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.leftSeconds);
            }
            if (this.drawUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.drawUser);
            }
            if (!this.guessWordHint.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.guessWordHint);
            }
            if (!this.guessWord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.guessWord);
            }
            if (this.chatForbidden) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.chatForbidden);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.picUrl);
            }
            if (this.voiceForbidden) {
                return size + CodedOutputByteBufferNano.computeBoolSize(8, this.voiceForbidden);
            }
            return size;
        }

        /**
         * Tag table: 8 roomStatus, 16 leftSeconds, 26 drawUser, 34 guessWordHint, 42 guessWord, 48
         * chatForbidden, 58 picUrl, 64 voiceForbidden. Each value is field number times 8 plus
         * wire type, so 58 is field 7 with wire type 2.
         */
        public HeartbeatData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.roomStatus = input.readInt32();
                } else if (tag == 16) {
                    this.leftSeconds = input.readInt32();
                } else if (tag == 26) {
                    if (this.drawUser == null) {
                        this.drawUser = new ImBasic.User();
                    }
                    input.readMessage(this.drawUser);
                } else if (tag == 34) {
                    this.guessWordHint = input.readString();
                } else if (tag == 42) {
                    this.guessWord = input.readString();
                } else if (tag == 48) {
                    this.chatForbidden = input.readBool();
                } else if (tag == 58) {
                    this.picUrl = input.readString();
                } else if (tag == 64) {
                    this.voiceForbidden = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static HeartbeatData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeartbeatData(), data);
        }

        public static HeartbeatData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HeartbeatData().mergeFrom(input);
        }
    }

    /**
     * roomId is field 1 and guessWord field 2; the wire layout is identical to GuessRequest's.
     */
    public static final class PickRequest extends MessageNano {
        private static volatile PickRequest[] _emptyArray;
        public String guessWord;
        public String roomId;

        public static PickRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PickRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PickRequest() {
            clear();
        }

        public PickRequest clear() {
            this.roomId = "";
            this.guessWord = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.guessWord.equals("")) {
                output.writeString(2, this.guessWord);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.guessWord.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
            }
            return size;
        }

        public PickRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.guessWord = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PickRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PickRequest(), data);
        }

        public static PickRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PickRequest().mergeFrom(input);
        }
    }

    /**
     * A fieldless response that relies on MessageNano's base output and size and skips any
     * incoming field.
     */
    public static final class PickResponse extends MessageNano {
        private static volatile PickResponse[] _emptyArray;

        public static PickResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PickResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PickResponse() {
            clear();
        }

        public PickResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public PickResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static PickResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PickResponse(), data);
        }

        public static PickResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PickResponse().mergeFrom(input);
        }
    }

    /**
     * Only roomId at field 1.
     */
    public static final class PickWordsRequest extends MessageNano {
        private static volatile PickWordsRequest[] _emptyArray;
        public String roomId;

        public static PickWordsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PickWordsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PickWordsRequest() {
            clear();
        }

        public PickWordsRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            return size;
        }

        public PickWordsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PickWordsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PickWordsRequest(), data);
        }

        public static PickWordsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PickWordsRequest().mergeFrom(input);
        }
    }

    /**
     * A list of words as a repeated string at field 1, with each word written as its own entry.
     */
    public static final class PickWordsResponse extends MessageNano {
        private static volatile PickWordsResponse[] _emptyArray;
        public String[] guessWord;

        public static PickWordsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PickWordsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PickWordsResponse() {
            clear();
        }

        public PickWordsResponse clear() {
            // Starts as the shared empty string array, so writeTo's loop runs zero times on a
            // cleared instance.
            this.guessWord = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.guessWord != null && this.guessWord.length > 0) {
                for (int i = 0; i < this.guessWord.length; i++) {
                    String element = this.guessWord[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * computeStringSizeNoTag counts the length varint plus the UTF-8 bytes of each non-null
         * word; dataCount then adds one tag byte per word, because field 1's tag 10 fits in one
         * byte. Example: {"ab", "cde"} gives (1+2) + (1+3) = 7 plus 2 tag bytes, for 9. Null words
         * are left out here just as writeTo skips them.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.guessWord == null || this.guessWord.length <= 0) {
                return size;
            }
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.guessWord.length; i++) {
                String element = this.guessWord[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            return (size + dataSize) + (dataCount * 1);
        }

        public PickWordsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Adjacent tag-10 strings are counted, appended after existing words and read
                    // in one pass, with the last read left without consuming the following tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.guessWord == null ? 0 : this.guessWord.length;
                    String[] newArray = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.guessWord, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.guessWord = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PickWordsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PickWordsResponse(), data);
        }

        public static PickWordsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PickWordsResponse().mergeFrom(input);
        }
    }

    /**
     * A finished picture: user at field 1, guessWord at field 2, picUrl at field 3, flowerNum as
     * int32 at field 4, sentFlower as bool at field 5 and guessWordHint at field 6. It appears as
     * a list in GameStatResponse and singly in GiftPush and GiftResponse.
     */
    public static final class PictureRecord extends MessageNano {
        private static volatile PictureRecord[] _emptyArray;
        public int flowerNum;
        public String guessWord;
        public String guessWordHint;
        public String picUrl;
        public boolean sentFlower;
        public ImBasic.User user;

        public static PictureRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PictureRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PictureRecord() {
            clear();
        }

        public PictureRecord clear() {
            this.user = null;
            this.guessWord = "";
            this.picUrl = "";
            this.flowerNum = 0;
            this.sentFlower = false;
            this.guessWordHint = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.guessWord.equals("")) {
                output.writeString(2, this.guessWord);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(3, this.picUrl);
            }
            if (this.flowerNum != 0) {
                output.writeInt32(4, this.flowerNum);
            }
            if (this.sentFlower) {
                output.writeBool(5, this.sentFlower);
            }
            if (!this.guessWordHint.equals("")) {
                output.writeString(6, this.guessWordHint);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.guessWord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
            }
            if (this.flowerNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.flowerNum);
            }
            if (this.sentFlower) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.sentFlower);
            }
            if (!this.guessWordHint.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(6, this.guessWordHint);
            }
            return size;
        }

        /**
         * Tag 10 merges into user, tags 18, 26 and 50 replace their strings, and tags 32 and 40
         * overwrite flowerNum and sentFlower.
         */
        public PictureRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 18) {
                    this.guessWord = input.readString();
                } else if (tag == 26) {
                    this.picUrl = input.readString();
                } else if (tag == 32) {
                    this.flowerNum = input.readInt32();
                } else if (tag == 40) {
                    this.sentFlower = input.readBool();
                } else if (tag == 50) {
                    this.guessWordHint = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PictureRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PictureRecord(), data);
        }

        public static PictureRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PictureRecord().mergeFrom(input);
        }
    }

    /**
     * roomId is field 1, drawUser field 2 and picUrl field 3.
     */
    public static final class PictureSaveRequest extends MessageNano {
        private static volatile PictureSaveRequest[] _emptyArray;
        public ImBasic.User drawUser;
        public String picUrl;
        public String roomId;

        public static PictureSaveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PictureSaveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PictureSaveRequest() {
            clear();
        }

        public PictureSaveRequest clear() {
            this.roomId = "";
            this.drawUser = null;
            this.picUrl = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.drawUser != null) {
                output.writeMessage(2, this.drawUser);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(3, this.picUrl);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.drawUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.drawUser);
            }
            if (!this.picUrl.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
            }
            return size;
        }

        public PictureSaveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    if (this.drawUser == null) {
                        this.drawUser = new ImBasic.User();
                    }
                    input.readMessage(this.drawUser);
                } else if (tag == 26) {
                    this.picUrl = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PictureSaveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PictureSaveRequest(), data);
        }

        public static PictureSaveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PictureSaveRequest().mergeFrom(input);
        }
    }

    /**
     * Fieldless; parsing consumes and drops any fields present.
     */
    public static final class PictureSaveResponse extends MessageNano {
        private static volatile PictureSaveResponse[] _emptyArray;

        public static PictureSaveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PictureSaveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PictureSaveResponse() {
            clear();
        }

        public PictureSaveResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public PictureSaveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static PictureSaveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PictureSaveResponse(), data);
        }

        public static PictureSaveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PictureSaveResponse().mergeFrom(input);
        }
    }

    /**
     * Full room state: roomId 1, roomStatus 2, drawUser 3, guessWord 4, guessWordHint 5,
     * leftSeconds 6, chatForbidden 7, picUrl 8 and voiceForbidden 9.
     */
    public static final class RoomInfo extends MessageNano {
        private static volatile RoomInfo[] _emptyArray;
        public boolean chatForbidden;
        public ImBasic.User drawUser;
        public String guessWord;
        public String guessWordHint;
        public int leftSeconds;
        public String picUrl;
        public String roomId;
        public int roomStatus;
        public boolean voiceForbidden;

        public static RoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoomInfo() {
            clear();
        }

        public RoomInfo clear() {
            this.roomId = "";
            this.roomStatus = 0;
            this.drawUser = null;
            this.guessWord = "";
            this.guessWordHint = "";
            this.leftSeconds = 0;
            this.chatForbidden = false;
            this.picUrl = "";
            this.voiceForbidden = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.roomStatus != 0) {
                output.writeInt32(2, this.roomStatus);
            }
            if (this.drawUser != null) {
                output.writeMessage(3, this.drawUser);
            }
            if (!this.guessWord.equals("")) {
                output.writeString(4, this.guessWord);
            }
            if (!this.guessWordHint.equals("")) {
                output.writeString(5, this.guessWordHint);
            }
            if (this.leftSeconds != 0) {
                output.writeInt32(6, this.leftSeconds);
            }
            if (this.chatForbidden) {
                output.writeBool(7, this.chatForbidden);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(8, this.picUrl);
            }
            if (this.voiceForbidden) {
                output.writeBool(9, this.voiceForbidden);
            }
            super.writeTo(output);
        }

        /**
         * Every optional field adds its own tag-plus-value size only when it is not at its
         * default. Example: leftSeconds = 30 adds 2 bytes and chatForbidden = true adds 2 more.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.roomStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.roomStatus);
            }
            if (this.drawUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.drawUser);
            }
            if (!this.guessWord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.guessWord);
            }
            if (!this.guessWordHint.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.guessWordHint);
            }
            if (this.leftSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.leftSeconds);
            }
            if (this.chatForbidden) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.chatForbidden);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.picUrl);
            }
            if (this.voiceForbidden) {
                return size + CodedOutputByteBufferNano.computeBoolSize(9, this.voiceForbidden);
            }
            return size;
        }

        public RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.roomStatus = input.readInt32();
                } else if (tag == 26) {
                    if (this.drawUser == null) {
                        this.drawUser = new ImBasic.User();
                    }
                    input.readMessage(this.drawUser);
                } else if (tag == 34) {
                    this.guessWord = input.readString();
                } else if (tag == 42) {
                    this.guessWordHint = input.readString();
                } else if (tag == 48) {
                    this.leftSeconds = input.readInt32();
                } else if (tag == 56) {
                    this.chatForbidden = input.readBool();
                } else if (tag == 66) {
                    this.picUrl = input.readString();
                } else if (tag != 72) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.voiceForbidden = input.readBool();
                }
            }
        }

        public static RoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomInfo(), data);
        }

        public static RoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomInfo().mergeFrom(input);
        }
    }

    /**
     * A request without parameters; its mergeFrom skips everything it reads.
     */
    public static final class RuleGetRequest extends MessageNano {
        private static volatile RuleGetRequest[] _emptyArray;

        public static RuleGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RuleGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RuleGetRequest() {
            clear();
        }

        public RuleGetRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        public RuleGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static RuleGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RuleGetRequest(), data);
        }

        public static RuleGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RuleGetRequest().mergeFrom(input);
        }
    }

    /**
     * content is a string at field 1 and updateTime an int64 at field 2, read under tag 16.
     */
    public static final class RuleGetResponse extends MessageNano {
        private static volatile RuleGetResponse[] _emptyArray;
        public String content;
        public long updateTime;

        public static RuleGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RuleGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RuleGetResponse() {
            clear();
        }

        public RuleGetResponse clear() {
            this.content = "";
            this.updateTime = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (this.updateTime != 0) {
                output.writeInt64(2, this.updateTime);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (this.updateTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.updateTime);
            }
            return size;
        }

        public RuleGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.content = input.readString();
                } else if (tag == 16) {
                    this.updateTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static RuleGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RuleGetResponse(), data);
        }

        public static RuleGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RuleGetResponse().mergeFrom(input);
        }
    }

    /**
     * text is field 1 and bgColor an int32 at field 2. A negative bgColor round-trips, but int32
     * varints spend ten bytes on negative values.
     */
    public static final class ScoreLabel extends MessageNano {
        private static volatile ScoreLabel[] _emptyArray;
        public int bgColor;
        public String text;

        public static ScoreLabel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoreLabel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScoreLabel() {
            clear();
        }

        public ScoreLabel clear() {
            this.text = "";
            this.bgColor = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            if (this.bgColor != 0) {
                output.writeInt32(2, this.bgColor);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
            }
            if (this.bgColor != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.bgColor);
            }
            return size;
        }

        public ScoreLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.text = input.readString();
                } else if (tag == 16) {
                    this.bgColor = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ScoreLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScoreLabel(), data);
        }

        public static ScoreLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScoreLabel().mergeFrom(input);
        }
    }

    /**
     * user is field 1, totalScore an int32 at field 2 and scoreLabel a nested ScoreLabel at field
     * 3.
     */
    public static final class ScoreRecord extends MessageNano {
        private static volatile ScoreRecord[] _emptyArray;
        public ScoreLabel scoreLabel;
        public int totalScore;
        public ImBasic.User user;

        public static ScoreRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoreRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScoreRecord() {
            clear();
        }

        public ScoreRecord clear() {
            this.user = null;
            this.totalScore = 0;
            this.scoreLabel = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.totalScore != 0) {
                output.writeInt32(2, this.totalScore);
            }
            if (this.scoreLabel != null) {
                output.writeMessage(3, this.scoreLabel);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.totalScore != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalScore);
            }
            if (this.scoreLabel != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.scoreLabel);
            }
            return size;
        }

        /**
         * Tags 10 and 26 merge into existing nested instances, creating them on first sight, while
         * tag 16 overwrites totalScore.
         */
        public ScoreRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 16) {
                    this.totalScore = input.readInt32();
                } else if (tag == 26) {
                    if (this.scoreLabel == null) {
                        this.scoreLabel = new ScoreLabel();
                    }
                    input.readMessage(this.scoreLabel);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ScoreRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScoreRecord(), data);
        }

        public static ScoreRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScoreRecord().mergeFrom(input);
        }
    }

    /**
     * Per-player state: user 1, status 2, statusText 3, score 4, totalScore 5, position 6 and
     * drawn 7. The constants 0 to 6 name status values, but status is a plain int32 and nothing
     * checks its range.
     */
    public static final class UserInfo extends MessageNano {
        public static final int AWAY = 6;
        public static final int DRAW = 2;
        public static final int GUESS = 3;
        public static final int NONE = 0;
        public static final int PICK = 1;
        public static final int RIGHT = 4;
        public static final int WRONG = 5;
        private static volatile UserInfo[] _emptyArray;
        public boolean drawn;
        public int position;
        public int score;
        public int status;
        public String statusText;
        public int totalScore;
        public ImBasic.User user;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            this.user = null;
            this.status = 0;
            this.statusText = "";
            this.score = 0;
            this.totalScore = 0;
            this.position = 0;
            this.drawn = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A position or score of 0 is not written, so a reader cannot tell a zero value from a
         * missing one.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (!this.statusText.equals("")) {
                output.writeString(3, this.statusText);
            }
            if (this.score != 0) {
                output.writeInt32(4, this.score);
            }
            if (this.totalScore != 0) {
                output.writeInt32(5, this.totalScore);
            }
            if (this.position != 0) {
                output.writeInt32(6, this.position);
            }
            if (this.drawn) {
                output.writeBool(7, this.drawn);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (!this.statusText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.statusText);
            }
            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.score);
            }
            if (this.totalScore != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.totalScore);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.position);
            }
            if (this.drawn) {
                return size + CodedOutputByteBufferNano.computeBoolSize(7, this.drawn);
            }
            return size;
        }

        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 16) {
                    this.status = input.readInt32();
                } else if (tag == 26) {
                    this.statusText = input.readString();
                } else if (tag == 32) {
                    this.score = input.readInt32();
                } else if (tag == 40) {
                    this.totalScore = input.readInt32();
                } else if (tag == 48) {
                    this.position = input.readInt32();
                } else if (tag != 56) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.drawn = input.readBool();
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    /**
     * A single player's update: userInfo at field 1, serverTimeNow as int64 at field 2 and roomId
     * at field 3.
     */
    public static final class UserInfoPush extends MessageNano {
        private static volatile UserInfoPush[] _emptyArray;
        public String roomId;
        public long serverTimeNow;
        public UserInfo userInfo;

        public static UserInfoPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfoPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfoPush() {
            clear();
        }

        public UserInfoPush clear() {
            this.userInfo = null;
            this.serverTimeNow = 0;
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(2, this.serverTimeNow);
            }
            if (!this.roomId.equals("")) {
                output.writeString(3, this.roomId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.serverTimeNow != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
            }
            if (!this.roomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
            }
            return size;
        }

        /**
         * Tag 10 merges into the existing userInfo, so fields absent from the new entry keep their
         * earlier values. Tag 16 reads serverTimeNow as int64 and tag 26 replaces roomId.
         */
        public UserInfoPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.userInfo == null) {
                        this.userInfo = new UserInfo();
                    }
                    input.readMessage(this.userInfo);
                } else if (tag == 16) {
                    this.serverTimeNow = input.readInt64();
                } else if (tag == 26) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserInfoPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfoPush(), data);
        }

        public static UserInfoPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfoPush().mergeFrom(input);
        }
    }
}
