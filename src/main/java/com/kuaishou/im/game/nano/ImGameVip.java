/*
 * Defines nano protobuf message classes for VIP data: a due-time holder, a tip with a text and an
 * image string, and a page-view request and response that carry no fields. Each class follows the
 * same cycle. The constructor calls clear() to set defaults. writeTo and computeSerializedSize
 * emit or count only fields that differ from their default. mergeFrom reads tags until the input
 * ends, assigning known fields and skipping the rest. The static parseFrom helpers merge into a
 * fresh instance, so parsed objects always start from defaults. The byte count from
 * computeSerializedSize must match what writeTo emits.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameVip
{
    /**
     * Holds one int64 in field 1. A value of 0 is never written, so a zero due time and a missing
     * one read back the same way.
     */
    public final static class VipInfo extends MessageNano
    {

        private static volatile VipInfo[] _emptyArray;
        /**
         * Returns one shared zero-length array, built on first use under the library-wide lock.
         * The volatile field and the second null check inside the lock make sure that threads
         * racing on the first call all publish and see the same fully built array.
         */
        public static VipInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 vip_due_time = 1;
        public long vipDueTime;

        public VipInfo() {
            // Goes through clear() so every field has its default before any merge or assignment.
            clear();
        }

        /**
         * Sets the field back to 0 and sets cachedSize to -1, which marks the cached byte count as
         * stale so the next size query recomputes it. Returns this for chaining.
         */
        public VipInfo clear() {
            vipDueTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is skipped, which keeps an unset message at zero bytes.
            if (vipDueTime != 0L) {
                output.writeInt64(1, vipDueTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This condition must stay identical to the one in writeTo. Example: vipDueTime 300
            // adds 1 tag byte plus a 2-byte varint, 3 bytes in all. A negative value always takes
            // a 10-byte varint plus the tag.
            if (vipDueTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, vipDueTime);
            }
            return size;
        }

        @Override
        public VipInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fields are not reset first. Merging into a used object overwrites only the fields
            // present in the input and keeps the others.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which ends the merge normally.
                    case 0:
                        return this;
                    // Unknown tags are skipped and dropped, because this class has no store for
                    // them. If the skip reports false, the merge stops and returns what it has
                    // read so far. The default branch sits before case 8, but switch order does
                    // not affect which branch matches.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). The same field
                    // number sent with another wire type falls to default and is skipped. A
                    // repeated occurrence overwrites the earlier value, so the last one wins.
                    case 8: {
                        vipDueTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance. Malformed or truncated data raises
         * InvalidProtocolBufferNanoException.
         */
        public static VipInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipInfo(), data);
        }

        /**
         * Reads from an input the caller already positioned, until the input ends or a stop tag
         * appears.
         */
        public static VipInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new VipInfo().mergeFrom(input);
        }
    }

    /**
     * Two optional strings, where the empty string stands for absent, both when writing and after
     * clear().
     */
    public final static class VipPrivilegeTip extends MessageNano
    {

        private static volatile VipPrivilegeTip[] _emptyArray;
        public static VipPrivilegeTip[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipPrivilegeTip[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string vip_tip_txt = 1;
        public String vipTipTxt;

        // optional string vip_tip_img = 2;
        public String vipTipImg;

        public VipPrivilegeTip() {
            clear();
        }

        public VipPrivilegeTip clear() {
            vipTipTxt = "";
            vipTipImg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both strings must be non-null before writing, since equals is called on them. Fields
            // go out in ascending field-number order.
            if (!this.vipTipTxt.equals("")) {
                output.writeString(1, this.vipTipTxt);
            }
            if (!this.vipTipImg.equals("")) {
                output.writeString(2, this.vipTipImg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo. Example: vipTipTxt "abc" adds 1 tag byte, 1 length byte and 3 UTF-8
            // bytes, 5 in total.
            if (!this.vipTipTxt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.vipTipTxt);
            }
            if (!this.vipTipImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.vipTipImg);
            }
            return size;
        }

        @Override
        public VipPrivilegeTip mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2). Tag 18 below is field 2 (2
                    // << 3 | 2).
                    case 10: {
                        this.vipTipTxt = input.readString();
                        break;
                    }
                    case 18: {
                        this.vipTipImg = input.readString();
                        break;
                    }
                }
            }
        }

        public static VipPrivilegeTip parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipPrivilegeTip(), data);
        }

        public static VipPrivilegeTip parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new VipPrivilegeTip().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It keeps the base writeTo and size computation, and parsing does nothing but
     * skip whatever tags arrive.
     */
    public final static class VipPageViewEventRequest extends MessageNano
    {

        private static volatile VipPageViewEventRequest[] _emptyArray;
        public static VipPageViewEventRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipPageViewEventRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VipPageViewEventRequest() {
            clear();
        }

        public VipPageViewEventRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public VipPageViewEventRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static VipPageViewEventRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipPageViewEventRequest(), data);
        }

        public static VipPageViewEventRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new VipPageViewEventRequest().mergeFrom(input);
        }
    }

    /**
     * Also has no fields. Any content received is skipped and not kept.
     */
    public final static class VipPageViewEventResponse extends MessageNano
    {

        private static volatile VipPageViewEventResponse[] _emptyArray;
        public static VipPageViewEventResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipPageViewEventResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VipPageViewEventResponse() {
            clear();
        }

        public VipPageViewEventResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public VipPageViewEventResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static VipPageViewEventResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipPageViewEventResponse(), data);
        }

        public static VipPageViewEventResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new VipPageViewEventResponse().mergeFrom(input);
        }
    }
}
