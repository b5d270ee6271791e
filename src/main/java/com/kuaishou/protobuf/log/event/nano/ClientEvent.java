package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Client UI events: the page (url) and element packages and the show and task events.
 */
public interface ClientEvent {

    public static final class UrlPackage extends MessageNano {
        private static volatile UrlPackage[] _emptyArray;

        public interface PageType {
            int UNKNOWN_PAGE_TYPE = 0;
            int NATIVE = 1;
            int H5 = 2;
            int MINA = 3;
        }
        public String page;
        public String identity;
        public String params;
        public int pageType;

        public static UrlPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrlPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UrlPackage() {
            clear();
        }

        public UrlPackage clear() {
            this.page = "";
            this.identity = "";
            this.params = "";
            this.pageType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.page.equals("")) {
                output.writeString(1, this.page);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, this.identity);
            }
            if (!this.params.equals("")) {
                output.writeString(3, this.params);
            }
            if (this.pageType != 0) {
                output.writeInt32(4, this.pageType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.page.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.page);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identity);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.params);
            }
            if (this.pageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageType);
            }
            return size;
        }

        @Override
        public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.page = input.readString();
                        break;
                    case 18:
                        this.identity = input.readString();
                        break;
                    case 26:
                        this.params = input.readString();
                        break;
                    case 32:
                        this.pageType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrlPackage(), data);
        }

        public static UrlPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrlPackage().mergeFrom(input);
        }
    }

    public static final class ElementPackage extends MessageNano {
        private static volatile ElementPackage[] _emptyArray;
        public String action;
        public String params;

        public static ElementPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ElementPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ElementPackage() {
            clear();
        }

        public ElementPackage clear() {
            this.action = "";
            this.params = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.action.equals("")) {
                output.writeString(1, this.action);
            }
            if (!this.params.equals("")) {
                output.writeString(2, this.params);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.action);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.params);
            }
            return size;
        }

        @Override
        public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.action = input.readString();
                        break;
                    case 18:
                        this.params = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ElementPackage(), data);
        }

        public static ElementPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ElementPackage().mergeFrom(input);
        }
    }

    public static final class ShowEvent extends MessageNano {
        private static volatile ShowEvent[] _emptyArray;
        public UrlPackage urlPackage;
        public UrlPackage referUrlPackage;
        public ElementPackage elementPackage;
        public int type;
        public int status;
        public int action;

        public interface Status {
            int UNKNOWN_STATUS = 0;
            int SUCCESS = 1;
            int FAIL = 2;
        }

        public interface ActionType {
            int UNKNOWN_ACTION_TYPE = 0;
            int CLICK = 1;
            int DOWN_PULL = 2;
            int UP_PULL = 3;
            int LEFT_PULL = 4;
            int RIGHT_PULL = 5;
        }

        public static ShowEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShowEvent() {
            clear();
        }

        public ShowEvent clear() {
            this.urlPackage = null;
            this.referUrlPackage = null;
            this.elementPackage = null;
            this.type = 0;
            this.status = 0;
            this.action = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.urlPackage != null) {
                output.writeMessage(1, this.urlPackage);
            }
            if (this.referUrlPackage != null) {
                output.writeMessage(2, this.referUrlPackage);
            }
            if (this.elementPackage != null) {
                output.writeMessage(3, this.elementPackage);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (this.action != 0) {
                output.writeInt32(6, this.action);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.urlPackage);
            }
            if (this.referUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.referUrlPackage);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.elementPackage);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.action);
            }
            return size;
        }

        @Override
        public ShowEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 10) {
                    if (this.urlPackage == null) {
                        this.urlPackage = new UrlPackage();
                    }
                    input.readMessage(this.urlPackage);
                    continue;
                }
                if (tag == 18) {
                    if (this.referUrlPackage == null) {
                        this.referUrlPackage = new UrlPackage();
                    }
                    input.readMessage(this.referUrlPackage);
                    continue;
                }
                if (tag == 26) {
                    if (this.elementPackage == null) {
                        this.elementPackage = new ElementPackage();
                    }
                    input.readMessage(this.elementPackage);
                    continue;
                }
                if (tag == 32) {
                    this.type = input.readInt32();
                    continue;
                }
                if (tag == 40) {
                    this.status = input.readInt32();
                    continue;
                }
                if (tag == 48) {
                    this.action = input.readInt32();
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

        public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowEvent(), data);
        }

        public static ShowEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShowEvent().mergeFrom(input);
        }
    }

    public static final class TaskEvent extends MessageNano {
        private static volatile TaskEvent[] _emptyArray;
        public int type;
        public int status;
        public int operationType;
        public int operationDirection;
        public String action;
        public String sessionId;
        public ElementPackage elementPackage;
        public UrlPackage urlPackage;
        public String details;

        public interface Type {
            int UNKNOWN_TYPE = 0;
            int USER_OPERATION = 1;
            int BACKGROUND_TASK_EVENT = 2;
            int STAY_LENGTH_STAT_EVENT = 3;
        }

        public interface Status {
            int UNKNOWN_STATUS = 0;
            int START = 1;
            int PROCESSING = 2;
            int RESUME = 3;
            int PAUSE = 4;
            int RETRY = 5;
            int FINISH = 6;
            int FAIL = 7;
            int CANCEL = 8;
            int PENDING = 9;
            int SUCCESS = 10;
        }

        public interface OperationType {
            int UNKNOWN_OPERATION = 0;
            int CLICK = 1;
            int DOUBLE_CLICK = 2;
            int TRIPLE_CLICK = 3;
            int LONG_PRESS = 4;
            int PULL = 5;
            int PULL_UP = 6;
            int PULL_DOWN = 7;
            int DRAG = 8;
            int SCALE = 9;
        }

        public interface OperationDirection {
            int UNKNOWN_OPERATION_DIRECTION = 0;
            int DOWN = 1;
            int UP = 2;
            int LEFT = 3;
            int RIGHT = 4;
        }

        public static TaskEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TaskEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TaskEvent() {
            clear();
        }

        public TaskEvent clear() {
            this.type = 0;
            this.status = 0;
            this.operationType = 0;
            this.operationDirection = 0;
            this.action = "";
            this.sessionId = "";
            this.elementPackage = null;
            this.urlPackage = null;
            this.details = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (this.operationType != 0) {
                output.writeInt32(3, this.operationType);
            }
            if (this.operationDirection != 0) {
                output.writeInt32(4, this.operationDirection);
            }
            if (!this.action.equals("")) {
                output.writeString(5, this.action);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(6, this.sessionId);
            }
            if (this.elementPackage != null) {
                output.writeMessage(7, this.elementPackage);
            }
            if (this.urlPackage != null) {
                output.writeMessage(8, this.urlPackage);
            }
            if (!this.details.equals("")) {
                output.writeString(9, this.details);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (this.operationType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.operationType);
            }
            if (this.operationDirection != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.operationDirection);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.action);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.sessionId);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.elementPackage);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.urlPackage);
            }
            if (!this.details.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.details);
            }
            return size;
        }

        @Override
        public TaskEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 8) {
                    this.type = input.readInt32();
                    continue;
                }
                if (tag == 16) {
                    this.status = input.readInt32();
                    continue;
                }
                if (tag == 24) {
                    this.operationType = input.readInt32();
                    continue;
                }
                if (tag == 32) {
                    this.operationDirection = input.readInt32();
                    continue;
                }
                if (tag == 42) {
                    this.action = input.readString();
                    continue;
                }
                if (tag == 50) {
                    this.sessionId = input.readString();
                    continue;
                }
                if (tag == 58) {
                    if (this.elementPackage == null) {
                        this.elementPackage = new ElementPackage();
                    }
                    input.readMessage(this.elementPackage);
                    continue;
                }
                if (tag == 66) {
                    if (this.urlPackage == null) {
                        this.urlPackage = new UrlPackage();
                    }
                    input.readMessage(this.urlPackage);
                    continue;
                }
                if (tag == 74) {
                    this.details = input.readString();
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

        public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TaskEvent(), data);
        }

        public static TaskEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TaskEvent().mergeFrom(input);
        }
    }

    public static final class EventPackage extends MessageNano {
        private static volatile EventPackage[] _emptyArray;
        public ShowEvent showEvent;
        public TaskEvent taskEvent;

        public static EventPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventPackage() {
            clear();
        }

        public EventPackage clear() {
            this.showEvent = null;
            this.taskEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.showEvent != null) {
                output.writeMessage(1, this.showEvent);
            }
            if (this.taskEvent != null) {
                output.writeMessage(2, this.taskEvent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.showEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.showEvent);
            }
            if (this.taskEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskEvent);
            }
            return size;
        }

        @Override
        public EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.showEvent == null) {
                            this.showEvent = new ShowEvent();
                        }
                        input.readMessage(this.showEvent);
                        break;
                    case 18:
                        if (this.taskEvent == null) {
                            this.taskEvent = new TaskEvent();
                        }
                        input.readMessage(this.taskEvent);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventPackage(), data);
        }

        public static EventPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EventPackage().mergeFrom(input);
        }
    }
}
