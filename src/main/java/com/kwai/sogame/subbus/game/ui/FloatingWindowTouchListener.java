/*
 * Touch handler that drags the floating logo, snaps it to a side edge on release and treats a
 * short, still touch as a tap that toggles the tip popup. All of its state lives in fields of the
 * popup helper, which it reads and writes on each event. On release it also queues a delayed
 * handler message that carries the final position.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.sogame.R;

class FloatingWindowTouchListener implements View.OnTouchListener {

    final FloatingLogoPopup helper;
    final Context context;

    FloatingWindowTouchListener(FloatingLogoPopup popupHelper, Context con) {
        helper = popupHelper;
        context = con;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both start fields are overwritten with the current raw position on every event, so in
        // each branch they hold this event's coordinates.
        helper.touchStartX = event.getRawX();
        helper.touchStartY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                helper.screenWidth = helper.getScreenWidth();
                helper.screenHeight = helper.getScreenHeight();
                helper.touchLastX = event.getRawX();
                helper.touchLastY = event.getRawY();
                // Dragging is on only when the logo's tag equals Boolean true; a null tag or any
                // other tag means false.
                helper.dragging = helper.logoView.getTag() != null && helper.logoView.getTag().equals(true);
                helper.showTime = System.currentTimeMillis();
                if (helper.dragging) {
                    helper.logoView.setScrollX(0);
                }
                // Cancels any pending what-0 message, so the delayed one queued on release cannot
                // fire during the touch.
                helper.handler.removeMessages(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is ignored for the first 100 ms after the down event. After that the
                // logo follows the finger, and dismissed is set, which later suppresses the tap.
                if (System.currentTimeMillis() - helper.showTime > 100) {
                    helper.dismissed = true;
                    // Y is clamped near the edges: with size 100, rawY 30 is under 50, so the logo
                    // goes to y 0; otherwise it stays centred on the finger.
                    if (helper.touchStartY < helper.size / 2) {
                        helper.update((int) event.getRawX() - helper.size / 2, 0);
                    } else if (helper.touchStartY > helper.screenHeight - helper.size / 2) {
                        helper.update((int) event.getRawX() - helper.size / 2, helper.screenHeight - helper.size);
                    } else {
                        helper.update((int) event.getRawX() - helper.size / 2, (int) event.getRawY() - helper.size / 2);
                    }
                    helper.dismissTip();
                }
                break;
            case MotionEvent.ACTION_UP:
                helper.logoView.setImageResource(R.drawable.sogame_union_pop_logo);
                // A release left of mid-screen snaps to x 0, otherwise to screenWidth minus size;
                // y stays centred on the finger.
                if (helper.touchStartX < helper.screenWidth / 2) {
                    helper.rightSide = true;
                    helper.posX = 0;
                    helper.posY = event.getRawY() - helper.size / 2;
                } else {
                    helper.rightSide = false;
                    helper.posX = helper.screenWidth - helper.size;
                    helper.posY = event.getRawY() - helper.size / 2;
                }
                if (helper.dismissed) {
                    helper.update((int) helper.posX, (int) helper.posY);
                }
                // touchLast still holds the down position, so dx and dy compare the down and up
                // points; with a slop of 8, a 5-pixel shift counts as a tap.
                float dx = helper.touchLastX - helper.touchStartX;
                float dy = helper.touchLastY - helper.touchStartY;
                // 当移动距离小于 touchSlop 即为点击事件
                if (Math.abs(dx) < helper.touchSlop && Math.abs(dy) < helper.touchSlop && !helper.dismissed && !helper.dragging) {
                    if (helper.tipDialog == null) {
                        helper.tipDialog = new GoGameCenterPopup(context);
                        int[] location = helper.getLocationOnScreen();
                        helper.tipDialog.showAt(location[0], helper.size, location[1], helper.rightSide);
                    } else {
                        helper.dismissTip();
                    }
                }
                helper.dragging = false;
                helper.logoView.setTag(false);
                helper.handler.removeMessages(0);
                helper.message = helper.handler.obtainMessage();
                helper.message.what = 0;
                helper.message.arg1 = (int) helper.posX;
                helper.message.arg2 = (int) helper.posY;
                // The position is packed into arg1 and arg2 as ints and delivered after 3000 ms
                // unless a new down event removes it first.
                helper.handler.sendMessageDelayed(helper.message, 3000);
                helper.showTime = 0;
                helper.dismissed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                helper.showTime = 0;
                helper.dismissed = false;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

}
