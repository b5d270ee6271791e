/*
 * Asks the detail fragment's presenter to unlock the current skin, passing the activity's hashCode
 * and the skin's extra text and id. It does nothing when presenter is null, but it still expects
 * skinInfo to be set.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

class GameSkinInfoUpdateRunnable implements Runnable {
    final GameSkinInfoFragment fragment;

    GameSkinInfoUpdateRunnable(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.presenter != null) {
            fragment.presenter.unlockSkin(fragment.getBaseActivity().hashCode(),
                    fragment.skinInfo.getExtraText(), fragment.skinInfo.getSkinId());
        }
    }
}
