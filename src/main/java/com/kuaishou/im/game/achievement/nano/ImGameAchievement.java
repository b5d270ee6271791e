/*
 * Defines nano protocol-buffer messages for achievement data: a request listing users, a per-user
 * record with two strings and two score/level pairs, a response listing those records, and a
 * profile request and response whose response holds level/count lists. The constructor of each
 * message calls clear(), which resets every field to its default. writeTo and
 * computeSerializedSize emit only the fields that differ from their defaults, and both use the
 * same field numbers. mergeFrom reads tags until end of input and fills the fields, appending to
 * repeated ones. UserAchievement and AchievementCount appear inside the response messages as
 * repeated entries, and the static parseFrom methods are the usual entry points.
 */
package com.kuaishou.im.game.achievement.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Only groups the message classes; it declares no methods of its own.
 */
public interface ImGameAchievement {

    /**
     * Carries a repeated User list as field 1. An empty array means the field is not written at
     * all.
     */
    final class GetAchievementRequest extends MessageNano {
        /**
         * Shared zero-length array, built on the first call to emptyArray(). It is volatile so
         * that a thread which reads it as non-null also sees the finished array.
         */
        private static volatile GetAchievementRequest[] _emptyArray;
        public ImBasic.User[] user;

        public static GetAchievementRequest[] emptyArray() {
            // Double-checked locking: the unlocked test skips the lock once the array exists. The
            // second test, inside the lock, makes sure that two threads which both saw null still
            // create only one array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAchievementRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAchievementRequest() {
            clear();
        }

        public GetAchievementRequest clear() {
            // Resets to the shared empty array rather than null, so later code usually sees length
            // 0. writeTo, computeSerializedSize and mergeFrom still accept null if a caller
            // assigns it.
            user = ImBasic.User.emptyArray();
            // -1 marks any cached serialized size as stale, so the next size query recomputes it
            // instead of reporting the size of the old contents.
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own length-delimited field 1 entry, and null
            // slots are skipped. A three-slot array with one null emits two entries.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo field by field and condition by condition. When this message is
         * nested, this figure becomes its length prefix, so any mismatch would misplace every byte
         * that follows.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GetAchievementRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, and case 0 then ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    case 10: {
                        // Counts how many tag-10 entries follow back to back, without consuming
                        // them, so the array is resized once per run rather than once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts after any users already held, so merging twice concatenates the
                        // two lists.
                        int i = user == null ? 0 : user.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArray, 0, i);
                        }
                        // Example: with 2 existing users and a run of 3, the new length is 5. This
                        // loop fills slots 2 and 3 and reads the repeated tag after each one. Slot
                        // 4 is read below without consuming the next tag, so the outer loop still
                        // sees that tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        user = newArray;
                        break;
                    }
                    default: {
                        // Skips fields this class does not define. A false return stops parsing at
                        // that point and keeps what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses an entire byte array into a fresh message. Malformed data is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static GetAchievementRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAchievementRequest(), input);
        }

