/*
 * Draws the same input texture several times per frame, once for each quad listed in a JSON array,
 * where each quad supplies eight texture coordinates under "texCoord" and eight vertex positions
 * under "cube". The constructor parses the array into paired direct float buffers, one texture
 * buffer and one vertex buffer per quad. onDraw clears the target to transparent and then runs the
 * base draw once per quad with that quad's own buffers.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageQuadFilter extends GPUImageFilter {

    /**
     * Reads the filter's config entry as a JsonArray and always builds the filter with scaleUV
     * false.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int previewWidth, int previewHeight,
                               String emojiPath, String filterName, MagicEmojiConfig emojiConfig, SourceLoader sourceLoader) {
            return GPUImageQuadFilter.create(context, emojiConfig.getConfig(filterName, JsonArray.class));
        }
    };


    private List<FloatBuffer> mTextureBuffer = null;
    private List<FloatBuffer> mCubeBuffer = null;

    public final String KEY_TEX = "texCoord";
    public final String KEY_CUBE = "cube";

    public static GPUImageQuadFilter create(Context context, JsonArray config) {
        return new GPUImageQuadFilter(config, false);
    }

    public GPUImageQuadFilter(JsonArray config, boolean scaleUV) {
        super();

        // Gson stores JSON numbers inside Object-typed maps as Double, so the lists are read as
        // Number and converted with floatValue below.
        List<Map<String,Object >> lstQuad = new Gson().fromJson(config,  new TypeToken<List<Map<String,Object>>>(){}.getType());
        mTextureBuffer = new ArrayList<>();
        mCubeBuffer = new ArrayList<>();
        for (Map<String,Object> item : lstQuad) {

            List<Number> texCoord = (List<Number>)item.get(KEY_TEX);
            List<Number> cube = (List<Number>)item.get(KEY_CUBE);

            // Every element must carry both keys; one bad element aborts the whole construction,
            // so no partial quad list is kept.
            if(texCoord == null || cube == null){
                throw new InvalidParameterException("input json not valid");
            }

            // 32 bytes hold exactly eight 4-byte floats, four (x, y) pairs; native byte order is
            // what GL expects from a direct buffer.
            FloatBuffer textureBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

            FloatBuffer cubeBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

            int texSize = texCoord.size();
            int cubeSize = cube.size();
            if(texSize != 8 || cubeSize != 8){
                throw new InvalidParameterException("error json size");
            }


            ((Buffer) textureBuffer).position(0);
            ((Buffer) cubeBuffer).position(0);
            for (int i = 0; i < 8; ++i) {

                float x = texCoord.get(i).floatValue();
                float y = cube.get(i).floatValue();

                // With scaleUV, odd indices are the second component of each pair, and both the
                // texture value and the vertex value there are multiplied by 0.75, so 1.0 becomes
                // 0.75.
                if(scaleUV) {
                    if (i % 2 == 1) {//y
                        x *= 0.75f;
                        y *= 0.75f;
                    }
                }

                // After eight puts each buffer sits at position 8, which is why onDraw rewinds
                // them.
                textureBuffer.put(x);
                cubeBuffer.put(y);
            }

            mTextureBuffer.add(textureBuffer);
            mCubeBuffer.add(cubeBuffer);
        }

    }


    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {

        //pre draw

        GLES20.glClearColor(0,0,0,0);
        // Clearing to transparent black leaves everything outside the quads empty on each frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


        // The cubeBuffer and textureBuffer passed in are ignored; each quad is drawn with its own
        // buffers, rewound to position 0 first.
        for(int i = 0; i < mCubeBuffer.size(); ++i){

            ((Buffer) mCubeBuffer.get(i)).position(0);
            ((Buffer) mTextureBuffer.get(i)).position(0);
            super.onDraw(textureId, mCubeBuffer.get(i), mTextureBuffer.get(i));
        }

    }
}
