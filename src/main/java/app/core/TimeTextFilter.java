/*
 * Draws the current time as a text watermark over the input, using a character-map bitmap. onInit
 * builds the two shader programs and the date format, loads the character-map texture once, and
 * sets up the canvas, hotspot and position of a TextLabel. Each draw passes the input through,
 * then blends the label on top, calling setText only when the formatted text changes. onDestroy
 * releases the label, the texture and both programs.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * 将当前时间以文字水印的形式绘制到画面中
 * 配置参数:
 * <ul>
 * <li>format: SimpleDateFormat标准格式字符串</li>
 * <li>pos: 时间文字的位置</li>
 * <li>width: 宽度</li>
 * <li>height: 高度</li>
 * <li>charMapRes: 字符Map图片文件位置(相对素材目录)</li>
 * <li>charMap: 字符Map索引</li>
 * </ul>
 * @see TextLabel
 */
public class TimeTextFilter extends GPUImageFilter {

    private MagicEmojiConfig.TimeConfig timeConfig;
    private String folderName;
    private String basePath;

    private TimeTextFilter(MagicEmojiConfig.TimeConfig timeConfig, String basePath, String folderName) {
        this.timeConfig = timeConfig;
        this.basePath = basePath;
        this.folderName = folderName;
    }

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            MagicEmojiConfig.TimeConfig timeConfig = magicEmojiConfig.getConfig(packageId,
                    MagicEmojiConfig.TimeConfig.class);

            return new TimeTextFilter(timeConfig, packagePath, packageId);
        }
    };

    private TextLabel textRenderer;
    private RenderPair textContext;
    private SimpleDateFormat dateFormat;
    private TextureInfo charMapTexture;
    private String lastText;

    @Override
    public void onInit() {
        super.onInit();
        textContext = new RenderPair(ViewportTransform.createProgram(false), ViewportTransform.createProgram(true));
        dateFormat = new SimpleDateFormat(timeConfig.format);
        // Resetting lastText forces setText on the first draw after each init.
        lastText = null;
        // The character map is loaded only once per instance and is kept across re-init until
        // onDestroy clears it.
        if (charMapTexture == null) {
            Bitmap bmp = BitmapFactory.decodeFile(basePath + "/" + folderName + "/" + timeConfig.charMapRes);
            charMapTexture = new TextureInfo(OpenGlUtils.loadTexture(bmp, -1, false),
                    bmp.getWidth(), bmp.getHeight());
            bmp.recycle();
        }

        int height = charMapTexture.height;
        int width = charMapTexture.width;


        float length = timeConfig.charMap.length();
        // Glyph height is the configured height times sizeHScale, truncated; for example, 100
        // times 0.5 gives 50.
        int charHeight = (int) (timeConfig.height * timeConfig.sizeHScale);

        textRenderer = new TextLabel(
                charMapTexture,
                timeConfig.charMap,
                charHeight,
                textContext
        );

        textRenderer.setCanvas(timeConfig.width, timeConfig.height,
                1.0f, -1.0f);
        // Anchor values in the range 0 to 1 are mapped to -1 to 1; for example, 0.5 becomes 0 and
        // 0 becomes -1.
        textRenderer.setHotspot(timeConfig.anchor[0] * 2.0f - 1.0f, timeConfig.anchor[1] * 2.0f - 1.0f);
        textRenderer.setPosition(timeConfig.pos[0], timeConfig.pos[1]);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDraw(int textureId,  final FloatBuffer cubeBuffer,  final FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);

        GLES20.glEnable(GLES20.GL_BLEND);
        // The ONE, ONE_MINUS_SRC_ALPHA blend composites the label with premultiplied alpha over
        // the frame drawn just above.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        Date date = new Date(System.currentTimeMillis());
        String text = dateFormat.format(date);

        // For example, with a minutes-only format the text changes once a minute, so setText runs
        // at most once a minute.
        if (!text.equals(lastText)) {
            lastText = text;
            textRenderer.setText(text);
        }
        textRenderer.render();

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Blending is switched off again so that later filters draw without it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textRenderer != null) {
            textRenderer.release();
        }
        if (charMapTexture != null) {
            charMapTexture.release();
            charMapTexture = null;
        }
        if (textContext != null) {
            // Both programs created in onInit are released.
            textContext.first.release();
            textContext.second.release();
        }
    }
}
