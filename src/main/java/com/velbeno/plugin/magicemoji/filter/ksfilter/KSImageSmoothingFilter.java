/*
 * Smooths an image in four passes. A reference filter captures the incoming texture and gives it
 * to the mask filter as its second source. The two-side filter then smooths, the mask filter
 * combines the result with that second source at weight 0.5 by default, and a second reference
 * filter resets the mask filter's second source.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import jp.co.cyberagent.android.gpuimage.FilterGroup;

public class KSImageSmoothingFilter extends FilterGroup {
    private KSImageSmoothingTwoSideFilter mBaseFilter;
    private KSImageSmoothingMaskFilter mBlendFilter;
    GPUImageTextureReferenceFilter mReferenceFilter;

    public KSImageSmoothingFilter() {
        super(null);
        KSImageSmoothingTwoSideFilter usm1     = new KSImageSmoothingTwoSideFilter();
        usm1.setDistanceNormalizationFactor(7.0f);
        KSImageSmoothingMaskFilter   alpha     = new KSImageSmoothingMaskFilter();
        alpha.setWeight(0.5f);

        GPUImageTextureReferenceFilter textureReferenceFilter = new GPUImageTextureReferenceFilter();
        textureReferenceFilter.setInputFilter(alpha);

        // The reference filter must be added before alpha, so the captured texture is already set
        // when alpha draws.
        addFilter(textureReferenceFilter);
        addFilter(usm1);
        addFilter(alpha);

        GPUImageTextureReferenceFilter textureReferenceFilter2 = new GPUImageTextureReferenceFilter();
        // Runs after alpha, so the second source is cleared only once the blend has drawn.
        textureReferenceFilter2.setClearFilter(alpha);
        addFilter(textureReferenceFilter2);

        mBaseFilter = usm1;
        mBlendFilter = alpha;

        mReferenceFilter = textureReferenceFilter;
    }

    public void setTexelSpacing(float texelSpacing) {
        mBaseFilter.setTexelSpacingMultiplier(texelSpacing);
    }

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        mBaseFilter.setDistanceNormalizationFactor(distanceNormalizationFactor);
    }

    public void setWeight(float weight) {
        mBlendFilter.setWeight(weight);
    }
}
