/*
 * Filter that may need a picture swapped in: it takes a Bitmap with a FaceDetectCallback, returns
 * the Bitmap, and lists embedded pictures.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;

import java.io.File;
import java.util.List;

public interface SwapPictureFilter {
  boolean needSwapPicture();

  void setBitmap(Bitmap bitmap, FaceDetectCallback detectCallback);

  Bitmap getBitmap();

  List<EmbeddedPicture> getEmbeddedPictures();

  /**
   * Immutable holder: a name plus picture and thumbnail files, all final and set once by the
   * constructor.
   */
  class EmbeddedPicture {
    public final String mName;
    public final File mPicture;
    public final File mThumbnail;

    public EmbeddedPicture(String name, File picture, File thumbnail) {
      mName = name;
      mThumbnail = thumbnail;
      mPicture = picture;
    }
  }
}
