/*
 * Moves the owning DraggableItemView horizontally as a Rebound spring advances, truncating each
 * value toward zero: 12.9 becomes 12.
 */
package com.kwai.sogame.subbus.diandian.ui;

class DraggableXSpringListener extends com.facebook.rebound.SimpleSpringListener {

    final DraggableItemView owner;

    DraggableXSpringListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void onSpringUpdate(com.facebook.rebound.Spring spring) {
        int screenX = (int) spring.getCurrentValue();
        owner.setScreenX(screenX);
    }
}
