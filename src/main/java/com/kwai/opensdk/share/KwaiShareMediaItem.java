package com.kwai.opensdk.share;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.File;

public class KwaiShareMediaItem extends BaseShareMediaItem
{
    protected String mExtraInfo;

    /**
     * 是否是可分享的视频或者图片。
     *
     * @param isImage            是否按图片类型分享
     */
    public boolean isMediaFile(boolean isImage) {
        // A null or empty asset list is never shareable. Otherwise every path must be an image when
        // isImage is set, or an image or video when it is not (a video feature cannot be told apart
        // from the mixed MULTI_MEDIA_CLIP here), according to ShareUtils; the first miss returns false.
        if (mMultiMediaAssets != null) {
            if (mMultiMediaAssets.size() == 0) {
                return false;
            }
            boolean result = true;
            if (mMultiMediaAssets != null && mMultiMediaAssets.size() > 0) {
                for (String item : mMultiMediaAssets) {
                    if (ShareUtils.isImageFile(item) ||
                            (!isImage && ShareUtils.isVideoFile(item))) {
                        continue;
                    }
                    result = false;
                    break;
                }
            }
            return result;
        }
        return false;
    }


    /**
     * 检查传入的文件是否存在。
     */
    public boolean isMediaFileExist() {
        // A null or empty list returns false. Each path must exist on disk, checked in order until
        // the first missing one.
        if (mMultiMediaAssets != null) {
            if (mMultiMediaAssets.size() == 0) {
                return false;
            }
            boolean result = true;
            if (mMultiMediaAssets != null && mMultiMediaAssets.size() > 0) {
                for (String item : mMultiMediaAssets) {
                    if (new File(item).exists()) {
                        // file有效
                    } else {
                        result = false;
                        break;
                    }
                }
            }
            return result;
        }
        return false;
    }

    public KwaiShareMediaItem setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    public void update(ContentValues values) {
        super.update(values);
        // Added after the base fields, and only when non-empty, so null or "" leaves the key out.
        if (!TextUtils.isEmpty(mExtraInfo)) {
            values.put("extraInfo", mExtraInfo);
        }
    }
}
