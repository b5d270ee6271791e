/*
 * Base seat view for chat room mini games. Once inflated, it finds its avatar, ready, name and
 * offline children. setSeat assigns a user id and index, bindUser fills the avatar, name, gender
 * icon and VIP color for that user, and resetView clears the seat back to empty. Seat changes and
 * avatar taps go to an OnSeatActionListener. A closed seat ignores bindUser, hides no index change
 * and reports user id 0.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

/**
 * 小游戏用户View
 */

public abstract class BaseChatMultiGameUserView extends RelativeLayout {
    /**
     * The user in this seat; 0 means empty, as resetView sets it.
     */
    protected long userId;

    protected boolean isSelf; // 是否自己区域
    protected boolean isSeatClosed; // 座位是否关闭

    protected SogameDraweeView avatarView; // 头像
    protected BaseImageView readyView; // 准备中
    protected BaseTextView nameView; // 用户名
    protected BaseTextView offlineView; // 离线
    /**
     * The name colors from inflation, restored for accounts without a valid account type so that a
     * reused seat drops the VIP color.
     */
    private ColorStateList defaultNameColors;

    /**
     * Not looked up in initViews; it stays null unless a subclass sets it, and every use checks
     * for null.
     */
    protected BaseTextView indexView; // 脚标

    protected OnSeatActionListener listener;

    /**
     * Callbacks a seat sends to whoever manages the seats.
     */
    public interface OnSeatActionListener {
        /**
         * 成员切换
         */
        void onSeatChanged(BaseChatMultiGameUserView item, long userId);

        /**
         * 点击事件
         */
        void onUserClick(UserProfile profile);

        void onSeatLeft(long userId);
    }

    public BaseChatMultiGameUserView(Context context) {
        super(context);
    }

    public BaseChatMultiGameUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChatMultiGameUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up only after inflation completes, so the view fields are null
        // before this point.
        initViews();
    }

    protected void initViews() {
        isSeatClosed = false;
        avatarView = (SogameDraweeView) findViewById(R.id.img_multigame_avatar);
        readyView = (BaseImageView) findViewById(R.id.img_multigame_ready);
        nameView = (BaseTextView) findViewById(R.id.txt_multigame_name);
        // Must come after nameView is found, and it captures the colors before any VIP color is
        // applied.
        defaultNameColors = nameView.getTextColors();
        offlineView = (BaseTextView) findViewById(R.id.txt_multigame_offline);
    }

    public void setSeat(int index, long userId) {
        // The id changes only when a listener exists. Without one, the new id is dropped and a
        // warning is logged, so a later bindUser for that user is ignored.
        if (this.userId != userId) {
            if (listener != null) {
                this.userId = userId;
                listener.onSeatChanged(this, this.userId);
            } else {
                Logger.warn("BaseMultiGameUserView", "listener is null!");
            }
        }
        if (indexView != null && !isSeatClosed) {
            // The index is zero-based and shown one-based; for example, index 0 shows 1.
            indexView.setText(String.valueOf(index + 1));
            indexView.setVisibility(View.VISIBLE);
        }
    }

    public void bindUser(final UserProfile item) {
        // Skipped for a null profile, for a profile of a different user than setSeat assigned, or
        // for a closed seat.
        if (item != null && item.getUid() == userId && !isSeatClosed) {
            avatarView.setSmallImage(RelationUtils.getDisplayName(item.getProfileCore()));
            // isSeatClosed is checked again at tap time because the seat may close after binding.
            avatarView.setOnClickListener(v -> {
                if (listener != null && !isSeatClosed) {
                    listener.onUserClick(item);
                }
            });

            nameView.setText(RelationUtils.getDisplayNickname(item.getProfileCore()));
            boolean isMale = GenderTypeEnum.isMale(item.getGender());
            nameView.setCompoundDrawablesWithIntrinsicBounds(isMale ? R.drawable.draw_gender_male_s
                    : R.drawable.draw_gender_female_s, 0, 0, 0);
            nameView.setVisibility(View.VISIBLE);

            // VIP color for a valid account type, otherwise the saved default colors.
            if (item.hasValidAccountType()) {
                nameView.setTextColor(getResources().getColor(R.color.functioncolor_vip));
            } else {
                nameView.setTextColor(defaultNameColors);
            }
        }
    }

    /**
     * A paused seat (while an overlay such as the invite or onlooker list is open) ignores taps.
     */
    public void setPaused(boolean paused) {
        avatarView.setEnabled(!paused);
    }

    public void resetView() {
        avatarView.setImageResId(R.drawable.draw_ready_nobody);
        avatarView.setOnClickListener(null);
        if (indexView != null) {
            indexView.setVisibility(View.INVISIBLE);
        }
        nameView.setVisibility(View.INVISIBLE);
        readyView.setVisibility(View.INVISIBLE);
        offlineView.setVisibility(View.INVISIBLE);
        // Clearing userId makes the next setSeat with any nonzero id count as a change and notify
        // the listener.
        userId = 0L;
    }


    public long getUserId() {
        // A closed seat reports 0 even if userId is still set.
        return isSeatClosed ? 0L : userId;
    }


    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setListener(OnSeatActionListener listener) {
        this.listener = listener;
    }

    public abstract int getLayoutId();

    public abstract int getIndexViewId();

    public abstract int getNameViewId();
}
