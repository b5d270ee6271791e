/*
 * Download URL and MD5 of a feed resource, serialized by Gson under the annotated keys and filled
 * by parsePb from a FeedResourceGetResponse.
 */
package com.kwai.sogame.combus.videoprocess.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GetResourceResponse implements IPBParse<GetResourceResponse> {

    @SerializedName(value = "md5")
    public String md5;

    @SerializedName(value = "downloadUrl")
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public GetResourceResponse parsePb(Object... args) {
        if (args != null && args.length > 0) {
            GetResourceResponse model = null;
            if (args[0] instanceof ImGameFeedResource.FeedResourceGetResponse) {
                ImGameFeedResource.FeedResourceGetResponse feedResourceGetResponse = (ImGameFeedResource.FeedResourceGetResponse)args[0];
                downloadUrl = feedResourceGetResponse.resourceUrl;
                md5 = feedResourceGetResponse.md5;
                model = this;
            } else {
                return null;
            }
            return model;
        }
        return null;
    }

    @Override
    public ArrayList<GetResourceResponse> parsePbArray(Object... objects) {
        return null;
    }
}
