package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no declared fields; NoticeMessage holds it as case 1 of its notice oneof.
 */
public final class ImMessageNotice$NoticeMessage$NoticeNewFriend extends MessageNano {

    private static volatile ImMessageNotice$NoticeMessage$NoticeNewFriend[] _emptyArray;

    /**
     * Builds one shared zero-length array on first use. The volatile field and the second check
     * under the lock keep threads from each creating their own.
     */
    public static ImMessageNotice$NoticeMessage$NoticeNewFriend[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageNotice$NoticeMessage$NoticeNewFriend[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageNotice$NoticeMessage$NoticeNewFriend() {
        clear();
    }

    public ImMessageNotice$NoticeMessage$NoticeNewFriend clear() {
        // -1 marks the cached serialized size as stale so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessageNotice$NoticeMessage$NoticeNewFriend mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Every field is skipped. The loop ends at end of input (tag 0) or when parseUnknownField
        // returns false on an end-group tag.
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

    public static ImMessageNotice$NoticeMessage$NoticeNewFriend parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageNotice$NoticeMessage$NoticeNewFriend(), data);
    }

    public static ImMessageNotice$NoticeMessage$NoticeNewFriend parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImMessageNotice$NoticeMessage$NoticeNewFriend().mergeFrom(input);
    }
}
