/*
 * A pull-down header that reveals online friends, with a refresh point that fills and then fades
 * as the header opens. adjustHeight applies a distance added to targetHeight. settle snaps the
 * header to 0 or to full height with a 300 ms animation, expand opens it with the same animation,
 * and collapse closes it at once. applyHeight maps a height to the point's progress, position and
 * alpha and to the friends row offset. The view must already have layout params.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

import java.util.List;

public class GameHomeExtendView extends FrameLayout {

    public static final int expandedHeight = DisplayUtils.dip2px(AppContext.getContext(), 171f);
    private GameHomeOnlineView onlineView;
    private GameHomeRefreshPoint refreshPoint;
    private Vibrator vibrator;

    private HeightListener heightListener;
    /**
     * Allows one vibration per pull: cleared after vibrating or when the header rests open, and
     * set again only when it rests closed.
     */
    private boolean shouldVibrate = true;

    /**
     * The height the header rests at, either 0 or expandedHeight; drag distances are added to it.
     */
    private int targetHeight;

    private ValueAnimator heightAnimator;

    public GameHomeExtendView(Context context) {
        this(context, null);
    }

    public GameHomeExtendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHomeExtendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.game_home_extend_view, this);
        onlineView = (GameHomeOnlineView) findViewById(R.id.online_view);
        refreshPoint = (GameHomeRefreshPoint) findViewById(R.id.refresh_point);
        vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void adjustHeight(int distance) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        applyHeight(distance + targetHeight);
    }

    final void applyHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
        float rate;
        if (height < expandedHeight) {
            refreshPoint.setVisibility(VISIBLE);
            // height < expandHeight
            float max = (float) height / (expandedHeight / 2);
            if (max <= 1) {
                rate = max;
                refreshPoint.setProgress(rate);
                refreshPoint.setTranslationY(-height / 2 + refreshPoint.getHeight() / 2);
                refreshPoint.setAlpha(1);
                onlineView.setTranslationY(-height);
            } else {
                if (shouldVibrate) {
                    vibrator.vibrate(40);
                    shouldVibrate = false;
                }
                // height > expandHeight / 2
                rate = Math.min(1, (height - expandedHeight / 2) / ((float) (expandedHeight / 2)));
                refreshPoint.setTranslationY(-expandedHeight / 2 / 2 + refreshPoint.getHeight() / 2
                        + rate * (expandedHeight / 2) / 2f);
                refreshPoint.setProgress(1);
                refreshPoint.setAlpha(Math.max(1 - 2 * rate, 0));
                onlineView.setTranslationY(-(1 - rate) * (expandedHeight / 2));
            }
        } else {
            refreshPoint.setVisibility(GONE);
            refreshPoint.setTranslationY(0);
            refreshPoint.setAlpha(1);
            // At or past full height the point is hidden and reset, and the friends row shifts up
            // by half the overshoot, for example -20 for 40 px over.
            onlineView.setTranslationY(-(height - expandedHeight) / 2);
        }
        notifyHeight(height);
    }

    public void expand() {
        targetHeight = expandedHeight;
        shouldVibrate = false;
        animateHeight(targetHeight);
    }

    public void settle() {
        // Releasing below half height closes the header and rearms the vibration; otherwise the
        // header opens fully.
        if (getLayoutParams().height < expandedHeight / 2) {
            targetHeight = 0;
            shouldVibrate = true;
        } else {
            targetHeight = expandedHeight;
            shouldVibrate = false;
        }
        animateHeight(targetHeight);
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void collapse() {
        // Closing is immediate, without animation, and is skipped when the header already rests
        // closed.
        if (targetHeight == 0) {
            return;
        }
        targetHeight = 0;
        getLayoutParams().height = 0;
        requestLayout();
        shouldVibrate = true;
        notifyHeight(0);
    }

    private void animateHeight(final int height) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // The animation starts from the current layout height, so it continues from wherever a
        // drag left off. Each update goes to a GameHomeExtendHeightListener built with this view
        // and the end height.
        ValueAnimator animator = ValueAnimator.ofInt(getLayoutParams().height, height);
        heightAnimator = animator;
        animator.setDuration(300).start();
        animator.addUpdateListener(new GameHomeExtendHeightListener(this, height));
    }

    public void setFriends(List<FriendInfo> friends) {
        onlineView.setOnlineFriends(friends);
    }

    public void notifyHeight(int height) {
        if (heightListener != null) {
            heightListener.onHeightChanged(height);
        }
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
