/*
 * Periodic tick that cycles the header's right avatar through the controller's URL list, reloads
 * the summary when five minutes have passed, and re-posts itself on the main handler every 2
 * seconds.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.clogic.base.AppContext;

class RotateTickRunnable implements Runnable {
    final SquareHeaderController controller;

    RotateTickRunnable(SquareHeaderController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.urls.isEmpty()) {
            controller.hideRightIcon(300);
            if (controller.urls.size() > 1) {
                // Advances cyclically: with 3 URLs, index 2 becomes (2 + 1) % 3 = 0; Math.abs
                // keeps a negative index from producing a negative remainder.
                controller.urlIndex = (Math.abs(controller.urlIndex) + 1) % controller.urls.size();
                controller.swapRightAvatar(300, controller.urls.get(controller.urlIndex));
            } else {
                // A single URL is set directly, without the swap animation.
                controller.rightAvatar.setAvatarSize1(controller.urls.get(0));
            }
        } else {
            controller.hideRightAvatar(300);
        }

        // stopRotation sets lastUpdateTime to 0, so the first tick after it always reloads;
        // Math.abs also forces a reload if the clock moved backwards.
        if (Math.abs(System.currentTimeMillis() - controller.lastUpdateTime) > 5 * 60 * 1000) {
            controller.lastUpdateTime = System.currentTimeMillis();
            controller.loadSummary();
        }

        // The task reschedules itself unconditionally, so only removing its callbacks stops it.
        AppContext.getMainHandler().postDelayed(controller.rotateTask, 2000);
    }
}
