/*
 * Builds the header of a user profile screen from view_profile: cover, avatar, name, gender, ID,
 * birthday, constellation, region, official badge, online status, games, feed count, room info and
 * Kwai sync controls. Every constructor ends in init, which inflates the layout, looks up the
 * views, sizes the cover from the screen width and wires the horizontal game list, so the setters
 * work right after construction. Callers push data through setProfile and the smaller setters;
 * empty input is mostly ignored or hides the matching view. setCoverScroll enlarges the cover as
 * the page is pulled and animateCover brings it back to its resting height.
 */
package com.kwai.sogame.subbus.relation.profile;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageLoadOptions;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.application.ActivityStackManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.remote.ImageUrlBuilder;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.game.data.GameLabelInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.kssync.KsSyncSelectActivity;
import com.kwai.sogame.subbus.kssync.SyncPromptDialog;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.enums.AccountTypeEnum;

import java.util.List;

public class ProfileView extends LinearLayout {

    private SogameDraweeView headImage;
    private TextView nickNameView;
    private TextView idView;
    private TextView addressView;
    private TextView descView;
    private TextView constellationView;
    /**
     * Package-visible, unlike most views here, so other classes in this package can reach it.
     */
    SogameDraweeView coverImage;
    private RecyclerView gameList;
    private LinearLayout gameContainer;
    private GameAdapter2 gameAdapter = null;
    private TextView editView;
    private ImageView genderIcon;
    private TextView officialView;
    private TextView feedCountView;
    private TextView roomInfoView;
    private TextView onlineStatusView;

    /**
     * 1 is edit mode and the default; 2 hides the publish-feed row. No other value gets special
     * handling here.
     */
    private int mode = 1;

    /**
     * Resting cover size, fixed once in initCoverSize; setCoverScroll and animateCover both scale
     * from these values.
     */
    int coverWidth;
    int coverHeight;

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProfileView(Context context) {
        // Chains through the three-argument constructor so init runs exactly once.
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflates straight into this layout; findViews must come after, because the child views
        // exist only once inflation is done.
        inflate(getContext(), R.layout.view_profile, this);
        findViews();
        initCoverSize();
        initGameList();
        initListeners();
    }

