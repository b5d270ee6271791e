/*
 * Shows one icon per share platform in a RecyclerView and runs the share when one is tapped. A tap
 * first checks that the platform app is installed. It then either shares an invite directly or,
 * when share data is null or the share style is 2, renders the ShareCallback's view to an image
 * through ShareImageUtils. PlatformShareCallback then calls back into saveAndShareImage, which
 * hands the picture to ShareManager. The loading dialog belongs to this adapter: showLoading
 * creates or reuses it, and hideLoading dismisses and clears it on each exit from the image path.
 */
package com.kwai.sogame.combus.share;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    /**
     * Never null; setItems replaces the contents, not the list itself.
     */
    private List<ShareItem> items = new ArrayList<>();

    private GameSharePushData shareData;

    private LoadingDialog loadingDialog;

    private ShareCallback shareListener;

    /**
     * File name passed to ShareImageUtils for the saved image.
     */
    private String imageName;
    BaseFragmentActivity activity;
    /**
     * Passed through unchanged to ShareImageUtils.saveShareImage.
     */
    private boolean shareFlag;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShareAdapter(BaseFragmentActivity activity, String name, boolean shareFlag) {
        this.activity = activity;
        this.imageName = name;
        this.shareFlag = shareFlag;
    }

    public void setItems(List<ShareItem> items) {
        // A null or empty list keeps the current items, so the list cannot be cleared this way.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setShareData(GameSharePushData shareData) {
        this.shareData = shareData;
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_share, parent, false);
        return new BaseRecyclerViewHolder(convertView);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        ShareItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.getViewOfType(R.id.iv_platform, BaseImageView.class).setImageResource(item.getIconRes());
        // The lambda captures this item's platform, so a recycled holder gets a fresh listener on
        // each bind.
        holder.getView(R.id.iv_platform).setOnClickListener(v -> onPlatformClick(item.getPlatform()));
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void onPlatformClick(final String platform) {
        // wechat and moments need the WeChat package, and qq and qzone need the QQ package; a
        // missing app shows a tip and stops before any loading dialog appears.
        if (("wechat".equals(platform) || "moments".equals(
                platform)) && !SystemUtils.isPackageInstalled("com.tencent.mm",
                AppContext.getContext())) {
            activity.showTip(R.string.share_not_install_wx);
            return;
        } else if (("qzone".equals(platform) || "qq".equals(platform))
                && !SystemUtils.isPackageInstalled("com.tencent.mobileqq", AppContext.getContext())) {
            activity.showTip(R.string.share_not_install_qq);
            return;
        }

        // Share style 2 carries the logo and QR code, so the content view is rendered to an image first
        if (shareData == null
                || shareData.thirdPartyShareInfo.shareStyle == 2) {
            // The dialog is cancelable and stays up until shareWithContentView,
            // PlatformShareCallback or saveAndShareImage hides it.
            showLoading(activity.getString(R.string.share_requesting), true);

            shareWithContentView(platform);
        } else {
            shareToFriend(platform);
        }
    }

    private void shareToFriend(String platform) {
        FriendInviteShare.shareInvite(ThirdPlatformTypeEnum.parsePlatformType(platform), activity);
    }

    private void shareWithContentView(String platform) {
        // With no listener, or a listener that gives neither a title nor a view, there is nothing
        // to render, so the dialog opened by onPlatformClick is closed here.
        if (shareListener == null || (shareListener.getShareTitle() == null
                && shareListener.getShareView() == null)) {
            this.hideLoading();
            activity.showTip(R.string.live_share_fail);
            return;
        }

        ShareImageUtils.saveShareImage(activity, shareListener.getShareTitle(),
                shareListener.getShareView(), true, shareFlag, imageName,
                new PlatformShareCallback(this, platform));
    }

    /**
     * Called by PlatformShareCallback with the saved file path. onSharePrepared runs before the
     * share starts. The dialog is hidden and onShareSuccess fires later through postSafely, right
     * after shareToPlatformName returns rather than on any result from the target app.
     */
    void saveAndShareImage(String imgPath, String platform) {
        if (shareListener != null) {
            shareListener.onSharePrepared(platform);
        }
        PicInfo shareInfo = new PicInfo();
        shareInfo.setImageUrl(imgPath);
        ShareManager.getInstance().shareToPlatformName(platform, activity, shareInfo);
        activity.postSafely(() -> {
            hideLoading();
            if (shareListener != null) {
                shareListener.onShareSuccess(platform);
            }
        });
    }

    public final void showLoading(CharSequence message, boolean cancelable) {
        // When a dialog is already open, only its text and cancelability are updated, so repeated
        // calls never stack dialogs.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(message);
        } else {
            loadingDialog = LoadingDialog.showWithMessage(activity, message, cancelable);
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that the next showLoading builds a new dialog.
            loadingDialog = null;
        }
    }

    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        int spacing;
        public SpaceItemDecoration(int spacing){
            this.spacing = spacing;
        }
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // Every item gets spacing on its right and only the first also on its left, so n items
            // use n+1 gaps, which matches the spacing ShareFragment computes.
            outRect.right = spacing;
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.left =  spacing;
            }
        }
    }

    /**
     * Supplies the view to render and receives share progress; a listener whose getShareTitle and
     * getShareView both return null counts as having nothing to share.
     */
    public interface ShareCallback {
        View getShareView();
        String getShareTitle();
        void onSharePrepared(String platform);
        void onShareSuccess(String platform);
    }
}
