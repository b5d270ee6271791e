/*
 * Holds three mutable long values, offset, seek and length, all set by the constructor; toString
 * renders all three inside braces.
 */
package com.velbeno.plugin.magicemoji.data.audio;

public class AudioSegment {

    public long offset;

    public long seek;

    public long length;

    public AudioSegment(long offset, long seek, long length) {
        this.offset = offset;
        this.seek = seek;
        this.length = length;
    }

    @Override
    public String toString() {
        return "AudioSegment{" +
                "offset=" + offset +
                ", seek=" + seek +
                ", length=" + length +
                '}';
    }
}
