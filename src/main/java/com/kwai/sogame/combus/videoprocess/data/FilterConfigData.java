package com.kwai.sogame.combus.videoprocess.data;

import com.google.gson.annotations.SerializedName;

/**
 * One lookup filter of the camera, as listed in the "filters" JSON asset (under the names that
 * FilterItem reads from the same file): its lookup id and type,
 * the lookup table's dimension, the default intensity, the resource files and the thumbnail.
 */
public class FilterConfigData {

    @SerializedName("lookupID")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("dimension")
    private int dimension;

    @SerializedName("intensity")
    private float intensity;

    @SerializedName("resourcePaths")
    private String[] resourcePath;

    @SerializedName("thumbnailImageName")
    private String thumbnailImageName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getDimension() {
        return dimension;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public String[] getResourcePath() {
        return resourcePath;
    }

    public String getThumbnailImageName() {
        return thumbnailImageName;
    }
}
