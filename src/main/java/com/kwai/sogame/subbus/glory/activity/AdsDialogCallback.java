package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.view.GloryAwardItemInfoDialog;

/**
 * Actions of the award detail dialog: unlocking goes the same way as a tap on the item (play any
 * game or the item's game); using a skin award goes to the item's game, where the skin is worn.
 */
class AdsDialogCallback implements GloryAwardItemInfoDialog.OnDialogClickListener {
    final UserGloryInCategoryPageActivity activity;

    AdsDialogCallback(UserGloryInCategoryPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onclickUnlock(GloryItemData gloryItemData) {
        activity.onItemClick(gloryItemData);
    }

    @Override
    public void onclickUseSkin(GloryAwardData awardData, GloryItemData gloryItemData) {
        activity.onItemClick(gloryItemData);
    }
}
