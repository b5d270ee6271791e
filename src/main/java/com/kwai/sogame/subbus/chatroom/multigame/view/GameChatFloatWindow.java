package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.chatroom.ui.BezierInterpolator;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;

import app.core.AppContext;

/**
 * 游戏中聊天
 */
public class GameChatFloatWindow extends PopupWindow {

    private static final String TAG = "GameChatFloatView";

    /**
     * Screen bounds are read once, when the class loads. They keep a 64dp-wide, 50dp-tall strip of
     * the window on screen at the right and bottom edges.
     */
    private static final int MAX_X = AppContext.getScreenWidth() - DisplayUtils.dp2px(AppContext.getContext(), 64);
    private static final int MAX_Y = AppContext.getScreenHeight() - DisplayUtils.dp2px(AppContext.getContext(), 50);
    /**
     * Taps within 32dp of the left edge fire the click listener. Taps within 32dp of the current
     * right edge toggle expand/collapse.
     */
    private static final int EDGE_WIDTH = DisplayUtils.dp2px(AppContext.getContext(), 32); // 点击区域限定
    private float lastRawX, lastRawY, downRawX, downRawY;
    private int posX, posY;
    private long downTime;
    private FloatClickListener clickListener;
    private int touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    private boolean dragging = false;
    private GameChatTabloidView tabloidView;
    private Activity activity;
    private int width = DisplayUtils.dp2px(AppContext.getContext(), 64);
    private boolean clickEnabled = true;

    public GameChatFloatWindow(Activity activity) {
        this.activity = activity;
        tabloidView = new GameChatTabloidView(activity);
        // Keeps the popup width, and the right-edge tap zone, in step with the tabloid's laid-out
        // width as it expands or collapses.
        tabloidView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                width = right - left;
                setWidth(width);
            }
        });
        setContentView(tabloidView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(false);
        // Always returns true, so every touch is handled here and the content view never gets its
        // own touch events.
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        // Applies only the movement since the last drag update; earlier moves were
                        // already applied in ACTION_MOVE.
                        final float dx = event.getRawX() - lastRawX;
                        final float dy = event.getRawY() - lastRawY;
                        if (dragging) {
                            posX += dx;
                            posY += dy;
                        }

                        // Measured from the down point, so tap detection ignores any intermediate
                        // moves.
                        final float totalDx = downRawX - event.getRawX();
                        final float totalDy = downRawY - event.getRawY();

                        if (posX < 0) {
                            posX = 0;
                        } else if (posX > MAX_X) {
                            posX = MAX_X;
                        }

                        if (posY < 0) {
                            posY = 0;
                        } else if (posY > MAX_Y) {
                            posY = MAX_Y;
                        }

                        // A tap counts only if no drag started and the finger stayed within touch
                        // slop of the down point.
                        if (dragging) {
                            updatePosition(posX, posY);
                        } else if (Math.abs(totalDx) < touchSlop && Math.abs(totalDy) < touchSlop) {
                            //处理点击事件
                            if (event.getX() > 0 && event.getX() < EDGE_WIDTH) {
                                if (clickEnabled && clickListener != null) {
                                    clickListener.onFloatClick();
                                }
                            } else if (event.getX() < width && event.getX() > width - EDGE_WIDTH) {
                                if (tabloidView != null) {
                                    boolean isExpand = tabloidView.isExpanded();
                                    tabloidView.toggle();
                                    // Passes the state from before toggle(), so an expanded window
                                    // shrinks and a collapsed one grows.
                                    animateWidth(isExpand);
                                }
                            }
                        }
                    }
                    dragging = false;
                    downTime = 0;
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves within 100 ms of the down event don't drag. downTime is 0 after UP
                        // or CANCEL, so a move arriving without a fresh down drags at once.
                        if (System.currentTimeMillis() - downTime > 100) {
                            dragging = true;
                            final float dx = event.getRawX() - lastRawX;
                            final float dy = event.getRawY() - lastRawY;
                            posX += dx;
                            posY += dy;

                            if (posX < 0) {
                                posX = 0;
                            } else if (posX > MAX_X) {
                                posX = MAX_X;
                            }

                            if (posY < 0) {
                                posY = 0;
                            } else if (posY > MAX_Y) {
                                posY = MAX_Y;
                            }

                            updatePosition(posX, posY);

                            // Updated only once dragging starts, so the first drag step includes
                            // all movement made during the first 100 ms.
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        downTime = 0;
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Stores the position so later drags start from it. If showing fails, the error is logged and
     * the window is dismissed, and any error from dismiss is ignored.
     */
    public void showAt(final int x, final int y) {
        try {
            this.posX = x;
            this.posY = y;
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        } catch (Throwable e) {
            Logger.e("GameChatFloatView show Error,", e.getMessage());
            try {
                dismiss();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * "expand" means currently expanded. True animates 244dp → 64dp, with a point 7 px below 64dp
     * at 70% of the 500 ms, giving a slight overshoot before settling. False goes 64dp → 244dp,
     * passing 7 px above 244dp.
     */
    private void animateWidth(boolean expand) {
        final int startWidth, endWidth, midWidth;
        if (expand) {
            startWidth = DisplayUtils.dp2px(AppContext.getContext(), 244);
            endWidth = DisplayUtils.dp2px(AppContext.getContext(), 64);
            midWidth = endWidth - 7;
        } else {
            startWidth = DisplayUtils.dp2px(AppContext.getContext(), 64);
            endWidth = DisplayUtils.dp2px(AppContext.getContext(), 244);
            midWidth = endWidth + 7;
        }
        final int height = DisplayUtils.dp2px(AppContext.getContext(), 38);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofKeyframe("width",
                Keyframe.ofInt(0f, startWidth), Keyframe.ofInt(0.7f, midWidth), Keyframe.ofInt(1f, endWidth));
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(widthHolder);
        animator.setDuration(500);
        animator.setInterpolator(new BezierInterpolator(0.26, 1.0, 0.48, 1.0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Height stays at 38dp, the same as in updatePosition.
                update(posX, posY, (Integer) animation.getAnimatedValue(), height);
                Logger.d(TAG, "onAnimationUpdate " + animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void updatePosition(int x, int y) {
        if (tabloidView != null) {
            update(x, y, tabloidView.getWidth(), DisplayUtils.dp2px(AppContext.getContext(), 38));
        }
    }

    public void setTabloidState(int unreadCount) {
        if (tabloidView != null) {
            tabloidView.setUnreadCount(unreadCount);
        }
    }

    public void refreshTabloid() {
        if (tabloidView != null) {
            tabloidView.incrementUnread();
        }
    }

    public void setTabloidInfo(ChatMessage msg) {
        if (tabloidView != null) {
            tabloidView.setMessage(msg);
        }
    }

    /**
     * Only the left-edge click is disabled; the right-edge expand toggle still responds.
     */
    public void pauseTabloid() {
        clickEnabled = false;
        if (tabloidView != null) {
            tabloidView.hide();
        }
    }

    public void resumeTabloid() {
        clickEnabled = true;
        if (tabloidView != null) {
            tabloidView.show();
        }
    }

    public void setClickListener(FloatClickListener listener) {
        clickListener = listener;
    }

    public interface FloatClickListener {
        void onFloatClick();
    }


}
