package com.kuaishou.im.game.free.vip.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Free VIP cards of a user: list, use and delete.
 */
public interface ImGameFreeVip {

    public static final class FreeVipCard extends MessageNano {
        private static volatile FreeVipCard[] _emptyArray;
        public String id;
        public String name;
        public int days;
        public long expireTime;
        public boolean isExpire;

        public static FreeVipCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCard[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCard() {
            clear();
        }

        public FreeVipCard clear() {
            this.id = "";
            this.name = "";
            this.days = 0;
            this.expireTime = 0L;
            this.isExpire = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.days != 0) {
                output.writeInt32(3, this.days);
            }
            if (this.expireTime != 0L) {
                output.writeInt64(4, this.expireTime);
            }
            if (this.isExpire) {
                output.writeBool(5, this.isExpire);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.days != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.days);
            }
            if (this.expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
            }
            if (this.isExpire) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isExpire);
            }
            return size;
        }

        @Override
        public FreeVipCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 24:
                        this.days = input.readInt32();
                        break;
                    case 32:
                        this.expireTime = input.readInt64();
                        break;
                    case 40:
                        this.isExpire = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FreeVipCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCard(), data);
        }

        public static FreeVipCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCard().mergeFrom(input);
        }
    }

    public static final class FreeVipCardListRequest extends MessageNano {
        private static volatile FreeVipCardListRequest[] _emptyArray;

        public static FreeVipCardListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardListRequest() {
            clear();
        }

        public FreeVipCardListRequest clear() {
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
        public FreeVipCardListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static FreeVipCardListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardListRequest(), data);
        }

        public static FreeVipCardListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardListRequest().mergeFrom(input);
        }
    }

    public static final class FreeVipCardListResponse extends MessageNano {
        private static volatile FreeVipCardListResponse[] _emptyArray;
        public FreeVipCard[] card;
        public String promotionUrl;

        public static FreeVipCardListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardListResponse() {
            clear();
        }

        public FreeVipCardListResponse clear() {
            this.card = FreeVipCard.emptyArray();
            this.promotionUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.card != null && this.card.length > 0) {
                for (int i = 0; i < this.card.length; i++) {
                    FreeVipCard element = this.card[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.promotionUrl.equals("")) {
                output.writeString(2, this.promotionUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.card != null && this.card.length > 0) {
                for (int i = 0; i < this.card.length; i++) {
                    FreeVipCard element = this.card[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.promotionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.promotionUrl);
            }
            return size;
        }

        @Override
        public FreeVipCardListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.card == null ? 0 : this.card.length;
                        FreeVipCard[] newArray = new FreeVipCard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.card, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FreeVipCard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FreeVipCard();
                        input.readMessage(newArray[i]);
                        this.card = newArray;
                        break;
                    }
                    case 18:
                        this.promotionUrl = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FreeVipCardListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardListResponse(), data);
        }

        public static FreeVipCardListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardListResponse().mergeFrom(input);
        }
    }

    public static final class FreeVipCardUseRequest extends MessageNano {
        private static volatile FreeVipCardUseRequest[] _emptyArray;
        public String id;

        public static FreeVipCardUseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardUseRequest() {
            clear();
        }

        public FreeVipCardUseRequest clear() {
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            return size;
        }

        @Override
        public FreeVipCardUseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FreeVipCardUseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardUseRequest(), data);
        }

        public static FreeVipCardUseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardUseRequest().mergeFrom(input);
        }
    }

    public static final class FreeVipCardUseResponse extends MessageNano {
        private static volatile FreeVipCardUseResponse[] _emptyArray;
        public long dueTime;

        public static FreeVipCardUseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardUseResponse() {
            clear();
        }

        public FreeVipCardUseResponse clear() {
            this.dueTime = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dueTime != 0L) {
                output.writeInt64(1, this.dueTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dueTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dueTime);
            }
            return size;
        }

        @Override
        public FreeVipCardUseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 8) {
                    this.dueTime = input.readInt64();
                    continue;
                }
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

        public static FreeVipCardUseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardUseResponse(), data);
        }

        public static FreeVipCardUseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardUseResponse().mergeFrom(input);
        }
    }

    public static final class FreeVipCardDeleteRequest extends MessageNano {
        private static volatile FreeVipCardDeleteRequest[] _emptyArray;
        public String id;

        public static FreeVipCardDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardDeleteRequest() {
            clear();
        }

        public FreeVipCardDeleteRequest clear() {
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            return size;
        }

        @Override
        public FreeVipCardDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FreeVipCardDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardDeleteRequest(), data);
        }

        public static FreeVipCardDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardDeleteRequest().mergeFrom(input);
        }
    }

    public static final class FreeVipCardDeleteResponse extends MessageNano {
        private static volatile FreeVipCardDeleteResponse[] _emptyArray;

        public static FreeVipCardDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeVipCardDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreeVipCardDeleteResponse() {
            clear();
        }

        public FreeVipCardDeleteResponse clear() {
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
        public FreeVipCardDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static FreeVipCardDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeVipCardDeleteResponse(), data);
        }

        public static FreeVipCardDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeVipCardDeleteResponse().mergeFrom(input);
        }
    }
}
