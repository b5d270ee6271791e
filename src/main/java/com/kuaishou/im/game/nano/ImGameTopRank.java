/*
 * Nano protobuf message classes for game leaderboard data: ranked user entries, per-game tab
 * boards, game lists, rank titles held in three repeated lists, and several field-less requests
 * and replies. Each class runs the same cycle: the constructor calls clear to set proto3 defaults,
 * computeSerializedSize and writeTo emit only non-default fields in ascending field order, and
 * mergeFrom reads tags until the end of input and dispatches on the full tag value. Containers
 * reach their elements through writeMessage and readMessage, so GameTopRankResponse nests
 * GameTopRank, which nests UserRank. The size and write methods must keep identical conditions,
 * because the size computed first decides how many bytes writeTo may fill.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Groups the message classes. The interface declares no methods of its own, so it only names them,
 * and every class nested in it is implicitly public and static.
 */
public interface ImGameTopRank {
    /**
     * Wraps a single repeated list of UserRankInfo entries under field 1. It has no other fields,
     * so an empty list adds nothing to the encoding beyond what the base class writes.
     */
    public static final class UserRankInfoList extends MessageNano {
        /**
         * Shared zero-length array, built on the first call to emptyArray. It is volatile so that
         * a thread that reads it as non-null also sees a fully constructed array.
         */
        private static volatile UserRankInfoList[] _emptyArray;
        public UserRankInfo[] userRankInfo;

        /**
         * Double-checked lazy init: the unlocked read skips locking once the array exists, and the
         * second check under the library-wide lock stops two threads from each installing a
         * different array. Callers may share the result because a zero-length array has no slots
         * to change.
         */
        public static UserRankInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRankInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so a new instance starts with an empty list rather than null, which lets
         * callers check length without a null test.
         */
        public UserRankInfoList() {
            clear();
        }

