/*
 * Lists share targets and shares one fixed bitmap and text through a DrawGuessShareHost when a row
 * is clicked. Each row stores its platform string as its view tag; onClick reads the tag back
 * after a rapid-click check, and doShare hands the image to the host, then reports two statistics
 * events that use codes 1 to 4 for the known platform keys. When a share ends, or fails because
 * the tag is null, a posted task dismisses any loading dialog and calls
 * ShareCallback.onShareFinished.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawGameShareAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private DrawGuessShareHost activity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so that
     * thread needs a looper.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;
    private List<ShareItem> items = new ArrayList<>();
    private ShareCallback listener;
    /**
     * Passed unchanged to the host on every share.
     */
    public Bitmap bitmap;
    public String shareText;

    public DrawGameShareAdapter(DrawGuessShareHost activity, Bitmap bitmap, String text) {
        this.activity = activity;
        this.handler = new Handler();
        this.bitmap = bitmap;
        this.shareText = text;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    /**
     * A null or empty list is ignored and keeps the previous items; anything else replaces them
     * and redraws.
     */
    public void setItems(List<ShareItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public BaseRecyclerViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity.getActivity()).inflate(R.layout.list_item_draw_game_share, parent, false);
        return new BaseRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        ShareItem item = items.get(position);
        if (item == null) {
            return;
        }

        // The tag and click listener are reset on every bind, so a recycled row always shares to
        // its current item's platform.
        holder.getView(R.id.root_view).setTag(item.getPlatform());
        holder.getView(R.id.root_view).setOnClickListener(this);
        holder.getViewOfType(R.id.iv_platform, BaseImageView.class).setImageResource(item.getIconResId());
        holder.getViewOfType(R.id.tv_platform_name, BaseTextView.class).setText(item.getName());

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onClick(View v) {
        // A rapid repeat click returns before the tag is read, so no share or report happens.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The tag must be a String or null, as set in bindItem; a null platform leads to
        // shareFailed.
        String platform = (String) v.getTag();

        shareTo(platform);
    }

    private void trackShare(String platform) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("platform", platform);
        StatisticsReporter.report("DRAW_GUESS_SHARE_IMAGE", hashMap);
    }

    private void trackShareClient(String platform) {
        HashMap<String, String> hashMap = new HashMap<>();
        // type is always "1"; "to" carries the same platform code as trackShare.
        hashMap.put("type", "1");
        hashMap.put("to", platform);
        // Reports an empty key when the host has no share info yet.
        hashMap.put("key", activity.getShareInfo() != null ? activity.getShareInfo().shareKey : "");
        StatisticsReporter.report("GAME_SHARE_CLIENT", hashMap);
    }

    private void shareTo(String platform) {
        doShare(platform);
    }


    private void doShare(String platform) {
        if (platform == null) {
            shareFailed();
            return;
        }

        // Called for any non-null platform, before the mapping below, so a platform outside the
        // four keys is still shared but not reported.
        activity.shareImage(bitmap, shareText, platform, true);

        // Maps "wechat" to 1, "moments" to 2, "qq" to 3 and "qzone" to 4, and sends the same code
        // to both reports.
        if ("wechat".equals(platform)) {
            trackShare("1");
            trackShareClient("1");
        } else if ("moments".equals(platform)) {
            trackShare("2");
            trackShareClient("2");
        } else if ("qq".equals(platform)) {
            trackShare("3");
            trackShareClient("3");
        } else if ("qzone".equals(platform)) {
            trackShare("4");
            trackShareClient("4");
        }

        if (handler != null) {
            // Posted rather than run inline, so the dismiss and callback happen after the current
            // click handling returns.
            handler.post(() -> {
                dismissLoading();
                if (listener != null) {
                    listener.onShareFinished();
                }
            });
        }
    }


    public final void dismissLoading() {
        if (loadingDialog != null) {
            // Clearing the field makes a second call do nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reached only when the platform tag is null; it shows the failure toast and still calls
     * onShareFinished.
     */
    private void shareFailed() {
        if (handler != null)
            handler.post(() -> {
                dismissLoading();
                AppUtils.showToast(R.string.live_share_fail);
                if (listener != null) {
                    listener.onShareFinished();
                }
            });
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public interface ShareCallback {
        void onShareFinished();
    }
}
