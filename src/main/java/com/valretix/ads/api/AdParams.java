/*
 * Carries the settings for one ad request: placement id, ad type, ad count and pixel width and
 * height. Instances come from the nested Builder because the constructor is package-private.
 * FeedAdHandler reads the placement id to reject a request before passing the params on.
 */
package com.valretix.ads.api;

public class AdParams {
    private String placementId;
    private int adType;
    private int count = 1;
    private int width = 720;
    private int height = 480;

    AdParams() {
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Protected, like Builder.setAdType, so only this package and subclasses see the ad type.
     */
    protected int getAdType() {
        return adType;
    }

    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Collects values through chained setters; each setter overwrites any earlier value and
     * returns this builder.
     */
    public static class Builder {
        private int count;
        private String placementId;
        private int adType;
        private int width;
        private int height;
        private boolean sized;

        public Builder() {
        }

        public Builder setPlacementId(String placeId) {
            this.placementId = placeId;
            return this;
        }
        protected Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Same effect as setWidth followed by setHeight.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Copies the builder's fields into a new AdParams, so one builder can build several
         * separate instances.
         */
        public AdParams build() {
            AdParams adParams = new AdParams();
            adParams.adType = this.adType;
            adParams.count = this.count;
            adParams.placementId = this.placementId;
            adParams.width = this.width;
            adParams.height = this.height;
            return adParams;
        }
    }
}
