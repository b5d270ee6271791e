/*
 * Describes one selectable filter icon and its downloadable resource, filled either by Gson from
 * JSON or from a MagicIcon protobuf. parsePbArray turns a MagicIconGetResponse into one FilterIcon
 * per icon. The protobuf constructor copies the fields and derives the resource file name from the
 * URL.
 */
package com.kwai.sogame.combus.videoprocess.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FilterIcon implements PbParser {
    @SerializedName("id")
    @Expose
    public String itemId;

    @SerializedName("name")
    @Expose
    public String itemName;

    @SerializedName("icon")
    @Expose
    public String iconUrl;

    ///////////////////////////////resource info

    @SerializedName("resourceUrl")
    @Expose
    public String resourceUrl;

    @SerializedName("md5")
    @Expose
    public String md5;

    @SerializedName("version")
    @Expose
    public String version;

    /**
     * Filled from the JSON key "resouce", or, for protobuf input, derived from resourceUrl.
     */
    @SerializedName("resouce")
    @Expose
    public String resourceFileName;

    ////////////////////////////the selected

    public boolean selected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public Object parsePb(Object[] params) {
        return fromPbSingle(params);
    }

    @Override
    public ArrayList<FilterIcon> parsePbArray(Object... params) {
        // Null or empty params, or a first param of another type, yield null rather than an empty
        // list.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameFeedResource.MagicIconGetResponse) {
            ImGameFeedResource.MagicIconGetResponse pbGiftGetResponse
                    = (ImGameFeedResource.MagicIconGetResponse) params[0];
            // Sized to the icon count; each icon, including any null element, becomes one
            // FilterIcon.
            ArrayList<FilterIcon> ret = new ArrayList<>(pbGiftGetResponse.magicIcon.length);
            for (ImGameFeedResource.MagicIcon icon : pbGiftGetResponse.magicIcon) {
                ret.add(new FilterIcon(icon));
            }
            return ret;
        }else {
            return null;
        }
    }

    public FilterIcon fromPbSingle(Object... params) {
        return null;
    }

    public FilterIcon() {
    }

    public FilterIcon(ImGameFeedResource.MagicIcon icon) {
        // A null icon leaves every field null.
        if (icon != null) {
            itemId = icon.id;
            itemName = icon.name;
            iconUrl = icon.icon;

            resourceUrl = icon.resourceUrl;
            md5 = icon.md5;
            version = icon.version;
            if (!TextUtils.isEmpty(icon.resourceUrl)) {
                // Keeps the text after the last slash, so "a/b/c.zip" gives "c.zip"; with no
                // slash, the index is -1 + 1 = 0 and the whole URL is kept. An empty URL leaves
                // the name null.
                resourceFileName = icon.resourceUrl.substring(icon.resourceUrl.lastIndexOf("/") + 1, icon.resourceUrl.length());
            }
        }
    }
}
