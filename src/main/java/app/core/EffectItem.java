/*
 * Describes one visual effect for Gson mapping: name, intensity, resource paths, type, lookup id,
 * dimension and thumbnail image name, with plain getters and setters.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class EffectItem {

    @SerializedName("name")
    private String name;

    @SerializedName("intensity")
    private float intensity;

    /**
     * Null when the JSON lacks this key, since Gson leaves absent fields at their defaults.
     */
    @SerializedName("resourcePaths")
    private String[] resourcePaths;

    @SerializedName("type")
    private int type;

    /**
     * The JSON key is lookupID with capital ID; changing the annotation would stop existing JSON
     * from filling this field.
     */
    @SerializedName("lookupID")
    private int lookupId;

    @SerializedName("dimension")
    private int dimension;

    @SerializedName("thumbnailImageName")
    private String thumbnailImageName;

    public int getLookupId() {
        return lookupId;
    }

    public void setLookupId(int lookupId) {
        this.lookupId = lookupId;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements affect this
     * item.
     */
    public String[] getResourcePaths() {
        return resourcePaths;
    }

    public void setResourcePaths(String[] resourcePaths) {
        this.resourcePaths = resourcePaths;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailImageName() {
        return thumbnailImageName;
    }

    public void setThumbnailImageName(String thumbnailImageName) {
        this.thumbnailImageName = thumbnailImageName;
    }

}
