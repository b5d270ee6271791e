/*
 * Side navigation menu built on a RelativeLayout: once inflated it binds its child views by id and
 * turns taps into activity launches, logging some taps as statistics events. Owners push account
 * data, badge states, counts and the coin balance in through the refresh and set methods, which
 * only update views. Feedback takes two steps: the feedback entry opens a text editor with request
 * code 1001, and the host activity must pass its result to handleActivityResult, which shows a
 * loading dialog and submits the text. Fields are null until onFinishInflate runs, so the setters
 * that do not check for null must be called after inflation.
 */
package com.kwai.sogame.combus.launch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.report.feedback.FeedbackManager;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.feed.SquareActivity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.mall.MallActivity;
import com.kwai.sogame.subbus.payment.ui.PayActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;
import com.kwai.sogame.subbus.payment.vip.text.VipStatusText;

import java.util.HashMap;

public class DrawLeftMenuView extends RelativeLayout implements View.OnClickListener {


    /**
     * Avatar with frame and level badge; refreshUserInfo sets its border, and tapping it opens the
     * profile.
     */
    protected AvatarFrameView avatarView;

    protected NicknameTextView nameView;

    /**
     * Menu entries whose taps open feedback, settings and the obtained-items screen; editView
     * opens the profile instead.
     */
    protected TextView editView, feedbackView, settingsView, gameObtainView;

    protected View settingsRedPoint;

    /**
     * topBgView shows the gender-based header image and also opens the profile when tapped; the
     * two red points are badges.
     */
    protected ImageView topBgView, avatarRedPoint, friendAddRedPoint;

    protected TextView vipOpenView;

    protected TextView friendAddView;

    /**
     * Numeric badge paired with friendAddRedPoint; setFriendAddBadge shows at most one of the two
     * at a time.
     */
    protected BaseTextView friendAddRedCount;

    protected TextView feedCountView, feedTitleView;
    protected TextView friendCountView, friendTitleView;
    protected TextView followCountView, followTitleView;
    /**
     * fansAddCountView shows the number of new fans and is hidden when there are none.
     */
    protected TextView fansCountView, fansAddCountView;
    protected ImageView gameObtainRedPoint;

    protected TextView totalCoinView;
    protected TextView coinTitleView;

    /**
     * Tap target for the fans figures; fansCountView itself gets no click listener.
     */
    protected RelativeLayout fansCountLayout;

    protected TextView squareView;

    protected TextView goldMallView;
    protected TextView gameTopRankView;


    public DrawLeftMenuView(Context context) {
        super(context);
    }

    /**
     * Used for XML inflation; views are only looked up later, in onFinishInflate.
     */
    public DrawLeftMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every view here except squareView is used without a null check, so the layout must contain
     * all the other ids or a NullPointerException follows.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (AvatarFrameView) findViewById(R.id.draw_avatar);
        avatarRedPoint = (ImageView) findViewById(R.id.draw_avatar_red_point);
        nameView = (NicknameTextView) findViewById(R.id.draw_name);
        editView = (TextView) findViewById(R.id.draw_edit);
        feedbackView = (TextView) findViewById(R.id.draw_feed_back);
        settingsView = (TextView) findViewById(R.id.draw_settings);
        settingsRedPoint = findViewById(R.id.draw_settings_red_point);
        gameObtainView = (TextView) findViewById(R.id.draw_my_game_obtain);
        gameObtainRedPoint = (ImageView) findViewById(R.id.draw_game_obtain_red_point);
        topBgView = (ImageView) findViewById(R.id.top_bg);
        vipOpenView = (TextView) findViewById(R.id.draw_vip_open);
        friendAddView = (TextView) findViewById(R.id.draw_friend_add);
        friendAddRedPoint = (ImageView) findViewById(R.id.draw_friend_add_red_point);
        friendAddRedCount = (BaseTextView) findViewById(R.id.draw_friend_add_red_cnt);

        feedCountView = (TextView) findViewById(R.id.draw_feed_count);
        feedTitleView = (TextView) findViewById(R.id.draw_feed_title);
        friendCountView = (TextView) findViewById(R.id.draw_friend_count);
        friendTitleView = (TextView) findViewById(R.id.draw_friend_title);
        followCountView = (TextView) findViewById(R.id.draw_follow_count);
        followTitleView = (TextView) findViewById(R.id.draw_follow_title);
        fansCountView = (TextView) findViewById(R.id.draw_fans_count);
        fansAddCountView = (TextView) findViewById(R.id.draw_fans_add_count);
        fansCountLayout = (RelativeLayout) findViewById(R.id.rl_fans_count);
        totalCoinView = (TextView) findViewById(R.id.draw_total_coin);
        coinTitleView = (TextView) findViewById(R.id.draw_coin_title);


