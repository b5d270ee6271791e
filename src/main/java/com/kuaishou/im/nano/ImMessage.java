/*
 * Defines the messages of an instant-messaging protocol as protobuf nano classes nested in one
 * interface, next to a flat set of int constants. Each class keeps its data in public fields and
 * resets them in clear(). It serializes with writeTo and computeSerializedSize, which visit the
 * fields in the same order and skip any field still at its default. Parsing runs the other way:
 * parseFrom makes a fresh instance, and mergeFrom loops over tags, filling the field each tag
 * names, skipping unknown tags and stopping at tag 0. Classes nest, so Message records are read
 * inside PullOldResponse, PullNewResponse and ChatSession, and ChatSession records are read inside
 * the two session list responses.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * Groups the nested message classes with int constants that all share one number space, so several
 * names carry the same value. Text, UNKNOW, kUNKNOW and CTT_USER are all 0, while Image, NORMAL,
 * CTT_CHAT_ROOM and TO_FOLLOW_FROM are all 2, so a value read from the wire only means something
 * next to the field it came from. As interface fields they are implicitly public static final
 * compile-time constants, which Java copies into the classes that use them. Changing one therefore
 * means rebuilding those classes too.
 */
public interface ImMessage {
    int Audio = 3;
    int CTT_CHANNEL = 5;
    int CTT_CHAT_ROOM = 2;
    int CTT_GROUP = 4;
    int CTT_MULTI_PLAYER_ROOM = 3;
    int CTT_USER = 0;
    int DianDianMatchSuccess = 600;
    int DianDianNotification = 601;
    int FOLLOW_EACH_OTHER = 1;
    int FROM_FOLLOW_TO = 3;
    int FavouriteGame = 201;
    int FeedShare = 500;
    int File = 5;
    int GameFriendTravel = 300;
    int GameInvite = 200;
    int GameTravelInvite = 301;
    int Gif = 7;
    int Gift = 700;
    int Image = 2;
    int ImageText = 8;
    int MessageCancel = 104;
    int MessageCancelOrigin = 105;
    int Movie = 4;
    int MultiFormNotice = 103;
    int MultiPlayerChatRoom = 400;
    int MultiPlayerChatRoomGameInvite = 402;
    int MultiPlayerChatRoomInvite = 401;
    int MultiPlayerGame = 210;
    int MultiPlayerGameInvite = 211;
    int NORMAL = 2;
    int Notice = 101;
    int OFFICIAL = 1;
    int PlaceHolder = 100;
    /**
     * SOGAME_MESSAGE_TYPE_MAX is the largest value declared here; every other constant in the
     * interface lies between 0 and 700.
     */
    int SOGAME_MESSAGE_TYPE_MAX = 999;
    int STRANGER = 3;
    int TO_FOLLOW_FROM = 2;
    int TeamInvite = 202;
    int Text = 0;
    int UNKNOW = 0;
    int kUNKNOW = 0;

    /**
     * Reply with six scalar fields numbered 1 to 6 on the wire. Declaration order is alphabetical
     * and differs from the wire order that clear(), writeTo and mergeFrom follow: sessionPriority
     * is field 5 and sessionCategoryId is field 6. Every field is a varint, so each tag is just
     * the field number times 8.
     */
    public static final class SendMessageResponse extends MessageNano {
        /**
         * Zero-length array built on first use and then reused. It is volatile so that a thread
         * which sees it non-null outside the lock also sees a fully built array.
         */
        private static volatile SendMessageResponse[] _emptyArray;
        public long clientSeqId;
        public long messageTimestamp;
        public long seqId;
        public int sessionAccountType;
        public int sessionCategoryId;
        public int sessionPriority;

        /**
         * Double-checked lazy init. The first null test keeps later calls free of locking, and the
         * second test inside the lock stops two first callers from racing to create separate
         * arrays. The lock object comes from the library, and every class in this file
         * synchronizes on that same object.
         */
        public static SendMessageResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendMessageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so a new instance begins with each field at the value writeTo treats as
         * absent.
         */
        public SendMessageResponse() {
            clear();
        }

