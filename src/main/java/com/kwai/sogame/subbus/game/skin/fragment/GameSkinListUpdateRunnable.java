/*
 * Requests unlocking of the skin being shared, shareSkinInfo rather than the centred skin, keyed
 * by the activity's hashCode. It does nothing unless both shareSkinInfo and the presenter are set.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

class GameSkinListUpdateRunnable implements Runnable {
    final GameSkinListFragment fragment;

    GameSkinListUpdateRunnable(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.shareSkinInfo != null && fragment.skinPresenter != null) {
            fragment.skinPresenter.unlockSkin(fragment.getBaseActivity().hashCode(),
                    fragment.shareSkinInfo.getExtraText(), fragment.shareSkinInfo.getSkinId());
        }
    }
}
