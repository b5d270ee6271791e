/*
 * A GPUImageFilter whose shader samples extra textures besides the main one. texCount counts all
 * inputs, and the texCount - 1 extra ones become slots 0, 1, …. Slot i uses attribute
 * inputTextureCoordinate(i+2) and sampler inputImageTexture(i+2), bound to texture unit i+3. A
 * slot gets its texture either from setTexture, which adopts an existing id such as a FilterGroup
 * framebuffer texture, or from setBitmapAt, which uploads a bitmap before the next draw. onInit
 * looks up locations, onDrawArraysPre binds each slot before drawing, and onDestroy deletes only
 * the textures this filter uploaded.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.core.TextureUtil;

/**
 * 可支持多个图片第二纹理的filter基类
 */
public class MultiInputFilter extends GPUImageFilter {
    /**
     * Example: texCount 3 gives two slots, using inputImageTexture2 and inputImageTexture3.
     */
    private int inputCount;  //Attribute纹理数量

    private Bitmap[] bitmaps = null;
    private FloatBuffer[] textureCoordBuffers = null;

    public int[] textureCoordAttribs = null;
    public int[] uniformLocations = null;
    public int[] textureIds = null;
    /**
     * True only for textures this filter uploaded from a bitmap and so deletes itself; ids adopted
     * through setTexture stay false.
     */
    public boolean[] textureLoaded = null;

    //========================
    public MultiInputFilter(int texCount, String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        this.inputCount = texCount - 1;  //Attribute纹理数量

        textureCoordAttribs = new int[inputCount];
        uniformLocations = new int[inputCount];
        textureIds = new int[inputCount];
        textureLoaded = new boolean[inputCount];

        textureCoordBuffers = new FloatBuffer[inputCount];
        bitmaps = new Bitmap[inputCount];

        for (int i = 0; i < inputCount; i++) {
            // -1 marks an empty slot; onDrawArraysPre disables its coordinate attribute instead of
            // binding a texture.
            textureIds[i] = -1;
            textureLoaded[i] = false;
        }

        // Every slot starts with unrotated, unflipped coordinates until setTexture supplies a
        // buffer.
        setRotation(Rotation.NORMAL, false, false);
    }

    public MultiInputFilter(int texCount, String extendFragmentShader) {
        // The generated shader with an empty extension becomes the vertex shader, and
        // extendFragmentShader becomes the fragment shader.
        this(texCount, buildFragmentShader(texCount, ""), extendFragmentShader);
    }

    //================
    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < inputCount; i++) {
            // Names follow the generated shader: slot 0 uses inputTextureCoordinate2 and
            // inputImageTexture2.
            textureCoordAttribs[i] = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate" + (i + 2));
            uniformLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            GLES20.glEnableVertexAttribArray(textureCoordAttribs[i]);

            // Resubmits bitmaps stored before init. Because the bitmap is already in the slot,
            // isNew is false, and the upload happens only if the slot still has id -1.
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                setBitmapAt(bitmaps[i], i);
            }
        }
    }

    public void setTexture(int textureId, FloatBuffer texBufer, int index) {
        // A texture this filter uploaded is deleted before the slot adopts the given id.
        if (textureLoaded[index])
            GLES20.glDeleteTextures(1, new int[]{textureIds[index]}, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + index);
        this.textureIds[index] = textureId;
        // The adopted texture is not marked loaded, so this filter never deletes it.
        this.textureLoaded[index] = false;   //bitmap实现
        this.textureCoordBuffers[index] = texBufer;
    }

    /**
     * Transfers the image the bitmap represents to the filter.
     *
     * @param bitmap the new image
     */
    public void setBitmapAt(Bitmap bitmap, int index) {
        // A recycled bitmap is ignored; null clears the slot without touching its texture.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }

        // Computed before the slot is overwritten, by comparing references.
        final boolean isNew = bitmaps[index] != bitmap;
        this.bitmaps[index] = bitmap;

        if (this.bitmaps[index] == null) {
            return;
        }

        // The upload is deferred to runOnDraw, so it happens during a later draw rather than in
        // this call.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Uploads when the slot is empty or the bitmap changed; setting the same bitmap
                // again over an existing texture does nothing.
                if (textureIds[index] == -1 || isNew) {
                    if (bitmap == null || bitmap.isRecycled())
                        return;

                    if (textureLoaded[index])
                        GLES20.glDeleteTextures(1, new int[]{textureIds[index]}, 0);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + index);
                    textureIds[index] = OpenGlUtils.loadTexture(bitmap, -1, false);
                    // The uploaded texture is owned here, so onDestroy, setTexture or a later
                    // upload deletes it.
                    textureLoaded[index] = true;
                }
            }
        });
    }

    public Bitmap getBitmap(int index) {
        return this.bitmaps[index];
    }

    /**
     * Recycles stored bitmaps and empties their slots; textures already uploaded remain until
     * onDestroy.
     */
    public void recycleBitmaps() {
        for (int i = 0; i < inputCount; i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Owned textures are deleted and every slot reset to empty, so a later init uploads stored
        // bitmaps again.
        for (int i = 0; i < inputCount; i++) {
            if (textureLoaded[i]) {
                GLES20.glDeleteTextures(1, new int[]{textureIds[i]}, 0);
            }
            textureIds[i] = -1;
            textureLoaded[i] = false;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        // Example: slot 1 binds its texture to GL_TEXTURE4 and sets inputImageTexture3 to 4.
        for (int i = 0; i < inputCount; i++) {
            GLES20.glEnableVertexAttribArray(textureCoordAttribs[i]);
            if (textureIds[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                GLES20.glUniform1i(uniformLocations[i], i + 3);

                // -1 means the attribute is not active in the linked program, so no pointer is
                // set.
                if (textureCoordAttribs[i] != -1) {
                    GLES20.glVertexAttribPointer(textureCoordAttribs[i], 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffers[i]);
                }
            } else if (textureCoordAttribs[i] != -1) {
                GLES20.glDisableVertexAttribArray(textureCoordAttribs[i]);
            }
        }
    }

    /**
     * Every slot gets the same default coordinate buffer; setTexture later replaces it per slot.
     */
    private void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        for (int i = 0; i < inputCount; i++) {
            textureCoordBuffers[i] = TextureUtil.createTextureBuffer(rotation, flipHorizontal, flipVertical);
        }
    }

    /**
     * Builds the vertex shader that passes one extra texture coordinate
     * (textureCoordinate2, textureCoordinate3, ...) for each additional input.
     */
    private static String buildFragmentShader(int texCount, String extendFragmentShader) {
        String header = "";
        String body = "";
        // Example: texCount 3 adds attributes inputTextureCoordinate2 and inputTextureCoordinate3,
        // matching varyings, and a copy of each into main.
        for (int i = 0; i < texCount - 1; ++i) {
            header += "attribute vec4 inputTextureCoordinate" + (i + 2) + ";\n"
                    + "varying vec2 textureCoordinate" + (i + 2) + ";\n";
            body += "textureCoordinate" + (i + 2) + " = inputTextureCoordinate" + (i + 2) + ".xy;\n";
        }

        // The extension is spliced in just before main's closing brace; the one-argument
        // constructor passes an empty string.
        return "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n[header]void main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n[body][extend]}"
                .replace("[header]", header).replace("[body]", body).replace("[extend]", extendFragmentShader);
    }

    public int getUniformLocation(String uniformName) {
        // Uses mGLProgId, so the location is meaningful only once the program has been built;
        // unknown names give -1.
        return GLES20.glGetUniformLocation(this.mGLProgId, uniformName);
    }
}