    private void findViews() {
        coverImage = findViewById(R.id.sdv_profile_cover);
        headImage = findViewById(R.id.sdv_user_head);
        nickNameView = findViewById(R.id.tv_nick_name);
        genderIcon = findViewById(R.id.iv_gender);
        idView = findViewById(R.id.tv_id);
        constellationView = findViewById(R.id.tv_constellation);
        addressView = findViewById(R.id.tv_address);
        descView = findViewById(R.id.tv_desc);
        gameContainer = findViewById(R.id.ll_game_container);
        gameList = findViewById(R.id.game_list);
        officialView = findViewById(R.id.tv_official);
        editView = findViewById(R.id.tv_edit);
        onlineStatusView = findViewById(R.id.tv_online_status);
        roomInfoView = findViewById(R.id.tv_room_info);
        feedCountView = findViewById(R.id.tv_feed_count);
        ((TextView) findViewById(R.id.tv_game)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_feed)).getPaint().setFakeBoldText(true);
    }

    private void initCoverSize() {
        coverWidth = AppContext.getScreenWidth();
        // Keeps a 1080:640 ratio. Multiplying before dividing keeps precision: a 720 px screen
        // gives 720*640/1080 = 426 px after integer truncation.
        coverHeight = coverWidth * 640 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverWidth, coverHeight);
        coverImage.setLayoutParams(params);
    }

    private void initGameList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the horizontal RecyclerView size its height to its items.
        manager.setAutoMeasureEnabled(true);
        gameList.setLayoutManager(manager);
        gameList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        gameAdapter = new GameAdapter2(this, getContext());
        gameList.setAdapter(gameAdapter);
    }

    private void initListeners() {
        findViewById(R.id.iv_add_feed).setOnClickListener(new PublishClickListener(this));
        ((TextView) findViewById(R.id.tv_today)).getPaint().setFakeBoldText(true);
    }

    /**
     * Only mode 1 counts as edit mode; every other value, including 2, returns false.
     */
    final boolean isEditMode() {
        return 1 == mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Hiding is one-way: setting the mode back to 1 later does not show the publish row again.
        if (2 == mode) {
            hidePublishButton();
        }
    }

    private void hidePublishButton() {
        findViewById(R.id.rl_publish_feed).setVisibility(View.GONE);
    }

    public void setProfile(UserProfile profile) {
        // A null profile leaves everything from the last call on screen.
        if (profile == null) {
            return;
        }
        ImageLoadOptions options = new ImageLoadOptions();
        options.actualScaleType = r.g;
        // The cover loads a sized background URL, and a gender-specific drawable fills the view
        // while it loads.
        options.url = ImageUrlBuilder.getSizedUrl(profile.getBackground(), 4);
        options.placeholderResId = GenderTypeEnum.isMale(profile.getUserAccountType())
                ? R.drawable.profile_bg_male : R.drawable.profile_bg_female;
        options.placeholderScaleType = r.g;
        FrescoImageWorker.loadImage(options, coverImage);
        headImage.setAvatarSize1(profile.getAvatar());
        headImage.setOnClickListener(new AvatarClickListener(this, profile));
        nickNameView.setText(RelationUtils.getShowName(profile.getCoreProfile().getNickName()));
        nickNameView.getPaint().setFakeBoldText(true);
        genderIcon.setImageResource(GenderTypeEnum.isMale(profile.getUserAccountType())
                ? R.drawable.global_icon_gender_male : R.drawable.global_icon_gender_female);

        // The birthday is shown in descView and the view is hidden when the birthday is empty.
        if (TextUtils.isEmpty(profile.getBirthday())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(profile.getBirthday());
        }
        // The constellation is derived from the profile's status value; an empty result hides its
        // view.
        if (TextUtils.isEmpty(UserProfile.getConstellation(profile.getStatus()))) {
            constellationView.setVisibility(View.GONE);
        } else {
            constellationView.setVisibility(View.VISIBLE);
            constellationView.setText(getContext().getString(R.string.profile_constellation, UserProfile.getConstellation(profile.getStatus())));
        }
        // A missing region or a region with an empty name both show the no-address text.
        if (profile.getRegion() == null || TextUtils.isEmpty(profile.getRegion().name)) {
            addressView.setText(getContext().getString(R.string.profile_no_address_text));
        } else {
            addressView.setText(profile.getRegion().name);
        }
        // The official badge uses getGender, while the gender icon and cover placeholder above use
        // getUserAccountType.
        if (AccountTypeEnum.isOfficial(profile.getGender())) {
            officialView.setVisibility(View.VISIBLE);
            // The nickname is measured first so the badge's left margin can be set to the name's
            // width plus 30 dp, placing the badge just after the name.
            nickNameView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) officialView.getLayoutParams()).setMargins(nickNameView.getMeasuredWidth() + DisplayUtils.dip2px(getContext(), 30.0f), 0, 0, 0);
        } else {
            officialView.setVisibility(View.GONE);
        }
        idView.setText(getContext().getString(R.string.profile_id, profile.getCoreUid()));
        // Online status is filled in only when the profile is not the logged-in user's own.
        if (!AccountManager.getInstance().isUserId(profile.getCoreUid())) {
            setOnlineStatus(SoGameUtils.getOnlineTimeText(getContext(), profile.getUid()));
        }
    }

    private void showAvatarDialog(UserProfile profile) {
        // The listener receives the tapped item's index, so the order of this array decides which
        // entry each index refers to.
        String[] items = new String[]{getContext().getString(R.string.view_big_image), getContext().getString(R.string.choose_album),
                getContext().getString(R.string.take_photo), getContext().getString(R.string.cancel)};
        DialogInterface.OnClickListener listener = new AvatarDialogListener(this, profile);
        new MyAlertDialog.Builder(getContext())
                .setItems(items, listener)
                .show();
    }

    private void setOnlineStatus(CharSequence status) {
        // An empty status hides the view entirely.
        if (TextUtils.isEmpty(status)) {
            onlineStatusView.setVisibility(View.GONE);
        } else {
            onlineStatusView.setVisibility(View.VISIBLE);
            // Exact text equality with the time_online string switches to the online label, green
            // text and online background. Any other text is shown as given, in gray on the offline
            // background.
            if (getContext().getString(R.string.time_online).equals(status.toString())) {
                onlineStatusView.setText(R.string.profile_online);
                onlineStatusView.setTextColor(getContext().getResources().getColor(R.color.green_9be20d));
                onlineStatusView.setBackgroundResource(R.drawable.bg_profile_online_time);
            } else {
                onlineStatusView.setText(status);
                onlineStatusView.setTextColor(getContext().getResources().getColor(R.color.gray_c8c8c8));
                onlineStatusView.setBackgroundResource(R.drawable.bg_profile_offline_time);
            }
        }
    }

    public void setFeedCount(int count) {
        // Zero or negative counts hide the label instead of showing 0.
        if (count > 0) {
            feedCountView.setText(getContext().getString(R.string.profile_feed_count, count));
            feedCountView.setVisibility(VISIBLE);
            feedCountView.getPaint().setFakeBoldText(true);
        } else {
            feedCountView.setVisibility(GONE);
        }
    }

    public void setKwaiSync(boolean isShow, String nickName, boolean hasSetted) {
        View syncBt = findViewById(R.id.iv_sync_kwai);
        TextView tvSyncNickName = (BaseTextView) findViewById(R.id.tv_sync_kwai_num);
        // When shown, the sync button either opens the sync selection screen (hasSetted) or asks
        // the user to log in to Kwai first. Each view is null-checked before use.
        if (isShow) {
            if (syncBt != null) {
                syncBt.setVisibility(VISIBLE);
                if (hasSetted) {
                    syncBt.setOnClickListener(view -> KsSyncSelectActivity.start(getContext()));
                } else {
                    syncBt.setOnClickListener(view -> showContactKwaiAlert());
                }
            }
            if (tvSyncNickName != null) {
                // An empty nickname hides the label rather than showing a blank one.
                if (TextUtils.isEmpty(nickName)) {
                    tvSyncNickName.setVisibility(GONE);
                } else {
                    tvSyncNickName.setVisibility(VISIBLE);
                    tvSyncNickName.setText(nickName);
                }
            }
        } else {
            syncBt.setVisibility(GONE);
            if (tvSyncNickName != null) {
                tvSyncNickName.setVisibility(GONE);
            }
        }
    }

    private void showContactKwaiAlert() {
        new MyAlertDialog.Builder(getContext())
                .setTitle(R.string.contact_kwai_alert_title)
                .setMessage(R.string.contact_kwai_alert_message)
                .setPositiveButton(R.string.contact_kwai_alert_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // The context is cast to BaseActivity, so this view must be hosted in one;
                    // otherwise tapping OK throws a ClassCastException.
                    KwaiLoginHelper.create().login((BaseActivity) getContext(), new KsSyncCallback(this));
                })
                .setNegativeButton(R.string.contact_kwai_alert_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    final void showSyncDialog() {
        Activity activity = null;
        // The view's own context is preferred; otherwise the top activity from
        // ActivityStackManager is used, since a dialog needs an activity window.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            activity = ActivityStackManager.getInstance(AppContext.getAppContext()).getTopActivity();
        }
        // No dialog is shown when there is no activity or it is already finishing, as its window
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new SyncPromptDialog(activity).show();
    }

    public void setCover(String cover) {
        // An empty URL keeps the current cover instead of clearing it.
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        coverImage.setAvatarSize4(cover);
    }

    public void setHeadImage(String headImage) {
        // An empty URL keeps the current avatar instead of clearing it.
        if (TextUtils.isEmpty(headImage)) {
            return;
        }
        this.headImage.setAvatarSize1(headImage);
    }

    public void setNickName(CharSequence nickName) {
        // Empty text keeps the current nickname.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        this.nickNameView.setText(nickName);
    }

    public void setGames(List<GameLabelInfo> data) {
        // The container is hidden for null or empty data, but the data is still passed on so the
        // adapter reflects it.
        if (data != null && !data.isEmpty()) {
            gameContainer.setVisibility(View.VISIBLE);
        } else {
            gameContainer.setVisibility(View.GONE);
        }
        if (gameAdapter != null) {
            gameAdapter.setGames(data);
        }
    }

    public void setGameLevels(List<GameLevelInfo> data) {
        // Null or empty level data is ignored, so previously set levels stay.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (gameAdapter != null) {
            gameAdapter.setLevelInfos(data);
        }
    }

    public void setEditClickListener(TitleClickListener clickListener) {
        // Setting a listener also makes the edit button visible.
        editView.setVisibility(View.VISIBLE);
        editView.setOnClickListener(clickListener);
    }

    public void setCoverClickListener(TitleClickListener clickListener) {
        coverImage.setOnClickListener(clickListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setRoomInfo(String info) {
        // The info text only decides visibility; the label always shows the fixed in_chatroom
        // string.
        if (!TextUtils.isEmpty(info)) {
            roomInfoView.setVisibility(VISIBLE);
            roomInfoView.setText(R.string.in_chatroom);
        } else {
            roomInfoView.setVisibility(GONE);
        }
    }

    public void setRoomInfoClickListener(TitleClickListener clickListener) {
        roomInfoView.setOnClickListener(clickListener);
    }

    /**
     * The extra height grows slower than the scroll distance. With coverWidth 1080 and coverHeight
     * 640, scrollY 100 adds (int)39.8 = 39, so the height is 679 and the width is
     * (int)(679/640f*1080) = 1145. A negative scrollY makes Math.pow return NaN, which casts to 0,
     * leaving the resting size.
     */
    public void setCoverScroll(int scrollY) {
        // cover 高度增加
        // y = x^0.8
        int height = (int) Math.pow(scrollY, 0.8) + coverHeight;
        // 保持宽高比不变
        int width = (int) (height / (float) coverHeight * coverWidth);
        coverImage.getLayoutParams().height = height;
        coverImage.getLayoutParams().width = width;
        coverImage.requestLayout();
    }

    /**
     * A ValueAnimator runs over 300 ms from whatever height setCoverScroll left back to
     * coverHeight, and hands its values to CoverAnimatorListener.
     */
    public void animateCover() {
        // 1.cover 高度恢复
        ValueAnimator animator = ValueAnimator.ofInt(coverImage.getLayoutParams().height, coverHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new CoverAnimatorListener(this));
    }
}
