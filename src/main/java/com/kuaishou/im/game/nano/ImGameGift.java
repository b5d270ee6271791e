/*
 * Defines the protobuf nano message types for gifts, gift jobs, gift-send pushes and power
 * queries, each a MessageNano subclass nested in the ImGameGift interface. Every class follows the
 * same cycle. clear() resets fields to their defaults and invalidates cachedSize.
 * computeSerializedSize() sums the bytes of each non-default field. writeTo() emits those same
 * fields in field-number order, and mergeFrom() dispatches on wire tags until the input ends. Gift
 * is embedded in GiftJob, GiftSendPush and SendGiftRequest, and is repeated in MyGiftResponse and
 * SendGiftResponse; GiftJob is repeated in PowerGetJobListResponse, and ImBasic.User fills the
 * sender, receiver, target and user fields.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.kuaishou.im.nano.ImBasic;

/**
 * Groups the gift and power job messages as nested classes.
 */
public interface ImGameGift {

    /**
     * Holds two int32 fields, giftId as field 1 and count as field 2, both varint-encoded; a zero
     * value counts as unset and never reaches the wire, so a receiver cannot tell zero from
     * absent.
     */
    public static final class Gift extends MessageNano {

        /**
         * Zero-length array built on the first emptyArray() call and then shared; volatile so a
         * thread that reads it outside the lock sees the fully built array.
         */
        private static volatile ImGameGift.Gift[] _emptyArray;
        public int giftId;
        public int count;

        /**
         * Double-checked locking: the unsynchronized test skips the lock once the array exists,
         * and the second test inside InternalNano.LAZY_INIT_LOCK keeps two racing threads from
         * each building one. MyGiftResponse and SendGiftResponse store this array as their default
         * gift list, so every such instance shares the same object.
         */
        public static ImGameGift.Gift[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.Gift[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear() so a new instance starts from zeros with an invalidated size cache.
         */
        public Gift() {
            clear();
        }

        /**
         * Resets both ints to zero and sets cachedSize to -1, the MessageNano marker for a size
         * not yet computed, so the next getSerializedSize() recomputes instead of returning a
         * stale value; returns this for chaining.
         */
        public ImGameGift.Gift clear() {
            giftId = 0;
            count = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-zero fields, each as a tag then a varint. It must test exactly the same
         * conditions as computeSerializedSize(), because an enclosing message writes a length
         * prefix from the computed size before calling this, and a mismatch would corrupt the
         * outer bytes. Example: giftId=5 and count=0 produce the two bytes 0x08 0x05.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (giftId != 0) {
                output.writeInt32(1, giftId);
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            super.writeTo(output);
        }

        /**
         * Starts from the base class size and adds tag plus varint for each non-zero field.
         * computeInt32Size sign-extends negatives, so count=-1 costs 1 tag byte plus 10 value
         * bytes, 11 in all, while giftId=5 costs 2. getSerializedSize() calls this and caches the
         * result in cachedSize.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, giftId);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            return size;
        }

        /**
         * Loops on readTag() until it returns 0 at end of input. A tag is the field number shifted
         * left three bits ORed with the wire type, so 8 is field 1 as varint and 16 is field 2 as
         * varint. Because this merges, a field missing from the input keeps its current value, and
         * a field seen twice keeps the last value read.
         */
        public ImGameGift.Gift mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        // Tags not handled here go to parseUnknownField, which skips the field's
                        // bytes; it returns false on an end-group tag, and that ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 8: {

                        giftId = input.readInt32();
                        break;
                    }
                    case 16: {

                        count = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a fresh Gift through MessageNano.mergeFrom; malformed or
         * truncated bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ImGameGift.Gift parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.Gift(), data);
        }

        /**
         * Reads from a stream already positioned at this message and returns when the input ends
         * or an end-group tag is met; the stream is left after the last byte consumed.
         */
        public static ImGameGift.Gift parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.Gift().mergeFrom(input);
        }

    }

    /**
     * Three strings as fields 1 to 3, an embedded Gift as field 4 and a bool as field 5. The
     * strings are written only when non-empty, the bool only when true, and the Gift only when
     * non-null.
     */
    public static final class GiftJob extends MessageNano {

        private static volatile ImGameGift.GiftJob[] _emptyArray;
        /**
         * The three strings must stay non-null, because writeTo and computeSerializedSize call
         * equals on them and would throw NullPointerException.
         */
        public String jobId;
        public String name;
        public String description;
        /**
         * Null means absent; mergeFrom creates the Gift on its first occurrence.
         */
        public ImGameGift.Gift giftCount;
        public boolean hasReceived;

