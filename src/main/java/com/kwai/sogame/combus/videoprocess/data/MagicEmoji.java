package com.kwai.sogame.combus.videoprocess.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * One magic face (camera effect) of the server's list (MagicIcon). The list is kept as JSON in the
 * preferences, so the fields carry their JSON names.
 */
public class MagicEmoji implements IPBParse<MagicEmoji> {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("resourceUrl")
    private String resourceUrl;

    @SerializedName("md5")
    private String md5;

    @SerializedName("version")
    private String version;

    /** Under the key that the effect panel's list (FilterIcon) stores it, in the same preference. */
    @SerializedName("resouce")
    private String resource;

    @SerializedName("needDownload")
    private boolean needDownload;

    public MagicEmoji() {
    }

    public MagicEmoji(ImGameFeedResource.MagicIcon icon) {
        if (icon != null) {
            this.id = icon.id;
            this.name = icon.name;
            this.icon = icon.icon;
            this.resourceUrl = icon.resourceUrl;
            this.md5 = icon.md5;
            this.version = icon.version;
            if (!TextUtils.isEmpty(icon.resourceUrl)) {
                this.resource = icon.resourceUrl.substring(icon.resourceUrl.lastIndexOf("/") + 1);
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The name of the resource folder of this effect: the file name of its package, as the effect
     * panel's list names it (the download and install paths of both must agree). Null for the "no
     * effect" entry, which has no url.
     */
    public String getResource() {
        return resource;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    @Override
    public MagicEmoji parsePb(Object... objects) {
        if (objects != null && objects.length > 0 && objects[0] instanceof ImGameFeedResource.MagicIcon) {
            return new MagicEmoji((ImGameFeedResource.MagicIcon) objects[0]);
        }
        return null;
    }

    @Override
    public ArrayList<MagicEmoji> parsePbArray(Object... objects) {
        if (objects == null || objects.length == 0
                || !(objects[0] instanceof ImGameFeedResource.MagicIconGetResponse)) {
            return null;
        }
        ImGameFeedResource.MagicIconGetResponse response = (ImGameFeedResource.MagicIconGetResponse) objects[0];
        ArrayList<MagicEmoji> list = new ArrayList<>();
        if (response.magicIcon != null) {
            for (ImGameFeedResource.MagicIcon icon : response.magicIcon) {
                list.add(new MagicEmoji(icon));
            }
        }
        return list;
    }
}