        /**
         * Resets in place and returns this so calls can chain. Afterwards the instance serializes
         * to zero bytes, because every field matches its skip condition.
         */
        public SendMessageResponse clear() {
            this.clientSeqId = 0;
            this.messageTimestamp = 0;
            this.seqId = 0;
            this.sessionAccountType = 0;
            this.sessionPriority = 0;
            this.sessionCategoryId = 0;
            // A negative cachedSize marks the serialized size as unknown, so the library measures
            // again instead of reusing a size taken before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field number and leaves out each one equal to zero. A reader
         * therefore gets 0 both when the sender wrote 0 and when it wrote nothing, so a zero
         * cannot be told apart from an absent value.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clientSeqId != 0) {
                output.writeInt64(1, this.clientSeqId);
            }
            if (this.messageTimestamp != 0) {
                output.writeInt64(2, this.messageTimestamp);
            }
            if (this.seqId != 0) {
                output.writeInt64(3, this.seqId);
            }
            if (this.sessionAccountType != 0) {
                output.writeInt32(4, this.sessionAccountType);
            }
            if (this.sessionPriority != 0) {
                output.writeInt32(5, this.sessionPriority);
            }
            if (this.sessionCategoryId != 0) {
                output.writeInt32(6, this.sessionCategoryId);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field. This total becomes the length prefix when the
         * message is nested, and the buffer size when it is encoded alone. Each term is tag bytes
         * plus value bytes: clientSeqId = 300 in field 1 costs 1 tag byte and 2 varint bytes, 3 in
         * all.
         */
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.clientSeqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.clientSeqId);
            }
            if (this.messageTimestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.messageTimestamp);
            }
            if (this.seqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.seqId);
            }
            if (this.sessionAccountType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.sessionAccountType);
            }
            if (this.sessionPriority != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.sessionPriority);
            }
            if (this.sessionCategoryId != 0) {
                // The last field returns straight away; with nothing after it, this gives the same
                // total as adding and falling through.
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(6, this.sessionCategoryId);
            }
            return computeSerializedSize;
        }

        /**
         * Loops over tags until readTag yields 0, which happens at the end of the input or of the
         * current length limit. Each known tag overwrites its field, so a repeated tag leaves the
         * last value. Absent fields keep whatever they already held, which is why the parseFrom
         * methods start from a new instance.
         */
        public SendMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint), computed as 1 << 3 | 0. The
                    // other cases follow the same rule, for example 48 = 6 << 3 for
                    // sessionCategoryId.
                    case 8:
                        // An int64 can be negative; a negative value takes the full 10 varint
                        // bytes on the wire.
                        this.clientSeqId = input.readInt64();
                        break;
                    case 16:
                        this.messageTimestamp = input.readInt64();
                        break;
                    case 24:
                        this.seqId = input.readInt64();
                        break;
                    case 32:
                        this.sessionAccountType = input.readInt32();
                        break;
                    case 40:
                        this.sessionPriority = input.readInt32();
                        break;
                    case 48:
                        this.sessionCategoryId = input.readInt32();
                        break;
                    default:
                        // Unknown tags, such as fields this class does not declare, are skipped so
                        // the remaining fields still parse. If the library reports that the tag
                        // can't be skipped, reading stops and the fields read so far are kept.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException instead of a bare IOException.
         */
        public static SendMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendMessageResponse(), data);
        }

        /**
         * Reads from a stream the caller has already positioned. Any length limit around this
         * message is the caller's to set, since mergeFrom reads until readTag yields 0.
         */
        public static SendMessageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendMessageResponse().mergeFrom(input);
        }
    }

    /**
     * Request that names a target in one of three ways: a nested User in field 1, a numeric
     * targetId in field 5 or a string strTargetId in field 6. It also carries a minSeq, a maxSeq
     * and a count. The class holds whichever of these the caller fills in; nothing here checks
     * that a target is present or that minSeq is below maxSeq.
     */
    public static final class PullOldRequest extends MessageNano {
        private static volatile PullOldRequest[] _emptyArray;
        public int count;
        public long maxSeq;
        public long minSeq;
        public String strTargetId;
        /**
         * Null means absent. writeTo emits field 1 only when it is set, and mergeFrom creates the
         * object the first time field 1 arrives.
         */
        public ImBasic.User target;
        public long targetId;

        public static PullOldRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullOldRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullOldRequest() {
            clear();
        }

        public PullOldRequest clear() {
            this.target = null;
            this.minSeq = 0;
            this.maxSeq = 0;
            this.count = 0;
            this.targetId = 0;
            // Unset strings are the empty string, not null. writeTo and computeSerializedSize call
            // equals on this field, so a null here makes both throw NullPointerException.
            this.strTargetId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                // writeMessage writes the target's cached size as its length prefix, then its
                // bytes. A target changed after its size was last measured must be measured again
                // with getSerializedSize before writing, or the prefix will not match the bytes.
                output.writeMessage(1, this.target);
            }
            if (this.minSeq != 0) {
                output.writeInt64(2, this.minSeq);
            }
            if (this.maxSeq != 0) {
                output.writeInt64(3, this.maxSeq);
            }
            if (this.count != 0) {
                output.writeInt32(4, this.count);
            }
            if (this.targetId != 0) {
                output.writeInt64(5, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(6, this.strTargetId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.target != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (this.minSeq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.minSeq);
            }
            if (this.maxSeq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.maxSeq);
            }
            if (this.count != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                // A string costs its tag, a varint length and its UTF-8 bytes: strTargetId = "abc"
                // in field 6 takes 1 + 1 + 3 = 5 bytes.
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.strTargetId);
            }
            return computeSerializedSize;
        }

        /**
         * Tags combine field number and wire type. 10 is field 1 length-delimited (1 << 3 | 2), 50
         * is field 6 length-delimited, and the varint fields use 16, 24, 32 and 40.
         */
        public PullOldRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing target is kept and read into rather than replaced. Two
                        // field-1 records in one input therefore merge their contents, with the
                        // later one winning wherever both set a field.
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        break;
                    case 16:
                        this.minSeq = input.readInt64();
                        break;
                    case 24:
                        this.maxSeq = input.readInt64();
                        break;
                    case 32:
                        this.count = input.readInt32();
                        break;
                    case 40:
                        this.targetId = input.readInt64();
                        break;
                    case 50:
                        this.strTargetId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PullOldRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullOldRequest(), data);
        }

        public static PullOldRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullOldRequest().mergeFrom(input);
        }
    }

    /**
     * Reply holding a repeated Message in field 1 and a serverTime in field 2. Each list element
     * travels as its own tag-10 record. The reader copes with the list arriving in several runs
     * separated by other fields.
     */
    public static final class PullOldResponse extends MessageNano {
        private static volatile PullOldResponse[] _emptyArray;
        /**
         * Never null after clear(); holds the messages in the order their records were read.
         */
        public Message[] messages;
        public long serverTime;

        public static PullOldResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullOldResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullOldResponse() {
            clear();
        }

        public PullOldResponse clear() {
            // Starts as Message's shared zero-length array, so loops need no null test. The same
            // empty instance is handed to every cleared object.
            this.messages = Message.emptyArray();
            this.serverTime = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tolerates a null array and null elements. Null elements are skipped, so the reader
            // receives fewer messages than this array's length.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    Message element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.serverTime != 0) {
                output.writeInt64(2, this.serverTime);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    Message element = this.messages[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.serverTime != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTime);
            }
            return computeSerializedSize;
        }

        /**
         * Same tag loop as the switch form used elsewhere, written as an if chain: 10 is the
         * repeated messages field and 16 is serverTime as a varint.
         */
        public PullOldResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Counts how many tag-10 records follow back to back, including the one
                        // whose tag was just read. It then rewinds so they can be read into an
                        // array sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements are kept and new ones appended. Merging two inputs, or
                        // one input with two separate runs of field 1, therefore concatenates the
                        // lists.
                        int i = this.messages == null ? 0 : this.messages.length;
                        Message[] newArray = new Message[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Example: with 2 messages already held and a run of 3, newArray has 5
                        // slots. The loop fills slots 2 and 3, each time consuming the tag-10
                        // header of the next element, and slot 4 is read after the loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            // Discards the header of the next element; the counting pass already
                            // established that it is tag 10.
                            input.readTag();
                            i++;
                        }
                        // The last element is read outside the loop so the tag after it, which
                        // belongs to whatever field comes next, stays unread for readTag at the
                        // top of mergeFrom.
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        // The field is assigned only after every element of the run has parsed. An
                        // IOException part way through leaves the previous array in place.
                        this.messages = newArray;
                    } else if (tag == 16) {
                        // Tag 16 is field 2 as a varint; a second serverTime record overwrites the
                        // first.
                        this.serverTime = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PullOldResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullOldResponse(), data);
        }

        public static PullOldResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullOldResponse().mergeFrom(input);
        }
    }

    /**
     * Request shaped like PullOldRequest but without maxSeq, so the later field numbers shift down
     * by one. Here count is field 3, targetId field 4 and strTargetId field 5, against 4, 5 and 6
     * in PullOldRequest. Code handling both at byte level must not assume shared numbers.
     */
    public static final class PullNewRequest extends MessageNano {
        private static volatile PullNewRequest[] _emptyArray;
        public int count;
        public long minSeq;
        public String strTargetId;
        public ImBasic.User target;
        public long targetId;

        public static PullNewRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullNewRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullNewRequest() {
            clear();
        }

        public PullNewRequest clear() {
            this.target = null;
            this.minSeq = 0;
            this.count = 0;
            this.targetId = 0;
            this.strTargetId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes up to five fields. minSeq and count are skipped at 0, so a request built with
         * only a target produces just the field-1 record.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (this.minSeq != 0) {
                output.writeInt64(2, this.minSeq);
            }
            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }
            if (this.targetId != 0) {
                output.writeInt64(4, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(5, this.strTargetId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.target != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (this.minSeq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.minSeq);
            }
            if (this.count != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.strTargetId);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 42 is field 5, strTargetId, length-delimited (5 << 3 | 2); the varint fields sit at
         * 16, 24 and 32.
         */
        public PullNewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        break;
                    case 16:
                        this.minSeq = input.readInt64();
                        break;
                    case 24:
                        this.count = input.readInt32();
                        break;
                    case 32:
                        this.targetId = input.readInt64();
                        break;
                    case 42:
                        this.strTargetId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static PullNewRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullNewRequest(), data);
        }

        public static PullNewRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullNewRequest().mergeFrom(input);
        }
    }

    /**
     * Reply with only a repeated Message in field 1. Unlike PullOldResponse it carries no
     * serverTime, so any tag other than 10 is skipped as unknown.
     */
    public static final class PullNewResponse extends MessageNano {
        private static volatile PullNewResponse[] _emptyArray;
        public Message[] messages;

        public static PullNewResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullNewResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullNewResponse() {
            clear();
        }

        public PullNewResponse clear() {
            // Shares one empty array instance with every other cleared holder of Message lists.
            this.messages = Message.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes one field-1 record per non-null message; an empty or null array produces no bytes
         * at all.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    Message element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    Message element = this.messages[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return computeSerializedSize;
        }

        /**
         * Same reader as PullOldResponse's, minus the serverTime branch.
         */
        public PullNewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        Message[] newArray = new Message[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Reading into a fresh instance, i starts at 0. For a run of one message
                        // the loop never runs and that message is read after it; for a run of 4
                        // the loop reads slots 0 to 2 and slot 3 follows.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        // Assigned only once the whole run has been read, so a failure part way
                        // keeps the old list.
                        this.messages = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PullNewResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullNewResponse(), data);
        }

        public static PullNewResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullNewResponse().mergeFrom(input);
        }
    }

    /**
     * Request carrying a SyncCookie (the same type SessionListResponse returns in its own field
     * 1), plus categoryId in field 2 and localDataStatus in field 3.
     */
    public static final class SessionListRequest extends MessageNano {
        private static volatile SessionListRequest[] _emptyArray;
        public int categoryId;
        public int localDataStatus;
        /**
         * Nested message; null leaves field 1 out of the encoding.
         */
        public ImBasic.SyncCookie syncCookie;

        public static SessionListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionListRequest() {
            clear();
        }

        public SessionListRequest clear() {
            this.syncCookie = null;
            this.categoryId = 0;
            this.localDataStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the cookie first as a length-delimited record, then the two ints as varints. A
         * request with only default values encodes to zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            if (this.categoryId != 0) {
                output.writeInt32(2, this.categoryId);
            }
            if (this.localDataStatus != 0) {
                output.writeInt32(3, this.localDataStatus);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.syncCookie != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            if (this.categoryId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.categoryId);
            }
            if (this.localDataStatus != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.localDataStatus);
            }
            return computeSerializedSize;
        }

        /**
         * Tags: 10 for the cookie, 16 for categoryId and 24 for localDataStatus. A second cookie
         * record merges into the first instead of replacing it.
         */
        public SessionListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.syncCookie == null) {
                            this.syncCookie = new ImBasic.SyncCookie();
                        }
                        input.readMessage(this.syncCookie);
                        break;
                    case 16:
                        this.categoryId = input.readInt32();
                        break;
                    case 24:
                        this.localDataStatus = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SessionListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionListRequest(), data);
        }

        public static SessionListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionListRequest().mergeFrom(input);
        }
    }

    /**
     * Session record spanning field numbers 1 to 21: its target, sequence counters, unread count,
     * latest messages, timing values, cursor and reminders. Numbers 6 and 7 are not used, so the
     * tags jump from 42 (field 5, latestMessage) to 64 (field 8, chatTargetType). From field 16
     * on, every tag needs two varint bytes, which is why mergeFrom matches values 128 through 168.
     */
    public static final class ChatSession extends MessageNano {
        private static volatile ChatSession[] _emptyArray;
        public int accountType;
        public long activeTime;
        public boolean aggregateSession;
        public int categoryId;
        public int chatTargetType;
        public String cursor;
        public long effectiveFrom;
        public long expireAt;
        public int jumpCategoryId;
        /**
         * Repeated field 5. Each non-null element is written as its own record and read back by
         * appending.
         */
        public Message[] latestMessage;
        public long maxSeqId;
        public int priority;
        public long readSeqId;
        /**
         * Repeated field 20, with the same append-on-read rule as latestMessage.
         */
        public RemindBody[] remindBody;
        public String strTargetId;
        public ImBasic.User target;
        public long targetId;
        public long targetReadSeqId;
        public int unreadMsgCount;

        public static ChatSession[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatSession[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatSession() {
            clear();
        }

        /**
         * Resets all nineteen fields. The two repeated ones go back to their types' shared empty
         * arrays rather than null.
         */
        public ChatSession clear() {
            this.target = null;
            this.maxSeqId = 0;
            this.readSeqId = 0;
            this.unreadMsgCount = 0;
            this.latestMessage = Message.emptyArray();
            this.chatTargetType = 0;
            this.targetId = 0;
            this.activeTime = 0;
            this.priority = 0;
            this.categoryId = 0;
            this.cursor = "";
            this.accountType = 0;
            this.aggregateSession = false;
            this.jumpCategoryId = 0;
            this.expireAt = 0;
            this.effectiveFrom = 0;
            this.strTargetId = "";
            this.remindBody = RemindBody.emptyArray();
            this.targetReadSeqId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order follows field number, with the repeated blocks in their numeric places (5
         * and 20). Three latest messages produce three separate field-5 records.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (this.maxSeqId != 0) {
                output.writeInt64(2, this.maxSeqId);
            }
            if (this.readSeqId != 0) {
                output.writeInt64(3, this.readSeqId);
            }
            if (this.unreadMsgCount != 0) {
                output.writeInt32(4, this.unreadMsgCount);
            }
            if (this.latestMessage != null && this.latestMessage.length > 0) {
                for (int i = 0; i < this.latestMessage.length; i++) {
                    Message element = this.latestMessage[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // Field 8 follows field 5 directly; numbers 6 and 7 are never written or read by this
            // class.
            if (this.chatTargetType != 0) {
                output.writeInt32(8, this.chatTargetType);
            }
            if (this.targetId != 0) {
                output.writeInt64(9, this.targetId);
            }
            if (this.activeTime != 0) {
                output.writeInt64(10, this.activeTime);
            }
            if (this.priority != 0) {
                output.writeInt32(11, this.priority);
            }
            if (this.categoryId != 0) {
                output.writeInt32(12, this.categoryId);
            }
            if (!this.cursor.equals("")) {
                output.writeString(13, this.cursor);
            }
            if (this.accountType != 0) {
                output.writeInt32(14, this.accountType);
            }
            // Booleans are written only when true; false costs no bytes and reads back as false.
            if (this.aggregateSession) {
                output.writeBool(15, this.aggregateSession);
            }
            if (this.jumpCategoryId != 0) {
                output.writeInt32(16, this.jumpCategoryId);
            }
            if (this.expireAt != 0) {
                output.writeInt64(17, this.expireAt);
            }
            if (this.effectiveFrom != 0) {
                output.writeInt64(18, this.effectiveFrom);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(19, this.strTargetId);
            }
            if (this.remindBody != null && this.remindBody.length > 0) {
                // A second counter name keeps this loop separate from the latestMessage loop
                // above.
                for (int i2 = 0; i2 < this.remindBody.length; i2++) {
                    RemindBody element2 = this.remindBody[i2];
                    if (element2 != null) {
                        output.writeMessage(20, element2);
                    }
                }
            }
            if (this.targetReadSeqId != 0) {
                output.writeInt64(21, this.targetReadSeqId);
            }
            super.writeTo(output);
        }

        /**
         * Must track writeTo exactly. Worked numbers: unreadMsgCount = 5 adds 1 tag byte + 1 value
         * byte. A negative int32 such as -1 would add 1 + 10, because negative int32 values are
         * sign-extended to 64 bits on the wire.
         */
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.target != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (this.maxSeqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.maxSeqId);
            }
            if (this.readSeqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.readSeqId);
            }
            if (this.unreadMsgCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.unreadMsgCount);
            }
            if (this.latestMessage != null && this.latestMessage.length > 0) {
                for (int i = 0; i < this.latestMessage.length; i++) {
                    Message element = this.latestMessage[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.chatTargetType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.chatTargetType);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(9, this.targetId);
            }
            if (this.activeTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(10, this.activeTime);
            }
            if (this.priority != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(11, this.priority);
            }
            if (this.categoryId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(12, this.categoryId);
            }
            if (!this.cursor.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, this.cursor);
            }
            if (this.accountType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.accountType);
            }
            if (this.aggregateSession) {
                // aggregateSession = true adds 2 bytes: tag 120 still fits in one byte, and a bool
                // value is one byte.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(15, this.aggregateSession);
            }
            if (this.jumpCategoryId != 0) {
                // Field 16 is the first whose tag, 128, takes two bytes, so jumpCategoryId = 1
                // adds 3 bytes rather than 2.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(16, this.jumpCategoryId);
            }
            if (this.expireAt != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(17, this.expireAt);
            }
            if (this.effectiveFrom != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(18, this.effectiveFrom);
            }
            if (!this.strTargetId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(19, this.strTargetId);
            }
            if (this.remindBody != null && this.remindBody.length > 0) {
                for (int i2 = 0; i2 < this.remindBody.length; i2++) {
                    RemindBody element2 = this.remindBody[i2];
                    if (element2 != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(20, element2);
                    }
                }
            }
            if (this.targetReadSeqId != 0) {
                // The last field returns directly; targetReadSeqId = 0 leaves the total unchanged.
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(21, this.targetReadSeqId);
            }
            return computeSerializedSize;
        }

        /**
         * Switch over every tag this class knows. Each case encodes field number and wire type,
         * for example 106 = 13 << 3 | 2 for cursor.
         */
        public ChatSession mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        break;
                    case 16:
                        this.maxSeqId = input.readInt64();
                        break;
                    case 24:
                        this.readSeqId = input.readInt64();
                        break;
                    case 32:
                        this.unreadMsgCount = input.readInt32();
                        break;
                    case 42:
                        // Counts the run of tag-42 records and appends them to any latestMessage
                        // entries already held, as in PullOldResponse.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.latestMessage == null ? 0 : this.latestMessage.length;
                        Message[] newArray = new Message[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.latestMessage, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        this.latestMessage = newArray;
                        break;
                    // 64 = 8 << 3 | 0, the first tag after the gap left by fields 6 and 7.
                    case 64:
                        this.chatTargetType = input.readInt32();
                        break;
                    case 72:
                        this.targetId = input.readInt64();
                        break;
                    case 80:
                        this.activeTime = input.readInt64();
                        break;
                    case 88:
                        this.priority = input.readInt32();
                        break;
                    case 96:
                        this.categoryId = input.readInt32();
                        break;
                    case 106:
                        this.cursor = input.readString();
                        break;
                    case 112:
                        this.accountType = input.readInt32();
                        break;
                    case 120:
                        this.aggregateSession = input.readBool();
                        break;
                    // First two-byte tag. readTag returns the decoded number, so the switch
                    // compares 128 and never sees the two raw bytes.
                    case 128:
                        this.jumpCategoryId = input.readInt32();
                        break;
                    case 136:
                        this.expireAt = input.readInt64();
                        break;
                    case 144:
                        this.effectiveFrom = input.readInt64();
                        break;
                    case 154:
                        this.strTargetId = input.readString();
                        break;
                    case 162:
                        // Same append pattern for remindBody. Tag 162 = 20 << 3 | 2 is passed so
                        // the counter only groups field-20 records.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i2 = this.remindBody == null ? 0 : this.remindBody.length;
                        RemindBody[] newArray2 = new RemindBody[(arrayLength2 + i2)];
                        if (i2 != 0) {
                            System.arraycopy(this.remindBody, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new RemindBody();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new RemindBody();
                        input.readMessage(newArray2[i2]);
                        this.remindBody = newArray2;
                        break;
                    case 168:
                        // 168 = 21 << 3 | 0, the highest tag this class reads.
                        this.targetReadSeqId = input.readInt64();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static ChatSession parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatSession(), data);
        }

        public static ChatSession parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatSession().mergeFrom(input);
        }
    }

    /**
     * Text paired with a list of RemindBody entries, in fields 1 and 2. Nothing here checks
     * RemindBody's startIndex or length against originText.
     */
    public static final class Reminder extends MessageNano {
        private static volatile Reminder[] _emptyArray;
        public String originText;
        public RemindBody[] remindBody;

        public static Reminder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Reminder[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Reminder() {
            clear();
        }

        public Reminder clear() {
            this.originText = "";
            // Starts as RemindBody's shared empty array and is never null after clear().
            this.remindBody = RemindBody.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // originText is written only when non-empty, and it must not be null because equals is
            // called on it.
            if (!this.originText.equals("")) {
                output.writeString(1, this.originText);
            }
            if (this.remindBody != null && this.remindBody.length > 0) {
                for (int i = 0; i < this.remindBody.length; i++) {
                    RemindBody element = this.remindBody[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.originText.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.originText);
            }
            // Returns before the loop when there are no entries; the total matches the nested-if
            // form used in other classes.
            if (this.remindBody == null || this.remindBody.length <= 0) {
                return computeSerializedSize;
            }
            for (int i = 0; i < this.remindBody.length; i++) {
                RemindBody element = this.remindBody[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            return computeSerializedSize;
        }

        /**
         * Tag 10 reads originText. Tag 18 (2 << 3 | 2) starts a run of RemindBody records appended
         * to any already held.
         */
        public Reminder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.originText = input.readString();
                    } else if (tag == 18) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.remindBody == null ? 0 : this.remindBody.length;
                        RemindBody[] newArray = new RemindBody[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.remindBody, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RemindBody();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new RemindBody();
                        input.readMessage(newArray[i]);
                        this.remindBody = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static Reminder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Reminder(), data);
        }

        public static Reminder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Reminder().mergeFrom(input);
        }
    }

    /**
     * Names a conversation by a string id (field 1) and an int type (field 2). Here targetId is a
     * String, whereas ChatSession, PullOldRequest and other classes keep a long targetId and put
     * the string form in strTargetId.
     */
    public static final class ChatTarget extends MessageNano {
        private static volatile ChatTarget[] _emptyArray;
        /**
         * Empty string means unset; writeTo calls equals on it, so null is not a valid value.
         */
        public String targetId;
        public int targetType;

        public static ChatTarget[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatTarget[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatTarget() {
            clear();
        }

        public ChatTarget clear() {
            this.targetId = "";
            this.targetType = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            if (this.targetType != 0) {
                output.writeInt32(2, this.targetType);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            if (this.targetType != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.targetType);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 10 is the string id and 16 the type; a later record of either field overwrites the
         * earlier value.
         */
        public ChatTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.targetId = input.readString();
                    } else if (tag == 16) {
                        this.targetType = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ChatTarget parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatTarget(), data);
        }

        public static ChatTarget parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatTarget().mergeFrom(input);
        }
    }

    /**
     * One reminder entry in fields 1 to 6: a type, a seqId, a targetId, a userName and a
     * startIndex/length pair.
     */
    public static final class RemindBody extends MessageNano {
        /**
         * Constants declared on the class itself, apart from the interface-level ones. They are
         * plain ints, and neither writeTo nor mergeFrom checks remindType against them.
         */
        public static final int AT_ALL = 1;
        public static final int AT_USER = 2;
        public static final int GROUP_BULLETIN = 3;
        public static final int UNKNOWN = 0;
        private static volatile RemindBody[] _emptyArray;
        /**
         * An int field named length at wire field 6; it is unrelated to any array length.
         */
        public int length;
        public int remindType;
        public long seqId;
        public int startIndex;
        public long targetId;
        public String userName;

        /**
         * Also used by ChatSession.clear() and Reminder.clear() to seed their remindBody lists, so
         * one empty instance backs all of them.
         */
        public static RemindBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemindBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RemindBody() {
            clear();
        }

        public RemindBody clear() {
            this.remindType = 0;
            this.seqId = 0;
            this.targetId = 0;
            this.userName = "";
            this.startIndex = 0;
            this.length = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.remindType != 0) {
                output.writeInt32(1, this.remindType);
            }
            if (this.seqId != 0) {
                output.writeInt64(2, this.seqId);
            }
            if (this.targetId != 0) {
                output.writeInt64(3, this.targetId);
            }
            // userName follows the same rule as the other strings: written only when non-empty,
            // and never null.
            if (!this.userName.equals("")) {
                output.writeString(4, this.userName);
            }
            if (this.startIndex != 0) {
                output.writeInt32(5, this.startIndex);
            }
            if (this.length != 0) {
                output.writeInt32(6, this.length);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.remindType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.remindType);
            }
            if (this.seqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
            }
            if (!this.userName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.userName);
            }
            if (this.startIndex != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.startIndex);
            }
            if (this.length != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(6, this.length);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 8, 16, 24, 40 and 48 are varints for fields 1, 2, 3, 5 and 6; 34 = 4 << 3 | 2 is
         * the userName string.
         */
        public RemindBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.remindType = input.readInt32();
                        break;
                    case 16:
                        this.seqId = input.readInt64();
                        break;
                    case 24:
                        this.targetId = input.readInt64();
                        break;
                    case 34:
                        this.userName = input.readString();
                        break;
                    case 40:
                        this.startIndex = input.readInt32();
                        break;
                    case 48:
                        this.length = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static RemindBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemindBody(), data);
        }

        public static RemindBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RemindBody().mergeFrom(input);
        }
    }

    /**
     * Holds a SyncCookie, a repeated ChatSession, two booleans, serverTime, categoryId and
     * clientDataStatus in fields 1 to 7. Parsing one goes several levels deep: each ChatSession
     * can hold Message records, each Message a Reminder, and each Reminder RemindBody entries.
     */
    public static final class SessionListResponse extends MessageNano {
        private static volatile SessionListResponse[] _emptyArray;
        public int categoryId;
        public boolean clearLocalData;
        public int clientDataStatus;
        public boolean notFullFetch;
        public long serverTime;
        /**
         * Repeated field 2, appended to on read like the other message lists.
         */
        public ChatSession[] sessions;
        public ImBasic.SyncCookie syncCookie;

        public static SessionListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionListResponse() {
            clear();
        }

        /**
         * The cookie goes back to null and sessions to ChatSession's shared empty array; both
         * booleans reset to false.
         */
        public SessionListResponse clear() {
            this.syncCookie = null;
            this.sessions = ChatSession.emptyArray();
            this.notFullFetch = false;
            this.serverTime = 0;
            this.clearLocalData = false;
            this.categoryId = 0;
            this.clientDataStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            if (this.sessions != null && this.sessions.length > 0) {
                for (int i = 0; i < this.sessions.length; i++) {
                    ChatSession element = this.sessions[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // notFullFetch and clearLocalData are written only when true, each as a 2-byte record.
            if (this.notFullFetch) {
                output.writeBool(3, this.notFullFetch);
            }
            if (this.serverTime != 0) {
                output.writeInt64(4, this.serverTime);
            }
            if (this.clearLocalData) {
                output.writeBool(5, this.clearLocalData);
            }
            if (this.categoryId != 0) {
                output.writeInt32(6, this.categoryId);
            }
            if (this.clientDataStatus != 0) {
                output.writeInt32(7, this.clientDataStatus);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.syncCookie != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            if (this.sessions != null && this.sessions.length > 0) {
                for (int i = 0; i < this.sessions.length; i++) {
                    ChatSession element = this.sessions[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.notFullFetch) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(3, this.notFullFetch);
            }
            if (this.serverTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.serverTime);
            }
            if (this.clearLocalData) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(5, this.clearLocalData);
            }
            if (this.categoryId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.categoryId);
            }
            if (this.clientDataStatus != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(7, this.clientDataStatus);
            }
            return computeSerializedSize;
        }

        /**
         * Tags: 10 for the cookie, 18 for a session run, then varints 24 to 56 for fields 3 to 7.
         */
        public SessionListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.syncCookie == null) {
                            this.syncCookie = new ImBasic.SyncCookie();
                        }
                        input.readMessage(this.syncCookie);
                        break;
                    case 18:
                        // Gathers a run of tag-18 records. Each new ChatSession reads its own
                        // nested lists before the next header is consumed.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.sessions == null ? 0 : this.sessions.length;
                        ChatSession[] newArray = new ChatSession[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.sessions, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ChatSession();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ChatSession();
                        input.readMessage(newArray[i]);
                        this.sessions = newArray;
                        break;
                    case 24:
                        this.notFullFetch = input.readBool();
                        break;
                    case 32:
                        this.serverTime = input.readInt64();
                        break;
                    case 40:
                        this.clearLocalData = input.readBool();
                        break;
                    case 48:
                        this.categoryId = input.readInt32();
                        break;
                    case 56:
                        this.clientDataStatus = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SessionListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionListResponse(), data);
        }

        public static SessionListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionListResponse().mergeFrom(input);
        }
    }

    /**
     * Request made of a string cursor (field 1), a count (field 2) and a categoryId (field 3).
     * ChatSession also carries a string cursor at field 13; nothing in this class connects the
     * two.
     */
    public static final class SessionPageListRequest extends MessageNano {
        private static volatile SessionPageListRequest[] _emptyArray;
        public int categoryId;
        public int count;
        /**
         * Empty string means no cursor, and nothing is written for it.
         */
        public String cursor;

        public static SessionPageListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionPageListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionPageListRequest() {
            clear();
        }

        public SessionPageListRequest clear() {
            this.cursor = "";
            this.count = 0;
            this.categoryId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.cursor.equals("")) {
                output.writeString(1, this.cursor);
            }
            if (this.count != 0) {
                output.writeInt32(2, this.count);
            }
            if (this.categoryId != 0) {
                output.writeInt32(3, this.categoryId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.cursor.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.cursor);
            }
            if (this.count != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
            }
            if (this.categoryId != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.categoryId);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 10, 16 and 24; a repeated cursor record keeps the last string.
         */
        public SessionPageListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.cursor = input.readString();
                        break;
                    case 16:
                        this.count = input.readInt32();
                        break;
                    case 24:
                        this.categoryId = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SessionPageListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionPageListRequest(), data);
        }

        public static SessionPageListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionPageListRequest().mergeFrom(input);
        }
    }

    /**
     * Reply with hasMore (field 1) and a repeated ChatSession (field 2). Here the boolean comes
     * first on the wire, while SessionListResponse puts its session list at field 2 after a
     * cookie.
     */
    public static final class SessionPageListResponse extends MessageNano {
        private static volatile SessionPageListResponse[] _emptyArray;
        /**
         * Written as field 1 only when true.
         */
        public boolean hasMore;
        public ChatSession[] sessions;

        public static SessionPageListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionPageListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionPageListResponse() {
            clear();
        }

        public SessionPageListResponse clear() {
            this.hasMore = false;
            this.sessions = ChatSession.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hasMore) {
                output.writeBool(1, this.hasMore);
            }
            if (this.sessions != null && this.sessions.length > 0) {
                for (int i = 0; i < this.sessions.length; i++) {
                    ChatSession element = this.sessions[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.hasMore) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, this.hasMore);
            }
            // With no sessions, only the hasMore bytes count: 2 when true, 0 when false.
            if (this.sessions == null || this.sessions.length <= 0) {
                return computeSerializedSize;
            }
            for (int i = 0; i < this.sessions.length; i++) {
                ChatSession element = this.sessions[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            return computeSerializedSize;
        }

        /**
         * Tag 8 is hasMore and 18 a run of sessions; reading appends to any sessions already held.
         */
        public SessionPageListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.hasMore = input.readBool();
                    } else if (tag == 18) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.sessions == null ? 0 : this.sessions.length;
                        ChatSession[] newArray = new ChatSession[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.sessions, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ChatSession();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ChatSession();
                        input.readMessage(newArray[i]);
                        this.sessions = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static SessionPageListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionPageListResponse(), data);
        }

        public static SessionPageListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionPageListResponse().mergeFrom(input);
        }
    }

    /**
     * Names a session by targetId (field 1), chatTargetType (field 2), categoryId (field 3) and
     * strTargetId (field 4); all are optional on the wire.
     */
    public static final class SessionRemoveRequest extends MessageNano {
        private static volatile SessionRemoveRequest[] _emptyArray;
        public int categoryId;
        public int chatTargetType;
        public String strTargetId;
        public long targetId;

        public static SessionRemoveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionRemoveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionRemoveRequest() {
            clear();
        }

        public SessionRemoveRequest clear() {
            this.targetId = 0;
            this.chatTargetType = 0;
            this.categoryId = 0;
            this.strTargetId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the numeric id before the string id. Either or both may be present, and a request
         * with neither encodes neither.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetId != 0) {
                output.writeInt64(1, this.targetId);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(2, this.chatTargetType);
            }
            if (this.categoryId != 0) {
                output.writeInt32(3, this.categoryId);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(4, this.strTargetId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
            }
            if (this.chatTargetType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.chatTargetType);
            }
            if (this.categoryId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.categoryId);
            }
            if (!this.strTargetId.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 8, 16 and 24 are varints; 34 = 4 << 3 | 2 is the string id.
         */
        public SessionRemoveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.targetId = input.readInt64();
                        break;
                    case 16:
                        this.chatTargetType = input.readInt32();
                        break;
                    case 24:
                        this.categoryId = input.readInt32();
                        break;
                    case 34:
                        this.strTargetId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SessionRemoveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionRemoveRequest(), data);
        }

        public static SessionRemoveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionRemoveRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own. writeTo and computeSerializedSize are inherited from MessageNano,
     * so an instance encodes to an empty byte array, and mergeFrom only skips whatever arrives.
     */
    public static final class SessionRemoveResponse extends MessageNano {
        private static volatile SessionRemoveResponse[] _emptyArray;

        public static SessionRemoveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionRemoveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionRemoveResponse() {
            clear();
        }

        public SessionRemoveResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag is unknown here, so each is skipped until tag 0 ends the loop.
         */
        public SessionRemoveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static SessionRemoveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionRemoveResponse(), data);
        }

        public static SessionRemoveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionRemoveResponse().mergeFrom(input);
        }
    }

    /**
     * Names a conversation by targetId, chatTargetType or strTargetId and lists sequence ids in a
     * repeated int64 field 3. The reader accepts field 3 in two encodings: one varint record per
     * id (tag 24), or one packed length-delimited record (tag 26). writeTo always produces the
     * per-id form.
     */
    public static final class MessageDeleteRequest extends MessageNano {
        private static volatile MessageDeleteRequest[] _emptyArray;
        public int chatTargetType;
        /**
         * Repeated field; clear() sets it to the library's shared empty long array.
         */
        public long[] seqId;
        public String strTargetId;
        public long targetId;

        public static MessageDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageDeleteRequest() {
            clear();
        }

        public MessageDeleteRequest clear() {
            this.targetId = 0;
            this.chatTargetType = 0;
            this.seqId = WireFormatNano.EMPTY_LONG_ARRAY;
            this.strTargetId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetId != 0) {
                output.writeInt64(1, this.targetId);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(2, this.chatTargetType);
            }
            // Each id becomes its own field-3 varint record. The zero check that skips scalar
            // fields does not apply to elements, so an id of 0 inside the array is still written.
            if (this.seqId != null && this.seqId.length > 0) {
                for (int i = 0; i < this.seqId.length; i++) {
                    output.writeInt64(3, this.seqId[i]);
                }
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(4, this.strTargetId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
            }
            if (this.chatTargetType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.chatTargetType);
            }
            // Sizes the values without their tags first, then adds the tags in one step below.
            if (this.seqId != null && this.seqId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.seqId.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.seqId[i]);
                }
                // The multiplication by 1 counts one tag byte per element, since tag 24 fits in
                // one byte. Example: ids {5, 300} give dataSize 1 + 2 = 3, plus 2 tag bytes, 5 in
                // all.
                computeSerializedSize = computeSerializedSize + dataSize + (this.seqId.length * 1);
            }
            if (!this.strTargetId.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
            }
            return computeSerializedSize;
        }

        public MessageDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.targetId = input.readInt64();
                        break;
                    case 16:
                        this.chatTargetType = input.readInt32();
                        break;
                    // Unpacked form: one tag-24 record per id, counted and read with the same run
                    // logic as the message lists, but with readInt64 for each value.
                    case 24:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.seqId == null ? 0 : this.seqId.length;
                        long[] newArray = new long[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.seqId, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt64();
                        this.seqId = newArray;
                        break;
                    // Packed form: tag 26 = 3 << 3 | 2, a single record whose payload holds the
                    // varints back to back with no tags between them.
                    case 26:
                        // Narrows reading to the payload length, so getBytesUntilLimit reaches 0
                        // exactly at the end of the packed values. It returns the old limit for
                        // popLimit.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts values; a payload of three one-byte varints
                        // gives arrayLength2 = 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength2++;
                        }
                        // Goes back to the start of the payload so the second pass can read the
                        // values into an array sized once.
                        input.rewindToPosition(startPos);
                        int i2 = this.seqId == null ? 0 : this.seqId.length;
                        long[] newArray2 = new long[(arrayLength2 + i2)];
                        if (i2 != 0) {
                            System.arraycopy(this.seqId, 0, newArray2, 0, i2);
                        }
                        // No tag reads here, because packed values carry no per-element tag. New
                        // values are appended after any ids already held.
                        while (i2 < newArray2.length) {
                            newArray2[i2] = input.readInt64();
                            i2++;
                        }
                        this.seqId = newArray2;
                        // Restores the enclosing limit; without this the rest of the message would
                        // look like end of input.
                        input.popLimit(limit);
                        break;
                    case 34:
                        this.strTargetId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static MessageDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageDeleteRequest(), data);
        }

        public static MessageDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageDeleteRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply that encodes to zero bytes; reading skips every tag.
     */
    public static final class MessageDeleteResponse extends MessageNano {
        private static volatile MessageDeleteResponse[] _emptyArray;

        public static MessageDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageDeleteResponse() {
            clear();
        }

        public MessageDeleteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same skip-everything loop as SessionRemoveResponse.
         */
        public MessageDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageDeleteResponse(), data);
        }

        public static MessageDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageDeleteResponse().mergeFrom(input);
        }
    }

    /**
     * Pairs a ChatTarget (field 1) with a repeated int64 seqId (field 2). The ids are read in
     * unpacked (tag 16) or packed (tag 18) form and always written unpacked.
     */
    public static final class MessageCancelRequest extends MessageNano {
        private static volatile MessageCancelRequest[] _emptyArray;
        public ChatTarget chatTarget;
        public long[] seqId;

        public static MessageCancelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageCancelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageCancelRequest() {
            clear();
        }

        public MessageCancelRequest clear() {
            this.chatTarget = null;
            // Starts as the library's shared empty long array rather than null.
            this.seqId = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            // Writes each id as a tag-16 varint, zeros included.
            if (this.seqId != null && this.seqId.length > 0) {
                for (int i = 0; i < this.seqId.length; i++) {
                    output.writeInt64(2, this.seqId[i]);
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.chatTarget != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            if (this.seqId == null || this.seqId.length <= 0) {
                return computeSerializedSize;
            }
            int dataSize = 0;
            for (int i = 0; i < this.seqId.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.seqId[i]);
            }
            // Tag 16 = 2 << 3 fits in one byte, hence one byte per element added to the values'
            // size.
            return computeSerializedSize + dataSize + (this.seqId.length * 1);
        }

        /**
         * Unlike the other readers, tag 0 breaks out of the loop and the return after it hands
         * back this; the result is the same.
         */
        public MessageCancelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.chatTarget == null) {
                        this.chatTarget = new ChatTarget();
                    }
                    input.readMessage(this.chatTarget);
                } else if (tag == 16) {
                    // Unpacked run of tag-16 records, appended to any ids already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = this.seqId == null ? 0 : this.seqId.length;
                    long[] newArray = new long[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.seqId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readInt64();
                    this.seqId = newArray;
                } else if (tag == 18) {
                    // Packed payload (tag 18): set the limit, count, rewind, read, then restore
                    // the limit, as in MessageDeleteRequest.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength2++;
                    }
                    input.rewindToPosition(startPos);
                    int i2 = this.seqId == null ? 0 : this.seqId.length;
                    long[] newArray2 = new long[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.seqId, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length) {
                        newArray2[i2] = input.readInt64();
                        i2++;
                    }
                    this.seqId = newArray2;
                    // Must follow the read pass; popping earlier would leave the rest of the
                    // payload to be parsed as tags.
                    input.popLimit(limit);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
            return this;
        }

        public static MessageCancelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageCancelRequest(), data);
        }

        public static MessageCancelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageCancelRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply; it encodes to zero bytes and parsing only skips tags.
     */
    public static final class MessageCancelResponse extends MessageNano {
        private static volatile MessageCancelResponse[] _emptyArray;

        public static MessageCancelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageCancelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageCancelResponse() {
            clear();
        }

        public MessageCancelResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public MessageCancelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageCancelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageCancelResponse(), data);
        }

        public static MessageCancelResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageCancelResponse().mergeFrom(input);
        }
    }

    /**
     * Holds just a ChatTarget in field 1; with no target set it encodes to zero bytes.
     */
    public static final class MessageClearRequest extends MessageNano {
        private static volatile MessageClearRequest[] _emptyArray;
        public ChatTarget chatTarget;

        public static MessageClearRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageClearRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageClearRequest() {
            clear();
        }

        public MessageClearRequest clear() {
            this.chatTarget = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            super.writeTo(output);
        }

        /**
         * Only field 1 can contribute, so the size is either 0 or the target's length-delimited
         * size.
         */
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.chatTarget != null) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            return computeSerializedSize;
        }

        /**
         * A repeated tag-10 record merges into the existing ChatTarget rather than replacing it.
         */
        public MessageClearRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.chatTarget == null) {
                            this.chatTarget = new ChatTarget();
                        }
                        input.readMessage(this.chatTarget);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageClearRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageClearRequest(), data);
        }

        public static MessageClearRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageClearRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply, decoded by skipping every tag.
     */
    public static final class MessageClearResponse extends MessageNano {
        private static volatile MessageClearResponse[] _emptyArray;

        public static MessageClearResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageClearResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageClearResponse() {
            clear();
        }

        public MessageClearResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public MessageClearResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageClearResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageClearResponse(), data);
        }

        public static MessageClearResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageClearResponse().mergeFrom(input);
        }
    }

    /**
     * Names a conversation by a nested User (field 1), targetId (field 3) or strTargetId (field
     * 4), plus chatTargetType (field 5). It also carries a readSeq (field 2).
     */
    public static final class MessageReadRequest extends MessageNano {
        private static volatile MessageReadRequest[] _emptyArray;
        public int chatTargetType;
        public long readSeq;
        public String strTargetId;
        public ImBasic.User target;
        public long targetId;

        public static MessageReadRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadRequest() {
            clear();
        }

        public MessageReadRequest clear() {
            this.target = null;
            this.readSeq = 0;
            this.targetId = 0;
            this.strTargetId = "";
            this.chatTargetType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written 1 to 5 in order. readSeq = 0 is left out, so a reader cannot tell a
         * zero readSeq from a missing one.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (this.readSeq != 0) {
                output.writeInt64(2, this.readSeq);
            }
            if (this.targetId != 0) {
                output.writeInt64(3, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(4, this.strTargetId);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(5, this.chatTargetType);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.target != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (this.readSeq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
            }
            if (!this.strTargetId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
            }
            if (this.chatTargetType != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(5, this.chatTargetType);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 10 and 34 are length-delimited (target, strTargetId); 16, 24 and 40 are varints.
         */
        public MessageReadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        break;
                    case 16:
                        this.readSeq = input.readInt64();
                        break;
                    case 24:
                        this.targetId = input.readInt64();
                        break;
                    case 34:
                        this.strTargetId = input.readString();
                        break;
                    case 40:
                        this.chatTargetType = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static MessageReadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadRequest(), data);
        }

        public static MessageReadRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply; any input is accepted and skipped.
     */
    public static final class MessageReadResponse extends MessageNano {
        private static volatile MessageReadResponse[] _emptyArray;

        public static MessageReadResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadResponse() {
            clear();
        }

        public MessageReadResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public MessageReadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadResponse(), data);
        }

        public static MessageReadResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadResponse().mergeFrom(input);
        }
    }

    /**
     * A ChatTarget (field 1) with its readSeq (field 2); MessageReadSeqResponse carries a list of
     * these.
     */
    public static final class ReadSeqInfo extends MessageNano {
        private static volatile ReadSeqInfo[] _emptyArray;
        public ChatTarget chatTarget;
        public long readSeq;

        public static ReadSeqInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReadSeqInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReadSeqInfo() {
            clear();
        }

        public ReadSeqInfo clear() {
            this.chatTarget = null;
            this.readSeq = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            if (this.readSeq != 0) {
                output.writeInt64(2, this.readSeq);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.chatTarget != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            if (this.readSeq != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 10 merges into any existing chatTarget; tag 16 overwrites readSeq.
         */
        public ReadSeqInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.chatTarget == null) {
                            this.chatTarget = new ChatTarget();
                        }
                        input.readMessage(this.chatTarget);
                    } else if (tag == 16) {
                        this.readSeq = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ReadSeqInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReadSeqInfo(), data);
        }

        public static ReadSeqInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReadSeqInfo().mergeFrom(input);
        }
    }

    /**
     * Holds a list of ChatTarget records in field 1 and nothing else.
     */
    public static final class MessageReadSeqRequest extends MessageNano {
        private static volatile MessageReadSeqRequest[] _emptyArray;
        /**
         * Starts as ChatTarget's shared empty array; null elements are skipped on write.
         */
        public ChatTarget[] chatTarget;

        public static MessageReadSeqRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadSeqRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadSeqRequest() {
            clear();
        }

        public MessageReadSeqRequest clear() {
            this.chatTarget = ChatTarget.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null && this.chatTarget.length > 0) {
                for (int i = 0; i < this.chatTarget.length; i++) {
                    ChatTarget element = this.chatTarget[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // An empty or null list contributes nothing, so the message then encodes to zero
            // bytes.
            if (this.chatTarget == null || this.chatTarget.length <= 0) {
                return computeSerializedSize;
            }
            for (int i = 0; i < this.chatTarget.length; i++) {
                ChatTarget element = this.chatTarget[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return computeSerializedSize;
        }

        /**
         * Runs of tag-10 records are appended, so an input with the list split across two runs
         * yields one combined array.
         */
        public MessageReadSeqRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.chatTarget == null ? 0 : this.chatTarget.length;
                        ChatTarget[] newArray = new ChatTarget[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.chatTarget, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ChatTarget();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ChatTarget();
                        input.readMessage(newArray[i]);
                        this.chatTarget = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadSeqRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadSeqRequest(), data);
        }

        public static MessageReadSeqRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadSeqRequest().mergeFrom(input);
        }
    }

    /**
     * Holds a list of ReadSeqInfo, each carrying its own ChatTarget and readSeq, so every entry
     * identifies its conversation without relying on position.
     */
    public static final class MessageReadSeqResponse extends MessageNano {
        private static volatile MessageReadSeqResponse[] _emptyArray;
        /**
         * Starts as ReadSeqInfo's shared empty array.
         */
        public ReadSeqInfo[] readSeqInfo;

        public static MessageReadSeqResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadSeqResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadSeqResponse() {
            clear();
        }

        public MessageReadSeqResponse clear() {
            this.readSeqInfo = ReadSeqInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.readSeqInfo != null && this.readSeqInfo.length > 0) {
                for (int i = 0; i < this.readSeqInfo.length; i++) {
                    ReadSeqInfo element = this.readSeqInfo[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.readSeqInfo == null || this.readSeqInfo.length <= 0) {
                return computeSerializedSize;
            }
            for (int i = 0; i < this.readSeqInfo.length; i++) {
                ReadSeqInfo element = this.readSeqInfo[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return computeSerializedSize;
        }

        /**
         * Appends each run of tag-10 ReadSeqInfo records. Each element reads its nested ChatTarget
         * before the next header is consumed.
         */
        public MessageReadSeqResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.readSeqInfo == null ? 0 : this.readSeqInfo.length;
                        ReadSeqInfo[] newArray = new ReadSeqInfo[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.readSeqInfo, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ReadSeqInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ReadSeqInfo();
                        input.readMessage(newArray[i]);
                        this.readSeqInfo = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadSeqResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadSeqResponse(), data);
        }

        public static MessageReadSeqResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadSeqResponse().mergeFrom(input);
        }
    }

    /**
     * Carries targetId, readSeq, chatTargetType and strTargetId like MessageReadRequest, but with
     * no nested User and different numbering. targetId is field 1 here and 3 there, chatTargetType
     * is 3 here and 5 there, and readSeq is field 2 in both.
     */
    public static final class MessageReadPush extends MessageNano {
        private static volatile MessageReadPush[] _emptyArray;
        public int chatTargetType;
        public long readSeq;
        public String strTargetId;
        public long targetId;

        public static MessageReadPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadPush() {
            clear();
        }

        public MessageReadPush clear() {
            this.targetId = 0;
            this.readSeq = 0;
            this.chatTargetType = 0;
            this.strTargetId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes targetId, readSeq, chatTargetType and strTargetId in that order, each skipped at
         * its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetId != 0) {
                output.writeInt64(1, this.targetId);
            }
            if (this.readSeq != 0) {
                output.writeInt64(2, this.readSeq);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(3, this.chatTargetType);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(4, this.strTargetId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
            }
            if (this.readSeq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
            }
            if (this.chatTargetType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.chatTargetType);
            }
            if (!this.strTargetId.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 8, 16 and 24 are varints; 34 = 4 << 3 | 2 is the string id.
         */
        public MessageReadPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.targetId = input.readInt64();
                    } else if (tag == 16) {
                        this.readSeq = input.readInt64();
                    } else if (tag == 24) {
                        this.chatTargetType = input.readInt32();
                    } else if (tag == 34) {
                        this.strTargetId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadPush(), data);
        }

        public static MessageReadPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadPush().mergeFrom(input);
        }
    }

    /**
     * Single int field, sessionCategoryId at field 1; at 0 the request encodes to zero bytes.
     */
    public static final class MessageReadAllRequest extends MessageNano {
        private static volatile MessageReadAllRequest[] _emptyArray;
        public int sessionCategoryId;

        public static MessageReadAllRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadAllRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadAllRequest() {
            clear();
        }

        public MessageReadAllRequest clear() {
            this.sessionCategoryId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sessionCategoryId != 0) {
                output.writeInt32(1, this.sessionCategoryId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.sessionCategoryId != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.sessionCategoryId);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 8 sets sessionCategoryId; everything else is skipped.
         */
        public MessageReadAllRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.sessionCategoryId = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadAllRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadAllRequest(), data);
        }

        public static MessageReadAllRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadAllRequest().mergeFrom(input);
        }
    }

    /**
     * Single int64 field, readAllTimestamp at field 1.
     */
    public static final class MessageReadAllResponse extends MessageNano {
        private static volatile MessageReadAllResponse[] _emptyArray;
        public long readAllTimestamp;

        public static MessageReadAllResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageReadAllResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageReadAllResponse() {
            clear();
        }

        public MessageReadAllResponse clear() {
            this.readAllTimestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.readAllTimestamp != 0) {
                output.writeInt64(1, this.readAllTimestamp);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // readAllTimestamp = 1000 adds 1 tag byte and 2 value bytes, since 1000 needs two
            // 7-bit groups.
            if (this.readAllTimestamp != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, this.readAllTimestamp);
            }
            return computeSerializedSize;
        }

        public MessageReadAllResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.readAllTimestamp = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageReadAllResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageReadAllResponse(), data);
        }

        public static MessageReadAllResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageReadAllResponse().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it always encodes to zero bytes, and parsing only skips tags.
     */
    public static final class AllUnreadCountRequest extends MessageNano {
        private static volatile AllUnreadCountRequest[] _emptyArray;

        public static AllUnreadCountRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AllUnreadCountRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AllUnreadCountRequest() {
            clear();
        }

        public AllUnreadCountRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        public AllUnreadCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static AllUnreadCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AllUnreadCountRequest(), data);
        }

        public static AllUnreadCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AllUnreadCountRequest().mergeFrom(input);
        }
    }

    /**
     * Single int32 field, allUnreadCount at field 1.
     */
    public static final class AllUnreadCountResponse extends MessageNano {
        private static volatile AllUnreadCountResponse[] _emptyArray;
        public int allUnreadCount;

        public static AllUnreadCountResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AllUnreadCountResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AllUnreadCountResponse() {
            clear();
        }

        public AllUnreadCountResponse clear() {
            this.allUnreadCount = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.allUnreadCount != 0) {
                output.writeInt32(1, this.allUnreadCount);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.allUnreadCount != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.allUnreadCount);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 8 sets the count. A negative value arrives as 10 varint bytes and still reads back
         * as the same int.
         */
        public AllUnreadCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.allUnreadCount = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static AllUnreadCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AllUnreadCountResponse(), data);
        }

        public static AllUnreadCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AllUnreadCountResponse().mergeFrom(input);
        }
    }

    /**
     * A ChatTarget (field 1) with a stickyOnTop flag (field 2).
     */
    public static final class SessionStickyOnTopRequest extends MessageNano {
        private static volatile SessionStickyOnTopRequest[] _emptyArray;
        public ChatTarget chatTarget;
        public boolean stickyOnTop;

        public static SessionStickyOnTopRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionStickyOnTopRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionStickyOnTopRequest() {
            clear();
        }

        public SessionStickyOnTopRequest clear() {
            this.chatTarget = null;
            this.stickyOnTop = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            // false is never written. A request with the flag false carries only the target on the
            // wire, and the reader gets false from the missing field.
            if (this.stickyOnTop) {
                output.writeBool(2, this.stickyOnTop);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.chatTarget != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            if (this.stickyOnTop) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(2, this.stickyOnTop);
            }
            return computeSerializedSize;
        }

        /**
         * Tag 10 merges into the target; tag 16 sets the flag.
         */
        public SessionStickyOnTopRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.chatTarget == null) {
                            this.chatTarget = new ChatTarget();
                        }
                        input.readMessage(this.chatTarget);
                    } else if (tag == 16) {
                        this.stickyOnTop = input.readBool();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static SessionStickyOnTopRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionStickyOnTopRequest(), data);
        }

        public static SessionStickyOnTopRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionStickyOnTopRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply, decoded by skipping every tag.
     */
    public static final class SessionStickyOnTopResponse extends MessageNano {
        private static volatile SessionStickyOnTopResponse[] _emptyArray;

        public static SessionStickyOnTopResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionStickyOnTopResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionStickyOnTopResponse() {
            clear();
        }

        public SessionStickyOnTopResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public SessionStickyOnTopResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static SessionStickyOnTopResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionStickyOnTopResponse(), data);
        }

        public static SessionStickyOnTopResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionStickyOnTopResponse().mergeFrom(input);
        }
    }

    /**
     * Holds a map from string keys to byte-array values as map field 1. Each entry travels as its
     * own field-1 record, with the key as field 1 and the value as field 2 inside it.
     */
    public static final class SessionRaw extends MessageNano {
        private static volatile SessionRaw[] _emptyArray;
        /**
         * Null until the first entry is read or the caller assigns a map; writeTo skips it when
         * null.
         */
        public Map<String, byte[]> raw;

        public static SessionRaw[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionRaw[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionRaw() {
            clear();
        }

        public SessionRaw clear() {
            // Reset to null, not to an empty map.
            this.raw = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.raw != null) {
                // 9 and 12 are the protobuf descriptor type codes for string and bytes, matching
                // Map<String, byte[]>. Entries are written in the map's iteration order.
                InternalNano.serializeMapField(output, this.raw, 1, 9, 12);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.raw != null) {
                // Uses the same field number and types as writeTo, so the size and the bytes
                // agree.
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.raw, 1, 9, 12);
            }
            return computeSerializedSize;
        }

        public SessionRaw mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per merge and handed to each entry read, which uses
            // it to create the map when raw is still null.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Reads one entry and returns the map holding it; 10 and 18 are the key
                        // and value tags inside the entry (fields 1 and 2, length-delimited). A
                        // key seen again replaces its earlier value.
                        this.raw = InternalNano.mergeMapEntry(input, this.raw, factory, 9, 12, null, 10, 18);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static SessionRaw parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionRaw(), data);
        }

        public static SessionRaw parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionRaw().mergeFrom(input);
        }
    }

    /**
     * A ChatTarget (field 1) with one seqId (field 2); MessageCancelRequest, in contrast, takes a
     * list of ids at the same field number.
     */
    public static final class MessageRecallRequest extends MessageNano {
        private static volatile MessageRecallRequest[] _emptyArray;
        public ChatTarget chatTarget;
        public long seqId;

        public static MessageRecallRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageRecallRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageRecallRequest() {
            clear();
        }

        public MessageRecallRequest clear() {
            this.chatTarget = null;
            this.seqId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            if (this.seqId != 0) {
                output.writeInt64(2, this.seqId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.chatTarget != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            if (this.seqId != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
            }
            return computeSerializedSize;
        }

        public MessageRecallRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.chatTarget == null) {
                            this.chatTarget = new ChatTarget();
                        }
                        input.readMessage(this.chatTarget);
                    } else if (tag == 16) {
                        this.seqId = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageRecallRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageRecallRequest(), data);
        }

        public static MessageRecallRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageRecallRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less reply; it encodes to zero bytes, and its reader skips whatever tags arrive until
     * tag 0.
     */
    public static final class MessageRecallResponse extends MessageNano {
        private static volatile MessageRecallResponse[] _emptyArray;

        public static MessageRecallResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageRecallResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageRecallResponse() {
            clear();
        }

        public MessageRecallResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public MessageRecallResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessageRecallResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageRecallResponse(), data);
        }

        public static MessageRecallResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageRecallResponse().mergeFrom(input);
        }
    }

    /**
     * Central message record with fields 1 to 21: ids and timestamp, sender and receiver Users,
     * title, a contentType code with opaque content bytes, receiver and exclude lists, three
     * session ints, flags and a Reminder. PullOldResponse, PullNewResponse and ChatSession all
     * hold arrays of it. A change to its field numbers therefore changes every one of those
     * encodings.
     */
    public static final class Message extends MessageNano {
        private static volatile Message[] _emptyArray;
        public String backupTips;
        public long clientSeqId;
        /**
         * Opaque to this class, which neither inspects nor validates the bytes.
         */
        public byte[] content;
        public int contentType;
        /**
         * Repeated field 19, written and read like receivers at field 11.
         */
        public ImBasic.User[] excludeReceivers;
        public ImBasic.User fromUser;
        public boolean markDelete;
        public boolean notAutoCreateSession;
        public boolean notCountUnread;
        public ImBasic.User[] receivers;
        /**
         * Nested field 21, the last one written; null leaves it out.
         */
        public Reminder reminder;
        public long seqId;
        public int sessionAccountType;
        public int sessionCategoryId;
        public int sessionPriority;
        public String strTargetId;
        public long targetId;
        public long timestampMs;
        public String title;
        public ImBasic.User toUser;
        public int userRelationship;

        /**
         * Also called by PullOldResponse, PullNewResponse and ChatSession to seed their lists, so
         * all of them share this one empty instance.
         */
        public static Message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Message[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Message() {
            clear();
        }

        /**
         * Resets all twenty-one fields. content becomes the library's shared empty byte array, and
         * both user lists become User's shared empty array.
         */
        public Message clear() {
            this.seqId = 0;
            this.clientSeqId = 0;
            this.timestampMs = 0;
            this.fromUser = null;
            this.targetId = 0;
            this.toUser = null;
            this.title = "";
            this.contentType = 0;
            // This empty-bytes default is what writeTo compares content against.
            this.content = WireFormatNano.EMPTY_BYTES;
            this.backupTips = "";
            this.receivers = ImBasic.User.emptyArray();
            this.notCountUnread = false;
            this.sessionPriority = 0;
            this.sessionCategoryId = 0;
            this.sessionAccountType = 0;
            this.notAutoCreateSession = false;
            this.userRelationship = 0;
            this.strTargetId = "";
            this.excludeReceivers = ImBasic.User.emptyArray();
            this.markDelete = false;
            this.reminder = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 21 in order. Scalars at 0, false booleans, empty strings, empty
         * content and null nested messages are all left out.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seqId != 0) {
                output.writeInt64(1, this.seqId);
            }
            if (this.clientSeqId != 0) {
                output.writeInt64(2, this.clientSeqId);
            }
            if (this.timestampMs != 0) {
                output.writeInt64(3, this.timestampMs);
            }
            if (this.fromUser != null) {
                output.writeMessage(4, this.fromUser);
            }
            if (this.targetId != 0) {
                output.writeInt64(5, this.targetId);
            }
            if (this.toUser != null) {
                output.writeMessage(6, this.toUser);
            }
            if (!this.title.equals("")) {
                output.writeString(7, this.title);
            }
            if (this.contentType != 0) {
                output.writeInt32(8, this.contentType);
            }
            // Compared by contents, not identity, so any zero-length array counts as unset and is
            // not written.
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(9, this.content);
            }
            if (!this.backupTips.equals("")) {
                output.writeString(10, this.backupTips);
            }
            // Each non-null receiver is a separate field-11 record; null entries are dropped.
            if (this.receivers != null && this.receivers.length > 0) {
                for (int i = 0; i < this.receivers.length; i++) {
                    ImBasic.User element = this.receivers[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (this.notCountUnread) {
                output.writeBool(12, this.notCountUnread);
            }
            if (this.sessionPriority != 0) {
                output.writeInt32(13, this.sessionPriority);
            }
            if (this.sessionCategoryId != 0) {
                output.writeInt32(14, this.sessionCategoryId);
            }
            if (this.sessionAccountType != 0) {
                output.writeInt32(15, this.sessionAccountType);
            }
            if (this.notAutoCreateSession) {
                output.writeBool(16, this.notAutoCreateSession);
            }
            if (this.userRelationship != 0) {
                output.writeInt32(17, this.userRelationship);
            }
            if (!this.strTargetId.equals("")) {
                output.writeString(18, this.strTargetId);
            }
            if (this.excludeReceivers != null && this.excludeReceivers.length > 0) {
                for (int i2 = 0; i2 < this.excludeReceivers.length; i2++) {
                    ImBasic.User element2 = this.excludeReceivers[i2];
                    if (element2 != null) {
                        output.writeMessage(19, element2);
                    }
                }
            }
            if (this.markDelete) {
                output.writeBool(20, this.markDelete);
            }
            if (this.reminder != null) {
                output.writeMessage(21, this.reminder);
            }
            super.writeTo(output);
        }

        /**
         * Must stay in step with writeTo. Examples: contentType = 2 adds 2 bytes (tag 64, value
         * 2), and 10 content bytes add 1 tag byte + 1 length byte + 10 = 12.
         */
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.seqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (this.clientSeqId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.clientSeqId);
            }
            if (this.timestampMs != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMs);
            }
            if (this.fromUser != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.fromUser);
            }
            if (this.targetId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.targetId);
            }
            if (this.toUser != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, this.toUser);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.title);
            }
            if (this.contentType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.contentType);
            }
            // Same contents check as in writeTo; the two must agree or the size will not match the
            // bytes written.
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(9, this.content);
            }
            if (!this.backupTips.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.backupTips);
            }
            if (this.receivers != null && this.receivers.length > 0) {
                for (int i = 0; i < this.receivers.length; i++) {
                    ImBasic.User element = this.receivers[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (this.notCountUnread) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(12, this.notCountUnread);
            }
            if (this.sessionPriority != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.sessionPriority);
            }
            if (this.sessionCategoryId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.sessionCategoryId);
            }
            if (this.sessionAccountType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, this.sessionAccountType);
            }
            if (this.notAutoCreateSession) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(16, this.notAutoCreateSession);
            }
            if (this.userRelationship != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(17, this.userRelationship);
            }
            if (!this.strTargetId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.strTargetId);
            }
            if (this.excludeReceivers != null && this.excludeReceivers.length > 0) {
                for (int i2 = 0; i2 < this.excludeReceivers.length; i2++) {
                    ImBasic.User element2 = this.excludeReceivers[i2];
                    if (element2 != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(19, element2);
                    }
                }
            }
            if (this.markDelete) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(20, this.markDelete);
            }
            // reminder is the last field, so its size returns directly.
            if (this.reminder != null) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(21, this.reminder);
            }
            return computeSerializedSize;
        }

        /**
         * Switch over tags for fields 1 to 21, each computed as field number << 3 plus wire type 0
         * or 2. From field 16 on, the tag decodes to a number of 128 or more.
         */
        public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.seqId = input.readInt64();
                        break;
                    case 16:
                        this.clientSeqId = input.readInt64();
                        break;
                    case 24:
                        this.timestampMs = input.readInt64();
                        break;
                    // 34 = 4 << 3 | 2 is fromUser, read into the existing User if one is already
                    // set.
                    case 34:
                        if (this.fromUser == null) {
                            this.fromUser = new ImBasic.User();
                        }
                        input.readMessage(this.fromUser);
                        break;
                    case 40:
                        this.targetId = input.readInt64();
                        break;
                    case 50:
                        if (this.toUser == null) {
                            this.toUser = new ImBasic.User();
                        }
                        input.readMessage(this.toUser);
                        break;
                    case 58:
                        this.title = input.readString();
                        break;
                    case 64:
                        this.contentType = input.readInt32();
                        break;
                    // 74 = 9 << 3 | 2 is content; a later content record replaces the earlier
                    // bytes.
                    case 74:
                        this.content = input.readBytes();
                        break;
                    case 82:
                        this.backupTips = input.readString();
                        break;
                    case 90:
                        // Run of tag-90 receiver records (11 << 3 | 2), appended to receivers
                        // already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.receivers == null ? 0 : this.receivers.length;
                        ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.receivers, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.receivers = newArray;
                        break;
                    case 96:
                        this.notCountUnread = input.readBool();
                        break;
                    case 104:
                        this.sessionPriority = input.readInt32();
                        break;
                    case 112:
                        this.sessionCategoryId = input.readInt32();
                        break;
                    case 120:
                        this.sessionAccountType = input.readInt32();
                        break;
                    // 128 = 16 << 3 is notAutoCreateSession, the first two-byte tag in this class.
                    case 128:
                        this.notAutoCreateSession = input.readBool();
                        break;
                    case 136:
                        this.userRelationship = input.readInt32();
                        break;
                    case 146:
                        this.strTargetId = input.readString();
                        break;
                    case 154:
                        // Run of tag-154 excludeReceivers records (19 << 3 | 2), with the same
                        // append rule.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                        int i2 = this.excludeReceivers == null ? 0 : this.excludeReceivers.length;
                        ImBasic.User[] newArray2 = new ImBasic.User[(arrayLength2 + i2)];
                        if (i2 != 0) {
                            System.arraycopy(this.excludeReceivers, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new ImBasic.User();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new ImBasic.User();
                        input.readMessage(newArray2[i2]);
                        this.excludeReceivers = newArray2;
                        break;
                    case 160:
                        this.markDelete = input.readBool();
                        break;
                    // 170 = 21 << 3 | 2 is reminder, merged into any Reminder already present.
                    case 170:
                        if (this.reminder == null) {
                            this.reminder = new Reminder();
                        }
                        input.readMessage(this.reminder);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Decodes a standalone Message from bytes; copies nested in other classes are read through
         * mergeFrom instead.
         */
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Message(), data);
        }

        public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Message().mergeFrom(input);
        }
    }
}
