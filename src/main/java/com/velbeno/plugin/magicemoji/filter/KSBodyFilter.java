/*
 * Segments each camera frame with a neural render object and draws the input texture through the
 * resulting mask. processFrame feeds raw frame bytes to the model along with rotation and
 * mirroring, and for hair models it also stores the four corners of the hair bounding range.
 * onDraw then runs the GL post-model on the input texture to get a mask texture, and either
 * composites input and mask with this filter's shader or draws the mask alone. filterType chooses
 * matting, hair, sky or plane models, taking model paths from static lists that must be set before
 * onInit. onInit builds the shader, quad buffer and render object, then applies the JSON config,
 * which sets border color, matting border range, blend factors, extra uniforms and textures.
 */
package com.velbeno.plugin.magicemoji.filter;

import app.core.ShaderProgram;
import app.core.TextureUtil2;

import org.wysaid.common.TextureDrawer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.EffectCallback;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.component.EffectResolver;
import com.velbeno.plugin.magicemoji.component.rotation.RotationProvider;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class KSBodyFilter extends GPUImageFilter implements ARFilterCallback, EffectCallback {
    /**
     * Extra texture loaded from the config; bindingLocation is an offset from texture unit 2,
     * because units 0 and 1 hold the input image and the mask.
     */
    protected class TextureBinding {
        public int textureId = 0;
        public int bindingLocation = -1;
    }

    public @interface ClipType
    {}

    public static final FilterFactory mattingFilterFactory = new NoOpFilterOne();
    public static final FilterFactory hairFilterFactory = new NoOpFilterTwo();
    public static final FilterFactory skyFilterFactory = new NoOpFilterThree();
    public static final FilterFactory planeFilterFactory = new NoOpFilterFour();
    public static final FilterFactory noneFilterFactory = new NoOpFilterFive();

    public static final FilterFactory defaultFilterFactory = new NoOpFilterSix();
    /**
     * Model path lists shared by every instance; each is copied into the model config when a
     * filter of the matching type builds its render object.
     */
    public static List<String> mattingModels;
    public static List<String> hairModels;
    public static List<String> skyModels;
    public static List<String> planeModels;

    /**
     * Keeps the given list by reference for matting filters (type 0); it has to be set before such
     * a filter runs onInit, because createRenderObj copies it and a null list makes the LinkedList
     * constructor throw.
     */
    public static void setTrainingDataPath(List<String> paths) {
        mattingModels = paths;
    }

    /**
     * Same as the matting setter, but for hair filters (type 1).
     */
    public static void setHariTrainingDataPath(List<String> paths) {
        hairModels = paths;
    }

    /**
     * Same as the matting setter, but for sky filters (type 2).
     */
    public static void setSkyTrainingDataPath(List<String> paths) {
        skyModels = paths;
    }

    /**
     * The ground (plane) segmentation models.
     */
    public static void setGroundTrainingDataPath(List<String> paths) {
        // Read by every filter whose filterType is not 0, 1 or 2.
        planeModels = paths;
    }

    protected ShaderProgram shaderProgram;

    /**
     * GL buffer name of the full-screen quad made in onInit; 0 means none, which onDestroy checks
     * before deleting.
     */
    protected int vertexBuffer;
    /**
     * Degrees from the RotationProvider, kept from the last frame that had one and 0 until then;
     * both the CPU and GL model passes derive their angles from it.
     */
    protected int rotation;
    private boolean mirrored;
    /**
     * Four x,y pairs for the hair range corners, rewritten by processFrame and fed to the shader's
     * hairRangeCoord attribute in drawWithMask.
     */
    protected float[] hairRangeCoords = new float[8];
    protected YCNNModelInfo.KSHairOut hairOut = new YCNNModelInfo.KSHairOut();
    /**
     * Stays -1 when the shader has no hairRangeCoord attribute, which turns the per-vertex hair
     * coordinates off.
     */
    protected int hairRangeCoordLoc;
    protected Vector<TextureBinding> textures;
    /**
     * Holds the framebuffer bound before the model pass so onDraw can bind it again afterwards.
     */
    protected int[] savedFramebuffer = new int[1];

    protected KSRenderObj renderObj;
    /**
     * Created only for hair filters and used to draw the bare mask when maskOnly is set.
     */
    private TextureDrawer morphResolver;
    protected int filterType;
    protected String resourceDir;
    /**
     * True only for hair filters whose config has no blendMode key; onDraw then draws the mask
     * texture instead of the masked image.
     */
    private boolean maskOnly;
    private int option;
    public static String spriteAssetDir = "sprite_asset";
    /**
     * GL blend factor names from the config; blending happens only when both are non-empty.
     */
    private String blendSrc;
    private String blendDst;

    /**
     * JSON clip config, applied once by onInit and then dropped.
     */
    JsonElement config;

    /**
     * Body clip config with the matting model (type 0).
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return KSBodyFilter.create(context, magicEmojiConfig.mBodyClipConfig, dirPath, 0);
        }
    };

    /**
     * The blend mode comes from the clip config's "blendMode".
     */
    public static final FilterCreator CREATOR_BLEND = CREATOR;

    /**
     * Same body config and type 0, but built as KSBodyClipWithFilter.
     */
    public static final FilterCreator CREATOR_FILTER = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return new KSBodyClipWithFilter(context, magicEmojiConfig.mBodyClipConfig, dirPath, 0);
        }
    };

    /**
     * Hair clip config with the hair model (type 1).
     */
    public static final FilterCreator CREATOR_HAIR_BLEND = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return KSBodyFilter.create(context, magicEmojiConfig.mHairClipConfig, dirPath, 1);
        }
    };

    /**
     * Sky clip config with the sky model (type 2).
     */
    public static final FilterCreator CREATOR_SKY_BLEND = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return KSBodyFilter.create(context, magicEmojiConfig.mSkyClipConfig, dirPath, 2);
        }
    };

    protected KSBodyFilter(Context context, JsonElement config, String resourceDir) {
        // Defaults filterType to 0, the matting model.
        this(context, config, resourceDir, 0);
    }

    /**
     * The config is applied in onInit; filterType picks the model (see the class comment).
     */
    protected KSBodyFilter(Context context, JsonElement config, String resourceDir, @ClipType int filterType) {
        // Only stores the arguments; the shader and render object are built later in onInit.
        this.config = config;
        this.resourceDir = resourceDir;
        this.filterType = filterType;
    }

    public static KSBodyFilter create(Context context, JsonElement config, String resourceDir, @ClipType int filterType) {
        return new KSBodyFilter(context, config, resourceDir, filterType);
    }

    /**
     * Runs the CPU segmentation model on one raw frame; does nothing until onInit has created
     * renderObj.
     */
    @Override
    public void processFrame(byte[] data, int format, int width, int height, long timestamp) {
        if (renderObj != null) {
            // If no RotationProvider resolves for this filter, the previous rotation stays in use.
            RotationProvider provider = EffectResolver.resolve(this, RotationProvider.class);

            if (provider != null) {
                rotation = provider.getRotation();

                Log.d("mRotation", "" + rotation);
            }

            YCNNModelInfo.YCNNModelIn modelIn = new YCNNModelInfo.YCNNModelIn();
            modelIn.colorType = 3;
            // Mirrored frames flip horizontally and turn the other way: with rotation 90, mirrored
            // gives rotate 540 - 90 = 450, while unmirrored gives 90 - 180 = -90.
            if(mirrored)
            {
                modelIn.rotate = 540 - rotation;
                modelIn.flipHor = 1;
            } else
            {
                modelIn.rotate = rotation - 180;
                modelIn.flipHor = 0;
            }
            modelIn.frame_time = getCurrentFrameTimeMillis();
            modelIn.data_0 = data;
            modelIn.width = width;
            modelIn.height = height;
            modelIn.normOut = 1;
            modelIn.normFlipVer = 1;
            // The normalised output angle runs opposite to rotation: 90 gives 180, 270 gives 0.
            modelIn.normRotate = 270 - rotation;
            renderObj.runModelBuffer(modelIn);

            // createRenderObj sets getRange to 1 for hair filters; when it is 1, the hair bounding
            // box is read and its corners are written to four vertex slots.
            if (renderObj.getHairParam().getRange == 1) {
                // Each 90-degree bucket writes the corners in the cyclic order top-left,
                // top-right, bottom-right, bottom-left, starting one vertex earlier per bucket:
                // vertex 0 for 225–315, vertex 1 for 135–225, vertex 2 for 45–135, vertex 3
                // otherwise. At rotation 90 with left 0.2, top 0.1, width 0.5, height 0.6: vertex
                // 2 gets (0.2, 0.1), vertex 3 (0.7, 0.1), vertex 0 (0.7, 0.7), vertex 1 (0.2,
                // 0.7).
                if(rotation>=45&&rotation<135)
                {
                    renderObj.getHairOut(hairOut);
                    hairRangeCoords[4] = hairOut.range_left;
                    hairRangeCoords[5] = hairOut.range_top;
                    hairRangeCoords[6] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[7] = hairOut.range_top;
                    hairRangeCoords[0] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[1] = hairOut.range_top+hairOut.range_height;
                    hairRangeCoords[2] = hairOut.range_left;
                    hairRangeCoords[3] = hairOut.range_top+hairOut.range_height;
                } else if(rotation>=135&&rotation<225) {
                    renderObj.getHairOut(hairOut);
                    hairRangeCoords[2] = hairOut.range_left;
                    hairRangeCoords[3] = hairOut.range_top;
                    hairRangeCoords[4] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[5] = hairOut.range_top;
                    hairRangeCoords[6] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[7] = hairOut.range_top+hairOut.range_height;
                    hairRangeCoords[0] = hairOut.range_left;
                    hairRangeCoords[1] = hairOut.range_top+hairOut.range_height;
                } else if(rotation>=225&&rotation<315) {
                    renderObj.getHairOut(hairOut);
                    hairRangeCoords[0] = hairOut.range_left;
                    hairRangeCoords[1] = hairOut.range_top;
                    hairRangeCoords[2] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[3] = hairOut.range_top;
                    hairRangeCoords[4] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[5] = hairOut.range_top+hairOut.range_height;
                    hairRangeCoords[6] = hairOut.range_left;
                    hairRangeCoords[7] = hairOut.range_top+hairOut.range_height;
                } else {
                    renderObj.getHairOut(hairOut);
                    hairRangeCoords[6] = hairOut.range_left;
                    hairRangeCoords[7] = hairOut.range_top;
                    hairRangeCoords[0] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[1] = hairOut.range_top;
                    hairRangeCoords[2] = hairOut.range_left+hairOut.range_width;
                    hairRangeCoords[3] = hairOut.range_top+hairOut.range_height;
                    hairRangeCoords[4] = hairOut.range_left;
                    hairRangeCoords[5] = hairOut.range_top+hairOut.range_height;
                }
            }

        }
    }

    /**
     * Read on the next processFrame, where it flips the frame and reverses the rotation.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Empty: face model updates have no effect on this filter.
     */
    public void onModelsUpdated(FaceModel[] models) {}

    /**
     * Requires shaderProgram and renderObj to exist, which is why onInit calls it only after
     * creating both; malformed entries (wrong types, short arrays, missing name or type) throw
     * from Gson rather than being skipped.
     */
    public void applyConfig(JsonObject config) {
        shaderProgram.bind();
        int maskColorLoc = shaderProgram.getUniformLocation("maskColor");
        // maskColor is the shader's border color: opaque white unless borderColor gives four
        // components.
        if (maskColorLoc >= 0) {
            JsonElement color = config.get("borderColor");
            if (color != null && color.isJsonArray()) {
                JsonArray colorArray = color.getAsJsonArray();
                GLES20.glUniform4f(maskColorLoc, colorArray.get(0).getAsFloat(), colorArray.get(1).getAsFloat(), colorArray.get(2).getAsFloat(), colorArray.get(3).getAsFloat());
            } else {
                GLES20.glUniform4f(maskColorLoc, 1, 1, 1, 1);
            }
        }


        JsonElement borderRange = config.get("borderRange");
        if (borderRange != null && borderRange.isJsonArray()) {
            // The first two array values replace the matting param's border positions; the param
            // is read, edited and written back whole.
            YCNNModelInfo.KSHumanMattingParam param = renderObj.getHumanMattingParam();
            JsonArray borderRangeArray = borderRange.getAsJsonArray();
            param.borderSrcPos = borderRangeArray.get(0).getAsFloat();
            param.borderDstPos = borderRangeArray.get(1).getAsFloat();
            renderObj.setHumanMattingParam(param);
        }

        JsonElement blendMode = config.get("blendMode");
        if (blendMode != null && blendMode.isJsonArray()) {
            JsonArray blendArray = blendMode.getAsJsonArray();
            // A blendMode array shorter than two leaves both factors unset, so no blending is
            // done.
            if (blendArray.size() >= 2) {
                blendSrc = blendArray.get(0).getAsString();
                blendDst = blendArray.get(1).getAsString();
            }
        }

        // Only a missing blendMode key counts here; a blendMode that is present but not a usable
        // array still leaves maskOnly false.
        if (null == blendMode && 1 == filterType) {
            maskOnly = true;
        }

        // Texture paths in uniforms are relative to this directory, e.g. resourceDir "fx" and
        // value "a.png" load "fx/sprite_asset/a.png".
        String currentSpriteAssetDir = resourceDir + "/" + spriteAssetDir + "/";

        JsonElement uniforms = config.get("uniforms");
        if (uniforms != null && uniforms.isJsonArray()) {
            JsonArray uniformArray = uniforms.getAsJsonArray();
            shaderProgram.bind();
            for (JsonElement uniformElement : uniformArray) {

                JsonObject uniformObj = uniformElement.getAsJsonObject();

                String type = uniformObj.get("type").getAsString();
                String name = uniformObj.get("name").getAsString();

                JsonElement valueElement = uniformObj.get("value");
                int uniformLoc = shaderProgram.getUniformLocation(name);
                if (uniformLoc < 0 || valueElement == null) {
                    //invalid uniform loc.
                    continue;
                }

                if (valueElement.isJsonArray()) {
                    JsonArray numArray = valueElement.getAsJsonArray();
                    if (type.equalsIgnoreCase("float")) {
                        // Array length picks the glUniform variant; lengths other than 1 to 4 set
                        // nothing.
                        switch (numArray.size()) {
                            case 1:
                                GLES20.glUniform1f(uniformLoc,
                                        numArray.get(0).getAsFloat());
                                break;
                            case 2:
                                GLES20.glUniform2f(uniformLoc,
                                        numArray.get(0).getAsFloat(), numArray.get(1).getAsFloat());
                                break;
                            case 3:
                                GLES20.glUniform3f(uniformLoc,
                                        numArray.get(0).getAsFloat(), numArray.get(1).getAsFloat(), numArray.get(2).getAsFloat());
                                break;
                            case 4:
                                GLES20.glUniform4f(uniformLoc,
                                        numArray.get(0).getAsFloat(), numArray.get(1).getAsFloat(), numArray.get(2).getAsFloat(), numArray.get(3).getAsFloat());
                                break;
                        }
                    } else
                        if (type.equalsIgnoreCase("int")) {
                        switch (numArray.size()) {
                            case 1:
                                GLES20.glUniform1i(uniformLoc,
                                        numArray.get(0).getAsInt());
                                break;
                            case 2:
                                GLES20.glUniform2i(uniformLoc,
                                        numArray.get(0).getAsInt(), numArray.get(1).getAsInt());
                                break;
                            case 3:
                                GLES20.glUniform3i(uniformLoc,
                                        numArray.get(0).getAsInt(), numArray.get(1).getAsInt(), numArray.get(2).getAsInt());
                                break;
                            case 4:
                                GLES20.glUniform4i(uniformLoc,
                                        numArray.get(0).getAsInt(), numArray.get(1).getAsInt(), numArray.get(2).getAsInt(), numArray.get(3).getAsInt());
                                break;
                        }
                    }

                } else if (type.equalsIgnoreCase("texture")) {
                    String texPath = valueElement.getAsString();
                    TextureBinding textureBinding = new TextureBinding();
                    textureBinding.bindingLocation = uniformObj.get("bindingLoc").getAsInt();
                    textureBinding.textureId = TextureUtil2.loadTexture(BitmapFactory.decodeFile(currentSpriteAssetDir + texPath));
                    // A texture id of 0 marks a failed load; such an entry is dropped and its
                    // sampler is left unset.
                    if (textureBinding.textureId != 0) {
                        GLES20.glUniform1i(uniformLoc, textureBinding.bindingLocation + 2);
                        if (textures == null) {
                            textures = new Vector();
                        }
                        textures.add(textureBinding);
                    }
                }

            }
        }

        // Read as an int when present; an absent key keeps the previous value.
        JsonElement optionEle = config.get("option");
        if (optionEle != null) {
            option = optionEle.getAsInt();
        }
    }

    /**
     * Builds and loads the render object for filterType: 0 matting, 1 hair, 2 sky, any other value
     * plane. Each branch copies the matching static path list and creates both CPU and GPU models.
     */
    protected KSRenderObj createRenderObj() {
        if (filterType == 0) {
            YCNNModelInfo.YCNNModelConfig modelConfig = new YCNNModelInfo.YCNNModelConfig();
            modelConfig.mattingEnable = true;
            modelConfig.mattingModels = new LinkedList(mattingModels);
            KSRenderObj tmpRenderObj = KSRenderObj.createRender(modelConfig);
            tmpRenderObj.createCPUModel();
            tmpRenderObj.createGPUModel();
            return tmpRenderObj;
        } else if (filterType == 1) {
            // Hair filters also get a TextureDrawer for the mask-only path, and turn on getRange
            // so processFrame reads the hair bounding box.
            morphResolver = TextureDrawer.create();
            YCNNModelInfo.YCNNModelConfig modelConfig = new YCNNModelInfo.YCNNModelConfig();
            modelConfig.hairEnable = true;
            modelConfig.hairModels = new LinkedList(hairModels);
            KSRenderObj tmpRenderObj = KSRenderObj.createRender(modelConfig);
            tmpRenderObj.createCPUModel();
            tmpRenderObj.createGPUModel();
            YCNNModelInfo.KSHairParam hairParam = tmpRenderObj.getHairParam();
            hairParam.getRange = 1;
            tmpRenderObj.setHairParam(hairParam);
            return tmpRenderObj;
        } else if (filterType == 2) {
            YCNNModelInfo.YCNNModelConfig modelConfig = new YCNNModelInfo.YCNNModelConfig();
            modelConfig.skyEnable = true;
            modelConfig.skyModels = new LinkedList(skyModels);
            KSRenderObj tmpRenderObj = KSRenderObj.createRender(modelConfig);
            tmpRenderObj.createCPUModel();
            tmpRenderObj.createGPUModel();
            return tmpRenderObj;
        } else {
            YCNNModelInfo.YCNNModelConfig modelConfig = new YCNNModelInfo.YCNNModelConfig();
            modelConfig.planeEnable = true;
            modelConfig.planeModels = new LinkedList(planeModels);
            KSRenderObj tmpRenderObj = KSRenderObj.createRender(modelConfig);
            tmpRenderObj.createCPUModel();
            tmpRenderObj.createGPUModel();
            return tmpRenderObj;
        }
    }

    /**
     * Runs the GL part of the model on the input texture at output size and returns a mask texture
     * id; onDraw draws nothing when it is 0. The angle is rotation + 90, e.g. 270 gives 360.
     */
    protected int runPostModel(int textureId) {
        YCNNModelInfo.YCNNModelPostIn modelPostIn = new YCNNModelInfo.YCNNModelPostIn();
        modelPostIn.texID = textureId;
        modelPostIn.width = mOutputWidth;
        modelPostIn.height = mOutputHeight;
        modelPostIn.rotate = rotation + 90;
        modelPostIn.flipVer = 1;
        modelPostIn.frame_time = getCurrentFrameTimeMillis();
        return renderObj.runModelPostGL(modelPostIn);
    }

    /**
     * Order matters: the shader and renderObj must exist before applyConfig uses them. If the
     * shader fails to build, everything after is skipped, so renderObj stays null and processFrame
     * and onDraw do nothing.
     */
    @Override
    public void onInit() {
        super.onInit();

        shaderProgram = new ShaderProgram();
        // Attribute 0 is fixed to vPosition before linking, matching the index drawWithMask feeds
        // from vertexBuffer.
        shaderProgram.bindAttribLocation("vPosition", 0);

        if (!shaderProgram.init(getVertexShader(), getFragmentShader())) {
            shaderProgram.release();
            shaderProgram = null;
            return;
        }

        vertexBuffer = TextureUtil2.createQuadBuffer();

        renderObj = createRenderObj();

        shaderProgram.bind();
        int val = shaderProgram.getUniformLocation("maskTexture");

        // The mask sampler always reads unit 1, where drawWithMask binds the mask;
        // inputImageTexture keeps the default unit 0.
        GLES20.glUniform1i(val, 1);

        hairRangeCoordLoc = shaderProgram.getAttribLocation("hairRangeCoord");

        if (config != null && config.isJsonObject()) {
            applyConfig(config.getAsJsonObject());
        }

        // Clearing the config means a second onInit builds the objects again but does not reapply
        // the JSON.
        config = null;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        mIsInitialized = true;
    }

    /**
     * Releases the render object's GPU side first, then its CPU side, then the object itself,
     * followed by the shader, quad buffer, mask drawer and config textures; each is nulled or
     * zeroed so a repeat call releases nothing twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderObj != null) {
            renderObj.releaseGPU();
            renderObj.releaseCPU();
            renderObj.release();

            renderObj = null;
        }

        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }
        if (vertexBuffer != 0) {
            GLES20.glDeleteBuffers(1, new int[] { vertexBuffer }, 0);
            vertexBuffer = 0;
        }

        if (morphResolver != null) {
            morphResolver.release();
            morphResolver = null;
        }

        if (textures != null) {
            for (TextureBinding binding : textures) {
                TextureUtil2.deleteTexture(binding.textureId);
            }
            textures = null;
        }
    }

    /**
     * Empty: the output size is read from mOutputWidth and mOutputHeight on each draw instead.
     */
    public void onSizeChanged(int width, int height) {
    }

    /**
     * Empty; the angle used by the model comes from RotationProvider in processFrame.
     */
    public void setOrientation(int orientation) {
    }

    /**
     * Draws a full-screen quad from vertexBuffer with the input on unit 0, the mask on unit 1 and
     * config textures from unit 2 upward.
     */
    protected void drawWithMask(int textureID, int maskID, FloatBuffer vertexCoord, FloatBuffer textureCoord) {
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        shaderProgram.bind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskID);
        // Hair coordinates come from a client-side array, so GL_ARRAY_BUFFER is unbound first;
        // otherwise GL would take the buffer argument as an offset into vertexBuffer. A fresh
        // direct buffer of 8 floats (32 bytes) is built on each draw.
        if (hairRangeCoordLoc >= 0 && filterType == 1) {
            FloatBuffer hairRangeCoord = ByteBuffer
                    .allocateDirect(hairRangeCoords.length * Float.SIZE / Byte.SIZE)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            hairRangeCoord.put(hairRangeCoords).position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glEnableVertexAttribArray(hairRangeCoordLoc);
            GLES20.glVertexAttribPointer(hairRangeCoordLoc, 2, GLES20.GL_FLOAT, false, 0, hairRangeCoord);
        }

        if (textures != null) {
            for (TextureBinding binding : textures) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2 + binding.bindingLocation);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, binding.textureId);
            }
        }

        // Four vertices as a triangle fan form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Runs the GL model pass to get a mask, then draws either the mask alone or the masked input
     * into the framebuffer that was bound on entry. It is skipped unless renderObj exists,
     * textureId is positive and the filter is initialised.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (renderObj != null && textureId > 0 && mIsInitialized) {
            // hasBlend needs both factor names; with either one missing, no blend state is
            // touched.
            boolean hasBlend = !TextUtils.isEmpty(blendSrc) && !TextUtils.isEmpty(blendDst);

            if (hasBlend) {
                // blend code
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
                GLES20.glBlendFunc(GlUtil.parseBlendFactor(blendSrc), GlUtil.parseBlendFactor(blendDst));
            }

            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
            int maskID = runPostModel(textureId);
            // Restore the framebuffer that was bound before running the model
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            // Blending is switched on only for this filter's own draw, not for the model pass.
            if (hasBlend) {
                GLES20.glEnable(GLES20.GL_BLEND);
            }
            // A zero mask id draws nothing for this frame.
            if (maskID != 0) {
                if (maskOnly) {
                    morphResolver.drawTexture(maskID);
                } else {
                    drawWithMask(textureId, maskID, cubeBuffer, textureBuffer);
                }
            }
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            // Blending is switched off again so later filters start without it.
            if (hasBlend) {
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }
    }
    /**
     * Texture coordinates are derived from the clip-space position: (-1,-1) maps to (0,0) and
     * (1,1) to (1,1), so no separate texture coordinate attribute is needed.
     */
    protected String getVertexShader() {
        return "attribute vec2 vPosition;\n" +
                "varying vec2 texCoord;\n" +
                "void main()\n" +
                "{\n" +
                "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
                "   texCoord = vPosition * 0.5 + 0.5;\n" +
                "}";
    }
    /**
     * Mask red picks the border color and mask alpha scales the image: with r 0 and a 1 the pixel
     * is the input, opaque; with r 0 and a 0.5 it is half the input color at alpha 0.5; with r 1
     * it is maskColor.
     */
    protected String getFragmentShader() {
        return "precision mediump float;\n" +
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
    }
}
