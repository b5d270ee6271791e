package com.mintegral.msdk.out;

import java.util.List;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): a group of native ads.
 */
public class Frame {
    private List<Campaign> campaigns;

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
