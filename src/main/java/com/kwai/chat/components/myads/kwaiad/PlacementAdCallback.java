/*
 * Callback passed to AdActivitiesUtil when KwaiAdImpl.showAd presents a cached ad. It keeps the
 * placement id so that each event reaches the owner's adListener under that id. A notification is
 * skipped while adListener is null.
 */
package com.kwai.chat.components.myads.kwaiad;

import com.kwad.sdk.AdActivitiesUtil;
import com.kwad.sdk.protocol.model.AdTemplateSsp;

class PlacementAdCallback extends AdActivitiesUtil.a_2 {
    final KwaiAdImpl owner;
    final String placementId;

    PlacementAdCallback(KwaiAdImpl adImpl, String placementId) {
        this.owner = adImpl;
        this.placementId = placementId;
    }

    @Override
    public void a(com.kwad.sdk.export.b.b_2 adPlayer) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onAdClick(this.placementId);
        }
    }

    @Override
    public void b(com.kwad.sdk.export.b.b_2 adPlayer) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onAdClose(this.placementId);
        }
    }

    @Override
    public void a(AdTemplateSsp ad) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onAdShow(this.placementId);
        }
    }

    @Override
    public void a(AdTemplateSsp ad, int type) {
        if (this.owner.adListener != null) {
            // The type selects the event: 1 reports a reward, 0 a load failure with an empty
            // reason, and 2 a reward verification; any other value reports nothing.
            if (1 == type) {
                this.owner.adListener.onAdReward(this.placementId);
            } else if (type == 0) {
                this.owner.adListener.onAdLoadFail(this.placementId, "");
            } else if (2 == type) {
                this.owner.adListener.onAdRewardVerify(this.placementId);
            }
        }

        // The placement is preloaded again after each such event, even with no listener or an
        // unknown type, so a later showAd can find it cached.
        this.owner.preloadVideo(this.placementId);
    }

}
