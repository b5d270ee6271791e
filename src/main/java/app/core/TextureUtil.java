/*
 * Builds and transforms the eight-float texture coordinate sets that pair with CUBE_VERTICES,
 * whose corners run bottom-left, bottom-right, top-left, top-right in clip space. Array methods do
 * the work: applyRotation turns the corners with rotate90 one to three times, then applies the
 * flips, which swap coordinates between 0 and 1. The FloatBuffer methods wrap them: readCoords
 * pulls eight floats out and rewinds the source, the array is transformed, and toFloatBuffer
 * copies the result into a fresh direct buffer positioned at 0.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.Rotation;

public class TextureUtil {
    /**
     * Identity mapping: each CUBE_VERTICES corner gets the texture corner at the same index, e.g.
     * vertex (-1, -1) samples (0, 0).
     */
    public static final float TEXTURE_COORDS[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f};

    /**
     * Same corners with t inverted, e.g. vertex (-1, -1) samples (0, 1).
     */
    public static final float FLIPPED_TEXTURE_COORDS[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f};

    public static final float CUBE_VERTICES[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private TextureUtil() {
    }

    /**
     * 按需求创建纹理坐标
     */
    public static FloatBuffer createTextureBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = applyRotation(TEXTURE_COORDS, rotation, flipHorizontal, flipVertical);
        FloatBuffer retBuffer =
                ByteBuffer.allocateDirect(rotatedTex.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        // put copies the floats, so the buffer never shares storage with TEXTURE_COORDS even when
        // applyRotation returns that array itself.
        retBuffer.put(rotatedTex).position(0);
        return retBuffer;
    }

    /**
     * 根据需求变换纹理buffer数据
     */
    public static FloatBuffer transformTextureBuffer(FloatBuffer srcTextureBuffer, Rotation rotation,
                                                     boolean flipHorizontal,
                                                     boolean flipVertical) {
        // The source is read from its current position and left rewound to 0; its contents stay
        // untouched and the result is a new buffer.
        float[] tmpTextureCoords = readCoords(srcTextureBuffer);
        float[] rotatedTex = applyRotation(tmpTextureCoords, rotation, flipHorizontal, flipVertical);
        FloatBuffer retBuffer = toFloatBuffer(rotatedTex);
        return retBuffer;
    }

    /**
     * The returned buffer holds the source coordinates with every x flipped, not an identical
     * copy; e.g. TEXTURE_COORDS comes back as 1,0, 0,0, 1,1, 0,1.
     */
    public static FloatBuffer cloneBuffer(FloatBuffer srcTextureBuffer) {
        float[] tmpTextureCoords = readCoords(srcTextureBuffer);
        float[] leftColorTextureCoords = flipHorizontal(tmpTextureCoords);
        FloatBuffer retBuffer = toFloatBuffer(leftColorTextureCoords);
        return retBuffer;
    }

    public static FloatBuffer flipVertical(FloatBuffer srcTextureBuffer) {
        float[] tmpTextureCoords = readCoords(srcTextureBuffer);
        float[] left = flipVertical(tmpTextureCoords);

        FloatBuffer retBuffer = toFloatBuffer(left);
        return retBuffer;
    }

    /**
     * Direct, native-order storage at 4 bytes per float, the form GLES20 attribute pointers read;
     * position 0 so reading starts at the first coordinate.
     */
    public static FloatBuffer toFloatBuffer(float[] coords) {
        FloatBuffer retBuffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        retBuffer.put(coords).position(0);
        return retBuffer;
    }

    /**
     * Reads exactly eight floats from the current position, throwing BufferUnderflowException if
     * fewer remain, then sets position to 0 regardless of where it started.
     */
    public static float[] readCoords(FloatBuffer srcTextureBuffer) {
        float[] srcTextureCoords = new float[8];
        srcTextureBuffer.get(srcTextureCoords, 0, 8);
        srcTextureBuffer.position(0);
        return srcTextureCoords;
    }

    /**
     * clear() sets position 0 and limit to capacity; coords longer than the capacity throw
     * BufferOverflowException, shorter ones leave older floats after them with the limit still at
     * capacity.
     */
    public static void putCoords(FloatBuffer buffer, float[] coords) {
        buffer.clear();
        buffer.put(coords).position(0);
    }

    /**
     * 按需求创建纹理坐标
     */
    public static float[] applyRotation(float[] srcTextureCoords, Rotation rotation,
                                        boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex;
        // A null rotation throws NullPointerException here. Rotation runs before the flips, so
        // rotating then flipping is not the same as flipping first. NORMAL with no flip
        // returns the input array itself, not a copy.
        switch (rotation) {
            default:
            case NORMAL:
                rotatedTex = srcTextureCoords;
                break;
            case ROTATION_90:
                rotatedTex = rotate90(srcTextureCoords);
                break;
            case ROTATION_180:
                rotatedTex = rotate90(srcTextureCoords);
                rotatedTex = rotate90(rotatedTex);
                break;
            case ROTATION_270:
                rotatedTex = rotate90(srcTextureCoords);
                rotatedTex = rotate90(rotatedTex);
                rotatedTex = rotate90(rotatedTex);
                break;
        }

        if (flipHorizontal) {
            rotatedTex = flipHorizontal(rotatedTex);
        }
        if (flipVertical) {
            rotatedTex = flipVertical(rotatedTex);
        }
        return rotatedTex;
    }

    /**
     * Moves the corners one step around: new corner 0 takes old 2, 1 takes 0, 2 takes 3, 3 takes
     * 1, a 4-cycle, so four calls restore the input. On TEXTURE_COORDS one call yields 0,1, 0,0,
     * 1,1, 1,0.
     */
    public static float[] rotate90(float[] srcTextureCoords) {
        float left = srcTextureCoords[0];
        float top = srcTextureCoords[1];
        float right = srcTextureCoords[6];
        float bottom = srcTextureCoords[7];

        return new float[]{
                //左上
                srcTextureCoords[4], srcTextureCoords[5],
                //右上
                left, top,
                //左下
                right, bottom,
                //右下
                srcTextureCoords[2], srcTextureCoords[3]
        };
    }

    /**
     * Inverts each x (even index) through invertCoord and keeps each y; always returns a new
     * array.
     */
    public static float[] flipHorizontal(float[] srcTextureCoords) {
        //左上
        float left = invertCoord(srcTextureCoords[0]);
        float top = srcTextureCoords[1];
        //右上
        float right = invertCoord(srcTextureCoords[2]);
        float bottom = srcTextureCoords[3];

        return new float[]{
                //左上
                left, top,
                //右上
                right, bottom,

                //左下
                invertCoord(srcTextureCoords[4]), srcTextureCoords[5],
                //右下
                invertCoord(srcTextureCoords[6]), srcTextureCoords[7]
        };
    }

    /**
     * Mirror of flipHorizontal that inverts each y (odd index) and keeps each x.
     */
    public static float[] flipVertical(float[] srcTextureCoords) {
        //左上
        float left = srcTextureCoords[0];
        float top = invertCoord(srcTextureCoords[1]);
        //右上
        float right = srcTextureCoords[2];
        float bottom = invertCoord(srcTextureCoords[3]);

        return new float[]{
                //左上
                left, top,
                //右上
                right, bottom,

                //左下
                srcTextureCoords[4], invertCoord(srcTextureCoords[5]),
                //右下
                srcTextureCoords[6], invertCoord(srcTextureCoords[7])
        };
    }

    /**
     * 取反坐标
     */
    private static float invertCoord(float src) {
        // Only an exact 0.0 maps to 1; every other value, including 1.0 and fractions such as 0.5,
        // maps to 0, so the flips expect coordinates of 0 or 1.
        return src == 0.f ? 1.f : 0.f;
    }
}
