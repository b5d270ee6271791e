/*
 * Overlays the current time on each frame as text drawn from a character-map image. onInit loads
 * the map into a texture, builds a text label sized and placed from the time config, and prepares
 * the date formatter. onDraw draws the input frame, then blends the formatted time on top,
 * changing the label's text only when the string changes. onDestroy releases the label, the
 * texture and the shader pair.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


import app.core.RenderPair;
import app.core.TextLabel;
import app.core.TextureInfo;
import app.core.ViewportTransform;

public class GPUImageTimeFilter extends GPUImageFilter {

  public static final FilterCreator CREATOR = new FilterCreator() {
    @Override
    public GPUImageFilter create(
        Context context, int texWidth, int texHeight,
        String dirPath, String dirName, final MagicEmojiConfig config, SourceLoader sourceLoader) {
      final MagicEmojiConfig.TimeConfig timeConfig = config.getConfig(dirName, MagicEmojiConfig.TimeConfig.class);
      return new GPUImageTimeFilter(timeConfig, dirPath, dirName);
    }
  };

  private MagicEmojiConfig.TimeConfig mTimeConfig;
  private TextLabel mTimeSprite;
  private TextureInfo texture;
  private RenderPair mExtShader;
  private SimpleDateFormat mDateFormat;
  private String mLastTimeStr;
  private String mDirPath;
  private String mDirName;

  GPUImageTimeFilter(MagicEmojiConfig.TimeConfig timeConfig, String dirPath, String dirName) {
    mTimeConfig = timeConfig;
    mDirPath = dirPath;
    mDirName = dirName;
  }

  @Override
  public void onInit() {
    super.onInit();
    mExtShader = new RenderPair(ViewportTransform.createProgram(false), ViewportTransform.createProgram(true));
    mDateFormat = new SimpleDateFormat(mTimeConfig.format);
    mLastTimeStr = null;

    // The texture survives re-initialisation and is rebuilt only after onDestroy nulls it. The
    // bitmap is recycled once its pixels are uploaded.
    if (texture == null) {
      final Bitmap charMap = BitmapFactory.decodeFile(mDirPath + "/" + mDirName + "/" + mTimeConfig.charMapRes);
      final int textureId = OpenGlUtils.loadTexture(charMap, -1, false);
      texture = new TextureInfo(textureId, charMap.getWidth(), charMap.getHeight());
      charMap.recycle();
    }

    final int charMapWidth = texture.width;
    final int charMapHeight = texture.height;

    final int mapColumnNums = mTimeConfig.charMap.length();
    // Glyph size is a fraction of the canvas height: height 200 with sizeHScale 0.4 gives 80, and
    // the int cast truncates any fraction.
    final int digitSize = (int) (mTimeConfig.height * mTimeConfig.sizeHScale);
    mTimeSprite = new TextLabel(texture, mTimeConfig.charMap, digitSize, mExtShader);
    mTimeSprite.setCanvas(mTimeConfig.width, mTimeConfig.height, 1.0f, -1.0f);
    // Map the anchor from [0, 1] to [-1, 1]
    mTimeSprite.setHotspot(mTimeConfig.anchor[0] * 2 - 1, mTimeConfig.anchor[1] * 2 - 1);
    mTimeSprite.setPosition(mTimeConfig.pos[0], mTimeConfig.pos[1]);

    // Unbinds any array buffer the label setup left bound, so later draws that pass vertex data
    // from client memory read it correctly.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
  }

  @Override
  public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
    super.onDraw(textureId, cubeBuffer, textureBuffer);
    GLES20.glEnable(GLES20.GL_BLEND);
    // GL_ONE as the source factor expects glyph colours premultiplied by alpha. Blending is
    // switched off again after rendering so that later filters draw without it.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    final String timeStr;
    final Date d = new Date(System.currentTimeMillis());
    timeStr = mDateFormat.format(d);
    // Rebuilds the text only on change; with a format such as "HH:mm" the label is regenerated
    // once a minute rather than every frame.
    if (!timeStr.equals(mLastTimeStr)) {
      mLastTimeStr = timeStr;
      mTimeSprite.setText(timeStr);
    }
    mTimeSprite.render();
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glDisable(GLES20.GL_BLEND);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The label and shader pair are released but their fields are kept. The texture is nulled so
    // the next onInit reloads it.
    if (mTimeSprite != null) {
      mTimeSprite.release();
    }

    if (texture != null) {
      texture.release();
      texture = null;

    }

    if (mExtShader != null) {
      mExtShader.release();
    }

  }

}
