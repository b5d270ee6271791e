/*
 * Presents reward video ads. show opens AdActivity under the presenter's broadcastIdentifier. When
 * the listener also implements RewardVideoAdCallback, show first registers a receiver that
 * forwards broadcasts for that identifier to the listener, and release unregisters that receiver.
 * loadAd only delegates to the base class.
 */
package com.sigmob.sdk.rewardVideoAd;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.BaseAdPresenter;
import com.sigmob.sdk.base.common.VideoAdListener2;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Map;

public class RewardVideoAdPresenter extends BaseAdPresenter {


    @Nullable
    private RewardVideoAdBroadcastReceiver rewardReceiver;

    protected RewardVideoAdPresenter(VideoAdListener2 listener) {
        super(listener);
    }

    @Override
    public void release() {
        super.release();
        if( rewardReceiver != null){
            rewardReceiver.unregister(rewardReceiver);
        }
    }


    @Override
    public void show(Context context, BaseAdUnit item) {
        super.show(context,item);
        if(listener instanceof RewardVideoAdCallback) {

            // The receiver is registered before AdActivity.start, so broadcasts the activity sends
            // right after launch already have a listener.
            rewardReceiver = new RewardVideoAdBroadcastReceiver((RewardVideoAdCallback)listener, broadcastIdentifier);
            rewardReceiver.register(rewardReceiver, context);
        }
        AdActivity.start(context, AdActivity.class, item, broadcastIdentifier);

    }

    @Override
    public void loadAd(Context context, Map<String, Object> options, BaseAdUnit item){
        super.loadAd(context,options,item);
    }
}
