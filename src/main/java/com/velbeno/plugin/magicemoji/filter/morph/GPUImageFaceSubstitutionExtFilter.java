/*
 * Face-substitution filter that offers a list of swappable pictures and takes a user bitmap whose
 * face is detected and passed to the parent. The constructor builds the picture list from the
 * "images" config entry. setBitmap queues work on mTextureQueue, which onDraw drains before
 * drawing, so detection runs on the render thread. The detection callback validates the face,
 * forwards it to the parent and then to the caller. It then pauses the detector and drops the
 * bitmap reference.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.facedetect.FaceppFaceDetect;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class GPUImageFaceSubstitutionExtFilter extends GPUImageFaceSubstitutionFilter implements SwapPictureFilter {

    /**
     * Built once in the constructor; each entry holds an image name, its full-size file and its
     * thumbnail file.
     */
    List<SwapPictureFilter.EmbeddedPicture> mEmbeddedPictures;

    protected SimpleQueueHelper mTextureQueue = new SimpleQueueHelper();

    GPUImageFaceSubstitutionExtFilter(Context context, int surfaceWidth, int surfaceHeight, JsonObject config, String dirPath) {
        super(context, surfaceWidth, surfaceHeight, config, dirPath);
        // Runs after super, since parseFileList reads mConfig.
        parseFileList(dirPath + "/substitution/");
    }

    /**
     * Thumbnails come from the sibling "substitution_icon" directory. For name "a" the full image
     * is a.jpg, or a.png if the jpg is missing; a.png is not checked for existence. The thumbnail
     * is a.png from the icon directory, or the full image if that is missing. A missing or
     * non-array "images" entry leaves an empty list, not null.
     */
    protected void parseFileList(String dirPath) {
        mEmbeddedPictures = new ArrayList<SwapPictureFilter.EmbeddedPicture>();
        String iconDirPath = dirPath + "../substitution_icon/";

        JsonElement imagesElem = mConfig.get("images");
        if (imagesElem != null && imagesElem.isJsonArray()){
            JsonArray imageArray = imagesElem.getAsJsonArray();
            for(int i=0;i!=imageArray.size();++i){
                String imageName = imageArray.get(i).getAsString();
                File thumbnail = new File(iconDirPath + imageName + ".png");
                File originImage = new File(dirPath + imageName + ".jpg");
                if (!originImage.exists()) {
                    originImage = new File(dirPath + imageName + ".png");
                }
                if (!thumbnail.exists()) {
                    LogUtil.INFO.log("icon not found, use origin image instead.");
                    thumbnail = originImage;
                }
                Log.d("camera", "thumbnail path:" + thumbnail.getAbsolutePath());
                EmbeddedPicture picture = new EmbeddedPicture(imageName, originImage, thumbnail);
                mEmbeddedPictures.add(picture);
            }
        }
    }

    public static GPUImageFaceSubstitutionExtFilter create(Context context, int surfaceWidth, int surfaceHeight, JsonObject config, String dirPath){
        return new GPUImageFaceSubstitutionExtFilter(context, surfaceWidth, surfaceHeight, config, dirPath);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null or recycled bitmaps are ignored and the callback is never called. The detector is
     * created lazily inside the queued task, on the thread that runs onDraw. Pixels are copied
     * into a heap buffer sized width * height * 4 and rewound before detection.
     */
    @Override
    public void setBitmap(final Bitmap bitmap, final FaceDetectCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        mTextureQueue.offer(new Runnable() {
            @Override
            public void run() {
                if (mFaceDetector == null){
                    mFaceDetector = new FaceppFaceDetect(mContext);
                }

                mSrcImage = bitmap;
                mSrcImageWidth = bitmap.getWidth();
                mSrcImageHeight = bitmap.getHeight();
                ByteBuffer buffer = ByteBuffer.allocate(mSrcImageWidth * mSrcImageHeight * 4);
                bitmap.copyPixelsToBuffer(buffer);
                buffer.position(0);
                mFaceDetector.setCallback(new FaceDetectCallback() {
                    @Override
                    public void onFacePoints(byte[] frameImage, FaceData[] faceDatas) {
                        // A face that fails the normal-and-inside-bitmap check becomes null, so
                        // the parent and the caller both see no face. The parent receives the
                        // points before the caller's callback.
                        if (faceDatas != null && faceDatas.length > 0) {
                            boolean validate = FacePointsFilterUtils.checkFaceNormalAndInbox(faceDatas[0],
                                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                            if (!validate) {
                                faceDatas = null;
                            }
                        }
                        GPUImageFaceSubstitutionExtFilter.super.onFacePoints(frameImage, faceDatas);
                        callback.onFacePoints(frameImage, faceDatas);
                        mFaceDetector.pause();
                        mSrcImage = null;
                    }
                });
                // Async mode is switched off before detect, and the callback is cleared right
                // after detect returns.
                mFaceDetector.setInputDataFormat(mSrcImageWidth, mSrcImageHeight, 3);
                ((FaceppFaceDetect)mFaceDetector).setUseAsyncMode(false);
                mFaceDetector.resume();
                mFaceDetector.detect(buffer.array(), mSrcImageWidth, mSrcImageHeight);
                mFaceDetector.setCallback(null);
            }
        });
    }
    @Override
    public void onDraw(int textureId, FloatBuffer vertexCoordinate, FloatBuffer textureCoordinate) {
        // Runs the most recent queued bitmap task before the parent draws.
        mTextureQueue.consumeLast();
        super.onDraw(textureId, vertexCoordinate, textureCoordinate);
    }

    @Override
    public Bitmap getBitmap() {
        return mSrcImage;
    }

    @Override
    public List<SwapPictureFilter.EmbeddedPicture> getEmbeddedPictures() {
        return mEmbeddedPictures;
    }

    @Override
    public boolean needSwapPicture() {
        return true;
    }

    /**
     * Builds the filter from config.mSubstitutionExtConfig. It passes the surface size before the
     * config and the directory, which differs from the creator's own parameter order.
     */
    public static final FilterCreator CREATOR_EXT = new FilterCreator() {
        @Override
        public GPUImageFilter create(
                Context context,
                int surfaceWidth,
                int surfaceHeight,
                String dirPath,
                String filterName,
                MagicEmojiConfig config,
                SourceLoader sourceLoader) {
            return GPUImageFaceSubstitutionExtFilter.create(context, surfaceWidth, surfaceHeight, config.mSubstitutionExtConfig, dirPath);
        }
    };
}
