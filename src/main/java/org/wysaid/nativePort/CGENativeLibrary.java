package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Java side of the image library: blend modes, the image-loading callback the native filters ask
 * for their resources, and the texture helpers the filters call. Everything here runs in Java;
 * the GL calls need a current context.
 */
public class CGENativeLibrary {

    /**
     * Blend modes, in the order the native filters number them (ordinal).
     */
    public enum TextureBlendMode {
        CGE_BLEND_MIX,
        CGE_BLEND_DISSOLVE,
        CGE_BLEND_DARKEN,
        CGE_BLEND_MULTIPLY,
        CGE_BLEND_COLORBURN,
        CGE_BLEND_LINEARBURN,
        CGE_BLEND_DARKER_COLOR,
        CGE_BLEND_LIGHTEN,
        CGE_BLEND_SCREEN,
        CGE_BLEND_COLORDODGE,
        CGE_BLEND_LINEARDODGE,
        CGE_BLEND_LIGHTERCOLOR,
        CGE_BLEND_OVERLAY,
        CGE_BLEND_SOFTLIGHT,
        CGE_BLEND_HARDLIGHT,
        CGE_BLEND_VIVIDLIGHT,
        CGE_BLEND_LINEARLIGHT,
        CGE_BLEND_PINLIGHT,
        CGE_BLEND_HARDMIX,
        CGE_BLEND_DIFFERENCE,
        CGE_BLEND_EXCLUDE,
        CGE_BLEND_SUBTRACT,
        CGE_BLEND_DIVIDE,
        CGE_BLEND_HUE,
        CGE_BLEND_SATURATION,
        CGE_BLEND_COLOR,
        CGE_BLEND_LUMINOSITY,
        CGE_BLEND_ADD,
        CGE_BLEND_ADDREV,
        CGE_BLEND_COLORBW,
    }

    /**
     * A GL texture and its size.
     */
    public static class TextureResult {
        public int texID;
        public int width;
        public int height;
    }

    /**
     * Supplies the images that filters name in their configs.
     */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    /**
     * Version of the post-edit interface this library speaks.
     */
    public static final int POST_EDIT_VERSION = 1;

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /**
     * Loads the named image through the current callback and uploads it.
     *
     * @return the texture, or null when no callback is set or it gives no bitmap.
     */
    public static TextureResult loadTextureByName(String sourceName) {
        if (loadImageCallback == null) {
            return null;
        }
        Bitmap bmp = loadImageCallback.loadImage(sourceName, callbackArg);
        if (bmp == null) {
            return null;
        }
        TextureResult result = loadTextureByBitmap(bmp);
        loadImageCallback.loadImageOK(bmp, callbackArg);
        return result;
    }

