/*
 * Stores the result of a bind attempt in "kwai_selected_item". Success and third-party failures
 * both store 2. Other failures and cancels store 1 when the alert was shown with no earlier bind
 * choice, and 3 otherwise. AlertCheckTask later turns that stored value back into the allowed
 * flag.
 */
package com.kwai.sogame.combus.relation.localcontact;

import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;

class KwaiBindCallback implements KwaiLoginHelper.BindCallback {
    final KwaiBindConfirmListener parent;
    KwaiBindCallback(KwaiBindConfirmListener kwaiBindConfirmListener) {

        parent = kwaiBindConfirmListener;
    }

    @Override
    public void onSuccess() {
        //save choice
        parent.manager.putIntSetting("kwai_selected_item", 2);
    }

    @Override
    public void onFailure(boolean isThirdpart) {
        if(isThirdpart)
        {
            parent.manager.putIntSetting("kwai_selected_item", 2);
        }
        else {
            // save choice
            parent.manager.putIntSetting("kwai_selected_item", parent.allowed? 1 : 3);
        }
    }

    @Override
    public void onCancel() {
        parent.manager.putIntSetting("kwai_selected_item", parent.allowed? 1 : 3);
    }
}