        public static ImGameGift.GiftJob[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.GiftJob[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftJob() {
            clear();
        }

        /**
         * Strings reset to empty rather than null, which keeps the equals tests in writeTo valid;
         * the nested Gift reference is dropped, not cleared in place, so an object a caller still
         * holds is left untouched.
         */
        public ImGameGift.GiftJob clear() {
            jobId = "";
            name = "";
            description = "";
            giftCount = null;
            hasReceived = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Strings go out as tag, length varint and UTF-8 bytes; giftCount goes out as tag, its own
         * serialized size and then its bytes; hasReceived is a one-byte varint written only when
         * true.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (!jobId.equals("")) {
                output.writeString(1, jobId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!description.equals("")) {
                output.writeString(3, description);
            }
            if (giftCount != null) {
                output.writeMessage(4, giftCount);
            }
            if (hasReceived != false) {
                output.writeBool(5, hasReceived);
            }
            super.writeTo(output);
        }

        /**
         * Example: jobId="abc" adds 1 tag + 1 length + 3 bytes = 5. A giftCount with giftId=5 and
         * count=2 is 4 bytes inside, so field 4 adds 1 + 1 + 4 = 6. hasReceived=true adds 2, for a
         * total of 13.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (!jobId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, jobId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, description);
            }
            if (giftCount != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, giftCount);
            }
            if (hasReceived != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, hasReceived);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, length-delimited; 40 is field
         * 5 as a varint. A repeated string field keeps its last occurrence.
         */
        public ImGameGift.GiftJob mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        jobId = input.readString();
                        break;
                    }
                    case 18: {

                        name = input.readString();
                        break;
                    }
                    case 26: {

                        description = input.readString();
                        break;
                    }
                    case 34: {

                        // Reuses an existing giftCount, so a second field-4 record merges into the
                        // first instead of replacing it: a giftId from the first survives when the
                        // second record omits it.
                        if (giftCount == null) {
                            giftCount = new ImGameGift.Gift();
                        }
                        input.readMessage(giftCount);
                        break;
                    }
                    case 40: {

                        // Any non-zero varint reads as true.
                        hasReceived = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ImGameGift.GiftJob parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.GiftJob(), data);
        }

        public static ImGameGift.GiftJob parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.GiftJob().mergeFrom(input);
        }

    }

    /**
     * Carries a roomId string, two ImBasic.User messages for sender and receiver, a Gift and an
     * int32 roomPower. Each message field is optional and stays null until set or parsed.
     */
    public static final class GiftSendPush extends MessageNano {

        private static volatile ImGameGift.GiftSendPush[] _emptyArray;
        public String roomId;
        public ImBasic.User sender;
        public ImBasic.User receiver;
        public ImGameGift.Gift gift;
        public int roomPower;

