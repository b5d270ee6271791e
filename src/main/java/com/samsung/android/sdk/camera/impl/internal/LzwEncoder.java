/*
 * Compresses 8-bit indexed pixels into GIF LZW image data. writeHeader drives it: it writes the
 * minimum code size, resets the pixel counters that readPixel consumes, runs encode and writes a
 * zero terminator. encode keeps a string table in a hash and passes each code to output, which
 * packs codes least-significant bit first into accumBuffer. addByte and flushChars emit that
 * buffer as length-prefixed blocks.
 */
package com.samsung.android.sdk.camera.impl.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Handles LZW encoding of GIF image data.
 */
class LzwEncoder
{
	private static final int EOF = -1;
    int currentBits;
    int maxCode;
    int clearCode;
    int endCode;
    int freeEntry;
    boolean clearFlag;
    int bitAccumulator;
    int bitCount;
    int[] bitMasks;
    byte[] accumBuffer;
    int bufferCount;
	private int imageWidth;
	private int imageHeight;
	private int minCodeSize;
	int initCodeSize;
	private byte[] pixelData;
	private int remainingPixels;
	private int pixelIndex;
	int maxBits;
	int maxTableSize;
	final static int INIT_BITS = 12;
	int[] hashTable;
	int[] codeTable;
	int hashSize;
	static final int TABLE_SIZE = 5003; // 80% occupancy

	LzwEncoder(int width, int height, byte[] pixels, int color_depth) {
        this.maxBits = INIT_BITS;
        this.maxTableSize = 1 << maxBits;
        this.hashTable = new int[TABLE_SIZE];
        this.codeTable = new int[TABLE_SIZE];
        this.hashSize = TABLE_SIZE;
        this.freeEntry = 0;
        this.clearFlag = false;
        this.bitAccumulator = 0;
        this.bitCount = 0;
        this.bitMasks = new int[] { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
                0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF,
                0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };
        this.accumBuffer = new byte[256];
		imageWidth = width;
		imageHeight = height;
		pixelData = pixels;
		// GIF needs a minimum code size of at least 2, so a depth of 1 is raised to 2.
		minCodeSize = Math.max(2, color_depth);
	}

	// Add a character to the end of the current packet, and if it is 254
	// characters, flush the packet to the stream.
	void addByte(byte c, OutputStream outs) throws IOException {
        accumBuffer[bufferCount++] = (c);
		if (bufferCount >= 254)
			flushChars(outs);
	}

	void flushClear(OutputStream outs) throws IOException {
        clearTable(hashSize);
        freeEntry = clearCode + 2;
        // The clear code is still written at the old width; clearFlag then makes output drop the
        // width back to initCodeSize, and codes restart just after the end code.
        clearFlag = true;
        output(clearCode, outs);
    }

	void clearTable(int hsize)
	{
		for (int i = 0; i < hsize; ++i)
			hashTable[i] = -1;
	}

	void encode(int init_bits, OutputStream outs) throws IOException {
        int fcode;
        int i = 0;
        int c;
        int ent;
        int disp;
        int hshift;
        int N = 0;
        initCodeSize = init_bits;
        clearFlag = false;
        currentBits = initCodeSize;
        maxCode = maxCode(currentBits);
        // With init_bits = minCodeSize + 1 (9 for 8-bit pixels), the clear code is 256, the end
        // code 257 and the first free code 258.
        clearCode = 1 << (init_bits - 1);
        endCode = clearCode + 1;
        freeEntry = clearCode + 2;
        bufferCount = 0;
        ent = readPixel();
        // Counts doublings of hashSize until it reaches 65536. For 5003 that is 4, so hshift is 4
        // and (c << 4) ^ ent stays below 4096, inside the table.
        for (int i_size = hashSize; i_size < 65536; i_size *= 2)
            ++N;
        hshift = 8 - N;
        clearTable(hashSize);
        output(clearCode, outs);
        outer_loop: while ((c = readPixel()) != EOF) {
            fcode = (c << maxBits) + ent;
            i = (c << hshift) ^ ent;
            if (hashTable[i] == fcode) {
                ent = codeTable[i];
                continue;
            } else if (hashTable[i] < 0)
                ;
            else {
                // On a collision the probe steps backward by hashSize - i, wrapping around, until
                // it finds the key or an empty slot (-1). Slot 0 steps by 1.
                disp = hashSize - i;
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hashSize;
                    if (hashTable[i] == fcode) {
                        ent = codeTable[i];
                        continue outer_loop;
                    }
                } while (hashTable[i] >= 0);
            }
            // No entry extends the current string, so its code is emitted and a new string starts
            // at this pixel. The new pair goes into the empty slot where the probe stopped, or the
            // table is cleared once 4096 codes are used.
            output(ent, outs);
            ent = c;
            if (freeEntry < maxTableSize) {
                codeTable[i] = freeEntry++;
                hashTable[i] = fcode;
            } else
                flushClear(outs);
        }
        output(ent, outs);
        output(endCode, outs);
    }

	void writeHeader(OutputStream outs) throws IOException {
        outs.write(minCodeSize);
        remainingPixels = imageWidth * imageHeight;
        pixelIndex = 0;
        encode(minCodeSize + 1, outs);
        outs.write(0);
    }

	// Flush the packet to the stream, and reset the accumulator
	void flushChars(OutputStream outs) throws IOException {
        if (bufferCount > 0) {
            outs.write(bufferCount);
            outs.write(accumBuffer, 0, bufferCount);
            bufferCount = 0;
        }
    }

	private int readPixel()
	{
		if (remainingPixels == 0)
			return EOF;
		--remainingPixels;
		byte pix = pixelData[pixelIndex++];
		return pix & 0xff;
	}

	/**
	 * Output the given code using the current code width.
	 *
	 * @param code
	 *            The code to write. This is assumed to be at most 16 bits.
	 * @param outs
	 *            Output stream.
	 */
	void output(int code, OutputStream outs) throws IOException {
        // Keeps only the bitCount bits still pending, appends the new code above them, then emits
        // every complete byte.
        bitAccumulator &= bitMasks[bitCount];
        if (bitCount > 0)
            bitAccumulator |= (code << bitCount);
        else
            bitAccumulator = code;
        bitCount += currentBits;
        while (bitCount >= 8) {
            addByte((byte) (bitAccumulator & 0xff), outs);
            bitAccumulator >>= 8;
            bitCount -= 8;
        }
        // Width changes take effect only after the current code is written. After a clear the
        // width resets; otherwise, once freeEntry passes maxCode, it grows by one bit. At 12 bits
        // maxCode becomes 4096, so the width stops there.
        if (freeEntry > maxCode || clearFlag) {
            if (clearFlag) {
                maxCode = maxCode(currentBits = initCodeSize);
                clearFlag = false;
            } else {
                ++currentBits;
                if (currentBits == maxBits)
                    maxCode = maxTableSize;
                else
                    maxCode = maxCode(currentBits);
            }
        }
        if (code == endCode) {
            // At EOF, write the rest of the buffer.
            while (bitCount > 0) {
                addByte((byte) (bitAccumulator & 0xff), outs);
                bitAccumulator >>= 8;
                bitCount -= 8;
            }
            flushChars(outs);
        }
    }

	final int maxCode(int n_bits)
	{
		return (1 << n_bits) - 1;
	}
}
