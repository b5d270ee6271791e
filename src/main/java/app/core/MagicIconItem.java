/*
 * Represents one magic icon entry: id, name, icon, resource URL, md5, version and the resource's
 * file name, plus a local selected flag. Items are built from a protobuf MagicIcon or by Gson.
 * parsePbArray turns a MagicIconGetResponse into a list with one item per icon. A Gson configured
 * to require @Expose serializes only the annotated fields, which leaves selected out.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;

import java.util.ArrayList;

import com.kwai.sogame.combus.data.PbParser;

public class MagicIconItem implements PbParser {
    public static final String TAG_NONE = "-1";

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("resourceUrl")
    public String resourceUrl;
    @Expose
    @SerializedName("md5")
    public String md5;
    @Expose
    @SerializedName("version")
    public String version;
    /**
     * The JSON key is spelled resouce; renaming it would stop existing JSON from mapping to this
     * field.
     */
    @Expose
    @SerializedName("resouce")
    public String resourceFileName;

    public boolean selected;

    public MagicIconItem() {
    }

    /**
     * A null response leaves every field null. The file name is the text after the last slash, so
     * dir/sticker.zip gives sticker.zip. With no slash, lastIndexOf is -1 and the whole URL is
     * kept.
     */
    public MagicIconItem(ImGameFeedResource.MagicIcon response) {
        if (response != null) {
            this.id = response.id;
            this.name = response.name;
            this.icon = response.icon;
            this.resourceUrl = response.resourceUrl;
            this.md5 = response.md5;
            this.version = response.version;
            if (!TextUtils.isEmpty(response.resourceUrl)) {
                this.resourceFileName = response.resourceUrl.substring(response.resourceUrl.lastIndexOf("/") + 1, response.resourceUrl.length());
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

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    public void setResourceFileName(String resourceFileName) {
        this.resourceFileName = resourceFileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MagicIconItem parseResponseList(Object... objs) {
        return null;
    }

    @Override
    public ArrayList<MagicIconItem> parsePbArray(Object... objs) {
        if (objs == null || objs.length <= 0) return null;
        // Input of another type, or empty input, gives null rather than an empty list.
        if (objs[0] instanceof ImGameFeedResource.MagicIconGetResponse) {
            ImGameFeedResource.MagicIconGetResponse response = (ImGameFeedResource.MagicIconGetResponse) objs[0];
            // Presized to the response's icon count; items keep the response order.
            ArrayList<MagicIconItem> ret = new ArrayList<>(response.magicIcon.length);
            for (ImGameFeedResource.MagicIcon magicIcon : response.magicIcon) {
                ret.add(new MagicIconItem(magicIcon));
            }
            return ret;
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] objArray) {
        return parseResponseList(objArray);
    }
}
