/*
 * Shows one user's achievement page: the charm and electric values, the crown and wing badge
 * counts with icons, and an avatar image. start packs a user id and a ProfileAchievement into the
 * intent. onCreate reads them, binds the views, fills each section from the achievement and
 * registers the presenter on the event bus; onDestroy unregisters it. showToast, a ProfileBaseView
 * callback, sets the avatar image from the string it receives. The background bitmap is decoded on
 * a pool thread and set back on the UI thread. The right-hand button that opens the detail screen
 * appears only for the signed-in user.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.view.ProfileBaseView;
import com.kwai.sogame.combus.relation.profile.data.AchievementCount;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.presenter.ProfilePresenter;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;

import java.util.List;

public class UserAchievementActivity extends BaseActivity implements View.OnClickListener, ProfileBaseView {

    private ImageView ivBg;
    private SogameDraweeView avatarView;
    private View attractionDetailView;
    private TextView attractionText;
    private TextView attractionIntroText;
    private LinearLayout crownContainer;
    private TextView crownTipText;
    private View fortuneDetailView;
    private TextView fortuneText;
    private TextView fortuneIntroText;
    private LinearLayout wingsContainer;
    private TextView wingsTipText;

    /**
     * Stays 0 when the intent has no user id extra.
     */
    private long userId = 0;
    /**
     * Null when the intent carries no achievement; then no section is filled and the right-hand
     * button does nothing.
     */
    private ProfileAchievement achievement;

    private ProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_achievement);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);

        // The order matters: initViews needs userId for the right-hand button check, and initData
        // writes into views that initViews binds. The presenter registered last is created inside
        // initData.
        readIntent();
        initViews();
        initData();
        loadBackground();
        EventBusUtils.register(presenter);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("param_userid", 0L);
            achievement = intent.getParcelableExtra("param_achievement");
        }
    }

    private void initData() {
        presenter = new ProfilePresenter(this);
        presenter.loadName(userId);
        // With no achievement, the sections keep whatever visibility the layout gives them.
        if (achievement != null) {
            showAttraction(achievement.getCharmValue());
            showFortune(achievement.getElectricValue());
            // getContext2 fills the crown badges and hideLoading fills the wing badges; both look
            // up rules through the presenter created above.
            getContext2();
            hideLoading();
        }
    }

    private void loadBackground() {
        // decode the background off the main thread, then set it on the UI thread
        ThreadPools.runAsync(() -> {
            final Bitmap bmp = ImageUtils.loadRgb565Bitmap(AppContext.getContext(), R.drawable.achievement_bg_general);
            // bmp is null when decoding yields nothing, and the background is then left unchanged.
            UserAchievementActivity.this.postSafely(() -> {
                if (ivBg != null && bmp != null) {
                    ivBg.setImageBitmap(bmp);
                }
            });
        });
    }

    private void showAttraction(String attraction) {
        // A null or empty value hides the whole attraction block rather than showing a blank
        // number.
        if (!TextUtils.isEmpty(attraction)) {
            attractionDetailView.setVisibility(View.VISIBLE);
            attractionText.setText(String.valueOf(attraction));
            attractionIntroText.setText(Html.fromHtml(getString(R.string.achievement_attraction_intro)));
        } else {
            attractionDetailView.setVisibility(View.GONE);
        }
    }

    private void showFortune(String fortune) {
        if (!TextUtils.isEmpty(fortune)) {
            fortuneDetailView.setVisibility(View.VISIBLE);
            fortuneText.setText(String.valueOf(fortune));
            fortuneIntroText.setText(Html.fromHtml(getString(R.string.achievement_fortune_intro)));
        } else {
            fortuneDetailView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        ivBg = (ImageView) findViewCast(R.id.iv_bg);
        avatarView = (SogameDraweeView) findViewCast(R.id.sdv_avatar);
        attractionDetailView = findViewCast(R.id.view_attraction_detail);
        attractionText = (TextView) findViewCast(R.id.tv_attraction);
        attractionIntroText = (TextView) findViewCast(R.id.tv_attraction_intro);
        crownContainer = (LinearLayout) findViewCast(R.id.ll_crown_container);
        crownTipText = (TextView) findViewCast(R.id.tv_crown_tip);
        fortuneDetailView = findViewCast(R.id.view_fortune_detail);
        fortuneText = (TextView) findViewCast(R.id.tv_fortune);
        fortuneIntroText = (TextView) findViewCast(R.id.tv_fortune_intro);
        wingsContainer = (LinearLayout) findViewCast(R.id.ll_wings_container);
        wingsTipText = (TextView) findViewCast(R.id.tv_wings_tip);

        View titleBgView = findViewCast(R.id.v_title_bg);
        // extend the title background under the status bar
        if (ActivityHelper.isTranslucentStatusSupported()) {
            // The height is the title bar dimension plus the status bar height, so a 48 px bar
            // with a 24 px status bar gives 72 px. The width is the screen's short side.
            titleBgView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    (int) (getResources().getDimension(R.dimen.title_bar_style_a_height) + AppUtils.getStatusBarHeight(this))));
        }
        setClickListenerSafely(findViewCast(R.id.iv_back), this);
        setClickListenerSafely(findViewCast(R.id.tv_intro), this);
        // isUserId decides whether userId is the signed-in account, so only the own profile offers
        // the detail screen.
        if (AccountManager.getInstance().isUserId(userId)) {
            findViewCast(R.id.tv_right).setVisibility(View.VISIBLE);
            setClickListenerSafely(findViewCast(R.id.tv_right), this);
        } else {
            findViewCast(R.id.tv_right).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when context is null; the achievement travels as a parcelable extra.
     */
    public static void start(Context context, long userId, ProfileAchievement achievement) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserAchievementActivity.class);
        intent.putExtra("param_userid", userId);
        intent.putExtra("param_achievement", achievement);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the presenter gets no more events once the screen
        // is going away.
        EventBusUtils.unregister(presenter);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            if (achievement != null) {
                // The charm and electric values go to the detail screen as its attraction and
                // fortune strings.
                UserAchievementDetailActivity.startByDetails(this, achievement.getCharmValue(), achievement.getElectricValue());
            }
        } else if (v.getId() == R.id.tv_intro) {
            SogameWebViewActivity.start(this, getString(R.string.achievement_intro), "http://game.example/about/glamour");
        }
    }

    @Override
    public void showToast(String name) {
        if (!TextUtils.isEmpty(name)) {
            // An empty string leaves the avatar as it was.
            avatarView.setSmallImage(name);
        }
    }

    @Override
    public void getContext2() {
        if (achievement == null) {
            return;
        }
        List<AchievementCount> crownList = achievement.getCrownCounts();
        if (crownList != null && !crownList.isEmpty()) {
            // Old items are cleared first so that calling this again does not duplicate the
            // badges.
            if (crownContainer.getChildCount() > 0) {
                crownContainer.removeAllViews();
            }
            crownTipText.setVisibility(View.VISIBLE);
            crownContainer.setVisibility(View.VISIBLE);
            // Each count adds one item only if its level resolves to a rule. If no level resolves,
            // the tip and container stay visible but empty.
            for (AchievementCount count : crownList) {
                AchievementRule rule = presenter.getAchievementRule(count.getLevel());
                if (rule != null) {
                    View view = createCountItem(rule.getSymbolIcon(), count.getCount());
                    crownContainer.addView(view);
                }
            }
        } else {
            crownTipText.setVisibility(View.GONE);
            crownContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Needs the presenter because wing levels are resolved through getAchievementRuleByKey, a
        // different lookup from the crown one.
        if (achievement == null || presenter == null) {
            return;
        }
        List<AchievementCount> wingList = achievement.getWingCounts();
        if (wingList != null && !wingList.isEmpty()) {
            // Clearing first keeps repeated calls from stacking duplicate wing items.
            if (wingsContainer.getChildCount() > 0) {
                wingsContainer.removeAllViews();
            }
            wingsTipText.setVisibility(View.VISIBLE);
            wingsContainer.setVisibility(View.VISIBLE);
            for (AchievementCount count : wingList) {
                AchievementRule rule = presenter.getAchievementRuleByKey(count.getLevel());
                if (rule != null) {
                    View view = createCountItem(rule.getSymbolIcon(), count.getCount());
                    wingsContainer.addView(view);
                }
            }
        } else {
            wingsTipText.setVisibility(View.GONE);
            wingsContainer.setVisibility(View.GONE);
        }

    }

    private View createCountItem(String url, int count) {
        // Inflated without a parent, so the container gives the item default layout params when it
        // is added.
        View view = LayoutInflater.from(this).inflate(R.layout.achievement_count_item, null);
        SogameDraweeView iconView = (SogameDraweeView) view.findViewById(R.id.sdv_icon);
        if (!TextUtils.isEmpty(url)) {
            iconView.setBigImage(url);
        }
        TextView countView = (TextView) view.findViewById(R.id.tv_count);
        // The count is formatted into the achievement_count string resource, for example 3 becomes
        // that text with 3 filled in.
        countView.setText(getString(R.string.achievement_count, count));
        return view;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider() {
        return bindToLifecycle();
    }

}
