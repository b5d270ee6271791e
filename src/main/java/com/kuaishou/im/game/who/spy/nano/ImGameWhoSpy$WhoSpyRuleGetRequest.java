package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Declares no fields, so writing and sizing fall through to MessageNano unchanged.
 */
public final class ImGameWhoSpy$WhoSpyRuleGetRequest extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyRuleGetRequest[] _emptyArray;

    public static ImGameWhoSpy$WhoSpyRuleGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyRuleGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyRuleGetRequest() {
        clear();
    }

    /**
     * Only the cached size needs resetting, as there is no field state.
     */
    public ImGameWhoSpy$WhoSpyRuleGetRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Every nonzero tag is skipped. Parsing ends at tag 0 or when the skipper returns false.
     */
    public ImGameWhoSpy$WhoSpyRuleGetRequest mergeFrom(CodedInputByteBufferNano input) {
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

    public static ImGameWhoSpy$WhoSpyRuleGetRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyRuleGetRequest(), data);
    }

    public static ImGameWhoSpy$WhoSpyRuleGetRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyRuleGetRequest().mergeFrom(input);
    }
}
