package com.kwai.sogame.subbus.diandian.ui;

class DraggableYSpringListener extends com.facebook.rebound.f {

    final DraggableItemView owner;

    DraggableYSpringListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void a(com.facebook.rebound.g spring) {
        // The cast truncates toward zero: 12.9 becomes 12.
        int screenY = (int) spring.b();
        owner.setScreenY(screenY);
    }
}
