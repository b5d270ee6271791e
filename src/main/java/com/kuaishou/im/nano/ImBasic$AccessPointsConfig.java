package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds two repeated access-point lists, repeated ports and one optional access point. mergeFrom
 * appends to existing arrays rather than replacing them.
 */
public final class ImBasic$AccessPointsConfig extends MessageNano {

	public static ImBasic$AccessPointsConfig[] emptyArray() {
		if (_emptyArray == null)
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null)
					_emptyArray = new ImBasic$AccessPointsConfig[0];
			}
		return _emptyArray;
	}

	public static ImBasic$AccessPointsConfig parseFrom(byte data[])
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(
				new ImBasic$AccessPointsConfig(), data);
	}

	public static ImBasic$AccessPointsConfig parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return (new ImBasic$AccessPointsConfig())
				.mergeFrom(input);
	}

	public ImBasic$AccessPointsConfig clear() {
		optimalAps = ImBasic$AccessPoint.emptyArray();
		backupAps = ImBasic$AccessPoint.emptyArray();
		availablePorts = WireFormatNano.EMPTY_INT_ARRAY;
		forceLastConnectedAp = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int i = super.computeSerializedSize();
		// Null array entries are skipped here and in writeTo alike.
		if (optimalAps != null && optimalAps.length > 0) {
			int index = 0;
			do {
				if (index >= optimalAps.length)
					break;
				ImBasic$AccessPoint point = optimalAps[index];
				if (point != null)
					i += CodedOutputByteBufferNano.computeMessageSize(1,
							point);
				index++;
			} while (true);
		}
		if (backupAps != null && backupAps.length > 0) {
			int j = 0;
			do {
				if (j >= backupAps.length)
					break;
				ImBasic$AccessPoint point = backupAps[j];
				if (point != null)
					i += CodedOutputByteBufferNano.computeMessageSize(2,
							point);
				j++;
			} while (true);
		}
		if (availablePorts != null && availablePorts.length > 0) {
			int k = 0;
			for (int l = 0; l < availablePorts.length; l++)
				k += CodedOutputByteBufferNano
						.computeUInt32SizeNoTag(availablePorts[l]);

			// Ports are counted unpacked, each behind its own one-byte tag 24. For example, ports
			// {80, 443} take 1 + 2 value bytes plus 2 tag bytes, 5 in all.
			i = i + k + 1 * availablePorts.length;
		}
		if (forceLastConnectedAp != null)
			i += CodedOutputByteBufferNano.computeMessageSize(4,
					forceLastConnectedAp);
		return i;
	}

	@Override
	public ImBasic$AccessPointsConfig mergeFrom(
			CodedInputByteBufferNano input)
			throws IOException
	{
		do
		{
			int i = input.readTag();
			if (i == 0)
				break;
			if (i != 10)
			{
				if (i != 18)
				{
					if (i == 24)
					{
						// Counts the run of consecutive tag-24 entries that starts here. The new
						// array keeps old values first and appends the run.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
								input, 24);
						int index = availablePorts != null ? availablePorts.length
								: 0;
						int ports[] = new int[arrayLength + index];
						if (index != 0)
							System.arraycopy(availablePorts, 0, ports, 0, index);
						// The repeated tag is consumed between values but not after the last one,
						// so the outer loop reads the next tag.
						for (; index < ports.length - 1; index++) {
							ports[index] = input.readUInt32();
							input.readTag();
						}

						ports[index] = input.readUInt32();
						availablePorts = ports;
						continue;
					}
					if (i == 26)
					{
						// packed encoding: count the values first, then read them
						int limit = input.pushLimit(
								input.readRawVarint32());
						// The limit confines reads to the packed payload. For example, 80 and 443
						// make a 3-byte payload and a count of 2.
						int position = input.getPosition();
						int count;
						for (count = 0; input
								.getBytesUntilLimit() > 0; count++)
							input.readUInt32();

						input.rewindToPosition(position);
						int index = availablePorts != null ? availablePorts.length
								: 0;
						int ports[] = new int[count + index];
						if (index != 0)
							System.arraycopy(availablePorts, 0, ports, 0, index);
						for (; index < ports.length; index++)
							ports[index] = input.readUInt32();

						availablePorts = ports;
						// Restores the enclosing limit only after the whole packed run has been
						// read.
						input.popLimit(limit);
						continue;
					}
					if (i == 34)
					{
						// A second field-4 entry merges into the existing access point instead of
						// replacing it.
						if (forceLastConnectedAp == null)
							forceLastConnectedAp = new ImBasic$AccessPoint();
						input.readMessage(forceLastConnectedAp);
						continue;
					}
					if (WireFormatNano.parseUnknownField(
							input, i))
						continue;
				} else
				{
					// Tag 18 is field 2. It uses the same run-reading and appending as field 1,
					// applied to backupAps.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 18);
					int index = backupAps != null ? backupAps.length : 0;
					ImBasic$AccessPoint points[] = new ImBasic$AccessPoint[arrayLength
							+ index];
					if (index != 0)
						System.arraycopy(backupAps, 0, points, 0, index);
					for (; index < points.length - 1; index++)
					{
						points[index] = new ImBasic$AccessPoint();
						input.readMessage(points[index]);
						input.readTag();
					}

					points[index] = new ImBasic$AccessPoint();
					input.readMessage(points[index]);
					backupAps = points;
					continue;
				}
			} else
			{
				// Tag 10 is field 1. Existing elements are copied first and each new element is
				// parsed into a fresh instance.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
						input, 10);
				int index = optimalAps != null ? optimalAps.length : 0;
				ImBasic$AccessPoint points[] = new ImBasic$AccessPoint[arrayLength
						+ index];
				if (index != 0)
					System.arraycopy(optimalAps, 0, points, 0, index);
				for (; index < points.length - 1; index++)
				{
					points[index] = new ImBasic$AccessPoint();
					input.readMessage(points[index]);
					input.readTag();
				}

				points[index] = new ImBasic$AccessPoint();
				input.readMessage(points[index]);
				optimalAps = points;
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
		if (optimalAps != null && optimalAps.length > 0) {
			for (int i = 0; i < optimalAps.length; i++) {
				ImBasic$AccessPoint point = optimalAps[i];
				if (point != null)
					output.writeMessage(1, point);
			}
		}
		if (backupAps != null && backupAps.length > 0) {
			for (int j = 0; j < backupAps.length; j++) {
				ImBasic$AccessPoint point = backupAps[j];
				if (point != null)
					output.writeMessage(2, point);
			}
		}
		// Always written one tag per value, never packed, although mergeFrom accepts both forms.
		if (availablePorts != null && availablePorts.length > 0) {
			for (int k = 0; k < availablePorts.length; k++)
				output.writeUInt32(3, availablePorts[k]);
		}
		if (forceLastConnectedAp != null)
			output.writeMessage(4, forceLastConnectedAp);
		super.writeTo(output);
	}

	private static volatile ImBasic$AccessPointsConfig _emptyArray[];
	public ImBasic$AccessPoint optimalAps[];
	public ImBasic$AccessPoint backupAps[];
	public int availablePorts[];
	public ImBasic$AccessPoint forceLastConnectedAp;

	public ImBasic$AccessPointsConfig()
	{
		clear();
	}
}
