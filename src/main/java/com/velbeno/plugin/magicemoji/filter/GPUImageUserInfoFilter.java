/*
 * Overlays user profile elements (an avatar image, name and id text, a gender icon and live clock
 * text) on each frame drawn by the base GPU image filter. Positions come from the config in a
 * reference canvas of mRelaWidth by mRelaHeight and become 4-vertex GL quads. setUserInfo stores
 * the user and queues a rebuild of the avatar, name, id and gender textures for the draw thread.
 * onInit builds the clock labels once, and onDraw draws the frame and then blends every prepared
 * quad over it. onDestroy frees the textures, labels and shader, and resets the fields so a later
 * rebuild starts from an empty state.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


import app.core.RenderPair;
import app.core.TextLabel;
import app.core.TextureInfo;
import app.core.ViewportTransform;

public class GPUImageUserInfoFilter extends GPUImageFilter implements AwareUserFilter {

    /**
     * Factory used by the filter creator; it looks up the UserInfoConfig stored under dirName and
     * ignores the preview size and loader.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int previewWidth, int previewHeight, String path, String dirName, MagicEmojiConfig config, SourceLoader loader) {
            MagicEmojiConfig.UserInfoConfig config1 = config.getConfig(dirName, MagicEmojiConfig.UserInfoConfig.class);
            return new GPUImageUserInfoFilter(config1, path, dirName);
        }
    };

    private MagicEmojiConfig.UserInfoConfig mConfig;
    private String mDirPath;
    private String mDirName;
    /**
     * Read on the draw thread by the init methods; replaced immediately by setUserInfo, before the
     * queued rebuild runs.
     */
    private UserInfo mUserInfo;
    private FloatBuffer[] mAvatarCubeBuffers = null;
    private FloatBuffer[] mNameCubeBuffers = null;
    private FloatBuffer[] mIdCubeBuffers = null;
    /**
     * One 8-float quad per gender slot; each may point at a texture shared with other slots.
     */
    private FloatBuffer[] mGenderBuffers = null;
    /**
     * -1 means no avatar texture is loaded; one texture serves every avatar slot.
     */
    private int mAvatarTexture = -1;
    private int[] mNameTexture = null;
    private int[] mIdTexture = null;
    /**
     * Per-slot gender texture ids, which may repeat; deletion goes through mDistinctGenderTexture
     * instead so no id is deleted twice.
     */
    private int[] mGenderTexture = null;
    private int[] mDistinctGenderTexture = null;
    private TextLabel[] mTimeSprite;
    private SimpleDateFormat[] mDateFormat;
    /**
     * Last formatted string per clock label, so the label text is only rebuilt when the formatted
     * time changes.
     */
    private String[] mLastTimeStr;
    private RenderPair mExtShader;


    public GPUImageUserInfoFilter(MagicEmojiConfig.UserInfoConfig filterArgs, String path, String dirName) {
        mConfig = filterArgs;
        this.mDirPath = path;
        this.mDirName = dirName;

        // Debug data in the config stands in for a real user; the avatar path is resolved under
        // dirPath/dirName.
        if (mConfig.mDebug != null) {

            Bitmap bmp = null;

            if (mConfig.mDebug.avatar != null) {
                bmp = BitmapFactory.decodeFile(mDirPath + "/" + mDirName + "/" + mConfig.mDebug.avatar);
            }
            setUserInfo(new UserInfo(mConfig.mDebug.id, mConfig.mDebug.name, bmp, mConfig.mDebug.gender));
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Clock labels are built only when the config lists times; otherwise mTimeSprite stays
        // null and onDraw skips them.
        if (mConfig.mTimes != null && mConfig.mTimes.length > 0) {
            mExtShader = new RenderPair(ViewportTransform.createProgram(false), ViewportTransform.createProgram(true));
            mTimeSprite = new TextLabel[mConfig.mTimes.length];
            mDateFormat = new SimpleDateFormat[mConfig.mTimes.length];
            mLastTimeStr = new String[mConfig.mTimes.length];
            Map<String, TextureInfo> imagesMap = new HashMap<>();
            Bitmap bmp;
            TextureInfo texture;
            for (int i = 0; i < mConfig.mTimes.length; ++i) {
                MagicEmojiConfig.UserInfoConfig.TimeInfo time = mConfig.mTimes[i];
                // Labels that share the same character sheet share one texture, so each sheet is
                // decoded and uploaded once.
                texture = imagesMap.get(time.charRes);
                if (texture == null) {
                    bmp = BitmapFactory.decodeFile(mDirPath + "/" + mDirName + "/" + time.charRes);
                    // false keeps the bitmap alive so its width and height can still be read
                    // before the explicit recycle below.
                    int tex = OpenGlUtils.loadTexture(bmp, -1, false);
                    texture = new TextureInfo(tex, bmp.getWidth(), bmp.getHeight());
                    bmp.recycle();
                    imagesMap.put(time.charRes, texture);
                }
                // The sheet holds one glyph per charMap character laid out side by side, so ratio
                // is glyph height over glyph width; e.g. a 200x40 sheet with 10 characters gives
                // 20-wide glyphs and ratio 2, making labels twice as tall as time.size.
                float ratio = (float) texture.height / ((float) texture.width / time.charMap.length());
                mTimeSprite[i] = new TextLabel(texture, time.charMap, time.size, time.size * ratio, mExtShader);
                mTimeSprite[i].setCanvas(mConfig.mRelaWidth, mConfig.mRelaHeight, 1.0f, -1.0f);
                // Anchors in the config run 0..1 and the hotspot runs -1..1, so anchor 0.5 maps to
                // 0, the centre.
                mTimeSprite[i].setHotspot(time.anchor[0] * 2.0f - 1.0f, time.anchor[1] * 2.0f - 1.0f);
                mTimeSprite[i].setPosition(time.pos[0], time.pos[1]);
                mDateFormat[i] = new SimpleDateFormat(time.format, Locale.getDefault());
                // Unbinds any array buffer so that the base filter's client-side FloatBuffer
                // vertex arrays are read from memory rather than treated as offsets into a bound
                // buffer.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }

    public void setUserInfo(final UserInfo userInfo) {
        this.mUserInfo = userInfo;
        // The GL calls must run on the thread that owns the context, so the rebuild is queued;
        // releasing first keeps fields from pointing at textures of the previous user.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                releaseUserInfo();
                initAvatar();
                initName();
                initId();
                initGender();
            }
        });
    }

    private void releaseUserInfo() {
        if (mAvatarTexture != -1) {
            // Texture ids are only deleted when set, and each field is reset so the init methods
            // and onDraw see the element as absent.
            GLES20.glDeleteTextures(1, new int[]{mAvatarTexture}, 0);
            mAvatarTexture = -1;
        }
        if (mNameTexture != null) {
            GLES20.glDeleteTextures(mNameTexture.length, mNameTexture, 0);
            mNameTexture = null;
        }
        if (mIdTexture != null) {
            GLES20.glDeleteTextures(mIdTexture.length, mIdTexture, 0);
            mIdTexture = null;
        }
        if (mDistinctGenderTexture != null) {
            GLES20.glDeleteTextures(mDistinctGenderTexture.length, mDistinctGenderTexture, 0);
            mDistinctGenderTexture = null;
        }
        // mGenderTexture holds only aliases of the distinct ids already deleted above, so it is
        // just cleared.
        mGenderTexture = null;
        mAvatarCubeBuffers = null;
        mNameCubeBuffers = null;
        mIdCubeBuffers = null;
        mGenderBuffers = null;
    }

    final void initAvatar() {
        // Skipped when there is no avatar bitmap or no avatar slots, leaving mAvatarCubeBuffers
        // null so onDraw draws nothing for it.
        if (mUserInfo.avatar != null && mConfig.mAvatars != null && mConfig.mAvatars.length > 0) {
            if (mAvatarTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{mAvatarTexture}, 0);
            }
            // false keeps mUserInfo.avatar unrecycled so a later rebuild can upload the same
            // bitmap again.
            mAvatarTexture = OpenGlUtils.loadTexture(mUserInfo.avatar, -1, false);
            mAvatarCubeBuffers = new FloatBuffer[mConfig.mAvatars.length];
            for (int i = 0; i < mConfig.mAvatars.length; ++i) {
                // 8 floats of 4 bytes each: x and y for the four quad corners, in native byte
                // order as GL expects.
                FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                buffer.position(0);
                buffer.put(FilterUtils.trans2GLCoord(mConfig.mAvatars[i], mConfig.mRelaWidth, mConfig.mRelaHeight));
                mAvatarCubeBuffers[i] = buffer;
            }
        }
    }

    final void initName() {
        // Names are laid out with Android text layout so spans in a Spanned name are honoured.
        if (!TextUtils.isEmpty(mUserInfo.name) && mConfig.mNames != null && mConfig.mNames.length > 0) {
            if (mNameTexture != null) {
                GLES20.glDeleteTextures(mNameTexture.length, mNameTexture, 0);
            }
            mNameTexture = new int[mConfig.mNames.length];
            mNameCubeBuffers = new FloatBuffer[mConfig.mNames.length];
            for (int i = 0; i < mConfig.mNames.length; ++i) {
                MagicEmojiConfig.UserInfoConfig.StrInfo info = mConfig.mNames[i];
                TextPaint textPaint;
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.parseColor(info.color));// 字体颜色
                textPaint.setTextSize(info.size);
                Bitmap bmp;
                Layout layout;
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                CharSequence text = mUserInfo.name;
                if (text instanceof Spanned) {
                    DynamicDrawableSpan[] drawableSpans = ((Spanned) text).getSpans(0, text.length(),
                            DynamicDrawableSpan.class);
                    if (drawableSpans != null && drawableSpans.length > 0) {
                        for (DynamicDrawableSpan span : drawableSpans) {
                            // Inline drawable spans such as emoji are sized to a square of the
                            // text size so they match the surrounding glyphs.
                            span.getDrawable().setBounds(0, 0, (int) info.size, (int) info.size);
                        }
                    }
                }

                // BoringLayout handles simple single-line text cheaply; StaticLayout handles
                // wrapping and complex text, both limited to the reference canvas width.
                android.text.BoringLayout.Metrics boring = BoringLayout.isBoring(text, textPaint);
                if (boring != null) {
                    layout = BoringLayout.make(text, textPaint, mConfig.mRelaWidth,
                            alignment, 1, 0, boring, true);
                } else {
                    layout = new StaticLayout(text, textPaint, mConfig.mRelaWidth,
                            alignment, 1, 0, true);
                }
                // Only the first line's width is used; both sides are at least 1 px because a
                // zero-sized bitmap cannot be created.
                float bmpWidth = Math.max(1, layout.getLineWidth(0));
                float bmpHeight = Math.max(1, layout.getHeight());
                bmp = Bitmap.createBitmap(Math.round(bmpWidth), Math.round(bmpHeight), Bitmap.Config.ARGB_8888);
                layout.draw(new Canvas(bmp));

                // true recycles the temporary bitmap once it is uploaded.
                mNameTexture[i] = OpenGlUtils.loadTexture(bmp, -1, true);
                float[] pos = FilterUtils.trans2GLCoord(info.pos, mConfig.mRelaWidth, mConfig.mRelaHeight);
                // Corners in strip order top-left, top-right, bottom-left, bottom-right, with the
                // anchor as the fraction of the quad left of and above pos; e.g. a 180 px name on
                // a 720 reference width spans 0.5 GL units, so anchor 0.5 puts its edges at
                // pos-0.25 and pos+0.25.
                float[] vertices = new float[]{
                        pos[0] - bmpWidth / mConfig.mRelaWidth * 2f * info.anchor[0], pos[1] + bmpHeight / mConfig.mRelaHeight * 2f * info.anchor[1],
                        pos[0] + bmpWidth / mConfig.mRelaWidth * 2f * (1F - info.anchor[0]), pos[1] + bmpHeight / mConfig.mRelaHeight * 2f * info.anchor[1],
                        pos[0] - bmpWidth / mConfig.mRelaWidth * 2f * info.anchor[0], pos[1] - bmpHeight / mConfig.mRelaHeight * 2f * (1F - info.anchor[1]),
                        pos[0] + bmpWidth / mConfig.mRelaWidth * 2f * (1F - info.anchor[0]), pos[1] - bmpHeight / mConfig.mRelaHeight * 2f * (1F - info.anchor[1])
                };

                FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                buffer.position(0);
                buffer.put(vertices);
                mNameCubeBuffers[i] = buffer;
            }
        }
    }

    final void initId() {
        if (!TextUtils.isEmpty(mUserInfo.id) && mConfig.mIds != null && mConfig.mIds.length > 0) {
            if (mIdTexture != null) {
                GLES20.glDeleteTextures(mIdTexture.length, mIdTexture, 0);
            }
            mIdTexture = new int[mConfig.mIds.length];
            mIdCubeBuffers = new FloatBuffer[mConfig.mIds.length];
            for (int i = 0; i < mConfig.mIds.length; ++i) {
                MagicEmojiConfig.UserInfoConfig.StrInfo info = mConfig.mIds[i];
                Paint textPaint;
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.parseColor(info.color));// 字体颜色
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(info.size);//设置字体大小
                // Width is the measured id text and height is the font's ascent-to-descent span,
                // each at least 1 px.
                float bmpWidth = Math.max(1, textPaint.measureText(mUserInfo.id));
                float bmpHeight = Math.max(1, Math.abs(textPaint.ascent() - textPaint.descent()));

                Bitmap bmp = Bitmap.createBitmap(Math.round(bmpWidth), Math.round(bmpHeight), Bitmap.Config.ARGB_8888);
                Canvas cvs = new Canvas(bmp);  //创建画布
                // Centre alignment draws around x = width/2, and the baseline centres the glyph
                // box; e.g. ascent -30, descent 8 gives height 38 and baseline 19 + 11 = 30, so
                // the box fills rows 0 to 38.
                cvs.drawText(mUserInfo.id, bmpWidth / 2, bmpHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);

                mIdTexture[i] = OpenGlUtils.loadTexture(bmp, -1, true);
                float[] pos = FilterUtils.trans2GLCoord(info.pos, mConfig.mRelaWidth, mConfig.mRelaHeight);
                // Same anchor-based quad as for names, using the measured id bitmap size.
                float[] vertices = new float[]{
                        pos[0] - bmpWidth / mConfig.mRelaWidth * 2f * info.anchor[0], pos[1] + bmpHeight / mConfig.mRelaHeight * 2f * info.anchor[1],
                        pos[0] + bmpWidth / mConfig.mRelaWidth * 2f * (1F - info.anchor[0]), pos[1] + bmpHeight / mConfig.mRelaHeight * 2f * info.anchor[1],
                        pos[0] - bmpWidth / mConfig.mRelaWidth * 2f * info.anchor[0], pos[1] - bmpHeight / mConfig.mRelaHeight * 2f * (1F - info.anchor[1]),
                        pos[0] + bmpWidth / mConfig.mRelaWidth * 2f * (1F - info.anchor[0]), pos[1] - bmpHeight / mConfig.mRelaHeight * 2f * (1F - info.anchor[1])
                };

                FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                buffer.position(0);
                buffer.put(vertices);
                mIdCubeBuffers[i] = buffer;
            }
        }
    }

    final void initGender() {
        // Gender 0 draws nothing, 1 selects the male image and any other value the female one;
        // images load from dirPath/gender, so an empty dirPath skips gender entirely.
        if (mUserInfo.gender != 0 && mConfig.mGenders != null && mConfig.mGenders.length > 0 && !TextUtils.isEmpty(mDirPath)) {
            if (mDistinctGenderTexture != null) {
                GLES20.glDeleteTextures(mDistinctGenderTexture.length, mDistinctGenderTexture, 0);
            }
            mGenderTexture = new int[mConfig.mGenders.length];
            mGenderBuffers = new FloatBuffer[mConfig.mGenders.length];
            Map<String, Integer> genderSrcs = new HashMap<>();
            for (int i = 0; i < mConfig.mGenders.length; ++i) {
                MagicEmojiConfig.UserInfoConfig.GenderInfo info = mConfig.mGenders[i];
                String src;
                if (mUserInfo.gender == 1) {
                    src = info.maleSrc;
                } else {
                    src = info.femaleSrc;
                }
                // Slots naming the same image reuse the id already uploaded for it.
                if (genderSrcs.get(src) != null) {
                    mGenderTexture[i] = genderSrcs.get(src);
                } else {
                    mGenderTexture[i] = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(mDirPath + "/gender/" + src),
                            -1, true);
                    genderSrcs.put(src, mGenderTexture[i]);
                }

                FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                buffer.position(0);
                buffer.put(FilterUtils.trans2GLCoord(info.vertex, mConfig.mRelaWidth, mConfig.mRelaHeight));
                mGenderBuffers[i] = buffer;
            }

            // Collects each uploaded id once so release and destroy delete every gender texture
            // exactly once.
            mDistinctGenderTexture = new int[genderSrcs.values().size()];
            Integer[] distinctTextures = genderSrcs.values().toArray(new Integer[0]);
            for (int i = 0; i < distinctTextures.length; ++i) {
                mDistinctGenderTexture[i] = distinctTextures[i];
            }
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The base call draws the incoming frame first; every overlay is blended over it.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled because uploaded bitmaps carry premultiplied alpha; only
        // the destination is scaled by the source's transparency.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Draw order sets stacking: avatar, then name, id, gender and finally clock labels on top,
        // each reusing the caller's texture coordinates.
        if (mAvatarCubeBuffers != null) {
            for (int i = 0; i < mAvatarCubeBuffers.length; ++i) {
                super.onDraw(mAvatarTexture, mAvatarCubeBuffers[i], textureBuffer);
            }
        }
        if (mNameCubeBuffers != null) {
            for (int i = 0; i < mNameCubeBuffers.length; ++i) {
                super.onDraw(mNameTexture[i], mNameCubeBuffers[i], textureBuffer);

            }
        }
        if (mIdCubeBuffers != null) {
            for (int i = 0; i < mIdCubeBuffers.length; ++i) {
                super.onDraw(mIdTexture[i], mIdCubeBuffers[i], textureBuffer);
            }
        }
        if (mGenderBuffers != null) {
            for (int i = 0; i < mGenderBuffers.length; ++i) {
                super.onDraw(mGenderTexture[i], mGenderBuffers[i], textureBuffer);
            }
        }

        if (mTimeSprite != null) {
            // One timestamp per frame, so all clock labels show the same instant.
            Date curTime = new Date(System.currentTimeMillis());
            for (int i = 0; i < mTimeSprite.length; ++i) {
                String timeStr = mDateFormat[i].format(curTime);
                if (!timeStr.equals((mLastTimeStr[i]))) {
                    mLastTimeStr[i] = timeStr;
                    mTimeSprite[i].setText(timeStr);
                }
                mTimeSprite[i].render();
            }
            // Clock labels may leave an array buffer bound; unbinding keeps the next client-side
            // vertex draw working.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Blending is switched off so later filters in the chain draw opaque.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        // Base resources go first, then every texture this filter uploaded, the clock labels and
        // their shader pair.
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{mAvatarTexture}, 0);
        if (mNameTexture != null) {
            GLES20.glDeleteTextures(mNameTexture.length, mNameTexture, 0);
        }
        if (mIdTexture != null) {
            GLES20.glDeleteTextures(mIdTexture.length, mIdTexture, 0);
        }
        if (mDistinctGenderTexture != null) {
            GLES20.glDeleteTextures(mDistinctGenderTexture.length, mDistinctGenderTexture, 0);
        }
        // The deleted names may be reused, so a later setUserInfo must not delete them again.
        mAvatarTexture = -1;
        mNameTexture = mIdTexture = mGenderTexture = mDistinctGenderTexture = null;
        mAvatarCubeBuffers = mNameCubeBuffers = mIdCubeBuffers = mGenderBuffers = null;
        if (mTimeSprite != null) {
            for (TextLabel sp : mTimeSprite) {
                sp.release();
            }
        }

        if (mExtShader != null) {
            mExtShader.release();
        }
    }
}
