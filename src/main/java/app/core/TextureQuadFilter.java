/*
 * Draws the input texture several times, once into each quad defined by a JSON array. The
 * constructor parses each entry's texCoord and cube lists of eight numbers, which are four x,y
 * vertex pairs, into direct float buffers. onDraw clears to transparent and draws each pair
 * through the base filter. The factory always passes scale as false.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.opengl.GLES20;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TextureQuadFilter extends GPUImageFilter {

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            return TextureQuadFilter.create(context, magicEmojiConfig.getConfig(packageId, JsonArray.class));
        }
    };

    /**
     * These are the JSON keys each array entry must contain.
     */
    public final String  texCoordKey = "texCoord";
    public final String cubeKey = "cube";

    private List<FloatBuffer> texCoordBuffers = null;
    private List<FloatBuffer> cubeBuffers = null;

    public static final TextureQuadFilter create(Context context, JsonArray jsonArray) {
        return new TextureQuadFilter(jsonArray,false);
    }
    public TextureQuadFilter(JsonArray array,boolean scale) {
        Gson gson = new Gson();
        // Gson parses JSON numbers as Number objects, which is why the lists are cast to
        // List<Number> and read through floatValue.
        Type type = new TypeToken<List<Map<String, Object>>>(){}.getType(); //turn json array back to objects
        List<Map<String, Object>> textures = gson.fromJson(array, type);
        texCoordBuffers =  new ArrayList<FloatBuffer>();
        cubeBuffers = new ArrayList<FloatBuffer>();
        for (Map<String, Object> item : textures) {
            List<Number> texCoord = (List<Number>)item.get(texCoordKey);
            List<Number> cube = (List<Number>)item.get(cubeKey);
            // If an entry lacks either key, an InvalidParameterException is thrown and
            // construction fails.
            if (texCoord == null ||
                    cube == null
            ) {
                throw new InvalidParameterException("input json not valid");
            }

            // 32 bytes holds eight 4-byte floats. Native byte order is needed because GL reads
            // these buffers directly.
            FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            FloatBuffer cubeBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            int texCoordCount = texCoord.size();
            int cubeCount = cube.size();
            // Each list must have exactly eight values; any other count throws.
            if (texCoordCount != 8 || cubeCount != 8) {
                throw new InvalidParameterException("error json size");
            }

            texCoordBuffer.position(0);
            cubeBuffer.position(0);
            for (int i = 0; i < 8; ++i) {
                float texCoordValue = texCoord.get(i).floatValue();
                float cubeValue =  cube.get(i).floatValue();
                // Odd indexes are the y components of the x,y pairs. With scale set, both the
                // texture and position y values shrink by 0.75, so for example a y of 1.0 becomes
                // 0.75.
                if (scale && i % 2 == 1) {
                    texCoordValue *= 0.75f;
                    cubeValue *= 0.75f;
                }
                texCoordBuffer.put(texCoordValue);
                cubeBuffer.put(cubeValue);
            }
            // Both lists are appended together, so index i always refers to the same quad in each.
            texCoordBuffers.add(texCoordBuffer);
            cubeBuffers.add(cubeBuffer);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                          FloatBuffer textureBuffer) {
        // Clearing first leaves every area outside the quads transparent.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        for (int i = 0; i < cubeBuffers.size(); ++i) {
            // The buffers are rewound because the puts left the position at the end, and the base
            // draw reads from the current position.
            cubeBuffers.get(i).position(0);
            texCoordBuffers.get(i).position(0);
            // The cube and texture buffers passed in are ignored; only the parsed quads are drawn.
            super.onDraw(textureId, cubeBuffers.get(i), texCoordBuffers.get(i));
        }
    }
}
