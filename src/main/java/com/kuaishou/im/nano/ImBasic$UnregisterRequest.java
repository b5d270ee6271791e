package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields, so only the base class adds anything to its encoding.
 */
public final class ImBasic$UnregisterRequest extends MessageNano {

	private static volatile ImBasic$UnregisterRequest[] _emptyArray;

	public static ImBasic$UnregisterRequest[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$UnregisterRequest[0];
				}
			}
		}
		return _emptyArray;
	}

	public ImBasic$UnregisterRequest() {
		clear();
	}

	public ImBasic$UnregisterRequest clear() {
		cachedSize = -1;
		return this;
	}

	@Override
	public ImBasic$UnregisterRequest mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			// Tag 0 means the input is used up.
			if (tag == 0) {
				break;
			}
			// Every field is unknown here and gets skipped. A false return means an end-group tag,
			// which ends this message.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
		return this;
	}

	public static ImBasic$UnregisterRequest parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$UnregisterRequest(), data);
	}

	public static ImBasic$UnregisterRequest parseFrom(
			CodedInputByteBufferNano input) throws IOException {
		return new ImBasic$UnregisterRequest().mergeFrom(input);
	}
}