        /**
         * Resets the list to the shared empty array and sets the cached size to -1, meaning
         * unknown, so the next size query recomputes instead of returning a stale value. Returns
         * this so calls can chain.
         */
        public UserRankInfoList clear() {
            this.userRankInfo = UserRankInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null element as a length-delimited field 1 in array order. Null slots
         * are skipped, so an array {a, null, b} writes two entries and parses back as a
         * two-element array.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userRankInfo != null && this.userRankInfo.length > 0) {
                for (int i = 0; i < this.userRankInfo.length; i++) {
                    UserRankInfo element = this.userRankInfo[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Lets the base class append whatever it holds after the known fields;
            // computeSerializedSize starts from the base size to count the same bytes.
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo emits, with the same null checks and field numbers. Each
         * element costs one tag byte, a length varint and its own body, so an entry whose body is
         * 20 bytes adds 1 + 1 + 20 = 22.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userRankInfo != null && this.userRankInfo.length > 0) {
                for (int i = 0; i < this.userRankInfo.length; i++) {
                    UserRankInfo element = this.userRankInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. Field 1 entries are appended
         * after any already held, so merging two streams keeps both batches; other tags are
         * skipped, and a tag that parseUnknownField refuses ends parsing with the fields read so
         * far.
         */
        public UserRankInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (the field number shifted left by three, ORed
                // with the type), the length-delimited form used for embedded messages.
                if (tag == 10) {
                    // Counts how many consecutive tag-10 fields lie ahead, this one included, then
                    // rewinds the input, so the array is sized once instead of grown per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userRankInfo == null ? 0 : this.userRankInfo.length;
                    // Example: 2 entries already held and 3 counted ahead give a length-5 array;
                    // slots 0 and 1 are copied over and slots 2 to 4 are filled below.
                    UserRankInfo[] newArray = new UserRankInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.userRankInfo, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by reading the next tag, which the
                    // count above proved is another tag 10, so it is consumed and dropped. The
                    // last element is read outside the loop without taking the next tag, leaving
                    // that tag for the outer loop to dispatch.
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserRankInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new UserRankInfo();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element is read; if a read throws,
                    // the previously held array is left in place.
                    this.userRankInfo = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a complete encoded buffer into a fresh instance; malformed bytes surface as
         * InvalidProtocolBufferNanoException from the library call.
         */
        public static UserRankInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRankInfoList(), data);
        }

        /**
         * Reads from an already positioned stream until it reports the end of input or its current
         * limit.
         */
        public static UserRankInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserRankInfoList().mergeFrom(input);
        }
    }

    /**
     * One ranked user entry of nine scalar fields. The field numbers follow the order used in
     * writeTo and mergeFrom, not the alphabetical order of the Java declarations below.
     */
    public static final class UserRankInfo extends MessageNano {
        private static volatile UserRankInfo[] _emptyArray;
        public String avatar;
        /**
         * Field 7, a 4-byte fixed float on the wire.
         */
        public float maxScore;
        public String nick;
        public int playCount;
        public int rank;
        /**
         * Field 3, an 8-byte fixed double on the wire.
         */
        public double rankScore;
        public int streakWinCount;
        /**
         * Field 1, a varint int64.
         */
        public long uid;
        public int winCount;

        public static UserRankInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRankInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserRankInfo() {
            clear();
        }

        /**
         * Sets each field to its proto3 default: zero numbers and empty strings. The strings must
         * stay non-null afterwards, because writeTo and computeSerializedSize call equals on them
         * without a null check.
         */
        public UserRankInfo clear() {
            this.uid = 0;
            this.rank = 0;
            this.rankScore = 0.0d;
            this.playCount = 0;
            this.winCount = 0;
            this.streakWinCount = 0;
            this.maxScore = 0.0f;
            this.avatar = "";
            this.nick = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Omits every field equal to its default, so an all-default entry writes nothing and a
         * reader cannot tell it from a freshly cleared instance.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uid goes out as an int64 varint: 300 takes two payload bytes plus one tag byte.
            if (this.uid != 0) {
                output.writeInt64(1, this.uid);
            }
            // rank is an int32 varint; a negative value is sign-extended to ten bytes, so -1 costs
            // 11 bytes with its tag.
            if (this.rank != 0) {
                output.writeInt32(2, this.rank);
            }
            // Compares bit patterns rather than using !=, so -0.0, whose bits differ from 0.0, is
            // written while +0.0 is not, and NaN, which never equals itself, is decided by its
            // bits. The value costs 8 bytes plus the tag, 9 in all.
            if (Double.doubleToLongBits(this.rankScore) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(3, this.rankScore);
            }
            if (this.playCount != 0) {
                output.writeInt32(4, this.playCount);
            }
            if (this.winCount != 0) {
                output.writeInt32(5, this.winCount);
            }
            if (this.streakWinCount != 0) {
                output.writeInt32(6, this.streakWinCount);
            }
            // The same bit-pattern test for the float; a non-zero maxScore costs 4 bytes plus the
            // tag.
            if (Float.floatToIntBits(this.maxScore) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(7, this.maxScore);
            }
            // Strings go out length-prefixed in UTF-8: a three-letter ASCII name costs 1 tag byte
            // + 1 length byte + 3 = 5 bytes.
            if (!this.avatar.equals("")) {
                output.writeString(8, this.avatar);
            }
            if (!this.nick.equals("")) {
                output.writeString(9, this.nick);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors the writeTo conditions field by field; if one method's condition changes without
         * the other, the precomputed size stops matching the bytes actually written.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
            }
            if (Double.doubleToLongBits(this.rankScore) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, this.rankScore);
            }
            if (this.playCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.playCount);
            }
            if (this.winCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.winCount);
            }
            if (this.streakWinCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.streakWinCount);
            }
            if (Float.floatToIntBits(this.maxScore) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, this.maxScore);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.avatar);
            }
            if (!this.nick.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(9, this.nick);
            }
            return size;
        }

        /**
         * Dispatches on the full tag, so each field number is accepted only with its expected wire
         * type; a field arriving with another type falls to the unknown-field path and is skipped
         * rather than misread. A scalar seen twice is overwritten, so the last value in the stream
         * wins.
         */
        public UserRankInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 16) {
                    this.rank = input.readInt32();
                } else if (tag == 25) {
                    // 25 is field 3 with wire type 1, the 64-bit fixed form used for double.
                    this.rankScore = input.readDouble();
                } else if (tag == 32) {
                    this.playCount = input.readInt32();
                } else if (tag == 40) {
                    this.winCount = input.readInt32();
                } else if (tag == 48) {
                    this.streakWinCount = input.readInt32();
                } else if (tag == 61) {
                    // 61 is field 7 with wire type 5, the 32-bit fixed form used for float.
                    this.maxScore = input.readFloat();
                } else if (tag == 66) {
                    this.avatar = input.readString();
                } else if (tag != 74) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.nick = input.readString();
                }
            }
        }

        public static UserRankInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRankInfo(), data);
        }

        public static UserRankInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserRankInfo().mergeFrom(input);
        }
    }

    /**
     * Carries no fields. It does not override writeTo or computeSerializedSize, so its encoding
     * comes only from the base class, and mergeFrom skips every field it meets.
     */
    public static final class GameUserTitleUnuseResponse extends MessageNano {
        private static volatile GameUserTitleUnuseResponse[] _emptyArray;

        public static GameUserTitleUnuseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserTitleUnuseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clear here only resets the cached size, since there are no fields to reset.
         */
        public GameUserTitleUnuseResponse() {
            clear();
        }

        public GameUserTitleUnuseResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Hands every tag to parseUnknownField, which skips the field's bytes; the whole input is
         * consumed, so a reply carrying fields this class does not know still parses.
         */
        public GameUserTitleUnuseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Succeeds on any well-formed buffer and keeps nothing of its content; only malformed
         * bytes raise the exception.
         */
        public static GameUserTitleUnuseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserTitleUnuseResponse(), data);
        }

        public static GameUserTitleUnuseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserTitleUnuseResponse().mergeFrom(input);
        }
    }

    /**
     * Field-less request; its encoding likewise depends only on the base class, and its parser
     * skips all input.
     */
    public static final class GameUserTitleUnuseRequest extends MessageNano {
        private static volatile GameUserTitleUnuseRequest[] _emptyArray;

        public static GameUserTitleUnuseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserTitleUnuseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserTitleUnuseRequest() {
            clear();
        }

        public GameUserTitleUnuseRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips each field in turn and returns at end of input, or early if parseUnknownField
         * refuses a tag.
         */
        public GameUserTitleUnuseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameUserTitleUnuseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserTitleUnuseRequest(), data);
        }

        public static GameUserTitleUnuseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserTitleUnuseRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply; its parse methods accept any well-formed input and keep no data from it.
     */
    public static final class GameUserTitleUseResponse extends MessageNano {
        private static volatile GameUserTitleUseResponse[] _emptyArray;

        public static GameUserTitleUseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserTitleUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserTitleUseResponse() {
            clear();
        }

        public GameUserTitleUseResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same skip-everything loop as the other field-less classes; nothing read here changes the
         * instance.
         */
        public GameUserTitleUseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameUserTitleUseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserTitleUseResponse(), data);
        }

        public static GameUserTitleUseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserTitleUseResponse().mergeFrom(input);
        }
    }

    /**
     * Carries one int64 id as field 1.
     */
    public static final class GameUserTitleUseRequest extends MessageNano {
        private static volatile GameUserTitleUseRequest[] _emptyArray;
        public long id;

        public static GameUserTitleUseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserTitleUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserTitleUseRequest() {
            clear();
        }

        /**
         * Resets id to 0, which is also the value a parse leaves when the stream has no field 1.
         */
        public GameUserTitleUseRequest clear() {
            this.id = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * An id of 0 is never written, so on the wire it cannot be told apart from an absent id.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) {
                output.writeInt64(1, this.id);
            }
            super.writeTo(output);
        }

        /**
         * One tag byte plus the varint length: id 1 gives 2 bytes, a negative id gives 11.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            return size;
        }

        public GameUserTitleUseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with the varint wire type.
                if (tag == 8) {
                    this.id = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameUserTitleUseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserTitleUseRequest(), data);
        }

        public static GameUserTitleUseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserTitleUseRequest().mergeFrom(input);
        }
    }

    /**
     * Holds three separate repeated lists of UserRankTitle under fields 1, 2 and 3, which map to
     * userTitleCity, userTitieProvince and userTitleCountry in that order.
     */
    public static final class GameUserRankTitleResponse extends MessageNano {
        private static volatile GameUserRankTitleResponse[] _emptyArray;
        public UserRankTitle[] userTitieProvince;
        public UserRankTitle[] userTitleCity;
        public UserRankTitle[] userTitleCountry;

        public static GameUserRankTitleResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserRankTitleResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserRankTitleResponse() {
            clear();
        }

        /**
         * All three lists get the same shared empty array; sharing works because mergeFrom always
         * allocates a new array when appending instead of writing into the old one.
         */
        public GameUserRankTitleResponse clear() {
            this.userTitleCity = UserRankTitle.emptyArray();
            this.userTitieProvince = UserRankTitle.emptyArray();
            this.userTitleCountry = UserRankTitle.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the lists in field order 1, 2, 3; within each list elements keep array order and
         * null slots are dropped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userTitleCity != null && this.userTitleCity.length > 0) {
                for (int i = 0; i < this.userTitleCity.length; i++) {
                    UserRankTitle element = this.userTitleCity[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.userTitieProvince != null && this.userTitieProvince.length > 0) {
                for (int i2 = 0; i2 < this.userTitieProvince.length; i2++) {
                    UserRankTitle element2 = this.userTitieProvince[i2];
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                }
            }
            if (this.userTitleCountry != null && this.userTitleCountry.length > 0) {
                for (int i3 = 0; i3 < this.userTitleCountry.length; i3++) {
                    UserRankTitle element3 = this.userTitleCountry[i3];
                    if (element3 != null) {
                        output.writeMessage(3, element3);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the three lists with the same per-element cost that writeTo emits; a null or empty
         * list contributes nothing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userTitleCity != null && this.userTitleCity.length > 0) {
                for (int i = 0; i < this.userTitleCity.length; i++) {
                    UserRankTitle element = this.userTitleCity[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.userTitieProvince != null && this.userTitieProvince.length > 0) {
                for (int i2 = 0; i2 < this.userTitieProvince.length; i2++) {
                    UserRankTitle element2 = this.userTitieProvince[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            if (this.userTitleCountry != null && this.userTitleCountry.length > 0) {
                for (int i3 = 0; i3 < this.userTitleCountry.length; i3++) {
                    UserRankTitle element3 = this.userTitleCountry[i3];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element3);
                    }
                }
            }
            return size;
        }

        /**
         * Each list has its own batch-append block keyed by tags 10, 18 and 26, fields 1 to 3 in
         * length-delimited form. Entries of different fields may interleave in the stream; each
         * unbroken run of one tag is appended as a batch to its own list.
         */
        public GameUserRankTitleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userTitleCity == null ? 0 : this.userTitleCity.length;
                    UserRankTitle[] newArray = new UserRankTitle[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.userTitleCity, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserRankTitle();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new UserRankTitle();
                    input.readMessage(newArray[i]);
                    this.userTitleCity = newArray;
                } else if (tag == 18) {
                    // Same size-then-fill scheme as the first list, counting only the unbroken run
                    // of tag 18 ahead.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.userTitieProvince == null ? 0 : this.userTitieProvince.length;
                    UserRankTitle[] newArray2 = new UserRankTitle[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.userTitieProvince, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new UserRankTitle();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new UserRankTitle();
                    input.readMessage(newArray2[i2]);
                    this.userTitieProvince = newArray2;
                } else if (tag == 26) {
                    // For the third list the run counted is of tag 26; two separate runs of 1 and
                    // then 2 entries produce two batches, growing the list from 0 to 1 and then to
                    // 3.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i3 = this.userTitleCountry == null ? 0 : this.userTitleCountry.length;
                    UserRankTitle[] newArray3 = new UserRankTitle[(arrayLength3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.userTitleCountry, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new UserRankTitle();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new UserRankTitle();
                    input.readMessage(newArray3[i3]);
                    this.userTitleCountry = newArray3;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameUserRankTitleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserRankTitleResponse(), data);
        }

        public static GameUserRankTitleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserRankTitleResponse().mergeFrom(input);
        }
    }

    /**
     * Field-less request; all input is skipped and nothing of its own is written.
     */
    public static final class GameUserRankTitleRequest extends MessageNano {
        private static volatile GameUserRankTitleRequest[] _emptyArray;

        public static GameUserRankTitleRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserRankTitleRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserRankTitleRequest() {
            clear();
        }

        public GameUserRankTitleRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Consumes the input by skipping each field, so a request with unknown fields still parses
         * into an empty instance.
         */
        public GameUserRankTitleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameUserRankTitleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserRankTitleRequest(), data);
        }

        public static GameUserRankTitleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserRankTitleRequest().mergeFrom(input);
        }
    }

    /**
     * One title entry: an int64 id, three strings and a boolean flag, fields 1 to 5.
     */
    public static final class UserRankTitle extends MessageNano {
        private static volatile UserRankTitle[] _emptyArray;
        public String gameId;
        public String icon;
        public long id;
        public boolean inUse;
        public String name;

        public static UserRankTitle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRankTitle[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserRankTitle() {
            clear();
        }

        /**
         * Leaves inUse false and every string empty, the values a parse also leaves for fields
         * missing from the stream.
         */
        public UserRankTitle clear() {
            this.id = 0;
            this.name = "";
            this.icon = "";
            this.inUse = false;
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * The boolean goes out only when true, as one varint byte after the tag, so false and
         * absent read back the same.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) {
                output.writeInt64(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (this.inUse) {
                output.writeBool(4, this.inUse);
            }
            if (!this.gameId.equals("")) {
                output.writeString(5, this.gameId);
            }
            super.writeTo(output);
        }

        /**
         * Costs per present field: 2 bytes for id values below 128, 2 bytes for a true inUse, and
         * tag + length + UTF-8 bytes for each non-empty string.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (this.inUse) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.inUse);
            }
            if (!this.gameId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.gameId);
            }
            return size;
        }

        /**
         * Tags 8, 18, 26, 32 and 42 map to fields 1 to 5; 42 is field 5 length-delimited and lands
         * in the final else after the negated test.
         */
        public UserRankTitle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.id = input.readInt64();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    this.icon = input.readString();
                } else if (tag == 32) {
                    // readBool reads a varint and treats any non-zero value as true.
                    this.inUse = input.readBool();
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.gameId = input.readString();
                }
            }
        }

        public static UserRankTitle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRankTitle(), data);
        }

        public static UserRankTitle parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserRankTitle().mergeFrom(input);
        }
    }

    /**
     * A single repeated list of UserRank entries under field 1, the same element type as the list
     * inside GameTopRank but without tab data around it.
     */
    public static final class GameCountryTopRankResponse extends MessageNano {
        private static volatile GameCountryTopRankResponse[] _emptyArray;
        public UserRank[] userRank;

        public static GameCountryTopRankResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameCountryTopRankResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameCountryTopRankResponse() {
            clear();
        }

        public GameCountryTopRankResponse clear() {
            this.userRank = UserRank.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Entries go out in array order, so a receiver parsing with the mergeFrom below gets them
         * back in the same order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userRank != null && this.userRank.length > 0) {
                for (int i = 0; i < this.userRank.length; i++) {
                    UserRank element = this.userRank[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userRank != null && this.userRank.length > 0) {
                for (int i = 0; i < this.userRank.length; i++) {
                    UserRank element = this.userRank[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends runs of tag 10 to userRank; calling it on an instance that already holds entries
         * keeps those in front of the new ones.
         */
        public GameCountryTopRankResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userRank == null ? 0 : this.userRank.length;
                    UserRank[] newArray = new UserRank[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.userRank, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserRank();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new UserRank();
                    input.readMessage(newArray[i]);
                    this.userRank = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameCountryTopRankResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameCountryTopRankResponse(), data);
        }

        public static GameCountryTopRankResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCountryTopRankResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a single string gameId as field 1.
     */
    public static final class GameCountryTopRankRequest extends MessageNano {
        private static volatile GameCountryTopRankRequest[] _emptyArray;
        public String gameId;

        public static GameCountryTopRankRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameCountryTopRankRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameCountryTopRankRequest() {
            clear();
        }

        public GameCountryTopRankRequest clear() {
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty gameId is not sent at all, so the receiver cannot tell it from an omitted one.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            return size;
        }

        /**
         * Tag 10 here is a string, not a message: wire type 2 carries both, and the field number
         * alone decides how the bytes are read.
         */
        public GameCountryTopRankRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameCountryTopRankRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameCountryTopRankRequest(), data);
        }

        public static GameCountryTopRankRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCountryTopRankRequest().mergeFrom(input);
        }
    }

    /**
     * Repeated GameRank list under field 1, with no other fields.
     */
    public static final class GameTopRankGameListResponse extends MessageNano {
        private static volatile GameTopRankGameListResponse[] _emptyArray;
        public GameRank[] gameRank;

        public static GameTopRankGameListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameTopRankGameListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameTopRankGameListResponse() {
            clear();
        }

        public GameTopRankGameListResponse clear() {
            this.gameRank = GameRank.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null GameRank goes out as a field 1 message in array order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameRank != null && this.gameRank.length > 0) {
                for (int i = 0; i < this.gameRank.length; i++) {
                    GameRank element = this.gameRank[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameRank != null && this.gameRank.length > 0) {
                for (int i = 0; i < this.gameRank.length; i++) {
                    GameRank element = this.gameRank[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends each unbroken run of tag 10 to gameRank in one allocation, as in the other list
         * messages.
         */
        public GameTopRankGameListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.gameRank == null ? 0 : this.gameRank.length;
                    GameRank[] newArray = new GameRank[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.gameRank, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameRank();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameRank();
                    input.readMessage(newArray[i]);
                    this.gameRank = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameTopRankGameListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameTopRankGameListResponse(), data);
        }

        public static GameTopRankGameListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameTopRankGameListResponse().mergeFrom(input);
        }
    }

    /**
     * Per-game entry: two strings and an int32 level, fields 1 to 3.
     */
    public static final class GameRank extends MessageNano {
        private static volatile GameRank[] _emptyArray;
        public String gameId;
        public String gameName;
        public int myLevel;

        public static GameRank[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRank[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRank() {
            clear();
        }

        public GameRank clear() {
            this.gameId = "";
            this.gameName = "";
            this.myLevel = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Only non-empty strings and a non-zero level are written, so a fresh entry encodes to
         * nothing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.gameName.equals("")) {
                output.writeString(2, this.gameName);
            }
            // A level of 0 is not written; a reader gets 0 from clear either way.
            if (this.myLevel != 0) {
                output.writeInt32(3, this.myLevel);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.gameName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
            }
            if (this.myLevel != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.myLevel);
            }
            return size;
        }

        /**
         * Tag 24 is field 3 as a varint; it is handled in the last else after the negated test, so
         * every other unmatched tag is skipped first.
         */
        public GameRank mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.gameName = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.myLevel = input.readInt32();
                }
            }
        }

        public static GameRank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRank(), data);
        }

        public static GameRank parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRank().mergeFrom(input);
        }
    }

    /**
     * Field-less request; parse and write behave as in the other empty messages.
     */
    public static final class GameTopRankGameListRequest extends MessageNano {
        private static volatile GameTopRankGameListRequest[] _emptyArray;

        public static GameTopRankGameListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameTopRankGameListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameTopRankGameListRequest() {
            clear();
        }

        public GameTopRankGameListRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag is skipped, and reading stops at end of input or when parseUnknownField
         * refuses a tag.
         */
        public GameTopRankGameListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameTopRankGameListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameTopRankGameListRequest(), data);
        }

        public static GameTopRankGameListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameTopRankGameListRequest().mergeFrom(input);
        }
    }

    /**
     * A string gameId (field 1) followed by a repeated GameTopRank list (field 2); each
     * GameTopRank holds its own UserRank list, giving two levels of nested messages.
     */
    public static final class GameTopRankResponse extends MessageNano {
        private static volatile GameTopRankResponse[] _emptyArray;
        public String gameId;
        public GameTopRank[] gameTopRank;

        public static GameTopRankResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameTopRankResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameTopRankResponse() {
            clear();
        }

        /**
         * Resets gameId to empty and the list to the shared empty array, so both writeTo checks
         * see defaults and emit nothing.
         */
        public GameTopRankResponse clear() {
            this.gameId = "";
            this.gameTopRank = GameTopRank.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * gameId is written before the list to keep ascending field numbers; the mergeFrom below
         * accepts the two fields in either order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.gameTopRank != null && this.gameTopRank.length > 0) {
                for (int i = 0; i < this.gameTopRank.length; i++) {
                    GameTopRank element = this.gameTopRank[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each tab's size already includes its own nested UserRank entries, because
         * computeMessageSize asks the element for its full serialized size.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.gameTopRank != null && this.gameTopRank.length > 0) {
                for (int i = 0; i < this.gameTopRank.length; i++) {
                    GameTopRank element = this.gameTopRank[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 18 is the list; because it sits in the final else, any tag other than 10 and 18 is
         * skipped before the list branch is reached.
         */
        public GameTopRankResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the consecutive tag-18 entries ahead; with 3 tabs in a row and none
                    // held, the array has length 3, the loop fills slots 0 and 1, and slot 2 is
                    // read after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.gameTopRank == null ? 0 : this.gameTopRank.length;
                    GameTopRank[] newArray = new GameTopRank[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.gameTopRank, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameTopRank();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameTopRank();
                    input.readMessage(newArray[i]);
                    this.gameTopRank = newArray;
                }
            }
        }

        public static GameTopRankResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameTopRankResponse(), data);
        }

        public static GameTopRankResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameTopRankResponse().mergeFrom(input);
        }
    }

    /**
     * One leaderboard tab: an int32 index, a string name, a single optional UserRank in field 3
     * and the repeated UserRank list in field 4.
     */
    public static final class GameTopRank extends MessageNano {
        private static volatile GameTopRank[] _emptyArray;
        /**
         * Null means absent; unlike the scalar fields, a present UserRank is written even when all
         * its fields are defaults.
         */
        public UserRank myRank;
        public int tabIndex;
        public String tabName;
        public UserRank[] userRank;

        public static GameTopRank[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameTopRank[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameTopRank() {
            clear();
        }

        /**
         * myRank is reset to null rather than to a new instance, so absence stays distinct from an
         * empty entry.
         */
        public GameTopRank clear() {
            this.tabIndex = 0;
            this.tabName = "";
            this.myRank = null;
            this.userRank = UserRank.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tabIndex != 0) {
                output.writeInt32(1, this.tabIndex);
            }
            if (!this.tabName.equals("")) {
                output.writeString(2, this.tabName);
            }
            // Written whenever non-null; an all-default UserRank still costs 2 bytes, one tag byte
            // and a zero length.
            if (this.myRank != null) {
                output.writeMessage(3, this.myRank);
            }
            if (this.userRank != null && this.userRank.length > 0) {
                for (int i = 0; i < this.userRank.length; i++) {
                    UserRank element = this.userRank[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tabIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.tabIndex);
            }
            if (!this.tabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.tabName);
            }
            if (this.myRank != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.myRank);
            }
            if (this.userRank != null && this.userRank.length > 0) {
                for (int i = 0; i < this.userRank.length; i++) {
                    UserRank element = this.userRank[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * A second field 3 in the stream is merged into the existing myRank instead of replacing
         * it, so its scalars overwrite and its nested user merges again; tag 34 entries append to
         * the list.
         */
        public GameTopRank mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.tabIndex = input.readInt32();
                } else if (tag == 18) {
                    this.tabName = input.readString();
                } else if (tag == 26) {
                    // Allocates only on first sight, which is what makes repeated field 3
                    // occurrences merge into one object.
                    if (this.myRank == null) {
                        this.myRank = new UserRank();
                    }
                    input.readMessage(this.myRank);
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // 34 is field 4 in length-delimited form; the same count, copy and fill steps
                    // as the other repeated fields follow.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.userRank == null ? 0 : this.userRank.length;
                    UserRank[] newArray = new UserRank[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.userRank, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserRank();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new UserRank();
                    input.readMessage(newArray[i]);
                    this.userRank = newArray;
                }
            }
        }

        public static GameTopRank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameTopRank(), data);
        }

        public static GameTopRank parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameTopRank().mergeFrom(input);
        }
    }

    /**
     * Carries a string gameId, an optional location message of type ImGameBasic.GeoLocation and a
     * boolean flag, fields 1 to 3.
     */
    public static final class GameTopRankRequest extends MessageNano {
        private static volatile GameTopRankRequest[] _emptyArray;
        public String gameId;
        public ImGameBasic.GeoLocation geoLocation;
        public boolean locationChanged;

        public static GameTopRankRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameTopRankRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameTopRankRequest() {
            clear();
        }

        /**
         * The location starts as null, so a request built without one sends no field 2 at all.
         */
        public GameTopRankRequest clear() {
            this.gameId = "";
            this.geoLocation = null;
            this.locationChanged = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The location is written only when non-null; its bytes come from its own class through
         * writeMessage.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.geoLocation != null) {
                output.writeMessage(2, this.geoLocation);
            }
            if (this.locationChanged) {
                output.writeBool(3, this.locationChanged);
            }
            super.writeTo(output);
        }

        /**
         * Adds the location's full message size when present, and 2 bytes for a true flag.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.geoLocation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.geoLocation);
            }
            if (this.locationChanged) {
                return size + CodedOutputByteBufferNano.computeBoolSize(3, this.locationChanged);
            }
            return size;
        }

        /**
         * The location follows the merge-into-existing rule, so reusing a request object that
         * already holds one lays the new location's fields over the old ones; calling clear first
         * starts from null instead.
         */
        public GameTopRankRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    if (this.geoLocation == null) {
                        this.geoLocation = new ImGameBasic.GeoLocation();
                    }
                    input.readMessage(this.geoLocation);
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 24 is field 3 as a varint, read here as a boolean.
                    this.locationChanged = input.readBool();
                }
            }
        }

        public static GameTopRankRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameTopRankRequest(), data);
        }

        public static GameTopRankRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameTopRankRequest().mergeFrom(input);
        }
    }

    /**
     * One ranked user: an embedded user message from ImBasic (field 1), an int32 rank, an int64
     * score, an int32 level and a province string.
     */
    public static final class UserRank extends MessageNano {
        private static volatile UserRank[] _emptyArray;
        public int level;
        public String province;
        public int rank;
        /**
         * int64, so values beyond the int32 range survive; 3,000,000,000 encodes as a 5-byte
         * varint.
         */
        public long score;
        public ImBasic.User user;

        public static UserRank[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRank[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserRank() {
            clear();
        }

        /**
         * user starts as null, marking it absent, while the numbers and province take their zero
         * and empty defaults.
         */
        public UserRank clear() {
            this.user = null;
            this.rank = 0;
            this.score = 0;
            this.level = 0;
            this.province = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * user goes first as field 1 and is omitted entirely when null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.rank != 0) {
                output.writeInt32(2, this.rank);
            }
            if (this.score != 0) {
                output.writeInt64(3, this.score);
            }
            if (this.level != 0) {
                output.writeInt32(4, this.level);
            }
            if (!this.province.equals("")) {
                output.writeString(5, this.province);
            }
            super.writeTo(output);
        }

        /**
         * For example, rank 1 and score 100 with nothing else set give 2 + 2 = 4 bytes, each a tag
         * byte plus a one-byte varint.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
            }
            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.score);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
            }
            if (!this.province.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.province);
            }
            return size;
        }

        /**
         * Tag 10 is the embedded user, merged into an existing instance when one is present; 16,
         * 24 and 32 are the varint fields 2 to 4, and 42, the province string, falls to the final
         * else.
         */
        public UserRank mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.rank = input.readInt32();
                } else if (tag == 24) {
                    this.score = input.readInt64();
                } else if (tag == 32) {
                    this.level = input.readInt32();
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.province = input.readString();
                }
            }
        }

        /**
         * Parses one standalone entry; inside the list messages, entries are instead read through
         * readMessage by the container's mergeFrom.
         */
        public static UserRank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRank(), data);
        }

        /**
         * Reads until the stream ends or its limit is reached, so a caller that set a limit gets
         * only the bytes inside it.
         */
        public static UserRank parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserRank().mergeFrom(input);
        }
    }
}
