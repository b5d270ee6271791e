/*
 * Masks a camera frame with a segmentation mask from a CNN render library and draws the result
 * into the framebuffer that was bound on entry. Construction only stores the JSON config. onInit
 * compiles the shader program, creates the quad buffer and the human or hair mask renderer, then
 * applies the stored config, which sets uniforms, extra textures and blending. Each onDraw asks
 * the renderer for a mask texture using the output size and the rotation kept current by
 * onSensorChanged, rebinds the caller's framebuffer, and draws either the raw mask or the shader
 * blend of image and mask. onDestroy frees the objects that onInit and applyConfig created.
 */
package app.core;

import org.wysaid.common.TextureDrawer;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.kscnnrenderlib.KSRenderLib;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.FloatBuffer;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class BodyClipFilter extends GPUImageFilter implements OrientationAware
{
    /**
     * Values for mode. Human picks the human matting model and the sprite_asset folder; hair picks
     * the hair model and the hair_sprite_asset folder.
     */
    public static final int MODE_HUMAN = 0;
    public static final int MODE_HAIR = 1;

    /**
     * Positions are in clip space and texture coordinates are derived from them, so (-1,-1)
     * samples (0,0) and (1,1) samples (1,1). No separate texture coordinate attribute is needed.
     */
    public static final String VERTEX_SHADER = "" +
            "attribute vec2 vPosition;\n" +
            "varying vec2 texCoord;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
            "   texCoord = vPosition * 0.5 + 0.5;\n" +
            "}";
    /**
     * The mask's red channel chooses between the image and maskColor, and its alpha scales the
     * image into premultiplied form. Red 0 with alpha 1 gives the opaque image, red 1 gives
     * maskColor, and red 0 with alpha 0 gives transparent black.
     */
    public static final String MASK_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            " varying vec2 texCoord;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D maskTexture;\n" +
            " uniform vec4 maskColor;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     vec3 color = texture2D(inputImageTexture, texCoord).rgb;\n" +
            "     vec2 mask = texture2D(maskTexture, texCoord).ra;\n" +
            "     \n" +
            "     gl_FragColor = mix(vec4(color * mask.y, mask.y), maskColor, mask.x);\n" +
            " }";

    /**
     * Both mask channels are inverted and maskColor is ignored. A pixel with mask alpha 1 comes
     * out fully transparent, and one with alpha 0 keeps the opaque image; the output is
     * premultiplied.
     */
    public static final String HAIR_MASK_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            " varying vec2 texCoord;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D maskTexture;\n" +
            " uniform vec4 maskColor;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     vec3 color = texture2D(inputImageTexture, texCoord).rgb;\n" +
            "     vec2 mask = 1.0 - texture2D(maskTexture, texCoord).ra;\n" +
            "     \n" +
            "     gl_FragColor = vec4(color * mask.y, mask.y);\n" +
            " }";

    /**
     * Created in onInit by createRenderLib. It is null before that, after onDestroy, or when the
     * shader build failed, and onDraw returns early while it is null.
     */
    protected KSRenderLib renderer;
    protected ShaderProgram program;
    protected int vertexBuffer;
    /**
     * One-element array for glGetIntegerv. It holds the framebuffer bound when onDraw began, so
     * that framebuffer can be rebound after the mask pass.
     */
    protected int[] savedFramebuffer = new int[1];
    /**
     * Set by applyConfig in hair mode when no blendMode key is given. It makes onDraw draw the raw
     * mask through hairMaskRenderer instead of the shader.
     */
    private boolean useHairMask = false;
    /**
     * Degrees passed to renderCNNMask. onSensorChanged keeps the value in [0, 360).
     */
    protected int rotationAngle = 270;
    protected int mode = MODE_HUMAN;
    /**
     * Textures from uniforms entries of type texture. The vector is created on the first
     * successful load, its textures are bound by drawMask, and they are deleted in onDestroy.
     */
    protected Vector<TextureBinding> maskTextures;

    protected String assetRoot;

    private Context context;

    /**
     * Both model paths are static and shared by every instance. createRenderLib reads them in
     * onInit, so they must be set before the filter is initialized.
     */
    public static void setHumanModelPath(String path) {
        humanModelPath = path;
    }

    public static void setHairModelPath(String path) {
        hairModelPath = path;
    }
    static private String humanModelPath;
    static private String hairModelPath;

    /**
     * The config is only stored here. applyConfig issues GL calls and needs the program and
     * renderer that onInit creates, so parsing waits until then.
     */
    protected BodyClipFilter(Context ctx, JsonElement config, String assetRoot) {
        this(ctx, config, assetRoot, BodyClipFilter.MODE_HUMAN);
    }
    protected BodyClipFilter(Context ctx, JsonElement config, String assetRoot, int mode) {
        this.context = ctx;
        pendingConfig = config;
        this.assetRoot = assetRoot;
        setMode(mode);
    }

    public static BodyClipFilter create(Context ctx, JsonElement config, String assetRoot) {
        return new BodyClipFilter(ctx, config, assetRoot);
    }

    public static BodyClipFilter create(Context ctx, JsonElement config, String assetRoot, int mode) {
        return new BodyClipFilter(ctx, config, assetRoot, mode);
    }

    /**
     * Pairs a loaded texture with its bindingLoc offset; the texture is bound to unit 2 plus
     * location.
     */
    protected class TextureBinding {
        public int textureId = 0;
        public int location = -1;
    }

    /**
     * Without a body clip config this builds a plain human-mode filter with no config. With one it
     * builds HairClipFilter2, whose three-argument constructor also uses human mode.
     */
    public static final FilterFactory BODY_CLIP_FACTORY = new FilterFactory()
    {
        @Override
        public GPUImageFilter create(Context ctx, int dw, int dh, String assetRoot, String filterName, MagicEmojiConfig config, ResourceLoader loader)
        {
            if (config.mBodyClipConfig == null) {
                return BodyClipFilter.create(ctx, null, assetRoot);
            } else {
                return  new HairClipFilter2(ctx, config.mBodyClipConfig, assetRoot);
            }
        }
    };

    /**
     * Looks up the config entry stored under filterName and builds a human-mode filter from it.
     */
    public static final FilterFactory CONFIG_FACTORY = new FilterFactory()
    {
        @Override
        public GPUImageFilter create(Context ctx, int dw, int dh, String assetRoot, String filterName, MagicEmojiConfig config, ResourceLoader loader)
        {
            JsonElement elem = config.getConfig(filterName, JsonElement.class);
            return BodyClipFilter.create(ctx, elem, assetRoot);
        }
    };

    public static final FilterFactory BODY_CLIP_MASK_FACTORY = new FilterFactory()
    {
        @Override
        public GPUImageFilter create(Context ctx, int dw, int dh, String assetRoot, String filterName, MagicEmojiConfig config, ResourceLoader loader)
        {
            // Type 0 is the body matting mask.
            GPUImageFilter f = com.velbeno.plugin.magicemoji.filter.KSBodyFilter.create(ctx, config.mBodyClipConfig, assetRoot, 0);
            return f;
        }
    };

    /**
     * Same lookup as CONFIG_FACTORY, but in hair mode, which changes both the model and the sprite
     * asset folder.
     */
    public static final FilterFactory HAIR_CONFIG_FACTORY = new FilterFactory()
    {
        @Override
        public GPUImageFilter create(Context ctx, int dw, int dh, String assetRoot, String filterName, MagicEmojiConfig config, ResourceLoader loader)
        {
            JsonElement elem = config.getConfig(filterName, JsonElement.class);
            return BodyClipFilter.create(ctx, elem, assetRoot, MODE_HAIR);
        }
    };

    protected String vertexShader()
    {
        return VERTEX_SHADER;
    }

    protected String fragmentShader()
    {
        return MASK_FRAGMENT_SHADER;
    }

    @Override
    public int getSensorType()
    {
        return 9;
    }

    @Override
    public String getName()
    {
        return "ks-bodyclip";
    }

    @Override
    public float[] getValues() {
        return new float[0];
    }

    /**
     * Reads x, y and z from values[0..2]. When all three are below 0.01 the reading is ignored and
     * the previous angle is kept.
     */
    @Override
    public void onSensorChanged(float[] values)
    {
        float x = values[0];
        float y = values[1];
        float z = values[2];

        if (x < 0.01f && y < 0.01f && z < 0.01f)
            return;

        // Angle between the vector and the x-y plane, in degrees. At 85 or more z dominates, and
        // the angle falls back to the 270 default.
        double piTation = Math.atan2(z, Math.sqrt(x * x + y * y)) / Math.PI * 180;
        double roll = Math.atan2(y, x) / Math.PI * 180 - 180; //z轴上的旋转角

        if (piTation >= 85) {
            rotationAngle = ((int)(270.0f));
        } else {
            // atan2 gives -180..180, so roll lies in -360..0, and adding 360 to negative values
            // maps it into [0, 360). Example: x 0, y 9.8 gives atan2 90, roll -90, angle 270; x
            // 9.8, y 0 gives roll -180, angle 180.
            rotationAngle = ((int)(roll < 0 ? roll + 360 : roll));
        }
    }


    /**
     * spriteAssetFolder is a static field, so the last setMode call on any instance decides the
     * folder that every instance reads assets from. Modes other than the two constants leave the
     * folder unchanged.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        if (mode == MODE_HAIR) {
            spriteAssetFolder = "hair_sprite_asset";
        } else if (mode == MODE_HUMAN){
            spriteAssetFolder = "sprite_asset";
        }
    }

    /**
     * Requires a non-null program and an existing renderer, which onInit provides before calling
     * this. borderColor must hold four numbers; without it, maskColor defaults to opaque white
     * (1,1,1,1).
     */
    public void applyConfig(JsonObject json)
    {
        program.bind();
        int maskColorLoc = program.getUniformLocation("maskColor");
        if (maskColorLoc >= 0) {
            JsonElement color = json.get("borderColor");
            if (color != null && color.isJsonArray()) {
                JsonArray arr = color.getAsJsonArray();
                GLES20.glUniform4f(maskColorLoc, arr.get(0).getAsFloat(),
                        arr.get(1).getAsFloat(), arr.get(2).getAsFloat(), arr.get(3).getAsFloat());
            } else {
                GLES20.glUniform4f(maskColorLoc, 1, 1, 1, 1);
            }
        }


        // borderRange takes two numbers and passes them straight to the renderer.
        JsonElement range = json.get("borderRange");
        if (range != null && range.isJsonArray()) {
            JsonArray arr = range.getAsJsonArray();
            renderer.setBorderRange(arr.get(0).getAsFloat(), arr.get(1).getAsFloat());
        }

        // blendMode is two GL blend factor names, source then destination. They are stored as
        // strings and parsed by onDraw each frame; arrays shorter than two are ignored.
        JsonElement blend = json.get("blendMode");
        if (blend != null && blend.isJsonArray()) {
            JsonArray arr = blend.getAsJsonArray();
            if (arr.size() >= 2) {
                blendSource = arr.get(0).getAsString();
                blendDestination = arr.get(1).getAsString();
            }
        }

        // Only an absent key counts here. A blendMode value of any shape, even one ignored above,
        // keeps the shader path.
        if (blend == null && MODE_HAIR == mode) {
            useHairMask = true;
        }

        String assetPath = assetRoot + "/" + spriteAssetFolder + "/";

        // Each entry needs type and name, or getAsString throws. Entries whose uniform is not in
        // the program, or that lack a value, are skipped. Float and int arrays of 1 to 4 numbers
        // become glUniform calls of that size; other sizes are ignored.
        JsonElement uniformArray = json.get("uniforms");
        if(uniformArray != null && uniformArray.isJsonArray())
        {
            JsonArray arr = uniformArray.getAsJsonArray();
            program.bind();
            for(JsonElement it: arr)
            {
                JsonObject con = it.getAsJsonObject();
                String type = con.get("type").getAsString();
                String name = con.get("name").getAsString();
                JsonElement value = con.get("value");
                int loc = program.getUniformLocation(name);
                if(loc < 0 || value == null)
                    continue;
                if(value.isJsonArray())
                {
                    JsonArray array = value.getAsJsonArray();
                    if(type.equalsIgnoreCase("float"))
                    {
                        switch (array.size())
                        {
                            case 1:
                                GLES20.glUniform1f(loc, array.get(0).getAsFloat());
                                break;
                            case 2:
                                GLES20.glUniform2f(loc, array.get(0).getAsFloat(), array.get(1).getAsFloat());
                                break;
                            case 3:
                                GLES20.glUniform3f(loc, array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
                                break;
                            case 4:
                                GLES20.glUniform4f(loc, array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat(), array.get(3).getAsFloat());
                        }
                    }
                    else if(type.equalsIgnoreCase("int"))
                    {
                        switch (array.size())
                        {
                            case 1:
                                GLES20.glUniform1i(loc, array.get(0).getAsInt());
                                break;
                            case 2:
                                GLES20.glUniform2i(loc, array.get(0).getAsInt(), array.get(1).getAsInt());
                                break;
                            case 3:
                                GLES20.glUniform3i(loc, array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt());
                                break;
                            case 4:
                                GLES20.glUniform4i(loc, array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt(), array.get(3).getAsInt());
                        }
                    }
                }
                else if(type.equalsIgnoreCase("texture"))
                {
                    String imageName = value.getAsString();
                    TextureBinding pair = new TextureBinding();
                    pair.location = con.get("bindingLoc").getAsInt();
                    pair.textureId = TextureUtil2.loadTexture(BitmapFactory.decodeFile(assetPath + imageName));
                    if (pair.textureId != 0) {
                        // units 0 and 1 hold the input image and the mask
                        GLES20.glUniform1i(loc, pair.location + 2);
                        if (maskTextures == null) {
                            maskTextures = new Vector<>();
                        }
                        maskTextures.add(pair);
                    }
                }
            }
        }

        JsonElement elem = json.get("option");
        if (elem != null)
        {
            option = elem.getAsInt();
        }
    }

    /**
     * Folder under assetRoot for sprite, texture and shader files. It is static and rewritten by
     * setMode.
     */
    public static String spriteAssetFolder = "sprite_asset";

    @Deprecated
    public String modelFileName(){
        return "/kscnn.model2";
    }

    /**
     * Hair mode also creates hairMaskRenderer, which onDraw needs when useHairMask is set. Human
     * mode leaves it null.
     */
    protected KSRenderLib createRenderLib() {
        if (mode == MODE_HUMAN) {
            return KSRenderLib.createHumanMattingCNN(context, humanModelPath);
        }
        hairMaskRenderer = TextureDrawer.create();
        return KSRenderLib.createHairCNN(context, hairModelPath);
    }

    /**
     * Makes the same call as onDraw, which treats a result of 0 as no mask.
     */
    protected int renderMask(int textureId) {
        return renderer.renderCNNMask(textureId, mOutputWidth, mOutputHeight, rotationAngle);
    }

    @Override
    public void onInit()
    {
        super.onInit();
        program = new ShaderProgram();
        program.bindAttribLocation("vPosition", 0);
        if (!program.init(vertexShader(), fragmentShader())) {
            program.release();
            program = null;
            return;
        }

        vertexBuffer = TextureUtil2.createQuadBuffer();

        renderer = createRenderLib();

        // maskTexture samples unit 1. inputImageTexture is not set and keeps GL's initial value 0,
        // which matches the GL_TEXTURE0 binding in drawMask.
        program.bind();
        GLES20.glUniform1i(program.getUniformLocation("maskTexture"), 1);

        // The config is applied once and then dropped, so a later onInit on the same object runs
        // without it.
        if (pendingConfig != null && pendingConfig.isJsonObject()) {
            applyConfig(pendingConfig.getAsJsonObject());
        }
        pendingConfig = null;
        // Leaves no array buffer bound, since filters that pass client-side vertex arrays need
        // buffer 0.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        mIsInitialized = true;
    }

    @Override
    public void onDestroy()
    {
        // Each freed resource is nulled or zeroed, so a second call skips it.
        super.onDestroy();
        if (renderer != null) {
            renderer.destroyCNNRender();
            renderer = null;
        }
        if (program != null) {
            program.release();
            program = null;
        }
        if (vertexBuffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBuffer}, 0);
            vertexBuffer = 0;
        }

        if (hairMaskRenderer != null) {
            hairMaskRenderer.release();
            hairMaskRenderer = null;
        }
        if (maskTextures != null) {
            for(TextureBinding pair: maskTextures) {
                TextureUtil2.deleteTexture(pair.textureId);
            }
            maskTextures = null;
        }
    }

    /**
     * Geometry comes from vertexBuffer as two floats per vertex at attribute 0, drawn as a
     * four-vertex fan. Texture units are 0 for the input image, 1 for the mask, and 2 + location
     * for each uniform texture.
     */
    protected void drawMask(int textureId, int maskId, FloatBuffer positionBuffer, FloatBuffer texPos) {
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        program.bind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);


        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskId);

        if(maskTextures != null)
        {
            for (TextureBinding it: maskTextures) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2 + it.location);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, it.textureId);
            }
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Held from construction until onInit applies it.
     */
    JsonElement pendingConfig;
    /**
     * onDraw blends only when both names are non-empty.
     */
    private String blendSource;
    private String blendDestination;
    private int option;

    /**
     * Created only in hair mode, by createRenderLib.
     */
    private TextureDrawer hairMaskRenderer;

    @Override
    public void onDraw(int textureId, FloatBuffer positionBuffer, FloatBuffer texPos) {
        // Skips the frame before init, without a renderer, or for a texture id of 0 or less.
        if(renderer == null || textureId <= 0 || !mIsInitialized)
            return;

        boolean isBlend = !TextUtils.isEmpty(blendSource) && !TextUtils.isEmpty(blendDestination);
        // The blend function is set here, but blending is switched on only after renderCNNMask
        // returns, so the mask pass is not blended by this filter.
        if (isBlend) {
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            GLES20.glBlendFunc(GlUtil.parseBlendFactor(blendSource), GlUtil.parseBlendFactor(blendDestination));
        }

        // The framebuffer bound on entry is saved and rebound after renderCNNMask, together with
        // the viewport, so the draw targets the caller's framebuffer.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);

        int maskId = renderer.renderCNNMask(textureId, mOutputWidth, mOutputHeight, rotationAngle);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        if (isBlend) {
            GLES20.glEnable(GLES20.GL_BLEND);
        }

        // A mask id of 0 draws nothing and leaves the target unchanged.
        if (maskId != 0) {
            if (useHairMask) {
                hairMaskRenderer.drawTexture(maskId);
            } else {
                drawMask(textureId, maskId, positionBuffer, texPos);
            }
        }

        // Restores array buffer 0, and disables blending only if this call enabled it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        if (isBlend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

    }


}
