package com.kwai.opensdk.share;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The files to share and the caller's tag; update writes them into the share request values.
 */
public class BaseShareMediaItem {
    protected List<String> mMultiMediaAssets;
    protected String mTag;

    public BaseShareMediaItem setMultiMediaAssets(List<String> assets) {
        mMultiMediaAssets = assets == null ? null : new ArrayList<>(assets);
        return this;
    }

    public List<String> getMultiMediaAssets() {
        return mMultiMediaAssets;
    }

    public BaseShareMediaItem setTag(String tag) {
        mTag = tag;
        return this;
    }

    public void update(ContentValues values) {
        if (mMultiMediaAssets != null) {
            values.put("mediaAssets", TextUtils.join(",", mMultiMediaAssets));
        }
        if (!TextUtils.isEmpty(mTag)) {
            values.put("tag", mTag);
        }
    }
}
