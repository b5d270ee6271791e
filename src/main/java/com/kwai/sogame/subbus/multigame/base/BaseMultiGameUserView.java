/*
 * Shows one player seat in a multiplayer game room: avatar, name, ready mark, offline text and an
 * optional seat number. Child views are looked up after inflation. setBasicUserInfo then binds the
 * seat to a uid and tells the listener, and setProfile fills in avatar and name only for a profile
 * whose uid matches that bound uid. reset returns the seat to the empty state and clears the uid,
 * so the next user bound counts as a change. Subclasses supply the avatar layout, ready drawable
 * and offline style ids.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.kwai.sogame.subbus.game.data.UserStatusItem;

public abstract class BaseMultiGameUserView extends RelativeLayout {
    public interface UserViewListener {
        void onUserChanged(BaseMultiGameUserView view, long id);

        void onUserCleared(long id);

        void onProfileClick(UserProfile profile);
    }

    /**
     * 用户id.
     */
    protected long userId;

    /**
     * Receives seat changes and avatar clicks; while it is null, setBasicUserInfo does not bind a
     * new uid.
     */
    protected UserViewListener listener;

    protected SogameDraweeView avatarView;
    protected BaseImageView readyImage;
    protected BaseTextView nameText;
    protected BaseTextView indexText;
    protected BaseTextView offlineText;

    /**
     * When true, avatar clicks are swallowed instead of reaching onProfileClick; reset sets it
     * back to false.
     */
    protected boolean clickDisabled;

    public BaseMultiGameUserView(Context context) {
        super(context);
    }

    public BaseMultiGameUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMultiGameUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child view fields are null until this runs, so the setters below must not be called
        // before inflation finishes.
        findViews();
    }

    /**
     * indexText is not looked up here, so it stays null unless a subclass assigns it;
     * setBasicUserInfo and reset check it for null.
     */
    protected void findViews() {
        avatarView = findViewById(R.id.img_multigame_avatar);
        readyImage = findViewById(R.id.img_multigame_ready);
        nameText = findViewById(R.id.txt_multigame_name);
        offlineText = findViewById(R.id.txt_multigame_offline);
    }

    /**
     * status follows the GRSE range 0..2. A null item is logged and ignored, leaving the seat as
     * it was.
     */
    public void setBasicUserInfo(int index, @MultiGameRoomStatusEnum.GRSE int status,
            UserStatusItem item) {
        if (item == null) {
            Logger.error("BaseMultiGameUserView", "setBasicUserInfo error ---- status is null!");
            return;
        }

        // The uid and the onUserChanged callback change together, and only when a listener is set;
        // without one, userId keeps its old value and setProfile rejects profiles for the new uid.
        if (userId != item.uid) {
            if (listener != null) {
                userId = item.uid;
                listener.onUserChanged(this, userId);
            } else {
                Logger.debug("BaseMultiGameUserView", "listener is null!");
            }
        }

        // Room status 0 hides the offline text; other statuses leave it as it is.
        if (status == 0) {
            offlineText.setVisibility(View.INVISIBLE);
        }

        // Visibility is sampled before the update so the pop animation plays only on the change
        // from hidden to shown, not on every refresh of a user who is already ready.
        boolean isVisible = readyImage.getVisibility() == View.VISIBLE;
        readyImage.setVisibility(item.status == 3 && status != 2
                ? View.VISIBLE : View.INVISIBLE);
        if (readyImage.getVisibility() == View.VISIBLE && !isVisible) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Scales 1.5 to 0.9 to 1 on both axes over 400 ms, a short overshoot before settling
            // at normal size.
            animatorSet.setDuration(400);
            animatorSet.play(ObjectAnimator.ofFloat(readyImage, "scaleX", 1.5f, 0.9f, 1f))
                    .with(ObjectAnimator.ofFloat(readyImage, "scaleY", 1.5f, 0.9f, 1f));
            animatorSet.start();
        }

        if (indexText != null) {
            // The index is zero-based; index 0 is shown as "1".
            indexText.setText(String.valueOf(index + 1));
            indexText.setVisibility(View.VISIBLE);
        }
    }

    public void setProfile(final UserProfile profile) {
        // Drops a null profile or one for another uid, so a profile that arrives after the seat
        // has moved to a different user is not shown.
        if (profile == null || profile.getUid() != userId) {
            return;
        }

        avatarView.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));
        // The lambda captures this profile, and clickDisabled is read at click time, so disabling
        // clicks later still blocks it.
        avatarView.setOnClickListener(view -> {
            if (listener != null && !clickDisabled) {
                listener.onProfileClick(profile);
            }
        });

        nameText.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
        boolean genderMale = GenderTypeEnum.isMale(profile.getGender());
        // A male gender gets the male icon and any other value gets the female one, drawn left of
        // the name.
        nameText.setCompoundDrawablesWithIntrinsicBounds(
                genderMale ? R.drawable.draw_gender_male_s : R.drawable.draw_gender_female_s, 0, 0, 0);
        nameText.setVisibility(View.VISIBLE);

        if (profile.hasValidAccountType()) {
            nameText.setTextColor(getResources().getColor(R.color.functioncolor_vip));
        }
    }

    /**
     * Returns the seat to empty: placeholder avatar, no click handler, hidden labels and ready
     * mark.
     */
    public void reset() {
        avatarView.setImageResId(R.drawable.draw_ready_nobody);
        avatarView.setOnClickListener(null);
        if (indexText != null) {
            indexText.setVisibility(View.INVISIBLE);
        }
        nameText.setVisibility(View.INVISIBLE);
        readyImage.setVisibility(View.INVISIBLE);
        offlineText.setVisibility(View.INVISIBLE);
        clickDisabled = false;
        // With userId 0, the next setBasicUserInfo for any non-zero uid fires onUserChanged again.
        userId = 0;
    }

    public abstract int getAvatarLayoutId();

    public abstract int getReadyDrawableId();

    public abstract int getOfflineStyleId();

    public long getUserId() {
        return userId;
    }

    public void setListener(UserViewListener listener) {
        this.listener = listener;
    }
}
