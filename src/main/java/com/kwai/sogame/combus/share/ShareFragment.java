/*
 * A full-screen share panel for a game share push. It reads GameSharePushData from its arguments,
 * shows the share picture and a horizontal row of four platform icons, and passes taps to
 * ShareAdapter with itself as the ShareCallback. When the share style is 2 and a profile exists,
 * it also fills a ShareContentView attached to the activity, which the adapter renders to an
 * image. Closing through a completed share or the back key logs feedback, removes the fragment by
 * its class-name tag and detaches the content view.
 */
package com.kwai.sogame.combus.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements ShareAdapter.ShareCallback {

    private SogameDraweeView picView;
    private View closeButton;
    private BaseRecyclerView recyclerView;
    private ShareAdapter adapter;
    private List<ShareItem> shareChannels;

    /**
     * Parsed from the EXTRA_DATA argument; initViews stops early if it or either of its two info
     * objects is null.
     */
    GameSharePushData sharePushData;
    ShareFeedbackSender statLogger;

    /**
     * Attached in initViews and set to null after detaching, so getShareView returns null once the
     * panel closes.
     */
    ShareContentView contentView;

    private View.OnClickListener closeListener = new ShareCloseListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void initViews() {
        parseArguments(getArguments());
        // Invalid arguments have already been flagged and the fragment removed in parseArguments;
        // returning here skips building the views.
        if (sharePushData == null || sharePushData.thirdPartyShareInfo == null
                || sharePushData.shareInfo == null) {
            return;
        }
        statLogger = new ShareFeedbackSender();
        picView = (SogameDraweeView) rootView.findViewById(R.id.img_share_pic);
        closeButton = rootView.findViewById(R.id.iv_close);

        adjustImageSize();

        initShareList();

        // Attached even when bindShareContent will leave it unfilled.
        contentView = ShareContentView.attachTo(getBaseActivity());

        closeButton.setOnClickListener(closeListener);

        bindShareContent();
    }

    private void adjustImageSize() {
        // The screen's long side in dp picks one of three layouts: below 590 shrinks the picture,
        // above 690 doubles its vertical margins, and 590 to 690 keeps the XML sizes.
        int screenHeight = DisplayUtils.pxToDp(getActivity(), ScreenMetrics.getLongSide());
        if (screenHeight < 590) {
            ViewGroup.LayoutParams params = picView.getLayoutParams();
            // E.g. 280 x 350 becomes 240 x 300; integer division truncates.
            params.height = params.height * 6 / 7;
            params.width = params.width * 6 / 7;
            picView.setLayoutParams(params);
        } else if (screenHeight > 690) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            params.topMargin = params.topMargin * 2;
            params.bottomMargin = params.bottomMargin * 2;
            picView.setLayoutParams(params);
        }
    }

    private void bindShareContent() {
        picView.setDefaultImage(sharePushData.shareInfo.picUrl);
        // The card needs the user's nickname and uid, so it is filled only when a profile exists.
        if (sharePushData.thirdPartyShareInfo.shareStyle == 2
                && AccountHelper.hasProfile()) {
            contentView.bindData(AccountHelper.getProfileData(), sharePushData.thirdPartyShareInfo,
                    true);
        }
    }

    private void parseArguments(Bundle arguments) {
        if (arguments == null) {
            // Flags the missing data; the fragment then removes itself, and initViews still
            // returns early because the data is null.
            Preconditions.check(false, "ShareFragment -- has no arguments");
            getBaseActivity().removeFragment(ShareFragment.class.getSimpleName());
            return;
        }
        sharePushData = arguments.getParcelable("EXTRA_DATA");
        if (sharePushData == null || sharePushData.thirdPartyShareInfo == null
                || sharePushData.shareInfo == null) {
            Preconditions.check(false, "ShareFragment -- data empty!");
            getBaseActivity().removeFragment(ShareFragment.class.getSimpleName());
        }
    }

    public static void show(BaseFragmentActivity activity, int containerID,
            GameSharePushData sharePushData) {
        if (sharePushData == null) {
            Logger.error("ShareFragment", "start error -- data is empty");
            return;
        }
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", sharePushData);
        fragment.setArguments(bundle);
        String tag = ShareFragment.class.getSimpleName();
        // Any panel already under the same tag is removed first, so at most one ShareFragment is
        // added this way.
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            activity.removeFragment(tag);
            Logger.info("ShareFragment", "remove GameResultFragment");
        }
        activity.addFragment(fragment, containerID, tag, true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        }
    }

    private void initShareList() {
        recyclerView = (BaseRecyclerView) findRootView(R.id.rv_share_content);
        // Saved images are named game_share.jpg, and the flag passed through to ShareImageUtils is
        // false.
        adapter = new ShareAdapter(getBaseActivity(), "game_share.jpg", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setShareListener(this);
        recyclerView.setAdapter(adapter);

        shareChannels = new ArrayList<>();
        shareChannels.add(new ShareItem("wechat",
                getResources().getString(R.string.share_wx_name), R.drawable.third_wechat_selector));
        shareChannels.add(new ShareItem("moments",
                getResources().getString(R.string.share_coment_name),
                R.drawable.third_moment_selector));
        shareChannels.add(
                new ShareItem("qq", getResources().getString(R.string.qq),
                        R.drawable.third_qq_selector));
        shareChannels.add(new ShareItem("qzone",
                getResources().getString(R.string.share_qzone_name),
                R.drawable.third_qqzone_selector));

        if (shareChannels.size() > 0) {
            addSpacingDecoration(shareChannels);
            adapter.setItems(shareChannels);
        }
        // shareData is read only when an icon is tapped, so setting it after setItems is fine.
        adapter.setShareData(sharePushData);
    }

    private void addSpacingDecoration(final List<ShareItem> shareItemList) {
        int width = DisplayUtils.dpToPx(AppContext.getContext(), 80.0F);
        int width1 = DisplayUtils.dpToPx(AppContext.getContext(), 50.0F);
        int number = shareItemList.size();
        // The leftover width is split into number+1 equal gaps after an 80 dp allowance and 50 dp
        // per icon; e.g. a 1080 px short side at 3 px per dp gives (1080 - 240 - 4*150) / 5 = 48
        // px.
        int spacing = (ScreenMetrics.getShortSide() - width - width1 * number)
                / (number + 1);
        recyclerView.addItemDecoration(new ShareAdapter.SpaceItemDecoration(spacing));
    }

    @Override
    public void onSharePrepared(String platformId) {}

    @Override public String getShareTitle() {
        // Always null, so ShareAdapter renders only contentView.
        return null;
    }

    @Override
    public View getShareView() {
        return contentView;
    }

    @Override
    public void onShareSuccess(String platformId) {
        // Sends the share key with code 3 and the platform id parsed from its name, then closes
        // the panel.
        statLogger.sendShareFeedback(sharePushData.shareInfo.key, 3,
                ThirdPlatformTypeEnum.parsePlatformType(platformId));
        getBaseActivity().removeFragment(ShareFragment.class.getSimpleName());
        // The card sits in the activity's content frame, which outlives this fragment, so it must
        // be removed explicitly.
        ShareContentView.detachFrom(getBaseActivity());
        contentView = null;
    }

    @Override
    public boolean handleBackPress() {
        // Sends code 1 with platform 0, then closes the panel itself, and returning true consumes
        // the back press.
        statLogger.sendShareFeedback(sharePushData.shareInfo.key, 1, 0);
        getBaseActivity().removeFragment(ShareFragment.class.getSimpleName());
        ShareContentView.detachFrom(getActivity());
        contentView = null;
        return true;
    }
}
