/*
 * Moves the owning DraggableItemView vertically as a Rebound spring advances, truncating each
 * value toward zero: -3.7 becomes -3.
 */
package com.kwai.sogame.subbus.diandian.ui;

class DraggableYSpringListener extends com.facebook.rebound.SimpleSpringListener {

    final DraggableItemView owner;

    DraggableYSpringListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void onSpringUpdate(com.facebook.rebound.Spring spring) {
        int screenY = (int) spring.getCurrentValue();
        owner.setScreenY(screenY);
    }
}