        /**
         * Reads from the stream's current position until end of input, so the caller must limit
         * the stream to this message's bytes.
         */
        public static GetAchievementRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAchievementRequest().mergeFrom(input);
        }
    }

    /**
     * Per-user record: the User as field 1, two strings as fields 2 and 3, and two int64/int32
     * pairs as fields 4 to 7.
     */
    final class UserAchievement extends MessageNano {
        private static volatile UserAchievement[] _emptyArray;
        public ImBasic.User user;
        public String charmVal;
        public String electricVal;
        public long crownScore;
        public int crownLevel;
        public long wingScore;
        public int wingLevel;

        public static UserAchievement[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserAchievement[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserAchievement() {
            clear();
        }

        public UserAchievement clear() {
            // Set to null rather than an empty User, so that writeTo can tell an absent user from
            // a present one and omit field 1 when it is absent.
            user = null;
            // Strings default to "" rather than null. writeTo and computeSerializedSize call
            // equals on them, so assigning null would throw NullPointerException during
            // serialization.
            charmVal = "";
            electricVal = "";
            crownScore = 0L;
            crownLevel = 0;
            wingScore = 0L;
            wingLevel = 0;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            // Fields still at their default (empty string or zero) are omitted. A reader that
            // finds no entry keeps its own default, so the value still round-trips.
            if (!charmVal.equals("")) {
                output.writeString(2, charmVal);
            }
            if (!electricVal.equals("")) {
                output.writeString(3, electricVal);
            }
            // int64 values are written as varints. A negative value always takes ten bytes; the
            // same holds for a negative int32, which is sign-extended.
            if (crownScore != 0L) {
                output.writeInt64(4, crownScore);
            }
            if (crownLevel != 0) {
                output.writeInt32(5, crownLevel);
            }
            if (wingScore != 0L) {
                output.writeInt64(6, wingScore);
            }
            if (wingLevel != 0) {
                output.writeInt32(7, wingLevel);
            }
            super.writeTo(output);
        }

        /**
         * Must apply the same conditions as writeTo, in the same field order.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (!charmVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, charmVal);
            }
            if (!electricVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, electricVal);
            }
            if (crownScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, crownScore);
            }
            if (crownLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, crownLevel);
            }
            if (wingScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, wingScore);
            }
            if (wingLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, wingLevel);
            }
            return size;
        }

        public UserAchievement mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // If user is already set, readMessage merges the incoming fields into it
                        // instead of replacing it. A second field-1 entry therefore changes only
                        // the fields it carries.
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // Tags follow (field << 3) | wire type. Here 18 and 26 are fields 2 and 3 as
                    // length-delimited strings, and 32 through 56 are fields 4 to 7 as varints. A
                    // repeated scalar tag overwrites the earlier value, so the last one wins.
                    case 18: {
                        charmVal = input.readString();
                        break;
                    }
                    case 26: {
                        electricVal = input.readString();
                        break;
                    }
                    case 32: {
                        crownScore = input.readInt64();
                        break;
                    }
                    case 40: {
                        crownLevel = input.readInt32();
                        break;
                    }
                    case 48: {
                        wingScore = input.readInt64();
                        break;
                    }
                    case 56: {
                        wingLevel = input.readInt32();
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
         * Decodes a complete byte array into a new record.
         */
        public static UserAchievement parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserAchievement(), input);
        }

        /**
         * Stream variant; it stops only at end of input, so the stream must already be limited to
         * this record.
         */
        public static UserAchievement parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserAchievement().mergeFrom(input);
        }
    }

    /**
     * Holds UserAchievement records as repeated field 1. They are written and appended in the same
     * way as the user list in GetAchievementRequest.
     */
    final class GetAchievementResponse extends MessageNano {
        private static volatile GetAchievementResponse[] _emptyArray;
        public UserAchievement[] achievement;

        public static GetAchievementResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAchievementResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAchievementResponse() {
            clear();
        }

        public GetAchievementResponse clear() {
            // Uses the shared empty UserAchievement array, so a cleared response writes nothing
            // and allocates nothing.
            achievement = UserAchievement.emptyArray();
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null records are skipped, so they add no bytes and are not counted by
            // computeSerializedSize.
            if (achievement != null && achievement.length > 0) {
                for (int i = 0; i < achievement.length; i++) {
                    UserAchievement element = achievement[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (achievement != null && achievement.length > 0) {
                for (int i = 0; i < achievement.length; i++) {
                    UserAchievement element = achievement[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GetAchievementResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records ahead, without consuming
                        // them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = achievement == null ? 0 : achievement.length;
                        UserAchievement[] newArray = new UserAchievement[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(achievement, 0, newArray, 0, i);
                        }
                        // Example: with no prior records and a run of 1, the array length is 1.
                        // This loop runs zero times, and the single record is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserAchievement();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserAchievement();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element in the run has parsed. If
                        // readMessage throws partway, the old array stays in place.
                        achievement = newArray;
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
         * Parses a complete response from bytes.
         */
        public static GetAchievementResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAchievementResponse(), input);
        }

        public static GetAchievementResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAchievementResponse().mergeFrom(input);
        }
    }

    /**
     * Carries one User as field 1. When it is null, the request serializes to zero bytes.
     */
    final class GetAchievementProfileRequest extends MessageNano {
        private static volatile GetAchievementProfileRequest[] _emptyArray;
        public ImBasic.User user;

        public static GetAchievementProfileRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAchievementProfileRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAchievementProfileRequest() {
            clear();
        }

        public GetAchievementProfileRequest clear() {
            // With user null, writeTo emits nothing and computeSerializedSize returns only the
            // base size.
            user = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            return size;
        }

        public GetAchievementProfileRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Creates the User only on first sight. Later field-1 entries are merged
                        // into the same object.
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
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
         * Parses a complete request from bytes.
         */
        public static GetAchievementProfileRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAchievementProfileRequest(), input);
        }

        public static GetAchievementProfileRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAchievementProfileRequest().mergeFrom(input);
        }
    }

    /**
     * A pair of int32 varints, level as field 1 and count as field 2. When both are zero, nothing
     * is written and the size is 0.
     */
    final class AchievementCount extends MessageNano {
        private static volatile AchievementCount[] _emptyArray;
        public int level;
        public int count;

        public static AchievementCount[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AchievementCount[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AchievementCount() {
            clear();
        }

        public AchievementCount clear() {
            level = 0;
            count = 0;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero level is indistinguishable on the wire from an absent level, because both
            // leave the field unwritten.
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            return size;
        }

        public AchievementCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 and tag 16 is field 2, both with wire type 0 (varint).
                    case 8: {
                        level = input.readInt32();
                        break;
                    }
                    case 16: {
                        count = input.readInt32();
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
         * Parses a single entry from bytes.
         */
        public static AchievementCount parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AchievementCount(), input);
        }

        public static AchievementCount parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AchievementCount().mergeFrom(input);
        }
    }

    /**
     * Two strings as fields 1 and 2, and two repeated AchievementCount lists as fields 3 and 4.
     * The two lists share an element type and are told apart only by field number.
     */
    final class GetAchievementProfileResponse extends MessageNano {
        private static volatile GetAchievementProfileResponse[] _emptyArray;
        public String charmVal;
        public String electricVal;
        public AchievementCount[] crownCount;
        public AchievementCount[] wingCount;

        public static GetAchievementProfileResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAchievementProfileResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAchievementProfileResponse() {
            clear();
        }

        public GetAchievementProfileResponse clear() {
            charmVal = "";
            electricVal = "";
            // Both lists start as the same shared empty array. A zero-length array holds nothing
            // to change, and mergeFrom replaces the field rather than writing into it.
            crownCount = AchievementCount.emptyArray();
            wingCount = AchievementCount.emptyArray();
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!charmVal.equals("")) {
                output.writeString(1, charmVal);
            }
            if (!electricVal.equals("")) {
                output.writeString(2, electricVal);
            }
            // crownCount entries are all written before any wingCount entries, whatever order they
            // arrived in.
            if (crownCount != null && crownCount.length > 0) {
                for (int i = 0; i < crownCount.length; i++) {
                    AchievementCount element = crownCount[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (wingCount != null && wingCount.length > 0) {
                for (int i = 0; i < wingCount.length; i++) {
                    AchievementCount element = wingCount[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds string sizes first, then each non-null entry of both lists, in the same order and
         * under the same checks as writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!charmVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, charmVal);
            }
            if (!electricVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, electricVal);
            }
            if (crownCount != null && crownCount.length > 0) {
                for (int i = 0; i < crownCount.length; i++) {
                    AchievementCount element = crownCount[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (wingCount != null && wingCount.length > 0) {
                for (int i = 0; i < wingCount.length; i++) {
                    AchievementCount element = wingCount[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        public GetAchievementProfileResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Here the strings are fields 1 and 2 (tags 10 and 18). In UserAchievement the
                    // same names are fields 2 and 3, so the two messages' bytes are not
                    // interchangeable.
                    case 10: {
                        charmVal = input.readString();
                        break;
                    }
                    case 18: {
                        electricVal = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts only tag 26. Interleaved crown and wing entries are therefore
                        // gathered in several short runs, each appended to the array built so far.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = crownCount == null ? 0 : crownCount.length;
                        AchievementCount[] newArray = new AchievementCount[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(crownCount, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AchievementCount();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AchievementCount();
                        input.readMessage(newArray[i]);
                        // The whole run is parsed before the field is replaced, so a failure
                        // partway leaves the previous crownCount in place.
                        crownCount = newArray;
                        break;
                    }
                    case 34: {
                        // Same append logic as field 3, but for tag 34 (field 4,
                        // length-delimited).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = wingCount == null ? 0 : wingCount.length;
                        AchievementCount[] newArray = new AchievementCount[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(wingCount, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AchievementCount();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AchievementCount();
                        input.readMessage(newArray[i]);
                        // Replaced only after every element in the run has parsed, as with
                        // crownCount.
                        wingCount = newArray;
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
         * Parses a complete profile response from bytes.
         */
        public static GetAchievementProfileResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAchievementProfileResponse(), input);
        }

        /**
         * Stream variant; the caller must limit the stream to this response's bytes.
         */
        public static GetAchievementProfileResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAchievementProfileResponse().mergeFrom(input);
        }
    }
}
