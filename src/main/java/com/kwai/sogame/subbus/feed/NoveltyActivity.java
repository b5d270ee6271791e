/*
 * Hosts the current user's novelty feed: a NoveltyFragment list topped by a header with the user's
 * cover image, avatar and nickname. onCreate builds the title bar and header, computes the cover
 * size, then fills the header from the account profile. Listeners created with this activity feed
 * pull distance into applyCoverScroll and resetCoverHeight, and scroll state into updateTitleBar.
 * Tapping the cover opens a dialog, and an ImagePreviewOkEvent tagged with this instance's
 * hashCode starts an upload whose outcome arrives through onResult.
 */
package com.kwai.sogame.subbus.feed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.DoubleTapClickListener;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.feed.presenter.AvatarUploadPresenter;
import com.kwai.sogame.subbus.feed.presenter.StringCallback;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoveltyActivity extends BaseFragmentActivity implements View.OnClickListener,
                                                                     StringCallback {
    private TitleBarStyleA titleBar;
    private View titleBarBg;
    View headerView;
    private SogameDraweeView avatarView;
    SogameDraweeView coverView;

    /**
     * Last alpha applied by updateTitleBar; it starts at 0, which matches the transparent title
     * bar set up in initView.
     */
    private float scrollAlpha;
    private NoveltyFragment noveltyFragment;

    private AvatarUploadPresenter presenter;
    /**
     * screenWidth, coverHeight and headerOffset are set once in initSizes, and applyCoverScroll
     * and resetCoverHeight read them afterwards.
     */
    int screenWidth;
    int coverHeight;
    int headerOffset;

    MySwipeRefreshLayout.OnPullListener refreshListener = new NoveltyActivityRefreshListener(this);
    RecyclerView.OnScrollListener scrollListener = new NoveltyScrollListener(this);

    /**
     * 下拉时，简单的抛物线属性动画
     *
     * @param offsetPx 正值偏移值
     */
    public void applyCoverScroll(int offsetPx) {
        // Growth is sublinear in pull distance; for example, with screenWidth 1080 and coverHeight
        // 640, offsetPx 100 gives 100^0.8 ≈ 39.8, truncated to 39, so targetHeight is 679.
        int targetHeight = (int)Math.pow(offsetPx, 0.8) + coverHeight;
        // Width scales by the same ratio to keep the cover's aspect: 679 / 640 * 1080 ≈ 1145.8,
        // truncated to 1145, so the image widens past the screen as it is pulled.
        int targetWidth = (int)((float)targetHeight / coverHeight * screenWidth);
        // The header grows with the cover so the fixed headerOffset strip below it is kept.
        headerView.getLayoutParams().height = headerOffset + targetHeight;
        coverView.getLayoutParams().height = targetHeight;
        coverView.getLayoutParams().width = targetWidth;
        coverView.requestLayout();
    }

    /**
     * 下拉刷新释放时，图片恢复动画
     */
    public void resetCoverHeight() {
        // Animates from whatever height the pull left back to the resting coverHeight over 300 ms;
        // the interpolated values are delivered to NoveltyAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofInt(coverView.getLayoutParams().height, coverHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new NoveltyAnimatorListener(this));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NoveltyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novelty);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarMode(this, true);
        initView();
        bindProfile();
    }

    private void initView() {
        titleBar = (TitleBarStyleA) findView(R.id.titlebar);
        titleBarBg = findView(R.id.titlebar_bg);
        // With a translucent status bar, the background is sized to the title bar height plus the
        // status bar height so it also covers the status bar area.
        if (ActivityHelper.isTranslucentStatusEnabled()) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    (int)(getResources().getDimension(R.dimen.title_bar_style_a_height) + AppUtils.getStatusBarHeight(this)));
            titleBarBg.setLayoutParams(params);
        }
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        titleBar.getTitle().setShadowLayer(DisplayUtils.dip2px(this, 0.5f), 0, DisplayUtils.dip2px(this, 0.5f),
                getResources().getColor(R.color.black_tran_50));
        titleBar.setDividerVisible(false);
        titleBar.getTitle().getPaint().setFakeBoldText(true);
        titleBar.getRightButton().setImageResource(R.drawable.nav_btn_post_w);
        titleBar.getRightButton().setOnClickListener(this);
        // A double tap on the title scrolls the list back to its first position.
        DoubleTapClickListener doubleTapClickListener = new DoubleTapClickListener(null, (v) -> {
            noveltyFragment.scrollToPosition(0);
        });
        titleBar.getTitle().setOnClickListener(doubleTapClickListener);
        // The header is inflated without a parent, so its own layout params start out null;
        // initSizes handles that case.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_novelty_list_header, null, false);
        avatarView = (SogameDraweeView) headerView.findViewById(R.id.sdv_avatar);
        coverView = (SogameDraweeView) headerView.findViewById(R.id.sdv_profile_cover);
        avatarView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        noveltyFragment = new NoveltyFragment();
        noveltyFragment.setRefreshListener(refreshListener);
        noveltyFragment.setHeaderView(headerView);
        noveltyFragment.setScrollListener(scrollListener);
        addFragment(noveltyFragment, R.id.content_view, "NoveltyFragment", true);
        // This must run after coverView and headerView exist, because it writes their layout
        // params.
        initSizes();
    }

    private void initSizes() {
        screenWidth = ScreenMetrics.getShortSide();
        // The cover keeps a 1080:640 ratio of the short screen side; for example, 720 px gives 720
        // * 640 / 1080 = 426 after integer division.
        coverHeight = screenWidth * 640 / 1080;
        headerOffset = DisplayUtils.dip2px(AppContext.getContext(), 28.0f);
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams)coverView.getLayoutParams();
        // If the cover has no params yet, new ones are created with width 0 and the computed
        // height; otherwise only the height of the existing params is changed.
        if (params == null) {
            params = new ConstraintLayout.LayoutParams(0, coverHeight);
            coverView.setLayoutParams(params);
        } else {
            params.height = coverHeight;
        }
        if (headerView.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    coverHeight + headerOffset);
            headerView.setLayoutParams(layoutParams);
        } else {
            headerView.getLayoutParams().height = coverHeight + headerOffset;
        }
    }

    private void bindProfile() {
        // Without a profile, the header keeps its layout defaults and no images or nickname are
        // bound.
        if (!AccountHelper.hasProfile()) {
            return;
        }

        ImageConfig imageConfig = new ImageConfig();
        imageConfig.scaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        imageConfig.localPath = ImageUrlResolver.getUrlWithSize(AccountHelper.getSignature(), 4);
        // If the cover fails to load, a fallback drawable is shown: the male background when
        // isValidGender() is true, otherwise the female one.
        imageConfig.failureResId = AccountHelper.isValidGender() ?
                R.drawable.profile_bg_male : R.drawable.profile_bg_female;
        imageConfig.failureScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        FrescoImageWorker.bindImage(imageConfig, coverView);
        avatarView.setSmallImage(RelationUtils.getDisplayName(AccountHelper.getProfileCore()));
        BaseTextView nick = (BaseTextView) headerView.findViewById(R.id.tv_nick);
        nick.setText(RelationUtils.getDisplayNickname(AccountHelper.getProfileCore()));
    }

    private void showCoverDialog() {
        String[] items = new String[] { getString(R.string.edit_cover), getString(R.string.cancel) };
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        // The chosen item index is handled by NoveltyDialogListener, which holds this activity.
        NoveltyDialogListener listener = new NoveltyDialogListener(this);
        builder.setItems(items, listener).show();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing view identity, since one listener serves the back button,
        // the post button, the avatar and the cover.
        if (v == titleBar.getLeftButton()) {
            finish();
        } else if (v == titleBar.getRightButton()) {
            FeedPublishActivity.startFromScene(this, 3);
        } else if (v == avatarView) {
            MyProfileActivity.start(this);
        } else if (v == coverView) {
            showCoverDialog();
        }
    }

    /**
     * 更新标题栏
     *
     * @param alpha 透明度
     */
    void updateTitleBar(float alpha) {
        // Returns early when alpha is unchanged, so repeated scroll callbacks do not reapply
        // colors and drawables.
        if (alpha == scrollAlpha) {
            return;
        }
        scrollAlpha = alpha;
        // Any positive alpha switches to the opaque style: a white background faded by alpha, dark
        // icons and a visible title. Zero switches back to a transparent background, white icons
        // and a hidden title.
        if (alpha > 0.0f) {
            titleBarBg.setBackgroundColor(this.getResources().getColor(R.color.white));
            titleBarBg.setAlpha(alpha);
            titleBar.getTitle().setTextColor(getResources().getColor(R.color.greycolor_01));
            titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back);
            titleBar.getRightButton().setImageResource(R.drawable.nav_btn_post);
            titleBar.getTitle().setShadowLayer(0, 0, 0, R.color.black_tran_50);
            titleBar.getTitle().setVisibility(View.VISIBLE);
            titleBar.getTitle().setText(R.string.new_thing);
        } else {
            titleBarBg.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
            titleBar.getTitle().setVisibility(View.GONE);
            titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
            titleBar.getRightButton().setImageResource(R.drawable.nav_btn_post_w);
        }
    }

    @Override
    public void onResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            ToastUtils.showToast(R.string.change_cover_success);
            if (coverView != null && !TextUtils.isEmpty(url)) {
                coverView.setOriginImage(url);
            }
        } else {
            ToastUtils.showToast(R.string.change_cover_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        // Only previews tagged with this activity's hashCode string are handled, so events meant
        // for other screens are ignored.
        if (event == null || !String.valueOf(this.hashCode()).equals(event.uniqueKey)) {
            return;
        }
        // The presenter is created on first use and then reused for later uploads.
        if (presenter == null) {
            presenter = new AvatarUploadPresenter(this, AccountHelper.getProfileData());
        }
        presenter.uploadImage(event.filePath);
    }

    @Override
    public String getPageName() {
        return "FEED_FOLLOW";
    }
}
