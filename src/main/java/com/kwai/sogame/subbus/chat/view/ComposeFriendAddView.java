/*
 * A chat banner that offers to follow the chat's target user, and hides itself once that user is a
 * friend or is followed. onFinishInflate finds the child views and, for the follow A/B groups,
 * restyles them into a text-only tip. bind stores the target info and page listener, then
 * refreshView decides visibility and fills in the avatar and title. A tap on the add button asks
 * followPresenter to follow, and its onFollowCount callback toasts and disables the button.
 * bindProfile and applyAbTest later overwrite the tip or name text, so whichever of them runs last
 * decides what shows.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.follow.presenter.FollowCountPresenter;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;

public class ComposeFriendAddView extends RelativeLayout implements View.OnClickListener, FollowCountView {
    AvatarFrameView avatarView;
    TextView nameText;
    TextView addFriendButton;
    TextView tipText;
    ChatTargetInfo targetInfo;

    ChatPageView chatListener;
    /**
     * Built with this view as its callback target, so results arrive through onFollowCount and its
     * lifecycle comes from bindLifecycle.
     */
    FollowCountPresenter followPresenter = new FollowCountPresenter(this);

    public ComposeFriendAddView(Context context) {
        super(context);
    }

    public ComposeFriendAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeFriendAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (AvatarFrameView) findViewById(R.id.afv_avatar);
        nameText = (TextView) findViewById(R.id.name_tv);
        addFriendButton = (TextView) findViewById(R.id.add_friend_tv);
        tipText = (TextView) findViewById(R.id.tip_tv);

        addFriendButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // Follow groups hide the avatar and turn the name line into a bold 14dp title with a 12dp
        // left margin. Fixed strings replace the per-target text, and refreshView and bindProfile
        // later leave these in place.
        if (isFollowAbGroup()) {
            avatarView.setVisibility(GONE);
            RelativeLayout.LayoutParams lp = (LayoutParams) nameText.getLayoutParams();
            lp.setMargins(DisplayUtils.dip2px(getContext(), 12f), DisplayUtils.dip2px(getContext(), 8f), 0, 0);
            nameText.setLayoutParams(lp);
            nameText.getPaint().setFakeBoldText(true);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            nameText.setTextColor(getContext().getResources().getColor(R.color.maincolor_01));
            nameText.setText(R.string.compose_follow_tips_title);

            RelativeLayout.LayoutParams lp1 = (LayoutParams) tipText.getLayoutParams();
            lp1.setMargins(DisplayUtils.dip2px(getContext(), 12f), DisplayUtils.dip2px(getContext(), 4f), 0, 0);
            tipText.setLayoutParams(lp1);
            tipText.setText(R.string.compose_follow_tips);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend_tv:
                // Relies on bind having set chatListener and targetInfo. Group targets send code 9
                // with their id as a string, for example id 123 gives 9 and "123". Any other
                // target sends 7 and an empty string.
                followPresenter.fetchCount(-1, chatListener.getTargetUid(),
                        TargetTypeEnum.isGroup(targetInfo.getTargetType()) ? 9 : 7,
                        TargetTypeEnum.isGroup(targetInfo.getTargetType()) ? String.valueOf(targetInfo.getTargetId()) : "");
                // The report goes out as soon as the request is sent, whatever the request's
                // outcome.
                reportAddFriendClick();
                break;
            case R.id.afv_avatar:
                if (chatListener != null) {
                    chatListener.openUserProfile(10);
                }
                break;
        }
    }

    /**
     * Maps the room type to a source string for the follow report, for example room type 9 gives
     * "4" and an unlisted type gives "2". Only room type 8 passes the feed item's converted scene
     * instead of the last message, and it passes null when there is no feed item. Does nothing
     * before a target is bound.
     */
    private void reportAddFriendClick() {
        if (targetInfo == null) {
            return;
        }
        if (8 == targetInfo.getRoomType()) {
            RelationUtils.reportFollowEvent("5", null, null, String.valueOf(3), targetInfo.getTargetId(),
                    targetInfo.getFeedItem() != null ? String.valueOf(FeedSceneEnum.convertScene(targetInfo.getFeedItem().scene)) : null);
        } else if (1 == targetInfo.getRoomType()) {
            RelationUtils.reportFollowEvent("5", null, targetInfo.getLastMessage(), String.valueOf(1), targetInfo.getTargetId(), null);
        } else if (9 == targetInfo.getRoomType()) {
            RelationUtils.reportFollowEvent("5", null, targetInfo.getLastMessage(), String.valueOf(4), targetInfo.getTargetId(), null);
        } else if (10 == targetInfo.getRoomType()) {
            RelationUtils.reportFollowEvent("5", null, targetInfo.getLastMessage(), String.valueOf(5), targetInfo.getTargetId(), null);
        } else if (11 == targetInfo.getRoomType()) {
            RelationUtils.reportFollowEvent("5", null, targetInfo.getLastMessage(), String.valueOf(6), targetInfo.getTargetId(), null);
        } else {
            RelationUtils.reportFollowEvent("5", null, targetInfo.getLastMessage(), String.valueOf(2), targetInfo.getTargetId(), null);
        }
    }

    public void bind(ChatTargetInfo targetInfo, ChatPageView listener) {
        // Skips a redraw only when the new info is a different object that is equal to the current
        // one and has the same non-empty title and subtitle. Passing the same instance again, or a
        // null, always goes through to refreshView.
        if (this.targetInfo != null && targetInfo != null && this.targetInfo != targetInfo && this.targetInfo.equals(targetInfo) && !TextUtils.isEmpty(this.targetInfo.getSubtitle()) && this.targetInfo.getSubtitle().equals(targetInfo.getSubtitle())
                && !TextUtils.isEmpty(this.targetInfo.getTitle()) && this.targetInfo.getTitle().equals(targetInfo.getTitle())) {
            return;
        }
        this.targetInfo = targetInfo;
        chatListener = listener;
        refreshView();
    }

    public void refreshView() {
        // This check runs before the A/B check, so the banner also hides in the follow groups once
        // a relation exists.
        if (RelationUtils.isFriendOrFollowing(chatListener.getTargetUid())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // Follow groups keep the fixed texts that onFinishInflate set.
        if (isFollowAbGroup()) {
            return;
        }

        if (!TextUtils.isEmpty(targetInfo.getSubtitle())) {
            // The subtitle is treated as the avatar source and is loaded only when it is
            // non-empty.
            avatarView.loadAvatar(targetInfo.getSubtitle());
        }
        // An empty title falls back to the target id, for example id 42 shows "42".
        String title = TextUtils.isEmpty(targetInfo.getTitle()) ? String.valueOf(targetInfo.getTargetId()) : targetInfo.getTitle();
        nameText.setText(title);
    }

    @Override
    public void onFollowCount(PacketResult<Integer> result, long event) {
        // A null or failed result leaves the button clickable and shows no toast.
        if (result != null && result.isSuccess()) {
            // The returned number is read as a relation value, and a friend relation gets the
            // became-friends toast instead of the plain success one.
            if (FollowRelationEnum.isFriendRelation(result.getData().intValue())) {
                ToastUtils.showToast(R.string.follow_be_friend);
            } else {
                ToastUtils.showToast(R.string.follow_suc);
            }
            addFriendButton.setText(R.string.already_follow);
            // Removing the listener and disabling the button stops further taps from sending
            // another follow request.
            addFriendButton.setOnClickListener(null);
            addFriendButton.setEnabled(false);
        }
    }

    @Override
    public void onFanCount(PacketResult<Integer> result) {

    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        // Ties the presenter's requests to the chat page's view lifetime, which again needs
        // chatListener to be bound.
        return chatListener.bindUntilViewDestroyed();
    }

    public void bindProfile(UserProfile profile) {
        if (isFollowAbGroup()) {
            return;
        }
        // Builds the tip from the gender name, then the constellation if it is known, then either
        // the city or a no-address string.
        StringBuilder builder = new StringBuilder();
        builder.append(GenderTypeEnum.getGenderName(profile.getGender())).append(" ");
        int age = UserProfile.getAge(profile.getBirthday());
        String ageConstellation = UserProfile.getConstellation(profile.getBirthday());
        // The constellation is added only when the birthday gives a positive age, so an unset
        // birthday adds nothing.
        if (age > 0 && !TextUtils.isEmpty(ageConstellation)) {
            builder.append(getContext().getString(R.string.profile_without_age, ageConstellation));
        }
        String chinaCity = null;
        if (profile.getRegion() != null) {
            chinaCity = profile.getRegion().city;
        }
        if (!TextUtils.isEmpty(chinaCity)) {
            builder.append(getContext().getString(R.string.profile_address, chinaCity));
        } else {
            builder.append(getContext().getString(R.string.profile_no_address));
        }
        tipText.setText(builder.toString());
        if (!TextUtils.isEmpty(profile.getAvatarFrame())) {
            avatarView.loadFrame(profile.getAvatarFrame());
        }
    }

    public void applyAbTest() {
        // Reads the same key as isFollowAbGroup, with -1 used when no value is configured.
        int addSNSTipsValue = ABConfigManager.getInstance().getConfigValue("addFriendTipsAb", -1);
        if (!AbTestFlags.isZero(addSNSTipsValue)) {
            // Any value outside the zero group gets the alternate button background, including the
            // follow groups.
            addFriendButton.setBackgroundResource(R.drawable.global_follow_friend_bg_b);
        }
        if (isFollowAbGroup()) {
            if (nameText != null) {
                nameText.setText(R.string.friend_follow_now);
            }
            // Only group two also relabels the button, so group one keeps the default label.
            if (AbTestFlags.isTwo(addSNSTipsValue) && addFriendButton != null) {
                addFriendButton.setText(R.string.compose_follow_back);
            }
        } else if (tipText != null) {
            // Outside the follow groups this replaces any profile tip written by bindProfile.
            tipText.setText(R.string.friend_follow_now);
        }
    }

    // In these A/B groups the view shows a text-only follow tip instead of the avatar layout
    private boolean isFollowAbGroup() {
        // Read fresh on every call, so a config change between calls can switch the layout branch
        // for later calls.
        int addSNSTipsValue = ABConfigManager.getInstance().getConfigValue("addFriendTipsAb", -1);
        return AbTestFlags.isOne(addSNSTipsValue) || AbTestFlags.isTwo(addSNSTipsValue);
    }
}
