package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

import java.io.IOException;

/**
 * Request holding one optional location, sent as field 1. A null location writes no bytes for that
 * field.
 */
public final class ImGameLocation$ProfileLocationRequest extends
		MessageNano {
	private static volatile ImGameLocation$ProfileLocationRequest[] _emptyArray;
	public ImGameBasic$GeoLocation location;

	/**
	 * Shared zero-length array, created once under the library lock. The volatile field lets other
	 * threads see the finished array after the first check.
	 */
	public static ImGameLocation$ProfileLocationRequest[] emptyArray() {
								if (_emptyArray == null) {
										synchronized (InternalNano.LAZY_INIT_LOCK) {
												if (_emptyArray == null) {
														_emptyArray = new ImGameLocation$ProfileLocationRequest[0];
												}
										}
								}
								return _emptyArray;
}
	public ImGameLocation$ProfileLocationRequest() {
			clear();
	}

	public ImGameLocation$ProfileLocationRequest clear() {
			location = null;
			cachedSize = -1;
			return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Null means unset and is not written. computeSerializedSize must test the same
			// condition, or the cached size will disagree with the written bytes.
			if (location != null) {
					output.writeMessage(1, location);
			}
			super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (location != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, location);
			}
			return size;
	}

	@Override
	public ImGameLocation$ProfileLocationRequest mergeFrom(
					CodedInputByteBufferNano input) {
			while (true) {
					int tag = input.readTag();
					switch (tag) {
							case 0:
									return this;
							default: {
									// Returns false on an end-group tag, which ends this message.
									// Any other unknown field is skipped.
									if (!WireFormatNano.parseUnknownField(input, tag)) {
											return this;
									}
									break;
							}
							// Tag 10 is field 1, length-delimited ((1 << 3) | 2). A repeated field
							// 1 merges into the existing location rather than replacing it.
							case 10: {
									if (location == null) {
											location = new ImGameBasic$GeoLocation();
									}
									input.readMessage(location);
									break;
							}
					}
			}
	}

	public static ImGameLocation$ProfileLocationRequest parseFrom(byte[] data) {
			return MessageNano.mergeFrom(new ImGameLocation$ProfileLocationRequest(), data);
	}

	public static ImGameLocation$ProfileLocationRequest parseFrom(
					CodedInputByteBufferNano input) {
			return new ImGameLocation$ProfileLocationRequest().mergeFrom(input);
	}
}