        public static ImGameGift.GiftSendPush[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.GiftSendPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftSendPush() {
            clear();
        }

        /**
         * Nulls the three nested messages rather than clearing them, so objects a caller took from
         * these fields earlier are not modified.
         */
        public ImGameGift.GiftSendPush clear() {
            roomId = "";
            sender = null;
            receiver = null;
            gift = null;
            roomPower = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * The User and Gift objects are written by their own writeTo after a length prefix taken
         * from their getSerializedSize(). For that reason they must not change between the size
         * pass and this write, or the prefix and body disagree.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (!roomId.equals("")) {
                output.writeString(1, roomId);
            }
            if (sender != null) {
                output.writeMessage(2, sender);
            }
            if (receiver != null) {
                output.writeMessage(3, receiver);
            }
            if (gift != null) {
                output.writeMessage(4, gift);
            }
            if (roomPower != 0) {
                output.writeInt32(5, roomPower);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo one condition at a time. roomId="r1" costs 1 + 1 + 2 = 4 bytes, and
         * roomPower=-3 costs 11 bytes, like any negative int32.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
            }
            if (sender != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, sender);
            }
            if (receiver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, receiver);
            }
            if (gift != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, gift);
            }
            if (roomPower != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, roomPower);
            }
            return size;
        }

        /**
         * roomId at tag 10 is replaced on each occurrence, while tags 18, 26 and 34 merge into the
         * existing sender, receiver and gift objects; roomPower arrives as a varint under tag 40.
         */
        public ImGameGift.GiftSendPush mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        roomId = input.readString();
                        break;
                    }
                    case 18: {

                        // sender and receiver share the User type and differ only by tag, 18
                        // versus 26, so swapping the field numbers would silently swap the two
                        // users.
                        if (sender == null) {
                            sender = new ImBasic.User();
                        }
                        input.readMessage(sender);
                        break;
                    }
                    case 26: {

                        if (receiver == null) {
                            receiver = new ImBasic.User();
                        }
                        input.readMessage(receiver);
                        break;
                    }
                    case 34: {

                        if (gift == null) {
                            gift = new ImGameGift.Gift();
                        }
                        input.readMessage(gift);
                        break;
                    }
                    case 40: {

                        roomPower = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ImGameGift.GiftSendPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.GiftSendPush(), data);
        }

        public static ImGameGift.GiftSendPush parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.GiftSendPush().mergeFrom(input);
        }

    }

    /**
     * Has no fields of its own, so it inherits writeTo and computeSerializedSize from MessageNano
     * and encodes as zero bytes.
     */
    public static final class MyGiftRequest extends MessageNano {

        private static volatile ImGameGift.MyGiftRequest[] _emptyArray;

        public static ImGameGift.MyGiftRequest[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.MyGiftRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGiftRequest() {
            clear();
        }

        /**
         * Only the size cache needs resetting, since there are no fields.
         */
        public ImGameGift.MyGiftRequest clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every tag falls through to parseUnknownField and is discarded. The loop still reads to
         * the end of input so the stream is left past this message.
         */
        public ImGameGift.MyGiftRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returns an instance holding nothing for any well-formed input, since no field is kept.
         */
        public static ImGameGift.MyGiftRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.MyGiftRequest(), data);
        }

        public static ImGameGift.MyGiftRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.MyGiftRequest().mergeFrom(input);
        }

    }

    /**
     * Holds a repeated Gift list under field 1. Each element is written as its own
     * length-delimited record, so a list of three produces three tag-10 records.
     */
    public static final class MyGiftResponse extends MessageNano {

        private static volatile ImGameGift.MyGiftResponse[] _emptyArray;
        /**
         * Defaults to the shared Gift.emptyArray(). writeTo and mergeFrom also accept null here,
         * and writeTo skips null elements.
         */
        public ImGameGift.Gift[] gift;

        public static ImGameGift.MyGiftResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.MyGiftResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGiftResponse() {
            clear();
        }

        /**
         * Points gift at the shared empty array. mergeFrom never writes into that array; it always
         * allocates a new one before storing elements.
         */
        public ImGameGift.MyGiftResponse clear() {
            gift = ImGameGift.Gift.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Emits records in array order, and only for non-null elements, so a list of {a, null, b}
         * writes two records and a reader gets a two-element list.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (gift != null && gift.length > 0) {
                for (int i = 0; i < gift.length; i++) {
                    ImGameGift.Gift element = gift[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Null elements add nothing, which keeps the size in step with writeTo. Example:
         * {giftId=5} and {count=2} are 2 bytes each; each record adds a tag byte and a length
         * byte, giving 4 + 4 = 8.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (gift != null && gift.length > 0) {
                for (int i = 0; i < gift.length; i++) {
                    ImGameGift.Gift element = gift[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Field 1 is the only known tag; 10 means field 1 length-delimited, which is how each Gift
         * element arrives.
         */
        public ImGameGift.MyGiftResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        int arrayLength;
                        // getRepeatedFieldArrayLength counts how many tag-10 records follow in a
                        // row, counting the one whose tag was just read, and then rewinds the
                        // stream. The array therefore grows once per run rather than once per
                        // element.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (gift == null) {
                            i = 0;
                        } else {
                            i = gift.length;
                        }
                        // The new array keeps the old elements first, so parsing appends. With 2
                        // Gifts already present and a run of 3, the length is 5 and the new
                        // elements land at indices 2 to 4.
                        ImGameGift.Gift[] newArray = new ImGameGift.Gift[i + arrayLength];
                        // Skips the copy when nothing is kept, including when gift is the shared
                        // empty array.
                        if (i != 0) {
                            System.arraycopy(gift, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by readTag() to consume the
                        // next tag 10 of the run. With 5 slots and i starting at 2, slots 2 and 3
                        // do this.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGameGift.Gift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag() sees whatever follows the run.
                        newArray[i] = new ImGameGift.Gift();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element in the run has been read,
                        // so an IOException part-way leaves the previous array in place.
                        gift = newArray;
                        break;
                    }
                }
            }
        }

        public static ImGameGift.MyGiftResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.MyGiftResponse(), data);
        }

        public static ImGameGift.MyGiftResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.MyGiftResponse().mergeFrom(input);
        }

    }

    /**
     * Carries no fields: it serializes to nothing, and its parser keeps nothing it reads.
     */
    public static final class PowerGetJobListRequest extends MessageNano {

        private static volatile ImGameGift.PowerGetJobListRequest[] _emptyArray;

        public static ImGameGift.PowerGetJobListRequest[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerGetJobListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerGetJobListRequest() {
            clear();
        }

        public ImGameGift.PowerGetJobListRequest clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Reads and drops every field until end of input or an end-group tag.
         */
        public ImGameGift.PowerGetJobListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses the bytes only to check they are well-formed, since nothing read is kept; the
         * returned instance is always empty.
         */
        public static ImGameGift.PowerGetJobListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerGetJobListRequest(), data);
        }

        public static ImGameGift.PowerGetJobListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerGetJobListRequest().mergeFrom(input);
        }

    }

    /**
     * Repeated GiftJob list under field 1, grown a run at a time in the same way as
     * MyGiftResponse.gift. Each element carries its own strings and nested Gift.
     */
    public static final class PowerGetJobListResponse extends MessageNano {

        private static volatile ImGameGift.PowerGetJobListResponse[] _emptyArray;
        /**
         * Every non-null element needs non-null strings before this list is sized or written,
         * because sizing an element calls equals on them.
         */
        public ImGameGift.GiftJob[] giftGetJob;

        public static ImGameGift.PowerGetJobListResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerGetJobListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerGetJobListResponse() {
            clear();
        }

        public ImGameGift.PowerGetJobListResponse clear() {
            // Starts from the shared GiftJob.emptyArray(), which a fresh instance never writes
            // into.
            giftGetJob = ImGameGift.GiftJob.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * One tag-10 record per non-null GiftJob, each prefixed by that job's own serialized size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (giftGetJob != null && giftGetJob.length > 0) {
                for (int i = 0; i < giftGetJob.length; i++) {
                    ImGameGift.GiftJob element = giftGetJob[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each element adds tag, length varint and its body. Example: a job holding only
         * jobId="abc" is 5 bytes inside, so its record costs 1 + 1 + 5 = 7.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (giftGetJob != null && giftGetJob.length > 0) {
                for (int i = 0; i < giftGetJob.length; i++) {
                    ImGameGift.GiftJob element = giftGetJob[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public ImGameGift.PowerGetJobListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        int arrayLength;
                        // Counts the run of consecutive field-1 records, starting with the one
                        // whose tag was just read, so the array is sized once for the whole run.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (giftGetJob == null) {
                            i = 0;
                        } else {
                            i = giftGetJob.length;
                        }
                        // Old jobs are copied first and new ones follow. A null list counts as
                        // zero existing jobs, so a first run of 4 gives a length of exactly 4.
                        ImGameGift.GiftJob[] newArray = new ImGameGift.GiftJob[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(giftGetJob, 0, newArray, 0, i);
                        }
                        // Slots before the last consume the tag of the next record in the run
                        // after reading; that tag must be 10, as the run count above guarantees.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGameGift.GiftJob();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final job in the run is read without touching the following tag,
                        // which the outer loop reads next.
                        newArray[i] = new ImGameGift.GiftJob();
                        input.readMessage(newArray[i]);
                        giftGetJob = newArray;
                        break;
                    }
                }
            }
        }

        public static ImGameGift.PowerGetJobListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerGetJobListResponse(), data);
        }

        public static ImGameGift.PowerGetJobListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerGetJobListResponse().mergeFrom(input);
        }

    }

    /**
     * Single-string message: jobId as field 1, left out of the encoding when empty.
     */
    public static final class PowerGetJobRequest extends MessageNano {

        private static volatile ImGameGift.PowerGetJobRequest[] _emptyArray;
        public String jobId;

        public static ImGameGift.PowerGetJobRequest[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerGetJobRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerGetJobRequest() {
            clear();
        }

        /**
         * Resets jobId to empty rather than null so the equals tests in writeTo and
         * computeSerializedSize keep working.
         */
        public ImGameGift.PowerGetJobRequest clear() {
            jobId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * An empty jobId produces zero bytes, so a receiver sees the same encoding as for a
         * message with no jobId at all.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (!jobId.equals("")) {
                output.writeString(1, jobId);
            }
            super.writeTo(output);
        }

        /**
         * Example: jobId="j42" costs 1 tag + 1 length + 3 bytes = 5.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (!jobId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, jobId);
            }
            return size;
        }

        /**
         * Tag 10 replaces jobId, and the last occurrence in the input wins.
         */
        public ImGameGift.PowerGetJobRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        jobId = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameGift.PowerGetJobRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerGetJobRequest(), data);
        }

        public static ImGameGift.PowerGetJobRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerGetJobRequest().mergeFrom(input);
        }

    }

    /**
     * Fieldless reply type: it encodes as zero bytes and discards any fields found while parsing.
     */
    public static final class PowerGetJobResponse extends MessageNano {

        private static volatile ImGameGift.PowerGetJobResponse[] _emptyArray;

        public static ImGameGift.PowerGetJobResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerGetJobResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerGetJobResponse() {
            clear();
        }

        public ImGameGift.PowerGetJobResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Only end of input or an end-group tag stops the loop; every other tag is skipped.
         */
        public ImGameGift.PowerGetJobResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ImGameGift.PowerGetJobResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerGetJobResponse(), data);
        }

        public static ImGameGift.PowerGetJobResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerGetJobResponse().mergeFrom(input);
        }

    }

    /**
     * Holds a type selector, a roomId string and a User. Nothing here ties type to which of the
     * other two fields is set; all three are written independently whenever they are non-default.
     */
    public static final class PowerRequest extends MessageNano {

        /**
         * Values for the type field. type is a plain int, so values outside 0 to 2 are accepted
         * and passed through, and UNKONW, being 0, is never written.
         */
        public static final int UNKONW = 0;
        public static final int USER = 1;
        public static final int ROOM = 2;
        private static volatile ImGameGift.PowerRequest[] _emptyArray;
        public int type;
        public String roomId;
        public ImBasic.User user;

        public static ImGameGift.PowerRequest[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerRequest() {
            clear();
        }

        /**
         * type returns to 0, the same value as UNKONW.
         */
        public ImGameGift.PowerRequest clear() {
            type = 0;
            roomId = "";
            user = null;
            cachedSize = -1;
            return this;
        }

        /**
         * type goes out as a field-1 varint, so USER encodes as 0x08 0x01 and ROOM as 0x08 0x02.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!roomId.equals("")) {
                output.writeString(2, roomId);
            }
            if (user != null) {
                output.writeMessage(3, user);
            }
            super.writeTo(output);
        }

        /**
         * Example: ROOM with roomId="r1" and no user gives 2 + 4 = 6 bytes.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, roomId);
            }
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, user);
            }
            return size;
        }

        /**
         * The int type arrives under tag 8, roomId under tag 18 (field 2, length-delimited) and
         * user under tag 26 (field 3), which merges into an existing User.
         */
        public ImGameGift.PowerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 8: {

                        type = input.readInt32();
                        break;
                    }
                    case 18: {

                        roomId = input.readString();
                        break;
                    }
                    case 26: {

                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                }
            }
        }

        public static ImGameGift.PowerRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerRequest(), data);
        }

        public static ImGameGift.PowerRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerRequest().mergeFrom(input);
        }

    }

    /**
     * Single int32 power as field 1; zero is not written, so a power of zero encodes as an empty
     * message.
     */
    public static final class PowerResponse extends MessageNano {

        private static volatile ImGameGift.PowerResponse[] _emptyArray;
        public int power;

        public static ImGameGift.PowerResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.PowerResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerResponse() {
            clear();
        }

        public ImGameGift.PowerResponse clear() {
            power = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * A negative power is still written, as a ten-byte sign-extended varint after the tag.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (power != 0) {
                output.writeInt32(1, power);
            }
            super.writeTo(output);
        }

        /**
         * Example: power=300 is the two-byte varint 0xAC 0x02, so with the tag byte the size is 3.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (power != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, power);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as varint; a later occurrence overwrites an earlier one.
         */
        public ImGameGift.PowerResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 8: {

                        power = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ImGameGift.PowerResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.PowerResponse(), data);
        }

        public static ImGameGift.PowerResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.PowerResponse().mergeFrom(input);
        }

    }

    /**
     * Pairs a target User (field 1) with a Gift (field 2); both are optional and stay null until
     * set or parsed.
     */
    public static final class SendGiftRequest extends MessageNano {

        private static volatile ImGameGift.SendGiftRequest[] _emptyArray;
        public ImBasic.User target;
        public ImGameGift.Gift gift;

        public static ImGameGift.SendGiftRequest[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.SendGiftRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendGiftRequest() {
            clear();
        }

        /**
         * Both references are nulled, so an encoded empty request has zero bytes.
         */
        public ImGameGift.SendGiftRequest clear() {
            target = null;
            gift = null;
            cachedSize = -1;
            return this;
        }

        /**
         * target is written before gift. Each is prefixed with the size its own
         * getSerializedSize() reports, so neither may change between sizing and writing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (target != null) {
                output.writeMessage(1, target);
            }
            if (gift != null) {
                output.writeMessage(2, gift);
            }
            super.writeTo(output);
        }

        /**
         * Example: a gift with giftId=5 and no target is 2 bytes inside, so the total is 1 + 1 + 2
         * = 4.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, target);
            }
            if (gift != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, gift);
            }
            return size;
        }

        public ImGameGift.SendGiftRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 here is a message, so its tag is 10, whereas in Gift the varint
                    // field 1 uses tag 8.
                    case 10: {

                        if (target == null) {
                            target = new ImBasic.User();
                        }
                        input.readMessage(target);
                        break;
                    }
                    case 18: {

                        // An existing gift is merged into, not replaced, when field 2 appears more
                        // than once.
                        if (gift == null) {
                            gift = new ImGameGift.Gift();
                        }
                        input.readMessage(gift);
                        break;
                    }
                }
            }
        }

        public static ImGameGift.SendGiftRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.SendGiftRequest(), data);
        }

        public static ImGameGift.SendGiftRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.SendGiftRequest().mergeFrom(input);
        }

    }

    /**
     * Combines a repeated Gift list as field 1 with an int32 power as field 2.
     */
    public static final class SendGiftResponse extends MessageNano {

        private static volatile ImGameGift.SendGiftResponse[] _emptyArray;
        public ImGameGift.Gift[] gift;
        public int power;

        public static ImGameGift.SendGiftResponse[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameGift.SendGiftResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendGiftResponse() {
            clear();
        }

        public ImGameGift.SendGiftResponse clear() {
            // gift starts as the shared empty Gift array and power as zero, so a fresh instance
            // encodes to zero bytes.
            gift = ImGameGift.Gift.emptyArray();
            power = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * All gift records are written before power, and null elements are skipped, as in
         * MyGiftResponse.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (gift != null && gift.length > 0) {
                for (int i = 0; i < gift.length; i++) {
                    ImGameGift.Gift element = gift[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (power != 0) {
                output.writeInt32(2, power);
            }
            super.writeTo(output);
        }

        /**
         * Example: one {giftId=5} element and power=7 give 1 + 1 + 2 = 4 for the record plus 2 for
         * power, 6 in all.
         */
        protected int computeSerializedSize() {

            int size = super.computeSerializedSize();
            if (gift != null && gift.length > 0) {
                for (int i = 0; i < gift.length; i++) {
                    ImGameGift.Gift element = gift[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (power != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, power);
            }
            return size;
        }

        public ImGameGift.SendGiftResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {

                        if (!WireFormatNano.parseUnknownField(input, tag )) {
                            return this;
                        }
                        break;
                    }
                    case 10: {

                        int arrayLength;
                        // Sizes the new array for the whole run of tag-10 records that starts
                        // here, then rewinds so the loop below reads each record.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (gift == null) {
                            i = 0;
                        } else {
                            i = gift.length;
                        }
                        ImGameGift.Gift[] newArray = new ImGameGift.Gift[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(gift, 0, newArray, 0, i);
                        }
                        // Each element before the last consumes the next tag 10 in the run; the
                        // last is read below without consuming a tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGameGift.Gift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGameGift.Gift();
                        input.readMessage(newArray[i]);
                        // Assigned only after the run is fully read; a later run appends again. So
                        // if power sits between two gift runs, the elements of both runs are kept
                        // in input order.
                        gift = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as varint; it can appear before, after or between gift
                    // records, and the last value read wins.
                    case 16: {

                        power = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses the complete array into a fresh SendGiftResponse; malformed or truncated bytes
         * surface as InvalidProtocolBufferNanoException.
         */
        public static ImGameGift.SendGiftResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift.SendGiftResponse(), data);
        }

        /**
         * Parses from an already positioned stream until end of input or an end-group tag,
         * returning the new instance.
         */
        public static ImGameGift.SendGiftResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

            return new ImGameGift.SendGiftResponse().mergeFrom(input);
        }

    }
}
