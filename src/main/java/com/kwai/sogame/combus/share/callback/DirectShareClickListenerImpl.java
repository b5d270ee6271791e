/*
 * Turns each share-target callback into one abstract onClickShareItem call with a fixed code from
 * 1 to 4; onCipherClick makes no call.
 */
package com.kwai.sogame.combus.share.callback;

public abstract class DirectShareClickListenerImpl implements ShareClickListener {

    /**
     * Gets 1 to 4, in the order the callbacks below are declared.
     */
    public abstract void onClickShareItem(int type);

    @Override
    public void onWeChatClick() {
        onClickShareItem(1);
    }

    @Override
    public void onMomentClick() {
        onClickShareItem(2);
    }

    @Override
    public void onQQClick() {
        onClickShareItem(3);
    }

    @Override
    public void onQZoneClick() {
        onClickShareItem(4);
    }

    @Override
    public void onCipherClick() {

    }
}
