/*
 * Forwards clicks to the owning DraggableItemView and asks it to open the drawer only when the
 * item is draggable and its data source holds more than one item. A null source or a null item
 * list counts as no drawer.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.view.View;

class DraggableClickListener implements View.OnClickListener {

    final DraggableItemView owner;

    DraggableClickListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        boolean shouldOpenDrawer;
        if (owner.isDraggable()) {
            shouldOpenDrawer =
                    owner.dataSource != null && owner.dataSource.getItems() != null && owner.dataSource.getItems().size() > 1;
        } else {
            shouldOpenDrawer = false;
        }
        owner.handleClick(v, shouldOpenDrawer);
    }
}
