package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.ui.ViewWrapper;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.chatroom.ui.BezierInterpolator;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * @Description 消息看板view
 */
public class GameChatTabloidView extends ConstraintLayout {

    private ImageView listIcon;
    private ImageView arrowIcon;
    private TextView messageText;
    private TextView unreadCountView;

    private int maxY;
    private int maxX;
    private int touchSlop;
    private boolean dragging = false;
    private boolean tapEnabled = true; // 隐藏动画开始后不响应点击
    private boolean expanded = false;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private long downTime;

    /**
     * Width of the tap zones at the left and right ends of the view.
     */
    private static final int EDGE_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 32);

    public GameChatTabloidView(Context context) {
        super(context);
        initView(context);
    }

    public GameChatTabloidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameChatTabloidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.game_chat_tabloid_view, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dip2px(context, 38)));

        // Upper limits for the view's left and top edges: screen width minus 64dp and screen
        // height minus 50dp.
        maxX = AppContext.getScreenWidth() - DisplayUtils.dip2px(AppContext.getContext(), 64);
        maxY = AppContext.getScreenHeight() - DisplayUtils.dip2px(AppContext.getContext(), 50);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        listIcon = (ImageView)findViewById(R.id.iv_chat_list);
        arrowIcon = (ImageView)findViewById(R.id.iv_chat_arrow);
        messageText = (TextView)findViewById(R.id.tv_msg);
        unreadCountView = (TextView)findViewById(R.id.tv_unread_count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // 防误滑
                if(System.currentTimeMillis() - downTime > 100){
                    dragging = true;
                    int dx = (int)(event.getRawX() - lastRawX);
                    int dy = (int)(event.getRawY() - lastRawY);
                    // Moves by the change since the previous event, clamped so the left edge stays
                    // within 0..maxX and the top edge within 0..maxY. For example, left 10 with dx
                    // -25 would give -15, so dx becomes -10 and the view stops at 0.
                    int left = getLeft() + dx;
                    int top = getTop() + dy;

                    //不能超过屏幕边界
                    if (left < 0) {
                        dx -= left;
                    }
                    else if (left > maxX) {
                        dx -= left - maxX;
                    }
                    if (top < 0) {
                        dy -= top;
                    }
                    else if (top > maxY) {
                        dy -= top - maxY;
                    }

                    // These offsets move the view without a layout pass; on ACTION_UP the margins
                    // are set so the position holds through the next layout.
                    offsetLeftAndRight(dx);
                    offsetTopAndBottom(dy);

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                int dx = (int)(event.getRawX() - lastRawX);
                int dy = (int)(event.getRawY() - lastRawY);
                float deltaX = downRawX - event.getRawX();
                float deltaY = downRawY - event.getRawY();

                int left = dx + getLeft();
                int top = dy + getTop();

                //不能超过屏幕边界
                if (left < 0) {
                    left = 0;
                }
                else if (left > maxX) {
                    left = maxX;
                }
                if (top < 0) {
                    top = 0;
                }
                else if (top > maxY) {
                    top = maxY;
                }

                // Margins take the clamped position. The offsets above have already moved the view
                // there visually.
                if(dragging){
                    // 设置位置
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.setMargins(left, top, 0, 0);
                }else if(Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop){
                    // 点击事件
                    if(event.getX() > 0 && event.getX() < EDGE_WIDTH){
                        // 左侧区域
                        if(tapEnabled && listener != null){
                            listener.onClicked();
                        }
                    }else if(event.getX() < getWidth() && event.getX() > getWidth() - EDGE_WIDTH){
                        // 展开/收缩区域
                        toggle();
                        if(listener != null){
                            listener.onExpandChanged(expanded);
                        }
                    }
                }
                dragging = false;
                downTime = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                downTime = 0;
                break;
        }
        // Consumes every event so this view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public void updateBounds(boolean landscape){
        // Landscape swaps screen width and height in the bounds. Passing false leaves the previous
        // bounds unchanged.
        if(landscape){
            maxX = AppContext.getScreenHeight() - DisplayUtils.dip2px(AppContext.getContext(), 64);
            maxY = AppContext.getScreenWidth() - DisplayUtils.dip2px(AppContext.getContext(), 50);
        }
    }

    private int unreadCount = 0;

    public void setUnreadCount(int count){
        unreadCount = count;
        // A zero or negative count hides the badge. The value is stored so incrementUnread
        // continues from it.
        if(count <= 0){
            unreadCountView.setVisibility(View.GONE);
        }else {
            unreadCountView.setText(String.valueOf(count));
            unreadCountView.setVisibility(View.VISIBLE);
        }
    }

    public void incrementUnread(){
        unreadCount += 1;
        setUnreadCount(unreadCount);
    }

    public void setMessage(ChatMessage message){
        if(message == null){
            return;
        }
        // 设置内容
        CharSequence spannable = SmileyParser.replaceSmileys(getContext(),
                message.getText() != null ? message.getText() : "",
                messageText.getTextSize(), true);

        String name = message.getName();
        if(TextUtils.isEmpty(name)){
            // The sender id is used as the name only when it is positive; with no name the text is
            // shown without a prefix.
            if(message.getSender() > 0){
                name = String.valueOf(message.getSender());
            }
        }
        if(TextUtils.isEmpty(name)){
            messageText.setText(spannable);
        }else {
            SpannableStringBuilder builder = new SpannableStringBuilder(name)
                    .append(": ").append(spannable);
            // 给名字上色
            if(GenderTypeEnum.isMale(message.getGender())){
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#62EAD9")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7496")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            messageText.setText(builder);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle(){
        // The animations receive the state before the flip.
        animateArrow(expanded);
        animateMessageAlpha(expanded);
        animateMessageWidth(expanded);
        expanded = !expanded;
    }

    private void animateArrow(boolean expanded){
        float from = 1, to = -1;
        if(expanded){
            from = -1;
            to = 1;
        }
        // scaleX going from 1 to -1 mirrors the arrow; collapsing mirrors it back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "scaleX", from, to);
        animator.setDuration(270);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void animateMessageAlpha(boolean expanded){
        float from = 0, to = 1;
        if(expanded){
            from = 1;
            to = 0;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(messageText, "alpha", from, to);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void animateMessageWidth(boolean expanded){
        int from = 0, next = 0, to = 0;
        if(expanded){
            from = DisplayUtils.dip2px(getContext(), 180);
            next = 0;
            to = 0;
        }else {
            to = DisplayUtils.dip2px(getContext(), 180);
            // Expanding animates the width 0 → 180dp, overshoots by 7 px at 70% of the time, then
            // settles. At density 3 that is 0 → 547 → 540 px. Collapsing goes straight from 180dp
            // to 0.
            next = to + 7;
            from = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(new ViewWrapper(messageText), PropertyValuesHolder.ofKeyframe("width",
                Keyframe.ofInt(0, from),
                Keyframe.ofInt(0.7f, next),
                Keyframe.ofInt(1, to)));
        animator.setDuration(500);
        animator.setInterpolator(new BezierInterpolator(0.26, 1, 0.48, 1));
        animator.start();
    }

    public void hide(){
        animateFade(false);
    }

    public void show(){
        animateFade(true);
    }

    private void animateFade(boolean show){
        // Taps are blocked as soon as a hide starts and allowed again as soon as a show starts.
        if(show){
            tapEnabled = true;
        }else {
            tapEnabled = false;
        }

        float from = 1, to = 0;
        if(show){
            from = 0;
            to = 1;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible when a show starts and is removed only when a hide
                // ends, so the fade-out stays visible.
                if(show){
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!show){
                    setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(420);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public interface TabloidListener {
        void onExpandChanged(boolean expanded);
        void onClicked();
    }

    private TabloidListener listener = null;

    public void setListener(TabloidListener listener) {
        this.listener = listener;
    }
}
