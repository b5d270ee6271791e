/*
 * Defines the wire messages for a room-based game session, each as a nested protobuf-nano message
 * class with public fields. Each class follows one contract: the constructor calls clear() to set
 * field defaults, writeTo and computeSerializedSize must agree byte for byte on what gets written,
 * and mergeFrom reads tags until the input ends. Scalar fields equal to 0 or "" are left off the
 * wire, so a reader cannot tell them apart from absent fields. StartGameNtf is the only message
 * that nests another: it carries a repeated list of Beats values. ScoreNtf accepts its repeated
 * integers in both packed and unpacked form but writes them unpacked.
 */
package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so each message can be built as
 * new Face.X() without an enclosing instance.
 */
public interface Face {
    /**
     * Interface fields are implicitly public static final int constants; any type that implements
     * or names Face can read them.
     */
    int SUB_COMMAND_UNDEFINED = 0;
    int DECODE_ERROR = 1;
    int NOT_IN_ROOM = 2;

    /**
     * A message with no declared fields. Its writeTo and computeSerializedSize are inherited
     * unchanged, so whatever the base class writes is all it produces.
     */
    final class HeartBeatsAck extends MessageNano {
        /**
         * Volatile so that the double-checked locking in emptyArray() publishes the fully built
         * array to other threads.
         */
        private static volatile HeartBeatsAck[] _emptyArray;

        public HeartBeatsAck() {
            clear();
        }

        /**
         * Lazily creates one zero-length array and returns that same instance on every later call,
         * so callers can share it instead of allocating.
         */
        public static HeartBeatsAck[] emptyArray() {
            // The first null check skips the lock on the common path. The second check, inside the
            // lock, stops two racing threads from each creating an array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartBeatsAck[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resetting cachedSize to -1 marks the cached serialized size as stale, so the next size
         * query recomputes it.
         */
        public HeartBeatsAck clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public HeartBeatsAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        /**
         * Parses a whole byte array into a new instance. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static HeartBeatsAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<HeartBeatsAck>mergeFrom(new HeartBeatsAck(), data);
        }

        /**
         * Reads from a caller-supplied stream until it ends or hits an end-group tag. Any length
         * limit on the stream is the caller's responsibility.
         */
        public static HeartBeatsAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HeartBeatsAck().mergeFrom(input);
        }
    }

    /**
     * Another field-less message. Its mergeFrom only skips input, and its serialized form has no
     * bytes of its own.
     */
    final class HeartBeatsReq extends MessageNano {
        private static volatile HeartBeatsReq[] _emptyArray;

        public HeartBeatsReq() {
            clear();
        }

        /**
         * Returns a shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK.
         */
        public static HeartBeatsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartBeatsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only the size cache needs resetting, because there are no fields.
         */
        public HeartBeatsReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public HeartBeatsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        public static HeartBeatsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<HeartBeatsReq>mergeFrom(new HeartBeatsReq(), data);
        }

