/*
 * Exposes a frame's x and y ratios and its pixel count.
 */
package app.core;

public interface FrameFormat {
    float getRatioX();

    float getRatioY();

    int getPixelCount();
}
