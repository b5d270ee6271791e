package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Message with five optional scalar fields. A field left at its default (0, empty bytes or "") is
 * not written and reads back as that default.
 */
public final class ImBasic$AccessPoint extends MessageNano {

	/**
	 * Double-checked locking on a volatile field, so all callers share one zero-length array.
	 */
	public static ImBasic$AccessPoint[] emptyArray() {
		if (_emptyArray == null)
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null)
					_emptyArray = new ImBasic$AccessPoint[0];
			}
		return _emptyArray;
	}

	public static ImBasic$AccessPoint parseFrom(byte data[])
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(
				new ImBasic$AccessPoint(), data);
	}

	public static ImBasic$AccessPoint parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return (new ImBasic$AccessPoint())
				.mergeFrom(input);
	}

	public ImBasic$AccessPoint clear() {
		addressType = 0;
		port = 0;
		ipV4 = 0;
		ipV6 = WireFormatNano.EMPTY_BYTES;
		domain = "";
		// -1 marks the serialized size as not yet computed, so the next size query recomputes it.
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int i = super.computeSerializedSize();
		if (addressType != 0)
			i += CodedOutputByteBufferNano.computeInt32Size(1, addressType);
		if (port != 0)
			i += CodedOutputByteBufferNano.computeUInt32Size(2, port);
		if (ipV4 != 0)
			i += CodedOutputByteBufferNano.computeFixed32Size(3, ipV4);
		// Must test the same conditions as writeTo, or the cached size and the written bytes
		// disagree.
		if (!Arrays.equals(ipV6, WireFormatNano.EMPTY_BYTES))
			i += CodedOutputByteBufferNano.computeBytesSize(4, ipV6);
		if (!domain.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(5, domain);
		return i;
	}

	@Override
	public ImBasic$AccessPoint mergeFrom(
			CodedInputByteBufferNano input)
			throws IOException
	{
		do
		{
			int i = input.readTag();
			if (i == 0)
				break;
			// A tag is the field number times 8 plus the wire type. 8 is field 1 varint, 16 is
			// field 2 varint, 29 is field 3 fixed32 (3*8+5), and 34 and 42 are fields 4 and 5
			// length-delimited.
			if (i != 8)
			{
				if (i == 16)
				{
					port = input.readUInt32();
					continue;
				}
				if (i == 29)
				{
					ipV4 = input.readFixed32();
					continue;
				}
				if (i == 34)
				{
					ipV6 = input.readBytes();
					continue;
				}
				if (i == 42)
				{
					domain = input.readString();
					continue;
				}
				// An unknown field is skipped. A false return (end-group tag) stops parsing.
				if (WireFormatNano.parseUnknownField(
						input, i))
					continue;
			} else {
				addressType = input.readInt32();
				continue;
			}
			break;
		} while (true);
		return this;
	}

	@Override
	public void writeTo(
			CodedOutputByteBufferNano output)
			throws IOException
	{
		if (addressType != 0)
			output.writeInt32(1, addressType);
		if (port != 0)
			output.writeUInt32(2, port);
		if (ipV4 != 0)
			output.writeFixed32(3, ipV4);
		if (!Arrays.equals(ipV6, WireFormatNano.EMPTY_BYTES))
			output.writeBytes(4, ipV6);
		if (!domain.equals(""))
			output.writeString(5, domain);
		super.writeTo(output);
	}

	public static final int kIPV4 = 0;
	public static final int kIPV6 = 1;
	public static final int kDomain = 2;
	private static volatile ImBasic$AccessPoint _emptyArray[];
	public int addressType;
	public int port;
	public int ipV4;
	public byte ipV6[];
	public String domain;

	public ImBasic$AccessPoint()
	{
		clear();
	}
}
