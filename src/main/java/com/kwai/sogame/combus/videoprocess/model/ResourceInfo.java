/*
 * Download URL and MD5 of a resource, filled from a FeedResourceGetResponse by fromPb or from
 * JSON. The managers keep it in preferences as JSON, download from downloadUrl and check the zip
 * against md5.
 */
package com.kwai.sogame.combus.videoprocess.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ResourceInfo implements PbParser {
    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("md5")
    public String md5;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public Object parsePb(Object[] params) {
        return fromPb(params);
    }

    @Override
    public ArrayList<ResourceInfo> parsePbArray(Object... params) {
        return null;
    }

    public ResourceInfo fromPb(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameFeedResource.FeedResourceGetResponse) {
            ImGameFeedResource.FeedResourceGetResponse pbGiftGetResponse
                    = (ImGameFeedResource.FeedResourceGetResponse) params[0];
            // Changes and returns this instance; null or empty params, or input of any other type,
            // return null and leave the fields untouched.
            downloadUrl = pbGiftGetResponse.resourceUrl;
            md5 = pbGiftGetResponse.md5;
        }else {
            return null;
        }
        return this;
    }
}
