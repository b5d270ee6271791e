/*
 * Full-screen card over a translucent black backdrop that shows one user's avatar, name, gender,
 * level, age, address, medal and a follow button, filled from either of two profile sources. Each
 * bind method records its source and callback and clears the other source, so refresh() replays
 * whichever bind ran last. Follow and report clicks go to listener objects built from this view
 * and the caller's ProfileActionListener. Any other click outside the content area removes the
 * card from its parent through dismiss(). The card's size is fixed once at construction from the
 * screen metrics, with the two axes swapped for landscape.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.playstation.data.ShowUserProfileResParams;

public class GameUserInfoView extends RelativeLayout implements View.OnClickListener{

    private ImageView closeButton;
    private SogameDraweeView headView;
    TextView followButton;
    private NicknameTextView nameView;
    private TextView genderView;
    private TextView ageView;
    private TextView addressView;
    private TextView reportView;
    private SogameDraweeView medalView;
    private BaseTextView levelView;
    private RelativeLayout contentLayout;
    /**
     * Read only inside initView, so it must be set before initView runs; only the constructor
     * taking a boolean sets it, and the other constructors stay portrait.
     */
    private boolean landscape = false;
    // What the card was last bound with, so that refresh() can bind it again.
    private ShowUserProfileResParams lastInfo;
    private UserProfile lastUserInfo;
    private ProfileActionListener lastListener;

    public GameUserInfoView(Context context) {
        super(context);
        initView();
    }

    public GameUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GameUserInfoView(Context context, boolean landscape) {
        super(context);
        // Assigned before initView, because initView reads it to choose the card's width and
        // height.
        this.landscape = landscape;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.game_user_info_view, this);
        FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Landscape swaps the two screen measures, so the short side becomes the height instead of
        // the width.
        if (landscape) {
            LayoutParams.height = ScreenMetrics.getShortSide();
            LayoutParams.width = ScreenMetrics.getRealHeight();
        } else {
            LayoutParams.height = ScreenMetrics.getRealHeight();
            LayoutParams.width = ScreenMetrics.getShortSide();
        }
        setLayoutParams(LayoutParams);
        setBackgroundResource(R.color.black_tran_60);
        // The backdrop itself is clickable, so a tap anywhere outside the content area reaches
        // onClick and closes the card.
        setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        headView = (SogameDraweeView) findViewById(R.id.sdv_head);
        followButton = (TextView) findViewById(R.id.tv_follow);
        nameView = (NicknameTextView) findViewById(R.id.tv_name);
        genderView = (TextView) findViewById(R.id.tv_gender);
        ageView = (TextView) findViewById(R.id.tv_age);
        addressView = (TextView) findViewById(R.id.tv_address);
        reportView = (TextView) findViewById(R.id.tv_report);
        medalView = (SogameDraweeView) findViewById(R.id.sdv_medal);
        levelView = (BaseTextView) findViewById(R.id.tv_user_level);

        // The content layout gets this listener so that onClick can recognise taps on it and
        // ignore them; without it, those taps would fall through to the backdrop and dismiss the
        // card.
        contentLayout.setOnClickListener(this);
        // Each bind replaces this listener, so the report view reaches onClick only before the
        // first bind.
        reportView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void dismiss() {
        // Any exception is swallowed. For example, a second call after removal finds a null
        // parent, and that call ends quietly.
        try {
            // Clears the follow listener, which was built from this view and the caller's
            // callback.
            followButton.setOnClickListener(null);
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            parent.setTag(null);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the card again with what it was last bound with (for example after the follow state of
     * the shown user changed). Does nothing before the first bind.
     */
    public void refresh() {
        if (lastInfo != null) {
            bindProfile(lastInfo, lastListener);
        } else if (lastUserInfo != null) {
            bindRelationProfile(lastUserInfo, lastListener);
        }
    }

    public void bindProfile(ShowUserProfileResParams info, ProfileActionListener listener) {
        // A null info returns at once and keeps the previous content and the previous refresh
        // source.
        if (info == null) {
            return;
        }
        // Stores this source and clears the other one, so refresh() rebinds through this method.
        lastInfo = info;
        lastUserInfo = null;
        lastListener = listener;
        // The report entry is hidden when the shown user id is the signed-in account.
        if (AccountManager.getInstance().isUserId(info.userId)) {
            reportView.setVisibility(GONE);
        }
        headView.setImageURI4(info.avatar);
        nameView.setText(info.nickname);
        genderView.setText(GenderTypeEnum.getGenderName(info.gender));
        // Levels above 999 are capped, so 1500 shows "999". A level of 0 or below leaves the level
        // view's visibility as it was.
        if (info.level > 0) {
            int userLevel = info.level > 999 ? 999 : info.level;
            levelView.setVisibility(VISIBLE);
            levelView.setText(String.valueOf(userLevel));
            levelView.setTypeface(AppUtils.getDinBlackItalicTypeface(getContext()));
        }

        if (!TextUtils.isEmpty(info.ageText)) {
            ageView.setVisibility(VISIBLE);
            ageView.setText(info.ageText);
        } else {
            ageView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.address)) {
            addressView.setText(info.address);
        } else {
            addressView.setText(R.string.profile_no_address);
        }

        if (TextUtils.isEmpty(info.medalImage)) {
            medalView.setVisibility(GONE);
        } else {
            medalView.setVisibility(VISIBLE);
            medalView.setBigImage(info.medalImage);
        }

        // The self flag is checked first, so a self profile that is also marked followed still
        // hides the button. A followed user gets a disabled label with no listener. Anyone else
        // gets an enabled button that forwards clicks through a new FollowButtonClickListener.
        if (info.self) {
            followButton.setVisibility(GONE);
        } else if (info.followed) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(R.string.already_follow);
            followButton.setOnClickListener(null);
            followButton.setEnabled(false);
        } else {
            followButton.setVisibility(VISIBLE);
            followButton.setText(R.string.follow_other);
            followButton.setEnabled(true);
            followButton.setOnClickListener(new FollowButtonClickListener(this, listener));
        }
        // Replaces the dismissing onClick that initView set on the report view.
        reportView.setOnClickListener(new ActionButtonClickListener(this, listener));
    }

    public void bindRelationProfile(UserProfile userInfo, ProfileActionListener listener) {
        if (userInfo == null) {
            return;
        }
        // Same bookkeeping as bindProfile: stores this source and clears the other one for
        // refresh().
        lastUserInfo = userInfo;
        lastInfo = null;
        lastListener = listener;
        if (AccountManager.getInstance().isUserId(userInfo.getUid())) {
            reportView.setVisibility(GONE);
        }
        if (userInfo.getProfileData() != null) {
            headView.setTinyImage(RelationUtils.getDisplayName(userInfo.getProfileCore()));
        }
        nameView.setText(userInfo.getNickname());
        // The styling setup runs for every profile, but applyVipStyle runs only when
        // hasValidAccountType is true.
        nameView.setVipStyle(true, 4, false);
        if (userInfo.hasValidAccountType()) {
            nameView.applyVipStyle();
        }
        genderView.setText(GenderTypeEnum.getGenderName(userInfo.getGender()));

        // The age line is a formatted resource string built from the constellation of the
        // birthday, not an age number.
        String ageString = AppContext.getContext().getString(R.string.profile_without_age,
                UserProfile.getConstellation(userInfo.getBirthday()));
        if (!TextUtils.isEmpty(ageString)) {
            ageView.setVisibility(VISIBLE);
            ageView.setText(ageString);
        } else {
            ageView.setVisibility(GONE);
        }

        // An empty address falls back to the no-address text.
        if (!TextUtils.isEmpty(userInfo.getAddress())) {
            addressView.setText(getResources().getString(R.string.profile_address, userInfo.getAddress()));
        } else {
            addressView.setText(R.string.profile_no_address);
        }

        if (TextUtils.isEmpty(userInfo.getUsingMedal())) {
            medalView.setVisibility(GONE);
        } else {
            medalView.setVisibility(VISIBLE);
            medalView.setBigImage(userInfo.getUsingMedal());
        }

        // The relation state is looked up by uid through RelationUtils at each bind rather than
        // read from the profile. Friends and self get no follow button, followed users get a
        // disabled label, and others get an enabled button wired through
        // FollowHeaderClickListener.
        if (RelationUtils.isFriendOrSelf(userInfo.getUid())) {
            followButton.setVisibility(GONE);
        } else if (RelationUtils.isFollowing(userInfo.getUid())) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(R.string.already_follow);
            followButton.setOnClickListener(null);
            followButton.setEnabled(false);
        } else {
            followButton.setVisibility(VISIBLE);
            followButton.setText(R.string.follow_other);
            followButton.setEnabled(true);
            followButton.setOnClickListener(new FollowHeaderClickListener(this, listener));
        }
        reportView.setOnClickListener(new ActionHeaderClickListener(this, listener));
    }

    @Override
    public void onClick(View v) {
        // Taps on the content card are ignored. Every other view wired here closes the card: the
        // backdrop, the close button, and the report view before any bind.
        if (v.getId() == R.id.rl_content) {
            return;
        }
        dismiss();
    }

    /**
     * Callback that the bind methods pass to their click listener objects.
     */
    public interface ProfileActionListener {
        void onFollowClick();

        void onReportClick();
    }
}