        public static HeartBeatsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HeartBeatsReq().mergeFrom(input);
        }
    }

    /**
     * Carries a single string, uid, as field number 1.
     */
    final class LeaveNtf extends MessageNano {
        private static volatile LeaveNtf[] _emptyArray;
        /**
         * Must not be null. writeTo and computeSerializedSize call uid.equals(""), which would
         * throw NullPointerException on null. clear() sets it to "".
         */
        public String uid;

        public LeaveNtf() {
            clear();
        }

        public static LeaveNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Sets uid to "", the value a reader also sees when field 1 is absent.
         */
        public LeaveNtf clear() {
            uid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty uid is not written at all, so it comes back as "" after parsing through
            // clear()'s default.
            if (!this.uid.equals("")) {
                output.writeString(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply the same empty-string test as writeTo, or the reported size would not
            // match the bytes written.
            int size = super.computeSerializedSize();
            return !this.uid.equals("")
                    ? size + CodedOutputByteBufferNano.computeStringSize(1, this.uid)
                    : size;
        }

        @Override
        public LeaveNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited string. If field 1
                // appears more than once, the last value wins.
                if (tag == 10) {
                    this.uid = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static LeaveNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<LeaveNtf>mergeFrom(new LeaveNtf(), data);
        }

        public static LeaveNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveNtf().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, result, as field number 1.
     */
    final class LeaveAck extends MessageNano {
        private static volatile LeaveAck[] _emptyArray;
        public int result;

        public LeaveAck() {
            clear();
        }

        public static LeaveAck[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveAck[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A reset sets result back to 0, the same value an absent field parses to.
         */
        public LeaveAck clear() {
            result = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A result of 0 is omitted. For example, result 1 is written as tag byte 8 followed by
            // value byte 1, which is two bytes.
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo's zero check. computeInt32Size includes the one-byte tag, so result
            // 1 adds 2 bytes.
            return this.result != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.result)
                    : size;
        }

        @Override
        public LeaveAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 is (field 1 << 3) | wire type 0, a varint. Any other tag is skipped
                // through parseUnknownField.
                if (tag == 8) {
                    this.result = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static LeaveAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<LeaveAck>mergeFrom(new LeaveAck(), data);
        }

        public static LeaveAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveAck().mergeFrom(input);
        }
    }

    /**
     * A request message with no fields. Parsing it only consumes and ignores input.
     */
    final class LeaveReq extends MessageNano {
        private static volatile LeaveReq[] _emptyArray;

        public LeaveReq() {
            clear();
        }

        public static LeaveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LeaveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nothing to reset apart from the size cache.
         */
        public LeaveReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public LeaveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        public static LeaveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<LeaveReq>mergeFrom(new LeaveReq(), data);
        }

        public static LeaveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LeaveReq().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, errorCode, as field number 1.
     */
    final class ErrorNtf extends MessageNano {
        private static volatile ErrorNtf[] _emptyArray;
        /**
         * Zero is the default and is never written. A negative value takes ten bytes on the wire,
         * because int32 varints sign-extend to 64 bits.
         */
        public int errorCode;

        public ErrorNtf() {
            clear();
        }

        public static ErrorNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ErrorNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ErrorNtf clear() {
            errorCode = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes errorCode only when it is non-zero, before any bytes the base class adds.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.errorCode != 0) {
                output.writeInt32(1, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same zero check as writeTo, so computed size and written bytes agree.
            return this.errorCode != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode)
                    : size;
        }

        @Override
        public ErrorNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 selects field 1 as a varint. A repeated occurrence overwrites the earlier
                // value.
                if (tag == 8) {
                    this.errorCode = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static ErrorNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ErrorNtf>mergeFrom(new ErrorNtf(), data);
        }

        public static ErrorNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ErrorNtf().mergeFrom(input);
        }
    }

    /**
     * A field-less acknowledgement. Its parse result carries no data beyond the fact that it
     * exists.
     */
    final class GameLoadedAck extends MessageNano {
        private static volatile GameLoadedAck[] _emptyArray;

        public GameLoadedAck() {
            clear();
        }

        public static GameLoadedAck[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadedAck[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only invalidates the cached size.
         */
        public GameLoadedAck clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameLoadedAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        public static GameLoadedAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameLoadedAck>mergeFrom(new GameLoadedAck(), data);
        }

        public static GameLoadedAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadedAck().mergeFrom(input);
        }
    }

    /**
     * A field-less request. It serializes to no bytes of its own.
     */
    final class GameLoadedReq extends MessageNano {
        private static volatile GameLoadedReq[] _emptyArray;

        public GameLoadedReq() {
            clear();
        }

        public static GameLoadedReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadedReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only invalidates the cached size.
         */
        public GameLoadedReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameLoadedReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        public static GameLoadedReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameLoadedReq>mergeFrom(new GameLoadedReq(), data);
        }

        public static GameLoadedReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadedReq().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, win, as field number 1. Zero is the default and is never written.
     */
    final class ResultNtf extends MessageNano {
        private static volatile ResultNtf[] _emptyArray;
        public int win;

        public ResultNtf() {
            clear();
        }

        public static ResultNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResultNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResultNtf clear() {
            win = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A win of 0 is omitted, so after a parse it cannot be told apart from a message that
            // never set it.
            if (this.win != 0) {
                output.writeInt32(1, this.win);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Kept in step with writeTo's condition so the cached size matches the output.
            return this.win != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.win)
                    : size;
        }

        @Override
        public ResultNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 reads field 1 as a varint into win.
                if (tag == 8) {
                    this.win = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static ResultNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ResultNtf>mergeFrom(new ResultNtf(), data);
        }

        public static ResultNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResultNtf().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated int32 list, scores, as field number 1. writeTo always uses the unpacked
     * form, while mergeFrom also accepts the packed form.
     */
    final class ScoreNtf extends MessageNano {
        private static volatile ScoreNtf[] _emptyArray;
        /**
         * May be replaced with any array. writeTo and computeSerializedSize both treat null the
         * same as empty.
         */
        public int[] scores;

        public ScoreNtf() {
            clear();
        }

        public static ScoreNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoreNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScoreNtf clear() {
            // Uses the library's shared zero-length array, so a cleared message allocates nothing.
            scores = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element becomes its own tag-8 record. For example, scores {5, 300} is written
            // as 08 05 08 AC 02, which is five bytes.
            if (this.scores != null && this.scores.length > 0) {
                for (int i = 0; i < this.scores.length; i++) {
                    output.writeInt32(1, this.scores[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds up the varint sizes of the values without tags, then adds one tag byte per
            // element.
            if (this.scores != null && this.scores.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.scores.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.scores[i]);
                }
                // The tag for field 1 as a varint is the single byte 8, hence one byte per
                // element. For {5, 300}: dataSize 1 + 2 = 3, plus 2 tag bytes, gives 5.
                size = size + dataSize + this.scores.length * 1;
            }
            return size;
        }

        @Override
        public ScoreNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is one unpacked element. Tag 10 is the same field sent packed, as a
                    // length-delimited block of varints. Any other tag is skipped.
                    if (tag != 8) {
                        if (tag != 10) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            // Packed form: reads the byte length of the block, then limits reading
                            // to that block so the count and read loops cannot run past it.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            // First pass only counts the varints in the block, so the new array
                            // can be sized exactly. For example, block 01 02 03 with length 3
                            // gives arrayLength 3.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Goes back to the start of the block so the second pass can read the
                            // same values again, this time storing them.
                            input.rewindToPosition(startPos);
                            // Starts at the existing length so the new values are appended after
                            // any scores already merged. It does not replace them.
                            int i = this.scores == null ? 0 : this.scores.length;
                            int[] newArray = new int[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.scores, 0, newArray, 0, i);
                            }
                            while (i < newArray.length) {
                                newArray[i] = input.readInt32();
                                i++;
                            }
                            this.scores = newArray;
                            // Restores the enclosing limit saved by pushLimit. Without this,
                            // reading stays confined to the finished block.
                            input.popLimit(limit);
                        }
                    } else {
                        // Unpacked form: counts how many tag-8 records follow one after another
                        // from here, including the one whose tag was just read, then rewinds.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i2 = this.scores == null ? 0 : this.scores.length;
                        int[] newArray2 = new int[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.scores, 0, newArray2, 0, i2);
                        }
                        // Each pass reads one value, then consumes the next tag, which is known to
                        // be 8 again. The last value is read without a following readTag, so the
                        // outer loop's readTag sees the next field.
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = input.readInt32();
                            input.readTag();
                            i2++;
                        }
                        // For example, with 2 scores already held and 3 tag-8 records in a row:
                        // the array grows to 5, the loop fills slots 2 and 3, and this line fills
                        // slot 4.
                        newArray2[i2] = input.readInt32();
                        this.scores = newArray2;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static ScoreNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ScoreNtf>mergeFrom(new ScoreNtf(), data);
        }

        public static ScoreNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScoreNtf().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, result, as field number 1, with the same zero-omission rule as the other
     * single-int messages.
     */
    final class EndGameAck extends MessageNano {
        private static volatile EndGameAck[] _emptyArray;
        public int result;

        public EndGameAck() {
            clear();
        }

        public static EndGameAck[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndGameAck[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Puts result back to 0 and invalidates the size cache.
         */
        public EndGameAck clear() {
            result = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only a non-zero result reaches the wire.
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the tag and varint size only under the same condition writeTo uses.
            return this.result != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.result)
                    : size;
        }

        @Override
        public EndGameAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 carries result. Other tags are skipped or, at an end-group tag, end the
                // loop.
                if (tag == 8) {
                    this.result = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static EndGameAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<EndGameAck>mergeFrom(new EndGameAck(), data);
        }

        public static EndGameAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EndGameAck().mergeFrom(input);
        }
    }

    /**
     * A field-less request. Its bytes, if any, are skipped while parsing.
     */
    final class EndGameReq extends MessageNano {
        private static volatile EndGameReq[] _emptyArray;

        public EndGameReq() {
            clear();
        }

        public static EndGameReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndGameReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only the size cache needs resetting.
         */
        public EndGameReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public EndGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                break;
            }
            return this;
        }

        public static EndGameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<EndGameReq>mergeFrom(new EndGameReq(), data);
        }

        public static EndGameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EndGameReq().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, result, as field number 1. Its layout matches LeaveAck and EndGameAck.
     */
    final class ScoreAck extends MessageNano {
        private static volatile ScoreAck[] _emptyArray;
        public int result;

        public ScoreAck() {
            clear();
        }

        public static ScoreAck[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoreAck[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets result to the wire default 0.
         */
        public ScoreAck clear() {
            result = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero result is omitted. Any other value is written as tag 8 plus a varint.
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Size is 0 for a zero result, and otherwise the tag byte plus the varint length.
            return this.result != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.result)
                    : size;
        }

        @Override
        public ScoreAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Reads field 1 as a varint. The last occurrence wins.
                if (tag == 8) {
                    this.result = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static ScoreAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ScoreAck>mergeFrom(new ScoreAck(), data);
        }

        public static ScoreAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScoreAck().mergeFrom(input);
        }
    }

    /**
     * Carries one int32, score, as field number 1.
     */
    final class ScoreReq extends MessageNano {
        private static volatile ScoreReq[] _emptyArray;
        public int score;

        public ScoreReq() {
            clear();
        }

        public static ScoreReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoreReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets score to 0, which is also what a parse yields when field 1 is absent.
         */
        public ScoreReq clear() {
            score = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For example, score 300 is written as 08 AC 02, three bytes. Score 0 writes nothing.
            if (this.score != 0) {
                output.writeInt32(1, this.score);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must stay in step with writeTo. Score 300 adds 3 bytes here.
            return this.score != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.score)
                    : size;
        }

        @Override
        public ScoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 sets score. Any later tag-8 record overwrites it.
                if (tag == 8) {
                    this.score = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static ScoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ScoreReq>mergeFrom(new ScoreReq(), data);
        }

        public static ScoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScoreReq().mergeFrom(input);
        }
    }

    /**
     * Carries the session setup. The wire field numbers are uids 1, selfSeat 2, seed 3,
     * prepareTime 4, beats 5 and timeLimit 6. writeTo emits them in that numeric order, whatever
     * the order of the declarations below.
     */
    final class StartGameNtf extends MessageNano {
        private static volatile StartGameNtf[] _emptyArray;
        /**
         * Repeated nested messages on field 5. Null entries are tolerated and skipped on write.
         */
        public Beats[] beats;
        public int prepareTime;
        public int seed;
        public int selfSeat;
        public int timeLimit;
        /**
         * Repeated strings on field 1. Null entries are skipped both when writing and when sizing.
         */
        public String[] uids;

        public StartGameNtf() {
            clear();
        }

        public static StartGameNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartGameNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated fields are reset to shared empty arrays and scalars to 0, so a fresh message
         * writes no bytes.
         */
        public StartGameNtf clear() {
            uids = WireFormatNano.EMPTY_STRING_ARRAY;
            selfSeat = 0;
            seed = 0;
            prepareTime = 0;
            // Shares Beats' single zero-length array instead of allocating a new one for each
            // message.
            beats = Beats.emptyArray();
            timeLimit = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null uid is written as its own tag-10 record. The null check must match the
            // one in computeSerializedSize.
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    String element = this.uids[i];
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
            // Each non-null Beats is written as a tag-42 record with a length prefix and then that
            // message's own bytes.
            if (this.beats != null && this.beats.length > 0) {
                for (int i2 = 0; i2 < this.beats.length; i2++) {
                    Beats element2 = this.beats[i2];
                    if (element2 != null) {
                        output.writeMessage(5, element2);
                    }
                }
            }
            if (this.timeLimit != 0) {
                output.writeInt32(6, this.timeLimit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts only non-null strings, so the number of tags added matches what writeTo
            // actually emits.
            if (this.uids != null && this.uids.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    String element = this.uids[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Tag 10 fits in one byte, so each written string costs one tag byte plus its
                // length prefix and content, as computed by computeStringSizeNoTag.
                size = size + dataSize + dataCount * 1;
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
            // computeMessageSize covers the tag, the length prefix and the nested message's own
            // serialized size.
            if (this.beats != null && this.beats.length > 0) {
                for (int i2 = 0; i2 < this.beats.length; i2++) {
                    Beats element2 = this.beats[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element2);
                    }
                }
            }
            return this.timeLimit != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(6, this.timeLimit)
                    : size;
        }

        @Override
        public StartGameNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags decode as follows: 10 is uids, 16 is selfSeat, 24 is seed, 32 is
                    // prepareTime, 42 is beats (length-delimited) and 48 is timeLimit. Anything
                    // else is skipped.
                    if (tag != 10) {
                        if (tag != 16) {
                            if (tag != 24) {
                                if (tag != 32) {
                                    if (tag != 42) {
                                        if (tag != 48) {
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                break;
                                            }
                                        } else {
                                            this.timeLimit = input.readInt32();
                                        }
                                    } else {
                                        // Counts how many tag-42 records follow one after another,
                                        // starting with the one just read, so the array grows once
                                        // per run instead of once per element.
                                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                                input, 42);
                                        // Appends after any beats already present. A second run of
                                        // tag-42 records later in the input extends the list
                                        // further.
                                        int i = this.beats == null ? 0 : this.beats.length;
                                        Beats[] newArray = new Beats[(i + arrayLength)];
                                        if (i != 0) {
                                            System.arraycopy(this.beats, 0, newArray, 0, i);
                                        }
                                        // Each element gets a fresh Beats that readMessage fills
                                        // from its length-prefixed bytes. The following readTag
                                        // consumes the next tag-42 tag, and the last element is
                                        // left for the outer loop.
                                        while (i < newArray.length - 1) {
                                            newArray[i] = new Beats();
                                            input.readMessage(newArray[i]);
                                            input.readTag();
                                            i++;
                                        }
                                        newArray[i] = new Beats();
                                        input.readMessage(newArray[i]);
                                        this.beats = newArray;
                                    }
                                } else {
                                    this.prepareTime = input.readInt32();
                                }
                            } else {
                                this.seed = input.readInt32();
                            }
                        } else {
                            this.selfSeat = input.readInt32();
                        }
                    } else {
                        // For example, with no uids held and three tag-10 strings in a row,
                        // arrayLength is 3. Two strings are read with a readTag after each, and
                        // the third without one.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i2 = this.uids == null ? 0 : this.uids.length;
                        String[] newArray2 = new String[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.uids, 0, newArray2, 0, i2);
                        }
                        // Stops one short of the end so that the final read does not swallow the
                        // tag of the next field.
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = input.readString();
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = input.readString();
                        this.uids = newArray2;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static StartGameNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<StartGameNtf>mergeFrom(new StartGameNtf(), data);
        }

        public static StartGameNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartGameNtf().mergeFrom(input);
        }
    }

    /**
     * One entry of StartGameNtf's beats list: time as field 1 and life as field 2, both int32.
     */
    final class Beats extends MessageNano {
        private static volatile Beats[] _emptyArray;
        public int life;
        public int time;

        public Beats() {
            clear();
        }

        public static Beats[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Beats[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields reset to 0. A parsed Beats with either field absent also shows 0.
         */
        public Beats clear() {
            time = 0;
            life = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in number order, time first. A zero value in either field is
            // omitted.
            if (this.time != 0) {
                output.writeInt32(1, this.time);
            }
            if (this.life != 0) {
                output.writeInt32(2, this.life);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the two optional int32 sizes under the same non-zero checks as writeTo.
            int size = super.computeSerializedSize();
            if (this.time != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.time);
            }
            return this.life != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(2, this.life)
                    : size;
        }

        @Override
        public Beats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Tag 8 is time and tag 16 is life, both varints. When nested, input ends at the
                // limit set by the enclosing readMessage.
                if (tag == 8) {
                    this.time = input.readInt32();
                } else if (tag == 16) {
                    this.life = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * Parses a standalone Beats from a byte array. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static Beats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<Beats>mergeFrom(new Beats(), data);
        }

        /**
         * Reads fields from the given stream into a new Beats until the input ends or an end-group
         * tag appears.
         */
        public static Beats parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Beats().mergeFrom(input);
        }
    }
}
