/*
 * Overlays user details on each camera frame: an avatar image, name and id text, a gender icon and
 * clock strings that update over time. The constructor stores the config and, when it carries
 * debug data, hands that data to setUserInfo. setUserInfo queues the texture building with
 * runOnDraw, so the load methods run on the GL thread before a later draw. Each load method builds
 * one texture and one quad vertex buffer per configured slot, in clip space derived from
 * mRelaWidth and mRelaHeight. onInit builds the clock labels, onDraw draws the frame and then
 * every overlay with premultiplied blending, and onDestroy frees the GL objects.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.UserInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class UserInfoFilter extends GPUImageFilter {
    /**
     * Reads the user-info section for assetFolder and passes assetRoot as baseDir and assetFolder
     * as userDir.
     */
    public static final FilterFactory factory = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String assetRoot,
                                     String assetFolder, MagicEmojiConfig config,
                                     ResourceLoader resourceLoader) {
            MagicEmojiConfig.UserInfoConfig userInfo = config.getConfig(assetFolder,
                    MagicEmojiConfig.UserInfoConfig.class);
            return new UserInfoFilter(userInfo, assetRoot, assetFolder);
        }
    };

    private MagicEmojiConfig.UserInfoConfig config;
    private String baseDir, userDir;

    public UserInfoFilter(MagicEmojiConfig.UserInfoConfig config, String baseDir, String userDir) {

        super();

        this.config = config;
        this.baseDir = baseDir;
        this.userDir = userDir;

        // Debug data stands in for a real user. The avatar is decoded from baseDir/userDir/avatar,
        // and the bitmap stays null when no avatar is named, so loadAvatars then does nothing.
        if (this.config.mDebug != null) {
            Bitmap bitmap = null;
            if (this.config.mDebug.avatar != null) {
                bitmap = BitmapFactory.decodeFile(baseDir + "/" + this.userDir + "/" +
                        this.config.mDebug.avatar);
            }
            setUserInfo(new UserInfo(this.config.mDebug.id, this.config.mDebug.name, bitmap, this.config.mDebug.gender));

        }
    }

    /**
     * Read by the queued load methods when they run, so two setUserInfo calls before a draw both
     * load the later user.
     */
    private UserInfo user;

    /**
     * 头像存放容器集合
     */
    private FloatBuffer[] avatarVertices = null;

    /**
     * 人名存放容器集合
     */
    private FloatBuffer[] nameVertices = null;

    /**
     * ID存放容器集合
     */
    private FloatBuffer[] idVertices = null;

    /**
     * 性别存放容器集合
     */
    private FloatBuffer[] genderVertices = null;

    /**
     * -1 means no avatar texture yet; loadAvatars deletes the old texture only when this is not
     * -1.
     */
    private int avatarTexture = -1;

    private int[] nameTextures = null;

    private int[] idTextures = null;

    private int[] genderTextures = null;

    /**
     * Distinct texture names behind genderTextures, since several slots can share one icon;
     * deleting through this array frees each name once.
     */
    private int[] allGenderTextures = null;

    /**
     * timeLabels, timeFormats and lastTimeTexts are parallel arrays indexed like config.mTimes.
     */
    private TextLabel[] timeLabels;

    private RenderPair renderPair;

    private SimpleDateFormat[] timeFormats;

    private String[] lastTimeTexts;

    @Override
    public void onInit() {
        super.onInit();

        // With no time entries, renderPair and timeLabels stay null, and onDraw and onDestroy skip
        // them.
        if (config.mTimes == null || config.mTimes.length <= 0) {
            return;
        }

        // One program pair shared by all labels and released once in onDestroy.
        renderPair = new RenderPair(ViewportTransform.createProgram(false), ViewportTransform.createProgram(true));

        timeLabels = new TextLabel[config.mTimes.length];
        timeFormats = new SimpleDateFormat[config.mTimes.length];
        lastTimeTexts = new String[config.mTimes.length];

        // Cache that lives only for this loop, so time entries with the same charRes share one
        // uploaded atlas texture.
        Map<String, TextureInfo> charTextures = new HashMap<String, TextureInfo>();
        for (int i = 0; i < config.mTimes.length; ++i) {
            MagicEmojiConfig.UserInfoConfig.TimeInfo timeInfo = config.mTimes[i];
            TextureInfo textureInfo = charTextures.get(timeInfo.charRes);
            if (textureInfo == null) {
                Bitmap bitmap = BitmapFactory.decodeFile(baseDir + "/" + userDir + "/" + timeInfo.charRes);
                int texture = OpenGlUtils.loadTexture(bitmap, -1, false);
                textureInfo = new TextureInfo(texture, bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
                charTextures.put(timeInfo.charRes, textureInfo);
            }

            // The atlas is treated as charMap.length() equal-width cells, so the scale is cell
            // height over cell width. For example, a 200x40 atlas of 10 characters gives 20-pixel
            // cells, a scale of 2, and a label height of twice timeInfo.size.
            float shaderScale = textureInfo.height / ((float) textureInfo.width / (float) timeInfo.charMap.length());
            timeLabels[i] = new TextLabel(textureInfo, timeInfo.charMap, timeInfo.size, timeInfo.size * shaderScale, renderPair);
            timeLabels[i].setCanvas(config.mRelaWidth, config.mRelaHeight, 1f, -1f);
            // Maps an anchor in 0..1 to -1..1, so 0.5 becomes 0 and 0 becomes -1.
            timeLabels[i].setHotspot(timeInfo.anchor[0] * 2 - 1, timeInfo.anchor[1] * 2 - 1);
            timeLabels[i].setPosition(timeInfo.pos[0], timeInfo.pos[1]);

            // Each entry keeps its own pattern; formatting uses the device's default locale.
            timeFormats[i] = new SimpleDateFormat(timeInfo.format, Locale.getDefault());

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    public void setUserInfo(final UserInfo user) {
        this.user = user;

        // GL textures must be created on the GL thread, so the load work is queued and runs inside
        // a later onDraw.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                loadAvatars();
                loadNames();
                loadIds();
                loadGenders();
            }
        });
    }

    private void loadAvatars() {
        // Returns early without touching existing textures when there is no avatar or no avatar
        // slot, so a user without an avatar keeps the previous one.
        if (user.avatar == null || config.mAvatars == null || config.mAvatars.length <= 0) {
            return;
        }

        if (avatarTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{avatarTexture}, 0);
        }
        // The false flag leaves the caller's bitmap unrecycled. Every slot shares this one texture
        // and gets only its own quad.
        avatarTexture = OpenGlUtils.loadTexture(user.avatar, -1, false);

        avatarVertices = new FloatBuffer[config.mAvatars.length];
        for (int i = 0; i < config.mAvatars.length; ++i) {
            // Each slot's points become 8 floats (4 xy corners), which is why each direct buffer
            // holds 2*4 floats of 4 bytes.
            float[] point = FilterChainBuilder.normalizePoints(config.mAvatars[i], config.mRelaWidth, config.mRelaHeight);
            FloatBuffer vertex = ByteBuffer.allocateDirect(2 * 4 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            vertex.position(0);
            vertex.put(point);
            avatarVertices[i] = vertex;
        }
    }

    private void loadNames() {
        if (TextUtils.isEmpty(user.name) || config.mNames == null || config.mNames.length <= 0) {
            return;
        }

        // Old name textures are deleted before new ones are built, so repeated setUserInfo calls
        // do not accumulate names.
        if (nameTextures != null) {
            GLES20.glDeleteTextures(nameTextures.length, nameTextures, 0);
        }
        nameTextures = new int[config.mNames.length];
        nameVertices = new FloatBuffer[config.mNames.length];
        for (int i = 0; i < config.mNames.length; ++i) {
            MagicEmojiConfig.UserInfoConfig.StrInfo name = config.mNames[i];

            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(name.color));
            paint.setTextSize(name.size);

            CharSequence text = user.name;

            // Inline drawable spans in the name, such as emoji images, are sized to a name.size
            // square so they can be measured and drawn with the text.
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                DynamicDrawableSpan[] spans = spanned.getSpans(0, text.length(), DynamicDrawableSpan.class);

                if (spans != null && spans.length > 0) {
                    for (DynamicDrawableSpan span : spans) {
                        Drawable drawable = span.getDrawable();
                        drawable.setBounds(0, 0, (int) name.size, (int) name.size);
                    }
                }
            }

            // BoringLayout is used for simple single-line text. Other text gets a StaticLayout
            // that wraps at mRelaWidth, with width taken from the first line and height from the
            // whole layout.
            BoringLayout.Metrics metrics = BoringLayout.isBoring(text, paint);

            Layout layout;
            if (metrics != null) {
                layout = BoringLayout.make(text, paint, config.mRelaWidth, Layout.Alignment.ALIGN_NORMAL,
                        1f, 0f, metrics, true);
            } else {
                layout = new StaticLayout(text, paint, config.mRelaWidth, Layout.Alignment.ALIGN_NORMAL,
                        1f, 0f, true);
            }

            // Clamped to 1 so createBitmap never receives a zero dimension for empty-looking text.
            float textWidth = Math.max(1, layout.getLineWidth(0));
            float textHeight = Math.max(1, layout.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(Math.round(textWidth), Math.round(textHeight), Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bitmap));

            // The true flag lets the upload recycle the temporary bitmap.
            nameTextures[i] = OpenGlUtils.loadTexture(bitmap, -1, true);

            float[] point = FilterChainBuilder.normalizePoints(name.pos, config.mRelaWidth, config.mRelaHeight);

            // Corners in order top-left, top-right, bottom-left, bottom-right in clip space. Pixel
            // sizes convert to clip units as size/mRelaWidth*2, and the anchor chooses which point
            // of the quad sits at pos. For example, width 180 on a 720 canvas spans 0.5, so an x
            // anchor of 0.5 gives pos-0.25 to pos+0.25.
            float[] area = new float[]{
                    point[0] - textWidth / config.mRelaWidth * 2 * name.anchor[0], point[1] + textHeight / config.mRelaHeight * 2 * name.anchor[1],
                    point[0] + textWidth / config.mRelaWidth * 2 * (1f - name.anchor[0]), point[1] + textHeight / config.mRelaHeight * 2 * name.anchor[1],
                    point[0] - textWidth / config.mRelaWidth * 2 * name.anchor[0], point[1] - textHeight / config.mRelaHeight * 2 * (1f - name
                    .anchor[1]),
                    point[0] + textWidth / config.mRelaWidth * 2 * (1f - name.anchor[0]), point[1] - textHeight / config.mRelaHeight * 2 * (1f
                            - name.anchor[1])
            };

            FloatBuffer vertex = ByteBuffer.allocateDirect(2 * 4 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

            vertex.position(0);
            vertex.put(area);

            nameVertices[i] = vertex;
        }
    }

    /**
     * Same slot handling as loadNames, but the text is measured with Paint and drawn centred on
     * one line.
     */
    private void loadIds() {
        if (TextUtils.isEmpty(user.id) || config.mIds == null || config.mIds.length <= 0) {
            return;
        }

        if (idTextures != null) {
            GLES20.glDeleteTextures(idTextures.length, idTextures, 0);
        }
        idTextures = new int[config.mIds.length];
        idVertices = new FloatBuffer[config.mIds.length];

        for (int i = 0; i < config.mIds.length; ++i) {
            MagicEmojiConfig.UserInfoConfig.StrInfo id = config.mIds[i];

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(id.color));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(id.size);

            float textWidth = Math.max(1f, paint.measureText(user.id));
            // Ascent is negative, so this equals descent minus ascent, the full glyph height.
            float textHeight = Math.max(1f, Math.abs(paint.ascent() - paint.descent()));

            Bitmap bitmap = Bitmap.createBitmap(Math.round(textWidth), Math.round(textHeight), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Puts the baseline so the glyphs sit vertically centred. For example, ascent -30 and
            // descent 8 give height 38 and baseline 19+11=30, with the glyphs running from 0 to
            // 38.
            canvas.drawText(user.id, textWidth / 2, textHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            idTextures[i] = OpenGlUtils.loadTexture(bitmap, -1, true);

            float[] point = FilterChainBuilder.normalizePoints(id.pos, config.mRelaWidth, config.mRelaHeight);

            float[] area = new float[]{
                    point[0] - textWidth / config.mRelaWidth * 2 * id.anchor[0], point[1] + textHeight / config.mRelaHeight * 2 * id.anchor[1],
                    point[0] + textWidth / config.mRelaWidth * 2 * (1f - id.anchor[0]), point[1] + textHeight / config.mRelaHeight * 2 * id.anchor[1],
                    point[0] - textWidth / config.mRelaWidth * 2 * id.anchor[0], point[1] - textHeight / config.mRelaHeight * 2 * (1f - id
                    .anchor[1]),
                    point[0] + textWidth / config.mRelaWidth * 2 * (1f - id.anchor[0]), point[1] - textHeight / config.mRelaHeight * 2 * (1f
                            - id.anchor[1])
            };

            FloatBuffer vertex = ByteBuffer.allocateDirect(2 * 4 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            vertex.position(0);
            vertex.put(area);

            idVertices[i] = vertex;
        }
    }

    private void loadGenders() {
        // Gender 0 means unknown and draws nothing, 1 selects the male icon, and any other value
        // selects the female one. Icons come from baseDir/gender, not the user folder, so an empty
        // baseDir skips them.
        if (user.gender == 0 || config.mGenders == null || config.mGenders.length <= 0 ||
                TextUtils.isEmpty(baseDir)) {
            return;
        }

        // Frees the previous icons through the distinct list, so shared names are not deleted
        // twice.
        if (allGenderTextures != null) {
            GLES20.glDeleteTextures(allGenderTextures.length, allGenderTextures, 0);
        }
        genderTextures = new int[config.mGenders.length];
        genderVertices = new FloatBuffer[config.mGenders.length];

        Map<String, Integer> textureMap = new HashMap<String, Integer>();

        for (int i = 0; i < config.mGenders.length; ++i) {
            MagicEmojiConfig.UserInfoConfig.GenderInfo gender = config.mGenders[i];

            String[] genderSrc = new String[1];
            if (user.gender == 1) {
                genderSrc[0] = gender.maleSrc;
            } else {
                genderSrc[0] = gender.femaleSrc;
            }

            // Slots naming the same icon file reuse one texture within this call.
            if (textureMap.get(genderSrc[0]) != null) {
                genderTextures[i] = textureMap.get(genderSrc[0]);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(baseDir + "/gender/" + genderSrc[0]);
                int gt = OpenGlUtils.loadTexture(bitmap, -1, true);
                genderTextures[i] = gt;
                textureMap.put(genderSrc[0], gt);
            }

            float[] point = FilterChainBuilder.normalizePoints(gender.vertex,
                    config.mRelaWidth, config.mRelaHeight);

            FloatBuffer vertex = ByteBuffer.allocateDirect(2 * 4 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

            vertex.position(0);
            vertex.put(point);

            genderVertices[i] = vertex;
        }

        // Records the distinct icon textures for later deletion.
        Integer[] textureIds = textureMap.values().toArray(new Integer[]{});
        allGenderTextures = new int[textureIds.length];
        for (int i = 0; i < textureIds.length; i++) {
            allGenderTextures[i] = textureIds[i];
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCoordinateBuffer) {

        // Draws the input frame first. Each overlay then reuses the same draw with its own texture
        // and quad, and the full-frame texture coordinates.
        super.onDraw(textureId, cubeBuffer, textureCoordinateBuffer);

        // Premultiplied-alpha blending composites the overlay bitmaps over the frame.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (avatarVertices != null) {
            for (int i = 0; i < avatarVertices.length; i++) {
                super.onDraw(avatarTexture, avatarVertices[i], textureCoordinateBuffer);
            }
        }

        if (nameVertices != null) {
            for (int i = 0; i < nameVertices.length; i++) {
                // nameTextures and nameVertices are built together in loadNames, so their lengths
                // match.
                super.onDraw(nameTextures[i], nameVertices[i], textureCoordinateBuffer);
            }
        }

        if (idVertices != null) {
            for (int i = 0; i < idVertices.length; i++) {
                super.onDraw(idTextures[i], idVertices[i], textureCoordinateBuffer);
            }
        }

        if (genderVertices != null) {
            for (int i = 0; i < genderVertices.length; i++) {
                super.onDraw(genderTextures[i], genderVertices[i], textureCoordinateBuffer);
            }
        }

        if (timeLabels != null) {
            // One timestamp per frame is shared by all labels, and a label's text is rebuilt only
            // when its formatted string changes.
            Date now = new Date(System.currentTimeMillis());
            for (int i = 0; i < timeLabels.length; ++i) {
                String text = timeFormats[i].format(now);
                if (!text.equals(lastTimeTexts[i])) {
                    lastTimeTexts[i] = text;
                    timeLabels[i].setText(text);
                }
                timeLabels[i].render();
            }

            // Unbinds any array buffer left bound by the labels before other filters draw.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GLES20.glDeleteTextures(1, new int[]{avatarTexture}, 0);

        if (nameTextures != null) {
            GLES20.glDeleteTextures(nameTextures.length, nameTextures, 0);
        }

        if (idTextures != null) {
            GLES20.glDeleteTextures(idTextures.length, idTextures, 0);
        }

        if (allGenderTextures != null) {
            GLES20.glDeleteTextures(allGenderTextures.length, allGenderTextures, 0);
        }
        // The deleted names may be reused, so a later setUserInfo must not delete them again.
        avatarTexture = -1;
        nameTextures = idTextures = allGenderTextures = null;
        avatarVertices = nameVertices = idVertices = genderVertices = null;

        // Time labels and the shared program pair exist only when onInit found time entries.
        if (timeLabels != null) {
            for (TextLabel label : timeLabels) {
                label.release();
            }
        }

        if (renderPair != null) {
            renderPair.first.release();
            renderPair.second.release();
        }
    }
}