        squareView = (TextView) findViewById(R.id.draw_square);
        goldMallView = (TextView) findViewById(R.id.draw_gold_mall);
        gameTopRankView = (TextView) findViewById(R.id.draw_game_top_rank);


        // the square entry may be absent from the layout
        if (squareView != null) {
            squareView.setOnClickListener(this);
        }

        vipOpenView.setOnClickListener(this);
        friendAddView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        editView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        gameObtainView.setOnClickListener(this);
        topBgView.setOnClickListener(this);
        feedCountView.setOnClickListener(this);
        feedTitleView.setOnClickListener(this);
        friendCountView.setOnClickListener(this);
        friendTitleView.setOnClickListener(this);
        followCountView.setOnClickListener(this);
        followTitleView.setOnClickListener(this);
        fansCountLayout.setOnClickListener(this);
        totalCoinView.setOnClickListener(this);
        coinTitleView.setOnClickListener(this);

        goldMallView.setOnClickListener(this);
        gameTopRankView.setOnClickListener(this);

        // Only the four count numbers are drawn in fake bold; their titles keep the normal weight.
        feedCountView.getPaint().setFakeBoldText(true);
        friendCountView.getPaint().setFakeBoldText(true);
        followCountView.getPaint().setFakeBoldText(true);
        fansCountView.getPaint().setFakeBoldText(true);
    }

    /**
     * Tapping several views leads to the same screen, for example avatar, name, edit, header and
     * feed figures all open the profile; only plain menu entries call reportMenuClick, with a
     * fixed type code each.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.draw_avatar
                || v.getId() == R.id.draw_name
                || v.getId() == R.id.draw_edit
                || v.getId() == R.id.top_bg
                || v.getId() == R.id.draw_feed_title
                || v.getId() == R.id.draw_feed_count) {
            MyProfileActivity.start(getContext());
        } else if (v.getId() == R.id.draw_feed_back) {
            // The host must be a BaseFragmentActivity or this cast fails; request code 1001 is the
            // value handleActivityResult checks to pick up the typed text.
            TextEditorActivity.start((BaseFragmentActivity) getContext(), null,
                    getContext().getResources().getString(R.string.setting_feedback), 50, false,
                    null, true, null, 1001);
            reportMenuClick("5");
        } else if (v.getId() == R.id.draw_settings) {
            SettingActivity.start(getContext());
            reportMenuClick("6");
        } else if (v.getId() == R.id.draw_my_game_obtain) {
            MyObtainActivity.startWithTabAndFrom(getContext(), 0, "1");
            reportMenuClick("2");
        } else if (v.getId() == R.id.draw_friend_add) {
            FriendAddActivity.start2(getContext(), 1);
            reportMenuClick("1");
        } else if (v.getId() == R.id.draw_vip_open) {
            SogameWebViewActivity.start(getContext(), getContext().getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(1));
            reportMenuClick("4");
        } else if (v.getId() == R.id.draw_square) {
            SquareActivity.start(getContext());
            reportMenuClick("8");
        } else if (v.getId() == R.id.draw_coin_title || v.getId() == R.id.draw_total_coin) {
            // Both coin views open the payment screen with argument 1 and are not reported.
            PayActivity.start(getContext(), 1);
        } else if (v.getId() == R.id.draw_friend_title || v.getId() == R.id.draw_friend_count) {
            // Friends, following and fans open the same contact screen with arguments 0, 1 and 2;
            // none of these taps is reported.
            LinkManActivity.start(getContext(), 0);
        } else if (v.getId() == R.id.draw_follow_title || v.getId() == R.id.draw_follow_count) {
            LinkManActivity.start(getContext(), 1);
        } else if (v.getId() == R.id.rl_fans_count) {
            LinkManActivity.start(getContext(), 2);
        } else if (v.getId() == R.id.draw_gold_mall) {
            MallActivity.start(getContext(), 4);
            reportMenuClick("9");
        } else if (v.getId() == R.id.draw_game_top_rank) {
            GameTopRankActivity.start(getContext());
            reportMenuClick("10");
        }
    }


    /**
     * Sends event LEFT_NAV_ITEM_CLICK with a single "type" entry, e.g. tapping settings reports
     * {type=6}.
     */
    private void reportMenuClick(String type) {
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("type", type);
        StatisticsReporter.report("LEFT_NAV_ITEM_CLICK", reportMap);
    }

    /**
     * Reads the current account data from AccountHelper and applies it; each view is null-checked,
     * so calling this before inflation does nothing harmful.
     */
    public void refreshUserInfo() {
        long id = AccountHelper.getUserId();
        if (avatarView != null) {
            // If the avatar hierarchy has no rounding params, the border is left as it is and only
            // the image and level are updated.
            RoundingParams round = avatarView.getAvatarView().getHierarchy().getRoundingParams();
            if (round != null) {
                // white border only when no avatar frame is set
                if (TextUtils.isEmpty(AccountHelper.getAvatarFrame())) {
                    round.setBorder(Color.WHITE, DisplayUtils.dpToPx(getContext(), 2f));
                } else {
                    round.setBorder(Color.WHITE, 0);
                }
            }
            // Loads the avatar URL and frame together, so the border choice above matches the
            // frame actually shown.
            avatarView.loadAvatarAndFrame(AccountHelper.getAvatarUrl(), AccountHelper.getAvatarFrame());
            avatarView.setLevel(AccountHelper.getUserLevel());
        }

        if (nameView != null) {
            nameView.setAutofitEnabled(true);
            nameView.setVipStyle(false, 4, false);
            nameView.loadProfile(id);
        }

        // A true result from isValidGender picks the male header image; anything else falls back
        // to the female one.
        boolean isMale = AccountHelper.isValidGender();
        if (topBgView != null) {
            // background for the 270dp x 180dp area at the top of the menu
            if (isMale) {
                topBgView.setImageBitmap(ImageUtils.loadSuitableBitmap(getContext(), R.drawable.sidemenu_bg_male));
            } else {
                topBgView.setImageBitmap(ImageUtils.loadSuitableBitmap(getContext(), R.drawable.sidemenu_bg_female));
            }
        }
    }

    /**
     * A positive count takes priority over hasNew: count 3 shows "3" and hides the dot; count 0
     * with hasNew true shows only the dot; otherwise both are hidden. A negative count behaves
     * like zero.
     */
    public void setFriendAddBadge(int count, boolean hasNew) {
        if (count > 0) {
            friendAddRedCount.setText(String.valueOf(count));
            friendAddRedCount.setVisibility(View.VISIBLE);
            friendAddRedPoint.setVisibility(View.GONE);
        } else {
            if (hasNew) {
                friendAddRedPoint.setVisibility(View.VISIBLE);
                friendAddRedCount.setVisibility(View.GONE);
            } else {
                friendAddRedPoint.setVisibility(View.GONE);
                friendAddRedCount.setVisibility(View.GONE);
            }
        }
    }

    public void refreshVipText() {
        if (vipOpenView != null) {
            vipOpenView.setText(VipStatusText.getVipStatusText());
        }
    }

    /**
     * Badge toggles use GONE rather than INVISIBLE, so hidden dots take no layout space.
     */
    public void setSettingsRedPointVisible(boolean visible) {
        if (visible) {
            settingsRedPoint.setVisibility(View.VISIBLE);
        } else {
            settingsRedPoint.setVisibility(View.GONE);
        }
    }

    public void setAvatarRedPointVisible(boolean visible) {
        if (visible) {
            avatarRedPoint.setVisibility(View.VISIBLE);
        } else {
            avatarRedPoint.setVisibility(View.GONE);
        }
    }

    public void setGameObtainRedPointVisible(boolean visible) {
        if (visible) {
            gameObtainRedPoint.setVisibility(VISIBLE);
        } else {
            gameObtainRedPoint.setVisibility(GONE);
        }
    }

    /**
     * Count setters write plain decimal text with no abbreviation, e.g. 12000 shows as "12000".
     */
    public void setFeedCount(int count) {
        feedCountView.setText(String.valueOf(count));
    }

    public void setFriendCount(int count) {
        friendCountView.setText(String.valueOf(count));
    }

    public void setFollowCount(int count) {
        followCountView.setText(String.valueOf(count));
    }

    /**
     * setFansCount(120, 5) shows "120" with a visible "5"; an addCount of 0 or less hides the
     * extra figure.
     */
    public void setFansCount(int count, int addCount) {
        fansCountView.setText(String.valueOf(count));
        if (addCount > 0) {
            fansAddCountView.setVisibility(VISIBLE);
            fansAddCountView.setText(String.valueOf(addCount));
        } else {
            fansAddCountView.setVisibility(GONE);
        }
    }

    /**
     * A negative balance is shown as 0, e.g. -5 displays "0".
     */
    public void setTotalCoin(long count) {
        if (count < 0) {
            count = 0;
        }
        totalCoinView.setText(String.valueOf(count));
    }

    /**
     * Returns true only for request code 1001, telling the caller the result was handled here; any
     * other code is left to the caller.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            ((BaseFragmentActivity)getContext()).showLoading(AppContext.getContext().getString(R.string.submitting), false);

            // The edited text is read from the "extra_text" extra and passed to FeedbackManager
            // with a callback that holds this view.
            String feedback = data.getStringExtra("extra_text");
            FeedbackManager.getInstance().submitFeedback(feedback, new DrawLeftMenuFeedbackCallback(this), false, false);
            return true;
        }

        return false;
    }

}
