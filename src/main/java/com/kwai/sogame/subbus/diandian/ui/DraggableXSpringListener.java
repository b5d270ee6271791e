package com.kwai.sogame.subbus.diandian.ui;

class DraggableXSpringListener extends com.facebook.rebound.f {

    final DraggableItemView owner;

    DraggableXSpringListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void a(com.facebook.rebound.g spring) {
        // The cast truncates toward zero: 12.9 becomes 12.
        int screenX = (int) spring.b();
        owner.setScreenX(screenX);
    }
}
