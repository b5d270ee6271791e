/*
 * Click handler for the copy item: it calls the owning menu's CopyListener when one is set, then
 * dismisses the popup in either case.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;

class CopyClickListener implements View.OnClickListener {

    final CopyPopupMenu owner;

    CopyClickListener(CopyPopupMenu copyPopupMenu) {
        this.owner = copyPopupMenu;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onCopy();
        }
        owner.popupWindow.dismiss();
    }
}