    /**
     * Uploads the bitmap into a new linear, edge-clamped texture. The bitmap is not recycled.
     */
    public static TextureResult loadTextureByBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        TextureResult result = new TextureResult();
        result.texID = texture[0];
        result.width = bmp.getWidth();
        result.height = bmp.getHeight();
        return result;
    }

    /**
     * Draws text into a width x height texture, one character per column step from the top
     * (vertical text), wrapping to a new column when a column is full.
     *
     * @param text      the text; null draws nothing
     * @param charSize  character size in pixels
     * @param textColor colour as "#RRGGBB" or "#AARRGGBB" (Color.parseColor); null or unparsable
     *                  means black
     * @param fontName  typeface family name; empty means the default
     * @param margin    pixels kept free at each edge
     * @param width     texture width
     * @param height    texture height
     * @param tag       caller's tag, not used for drawing
     */
    public static TextureResult cgeTextureFromText(String text, int charSize, String textColor, String fontName,
                                                   int margin, int width, int height, int tag) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(text)) {
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = Color.BLACK;
            if (!TextUtils.isEmpty(textColor)) {
                try {
                    color = Color.parseColor(textColor);
                } catch (IllegalArgumentException e) {
                    color = Color.BLACK;
                }
            }
            paint.setColor(color);
            paint.setTextSize(charSize);
            paint.setTextAlign(Paint.Align.CENTER);
            if (!TextUtils.isEmpty(fontName)) {
                paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
            }
            float step = charSize + margin;
            float x = width - margin - charSize / 2f;
            float y = margin + charSize;
            for (int i = 0; i < text.length(); i++) {
                if (y > height - margin) {
                    y = margin + charSize;
                    x -= step;
                }
                canvas.drawText(text, i, i + 1, x, y, paint);
                y += step;
            }
        }
        TextureResult result = loadTextureByBitmap(bmp);
        bmp.recycle();
        return result;
    }

    /**
     * @param name a mode name such as "multiply" or "CGE_BLEND_MULTIPLY", any case
     * @return the mode, or null when the name is unknown
     */
    public static TextureBlendMode getBlendModeByName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim().toUpperCase(Locale.US);
        if (!key.startsWith("CGE_BLEND_")) {
            key = "CGE_BLEND_" + key;
        }
        try {
            return TextureBlendMode.valueOf(key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * GLSL source of {@code vec3 blend(vec3 src, vec3 dst, float alpha)}: dst is laid over src
     * with the mode's formula, and the result is mixed with src by alpha.
     */
    public static String getShaderFuncByBlendMode(TextureBlendMode mode) {
        String f;
        String helpers = "";
        switch (mode == null ? TextureBlendMode.CGE_BLEND_MIX : mode) {
            case CGE_BLEND_DARKEN:
                f = "min(src, dst)";
                break;
            case CGE_BLEND_MULTIPLY:
                f = "src * dst";
                break;
            case CGE_BLEND_COLORBURN:
                f = "1.0 - min((1.0 - src) / max(dst, 0.0001), vec3(1.0))";
                break;
            case CGE_BLEND_LINEARBURN:
                f = "max(src + dst - 1.0, vec3(0.0))";
                break;
            case CGE_BLEND_DARKER_COLOR:
                f = "(dot(src, vec3(0.299, 0.587, 0.114)) < dot(dst, vec3(0.299, 0.587, 0.114))) ? src : dst";
                break;
            case CGE_BLEND_LIGHTEN:
                f = "max(src, dst)";
                break;
            case CGE_BLEND_SCREEN:
                f = "1.0 - (1.0 - src) * (1.0 - dst)";
                break;
            case CGE_BLEND_COLORDODGE:
                f = "min(src / max(1.0 - dst, 0.0001), vec3(1.0))";
                break;
            case CGE_BLEND_LINEARDODGE:
            case CGE_BLEND_ADD:
                f = "min(src + dst, vec3(1.0))";
                break;
            case CGE_BLEND_LIGHTERCOLOR:
                f = "(dot(src, vec3(0.299, 0.587, 0.114)) > dot(dst, vec3(0.299, 0.587, 0.114))) ? src : dst";
                break;
            case CGE_BLEND_OVERLAY:
                f = "mix(2.0 * src * dst, 1.0 - 2.0 * (1.0 - src) * (1.0 - dst), step(0.5, src))";
                break;
            case CGE_BLEND_SOFTLIGHT:
                f = "mix(2.0 * src * dst + src * src * (1.0 - 2.0 * dst), sqrt(src) * (2.0 * dst - 1.0) + 2.0 * src * (1.0 - dst), step(0.5, dst))";
                break;
            case CGE_BLEND_HARDLIGHT:
                f = "mix(2.0 * src * dst, 1.0 - 2.0 * (1.0 - src) * (1.0 - dst), step(0.5, dst))";
                break;
            case CGE_BLEND_VIVIDLIGHT:
                f = "clamp(mix(1.0 - (1.0 - src) / max(2.0 * dst, 0.0001), src / max(2.0 * (1.0 - dst), 0.0001), step(0.5, dst)), 0.0, 1.0)";
                break;
            case CGE_BLEND_LINEARLIGHT:
                f = "clamp(src + 2.0 * dst - 1.0, 0.0, 1.0)";
                break;
            case CGE_BLEND_PINLIGHT:
                f = "mix(min(src, 2.0 * dst), max(src, 2.0 * dst - 1.0), step(0.5, dst))";
                break;
            case CGE_BLEND_HARDMIX:
                f = "step(1.0, src + dst)";
                break;
            case CGE_BLEND_DIFFERENCE:
                f = "abs(src - dst)";
                break;
            case CGE_BLEND_EXCLUDE:
                f = "src + dst - 2.0 * src * dst";
                break;
            case CGE_BLEND_SUBTRACT:
                f = "max(src - dst, vec3(0.0))";
                break;
            case CGE_BLEND_DIVIDE:
                f = "min(src / max(dst, 0.0001), vec3(1.0))";
                break;
            case CGE_BLEND_HUE:
                helpers = HSL_HELPERS;
                f = "hsl2rgb(vec3(rgb2hsl(dst).x, rgb2hsl(src).yz))";
                break;
            case CGE_BLEND_SATURATION:
                helpers = HSL_HELPERS;
                f = "hsl2rgb(vec3(rgb2hsl(src).x, rgb2hsl(dst).y, rgb2hsl(src).z))";
                break;
            case CGE_BLEND_COLOR:
                helpers = HSL_HELPERS;
                f = "hsl2rgb(vec3(rgb2hsl(dst).xy, rgb2hsl(src).z))";
                break;
            case CGE_BLEND_LUMINOSITY:
                helpers = HSL_HELPERS;
                f = "hsl2rgb(vec3(rgb2hsl(src).xy, rgb2hsl(dst).z))";
                break;
            case CGE_BLEND_ADDREV:
                f = "min(dst + src * (1.0 - dst), vec3(1.0))";
                break;
            case CGE_BLEND_COLORBW:
                f = "vec3(dot(dst, vec3(0.299, 0.587, 0.114)))";
                break;
            case CGE_BLEND_DISSOLVE:
            case CGE_BLEND_MIX:
            default:
                f = "dst";
                break;
        }
        return helpers + "vec3 blend(vec3 src, vec3 dst, float alpha)\n{\n    return mix(src, " + f + ", alpha);\n}\n";
    }

    private static final String HSL_HELPERS = "" +
            "vec3 rgb2hsl(vec3 c)\n{\n" +
            "    float maxc = max(max(c.r, c.g), c.b);\n" +
            "    float minc = min(min(c.r, c.g), c.b);\n" +
            "    float l = (maxc + minc) * 0.5;\n" +
            "    float d = maxc - minc;\n" +
            "    if (d < 0.00001) return vec3(0.0, 0.0, l);\n" +
            "    float s = l > 0.5 ? d / (2.0 - maxc - minc) : d / (maxc + minc);\n" +
            "    float h;\n" +
            "    if (maxc == c.r) h = (c.g - c.b) / d + (c.g < c.b ? 6.0 : 0.0);\n" +
            "    else if (maxc == c.g) h = (c.b - c.r) / d + 2.0;\n" +
            "    else h = (c.r - c.g) / d + 4.0;\n" +
            "    return vec3(h / 6.0, s, l);\n}\n" +
            "float hue2rgb(float p, float q, float t)\n{\n" +
            "    if (t < 0.0) t += 1.0;\n" +
            "    if (t > 1.0) t -= 1.0;\n" +
            "    if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;\n" +
            "    if (t < 0.5) return q;\n" +
            "    if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;\n" +
            "    return p;\n}\n" +
            "vec3 hsl2rgb(vec3 hsl)\n{\n" +
            "    if (hsl.y <= 0.0) return vec3(hsl.z);\n" +
            "    float q = hsl.z < 0.5 ? hsl.z * (1.0 + hsl.y) : hsl.z + hsl.y - hsl.z * hsl.y;\n" +
            "    float p = 2.0 * hsl.z - q;\n" +
            "    return vec3(hue2rgb(p, q, hsl.x + 1.0 / 3.0), hue2rgb(p, q, hsl.x), hue2rgb(p, q, hsl.x - 1.0 / 3.0));\n}\n";

    /**
     * @return the post-edit interface version of this library.
     */
    public static int cgeGetVersionForPostEdit() {
        return POST_EDIT_VERSION;
    }
}
