/*
 * One entry of the filters asset, parsed by Gson through FilterListType. FilterManager treats an
 * entry as present only when its thumbnailImageName file exists in the filter directory and, if it
 * has resource paths, the file for the first one does too.
 */
package com.kwai.sogame.combus.videoprocess.model;

import com.google.gson.annotations.SerializedName;

public class FilterItem {
    @SerializedName("lookupID")
    private int lookupId;

    @SerializedName("resourcePaths")
    private String[] resourcePaths;

    @SerializedName("intensity")
    private float intensity;

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnailImageName")
    private String thumbnailImageName;

    public int getLookupId() {
        return lookupId;
    }

    public String[] getResourcePaths() {
        return resourcePaths;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailImageName() {
        return thumbnailImageName;
    }
}
