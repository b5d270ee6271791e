package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields. Every tag falls to default and is skipped, so parsing keeps nothing,
 * and writing emits only what MessageNano itself writes.
 */
public final class ImGameLocation$ProfileLocationResponse extends
		MessageNano {
	private static volatile ImGameLocation$ProfileLocationResponse[] _emptyArray;

	public static ImGameLocation$ProfileLocationResponse[] emptyArray() {
								if (_emptyArray == null) {
										synchronized (InternalNano.LAZY_INIT_LOCK) {
												if (_emptyArray == null) {
														_emptyArray = new ImGameLocation$ProfileLocationResponse[0];
												}
										}
								}
								return _emptyArray;
}
	public ImGameLocation$ProfileLocationResponse() {
			clear();
	}

	public ImGameLocation$ProfileLocationResponse clear() {
			// -1 marks the serialized size as not yet computed, so the next size request
			// recalculates it.
			cachedSize = -1;
			return this;
	}

	@Override
	public ImGameLocation$ProfileLocationResponse mergeFrom(
					CodedInputByteBufferNano input) {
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

	public static ImGameLocation$ProfileLocationResponse parseFrom(byte[] data) {
			return MessageNano.mergeFrom(new ImGameLocation$ProfileLocationResponse(), data);
	}

	public static ImGameLocation$ProfileLocationResponse parseFrom(
					CodedInputByteBufferNano input) {
			return new ImGameLocation$ProfileLocationResponse().mergeFrom(input);
	}
}
