/*
 * Groups two passes into one cartoon effect: the edge and tone filter runs first and the
 * screen-tone filter works on its output, in the order set by the addFilter calls.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import jp.co.cyberagent.android.gpuimage.FilterGroup;

public class KSImageCatoonFilter extends FilterGroup {
    private KSImageCatoonEdgeDetectionFilter mCatoonEdgeDetectionFilter;
    private KSImageScreenToneFilter mScreenToneFilter;

    public KSImageCatoonFilter() {
        super(null);

        KSImageCatoonEdgeDetectionFilter catoonEdgeDetectionFilter = new KSImageCatoonEdgeDetectionFilter();
        KSImageScreenToneFilter screenToneFilter = new KSImageScreenToneFilter();

        addFilter(catoonEdgeDetectionFilter);
        addFilter(screenToneFilter);

        mCatoonEdgeDetectionFilter = catoonEdgeDetectionFilter;
        mScreenToneFilter = screenToneFilter;
    }
}
