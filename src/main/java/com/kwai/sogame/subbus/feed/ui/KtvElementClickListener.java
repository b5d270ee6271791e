/*
 * Routes clicks inside a KTV element view: a click on the element itself becomes an item click,
 * and a click on its icon becomes an icon click.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.view.View;

import com.kwai.sogame.R;

class KtvElementClickListener implements View.OnClickListener {
    KtvElementView elementView;

    KtvElementClickListener(KtvElementView elementView) {
        this.elementView = elementView;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the id switch, so a click on the element root never reaches the
        // icon case.
        if (v instanceof KtvElementView) {
            if (elementView.listener != null) {
                elementView.listener.onItemClick(elementView);
            }
            return;
        }
        // Any id other than the icon is ignored.
        switch (v.getId()) {
            case R.id.img_ktv_element_icon:
                if (elementView.listener != null) {
                    elementView.listener.onIconClick(elementView);
                }
                break;
            default:
        }
    }
}
