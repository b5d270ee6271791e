/*
 * Shows share-platform icons for a live quiz invite and, on a tap, requests a share image for the
 * live id and sends it to the chosen platform. Each row is tagged with its platform string when
 * bound, and the adapter itself handles the clicks: a tap reads the tag, shows a loading dialog,
 * then requests either a paid image carrying the amount or a free one. shareToPlatform and
 * onShareFailed both close the dialog and call the finish listener through the handler. Each
 * successful platform match also reports a statistics event.
 */
package com.kwai.sogame.subbus.liveanswer.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.click.ClickUtils;
import com.kwai.chat.share.data.PicInfo;
import com.kwai.chat.share.platform.qq.QQProxy;
import com.kwai.chat.share.platform.wechat.ShareProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.consts.ShareConfig;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 直播邀请分享列表
 */
public class ShareListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Sent as the statistics event's id; the three-argument constructor sets it to an empty
     * string.
     */
    public String quizId;
    /**
     * Sent as the statistics event's from value.
     */
    public int source;
    private boolean paidMode;
    private double amount;
    private Activity activity;
    private String liveId;
    private LoadingDialog loadingDialog;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     */
    private Handler handler;
    private List<ShareItem> items = new ArrayList<>();


    private ShareFinishListener callback; //分享回调

    public ShareListAdapter(Activity activity, String liveId, int source) {
        this(activity, liveId, source, "");
    }

    public ShareListAdapter(Activity activity, String liveId, int source, String quizId) {
        this.activity = activity;
        this.handler = new Handler();
        this.liveId = liveId;
        this.quizId = quizId;
        this.source = source;
    }

    /**
     * A null or empty list is ignored, so the icons already shown stay.
     */
    public void setItems(List<ShareItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShareViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_live_share, parent, false);
        ShareViewHolder holder = new ShareViewHolder(this, view);
        // One listener serves all rows; the platform tag set in bindHolder tells the taps apart.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShareViewHolder) holder, position);
    }

    public void bindHolder(ShareViewHolder holder, int position) {
        ShareItem item = items.get(position);
        if (item == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        // onClick reads this platform string back to choose where to share.
        holder.itemView.setTag(item.getPlatform());
        holder.iconView.setImageResource(item.getIconResId());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that comes too soon after the previous one, so a double tap starts only one
        // share.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        String platform = (String) v.getTag();
        startShare(platform);
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPayment(boolean paidMode, double amount) {
        this.paidMode = paidMode;
        this.amount = amount;
    }

    private void startShare(String platform) {
        // Without a live id no image can be requested, so the tap does nothing and no dialog
        // appears.
        if (liveId == null) {
            return;
        }
        // The dialog is cancelable, so the user can dismiss it while the image request runs.
        showLoading(activity.getString(R.string.share_requesting), true);
        if (paidMode) {
            sharePaid(platform);
        } else {
            shareFree(platform);
        }
    }

    private void sharePaid(final String platform) {
        LiveAnswerUiUtils.requestPaidShareImage(activity, liveId, amount, new PaidShareCallback(this, platform));
    }

    private void shareFree(final String platform) {
        LiveAnswerUiUtils.requestShareImage(activity, liveId, new FreeShareCallback(this, platform));
    }

    /**
     * A null url or platform counts as a failure; an unknown platform name shares and reports
     * nothing but still closes the dialog and calls the finish listener.
     */
    private void shareToPlatform(String url, String platform) {
        if (url == null || platform == null) {
            onShareFailed();
            return;
        }
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(url);
        if ("wechat".equals(platform)) {
            ShareProxy.getInstance().shareToWechat(picInfo);
            reportShare(1);
        } else if ("moments".equals(platform)) {
            ShareProxy.getInstance().shareToMoments(picInfo);
            reportShare(2);
        } else if ("qq".equals(platform)) {
            QQProxy.shareToQQ(picInfo, activity, "YOUR_QQ_APP_ID", ShareConfig.WBI_APP_KEY);
            reportShare(3);
        } else if ("qzone".equals(platform)) {
            QQProxy.shareToQzone(picInfo, activity, "YOUR_QQ_APP_ID", ShareConfig.WBI_APP_KEY);
            reportShare(4);
        }

        if (handler != null) {
            // Posting puts the dialog dismissal and the callback on the handler's thread,
            // whichever thread called this method.
            handler.post(() -> {
                hideLoading();
                if (callback != null) {
                    callback.onShareFinished();
                }
            });
        }
    }

    final void onShareFailed() {
        if (handler != null) {
            handler.post(() -> {
                hideLoading();
                ToastUtils.showToast(R.string.live_share_fail);
                if (callback != null) {
                    callback.onShareFinished();
                }
            });
        }
    }

    /**
     * Reuses an open dialog by updating its text and cancel flag, so repeated calls never stack
     * dialogs.
     */
    public final void showLoading(CharSequence text, boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.updateCancelable(cancelable);
            loadingDialog.updateMessage(text);
        } else {
            loadingDialog = LoadingDialog.show(activity, text, cancelable);
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            // Clearing the field lets the next showLoading build a new dialog.
            loadingDialog = null;
        }
    }

    public void setCallback(ShareFinishListener callback) {
        this.callback = callback;
    }

    /**
     * @param type 分享到 1微信 ; 2朋友圈; 3QQ好友; 4 QQZone
     */
    private void reportShare(int type) {
        // The event also carries source as from and quizId as id, alongside the platform code.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("from", String.valueOf(source));
        map.put("id", quizId);
        StatisticsManager.onEvent("QUIZZES_SHARE_INVITE_CODE", map);
    }
}
