/*
 * Holds a resource download's URL and md5 and serializes them with Gson under the keys md5 and
 * downloadUrl. parsePb delegates to parseResponse, which fills the fields from a feed-resource
 * protobuf response.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;

import java.util.ArrayList;

import com.kwai.sogame.combus.data.PbParser;

public class DownloadInfo implements PbParser {

    @SerializedName("md5")
    public String md5;
    @SerializedName("downloadUrl")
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
    public ArrayList<DownloadInfo> parsePbArray(Object... obj) {
        return null;
    }

    /**
     * Fills this instance in place and returns it. It returns null for empty input or any other
     * response type, leaving the fields untouched.
     */
    public DownloadInfo parseResponse(Object... objs) {
        if (objs == null || objs.length <= 0) return null;
        if (objs[0] instanceof ImGameFeedResource.FeedResourceGetResponse) {
            ImGameFeedResource.FeedResourceGetResponse response = (ImGameFeedResource.FeedResourceGetResponse) objs[0];
            downloadUrl = response.resourceUrl;
            md5 = response.md5;
            return this;
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] objArray) {
        return parseResponse(objArray);
    }


}
