/*
 * Defines four color formats as an enum, each carrying a fixed integer code that getValue returns
 * and toString gives as decimal text.
 */
package com.kwai.video.editorsdk2.mediacodec;

public class MediaCodecConstants {
    public static enum ColorFormat {
        COLOR_FormatI420(0),
        COLOR_FormatYV12(1),
        COLOR_FormatNV21(2),
        COLOR_FormatNV12(3);

        private int value;

        ColorFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String toString() {
            return value + "";
        }
    }
}
