/*
 * Lays out the header above the game grid: an invite row with logo, text and close button, up to
 * two promotion banners beneath it, and a collapsible online-friends extend view. It keeps a
 * running baseHeight, the invite row plus the banner row, adjusts it when the invite is shown or
 * hidden and when banners are replaced, and announces changes through HeightChangeListener. The
 * fragment drives it with setPromotions and updateBannerStates from presenter results, and with
 * setFriends, startExtend and pauseExtend from friend loading and list scrolling. Clicks leave
 * through HeaderCallback.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.promotion.PromotionView;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameHomeHeaderView extends RelativeLayout {

    /**
     * Invite row height in pixels (44dp); baseHeight starts at this value because the invite row
     * starts shown.
     */
    private static final int INVITE_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 44);

    HeaderCallback callback;

    private TextView inviteText;

    private ImageView closeButton;

    private ImageView logoView;

    private GameHomeExtendView extendView;

    /**
     * Last list passed to setPromotions; the fragment hands it back to the presenter when it
     * reloads banners.
     */
    private List<PromotionBanner> promotions;

    /**
     * Banner views keyed by banner id, so updateBannerStates can find each entry's view and
     * removeBanners can detach them all.
     */
    private HashMap<String, PromotionView> promotionViews = new HashMap<String, PromotionView>();

    /**
     * Header height tracked here as invite row plus bannerHeight, exposed through getBaseHeight.
     */
    int baseHeight = INVITE_HEIGHT;

    /**
     * Height of the current banner row, kept so removeBanners can subtract it before new banners
     * are added.
     */
    private int bannerHeight = 0;

    /**
     * Lets repeated show or hide calls change baseHeight only on an actual transition.
     */
    private boolean inviteShown = true;

    int extraOffset = 0;

    private HeightChangeListener heightListener;

    public interface HeaderCallback {

        void onCloseClick();

        void onInviteClick();
    }

    public interface HeightChangeListener {
        void onHeightChanged();
    }

    public GameHomeHeaderView(Context context) {
        this(context, null);
    }

    public GameHomeHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHomeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.game_home_header_view, this);
        inviteText = findViewById(R.id.tv_invite);
        inviteText.getPaint().setFakeBoldText(true);
        closeButton = findViewById(R.id.iv_close_invite);
        logoView = findViewById(R.id.iv_logo);
        closeButton.setOnClickListener(new GameHomeShareOneClickListener(this));
        inviteText.setOnClickListener(new GameHomeShareTwoClickListener(this));
        extendView = findViewById(R.id.online_container_view);
        // The extend view starts at zero height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        extendView.setLayoutParams(params);
        extendView.setHeightListener(new GameHomeExtendScrollListener(this));
    }

    public List<PromotionBanner> getPromotions() {
        return promotions;
    }

    /**
     * Old banners go first, taking their height off baseHeight. One banner sits at the left under
     * the invite row. Two are bound with true and placed left and right on one row, whose height
     * comes from the second. Any other count adds nothing. E.g. a 132 px invite and a 90 px banner
     * give 222, and a repeat call gives 222 again rather than 312.
     */
    public void setPromotions(List<PromotionBanner> promotions) {
        this.promotions = promotions;
        int height = removeBanners();
        if (promotions != null) {
            if (promotions.size() == 1) {
                PromotionBanner banner = promotions.get(0);
                PromotionView view = new PromotionView(getContext());
                view.bind(banner, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 4), 0, DisplayUtils.dip2px(getContext(), 7));
                params.addRule(BELOW, inviteText.getId());
                view.setLayoutParams(params);
                addView(view);
                reportBannerShow(banner);
                promotionViews.put(banner.getId(), view);
                bannerHeight = view.getBannerHeight();
            } else if (promotions.size() == 2) {
                PromotionBanner bannerOne = promotions.get(0);
                PromotionView viewOne = new PromotionView(getContext());
                viewOne.bind(bannerOne, true);
                RelativeLayout.LayoutParams paramsOne = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsOne.setMargins(DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 4), 0, DisplayUtils.dip2px(getContext(), 7));
                paramsOne.addRule(BELOW, inviteText.getId());
                viewOne.setLayoutParams(paramsOne);
                addView(viewOne);

                promotionViews.put(bannerOne.getId(), viewOne);

                reportBannerShow(bannerOne);

                PromotionBanner bannerTwo = promotions.get(1);
                PromotionView viewTwo = new PromotionView(getContext());
                viewTwo.bind(bannerTwo, true);
                RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTwo.setMargins(0, DisplayUtils.dip2px(getContext(), 4), DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 7));
                paramsTwo.addRule(BELOW, inviteText.getId());
                paramsTwo.addRule(ALIGN_PARENT_RIGHT);
                viewTwo.setLayoutParams(paramsTwo);
                addView(viewTwo);
                promotionViews.put(bannerTwo.getId(), viewTwo);
                reportBannerShow(bannerTwo);
                bannerHeight = viewTwo.getBannerHeight();
            }
            height = baseHeight + bannerHeight;
        }
        setBaseHeight(height);
    }

    /* package */ void reportBannerShow(PromotionBanner banner) {
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("id", banner.getId());
        statMap.put("action", "1");
        StatisticsReporter.report("H5_BANNER", statMap);
    }

    /**
     * Detaches every banner view and subtracts the previous bannerHeight by direct assignment, so
     * the listener is not notified here; setPromotions notifies once afterwards through
     * setBaseHeight.
     */
    private int removeBanners() {
        if (promotionViews == null || promotionViews.isEmpty()) {

        } else {
            for (Map.Entry<String, PromotionView> entry : promotionViews.entrySet()) {
                this.removeView(entry.getValue());
            }
            promotionViews.clear();
        }
        this.baseHeight = baseHeight - bannerHeight;
        bannerHeight = 0;
        return baseHeight;
    }

    /**
     * A null list does nothing; entries whose id has no banner view are ignored.
     */
    public void updateBannerStates(List<PromotionEntry> entries) {
        if (entries == null) {
            return;
        }
        for (PromotionEntry entry : entries) {
            PromotionView view = promotionViews.get(entry.getId());
            if (view != null) {
                view.setPlayingCount(entry.getPlayingCount());
            }
        }
    }

    /**
     * Hides the three invite views and, only on the shown-to-hidden transition, removes
     * INVITE_HEIGHT from baseHeight and notifies the listener.
     */
    private void hideInvite() {
        inviteText.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        if (inviteShown) {
            inviteShown = false;
            this.setBaseHeight(baseHeight - INVITE_HEIGHT);
        }
    }

    /**
     * Adds INVITE_HEIGHT back only on the hidden-to-shown transition, but reports the GAME_SHARE
     * statistic on every call, including the call from the fragment's initHeader.
     */
    private void showInvite() {
        inviteText.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        if (!inviteShown) {
            inviteShown = true;
            this.setBaseHeight(baseHeight + INVITE_HEIGHT);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(2));
        params.put("position", String.valueOf(8));
        StatisticsReporter.report("GAME_SHARE", params);

    }

    public void setInviteVisible(boolean visible) {
        if (visible) {
            showInvite();
        } else {
            hideInvite();
        }
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    public void setProgress(int progress) {
        // Raises progress to the power 0.9 and truncates, which damps larger values, e.g. 100
        // gives 63 and 10 gives 7.
        int offset = (int) Math.pow(progress, 0.9);
        extendView.adjustHeight(offset);
    }

    public void startExtend() {
        extendView.expand();
    }

    /**
     * Target height of the extend view; the fragment treats zero as having no online-friend area.
     */
    public int getExtendCount() {
        return extendView.getTargetHeight();
    }

    public void pauseExtend() {
        extendView.collapse();
    }

    public void resumeExtend() {
        extendView.settle();
    }

    /**
     * Unlike the direct assignment in removeBanners, this setter also notifies the height
     * listener.
     */
    public void setBaseHeight(int baseHeight) {
        this.baseHeight = baseHeight;
        if (heightListener != null) {
            heightListener.onHeightChanged();
        }
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public void setHeightListener(HeightChangeListener listener) {
        this.heightListener = listener;
    }

    public void setFriends(List<FriendInfo> list) {
        extendView.setFriends(list);
    }
}
