package com.kwai.chat.components.mylogger;

import java.io.IOException;
import java.io.Writer;

/**
 * The text that {@link FileTracer} has collected and not yet written; appends may come from any
 * thread.
 */
class LogBuffer {

    private final StringBuilder text = new StringBuilder(8192);

    public synchronized void append(String line) {
        text.append(line);
    }

    /** The number of characters held. */
    public synchronized int size() {
        return text.length();
    }

    /** Writes all held text in chunks of the given array's size and flushes the writer. */
    public synchronized void writeTo(Writer writer, char[] chunk) throws IOException {
        int length = text.length();
        int offset = 0;
        while (offset < length) {
            int count = Math.min(chunk.length, length - offset);
            text.getChars(offset, offset + count, chunk, 0);
            writer.write(chunk, 0, count);
            offset += count;
        }
        writer.flush();
    }

    public synchronized void clear() {
        text.setLength(0);
    }
}
