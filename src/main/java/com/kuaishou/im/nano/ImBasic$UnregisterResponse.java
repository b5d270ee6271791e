package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no fields. Any field found on input is skipped and not kept.
 */
public final class ImBasic$UnregisterResponse extends MessageNano {

	private static volatile ImBasic$UnregisterResponse[] _emptyArray;

	public static ImBasic$UnregisterResponse[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$UnregisterResponse[0];
				}
			}
		}
		return _emptyArray;
	}

	public ImBasic$UnregisterResponse() {
		clear();
	}

	public ImBasic$UnregisterResponse clear() {
		cachedSize = -1;
		return this;
	}

	@Override
	public ImBasic$UnregisterResponse mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			// A zero tag marks the end of the input.
			if (tag == 0) {
				break;
			}
			// parseUnknownField skips over the field body. It returns false only on an end-group
			// tag, and that stops parsing.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
		return this;
	}

	public static ImBasic$UnregisterResponse parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new ImBasic$UnregisterResponse(), data);
	}

	public static ImBasic$UnregisterResponse parseFrom(
			CodedInputByteBufferNano input) throws IOException {
		return new ImBasic$UnregisterResponse().mergeFrom(input);
	}
}
