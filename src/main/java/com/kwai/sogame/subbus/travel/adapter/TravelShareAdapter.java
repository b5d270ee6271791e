/*
 * Shows a row of share platform icons. Tapping one shares a poster image built from the listener's
 * text and view. The chain is startShare, which shows a loading dialog, then shareToPlatform. That
 * asks TravelPosterHelper to save a poster and, on onSaved, calls shareImageUrl. shareImageUrl
 * hands the image URL to ShareManager, then later dismisses the dialog and reports completion. A
 * missing listener, text or view, or a poster save failure, dismisses the dialog and shows a
 * failure tip. The ShareCallbacks listener supplies the content and gets start and complete
 * events.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.subbus.travel.TravelPosterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Travel share adapter
 */
public class TravelShareAdapter extends RecyclerView.Adapter {

    BaseFragmentActivity activity;
    
    /**
     * Supplies the text, view and source of the share and receives its events. Every call site
     * checks for null.
     */
    private ShareCallbacks listener;

    /**
     * At most one dialog is kept. It is null whenever no dialog is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Never null. setShareItems only swaps its contents.
     */
    private List<ShareItem> shares = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public BaseRecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.list_item_share, parent, false);
        return new BaseRecyclerViewHolder(rowView);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        // No null-list guard is needed, since shares is never null.
        ShareItem item = shares.get(position);
        if(item == null) {
            return;
        }
        holder.getViewOfType(R.id.iv_platform, BaseImageView.class).setImageResource(item.getIconResId());
        // The captured item's platform is what gets shared for this icon.
        holder.getView(R.id.iv_platform).setOnClickListener(v -> startShare(item.getPlatform()));
    }

    @Override
    public int getItemCount() {
        return shares == null ? 0 : shares.size();
    }

    public TravelShareAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Set share items
     *
     * @param shares share items
     */
    public void setShareItems(List<ShareItem> shares) {
        // Null or empty input is ignored, so the earlier items stay on screen.
        if(shares != null && !shares.isEmpty()) {
            this.shares.clear();
            this.shares.addAll(shares);
            notifyDataSetChanged();
        }
    }

    /**
     * Share to platform
     */
    private void shareToPlatform(String platform) {
        if(listener == null || listener.getShareText() == null || listener.getShareView() == null) {
            dismissLoading();
            activity.showTip(R.string.live_share_fail);
        } else {
            // The fourth argument is always true. The fifth is true only when getShareSource()
            // returns 0. Either callback may end the chain.
            TravelPosterHelper.showPosterWithOptions(activity,
                    listener.getShareText(), 
                    listener.getShareView(), 
                    true, 
                    listener.getShareSource() == 0,
                    new TravelPosterHelper.PosterCallback() {
                        @Override
                        public void onSaved(String imageUrl) {
                            shareImageUrl(imageUrl, platform);
                        }

                        @Override
                        public void onFailed() {
                            dismissLoading();
                            activity.showTip(R.string.image_save_fail);
                        }
                    });
        }
    }

    /**
     * Share to platform with a image url
     */
    private void shareImageUrl(String imageUrl, String platform) {
        if(listener != null) {
            // onShareStart is sent before ShareManager gets the image.
            listener.onShareStart(platform);
        }
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(imageUrl);
        ShareManager.getInstance().shareToPlatformName(platform, activity, picInfo);
        // Close loading dialog and call complete callback
        activity.postSafely(() -> {
            dismissLoading();
            if(listener != null) {
                listener.onShareComplete(platform);
            }
        });
    }

    /**
     * Start to share image
     *
     * @param platform The share platform
     */
    private void startShare(String platform) {
        // The dialog is shown before any share work, so every path afterwards has to call
        // dismissLoading.
        showLoading(activity.getString(R.string.share_requesting), true);
        shareToPlatform(platform);
    }

    /**
     * Show loading dialog
     *
     * @param msg        dialog message
     * @param cancelable whether or not the dialog is cancelable
     */
    public final void showLoading(CharSequence msg, boolean cancelable) {
        // A second call while a dialog is open updates that dialog instead of stacking a new one.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(msg);
            return;
        }

        loadingDialog = LoadingDialog.showWithMessage(activity, msg, cancelable);
    }

    /**
     * Dismiss loading dialog
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoading create a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * Set listener
     * 
     * @param listener The listener
     */
    public void setListener(ShareCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Share callbacks
     */
    public interface ShareCallbacks {
        /**
         * Get the share text
         *
         * @return The share text
         */
        String getShareText();

        /**
         * shareToPlatform compares this with 0 to set one of the poster options.
         */
        int getShareSource();

        /**
         * Share start
         * 
         * @param pName The platform name to start
         */
        void onShareStart(String pName);

        /**
         * Share complete
         * 
         * @param pName The platform name completed
         */
        void onShareComplete(String pName);

        /**
         * Get the view to share
         * 
         * @return The share view
         */
        View getShareView();
    }

    /**
     * The item decoration
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Each item gets this gap on its right, and the first item also on its left, so the ends
         * and the spaces between items are equal.
         */
        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, 
                                   View view, 
                                   RecyclerView parent, 
                                   RecyclerView.State state) {
            outRect.right = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }
}
