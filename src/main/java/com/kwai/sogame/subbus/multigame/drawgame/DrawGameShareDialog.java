/*
 * Shows a bottom sheet of share targets for a drawing bitmap and its text. onCreate makes the
 * window transparent, anchors it to the bottom, sizes the content to the screen width and then
 * builds the options. Options are added in pairs, two per installed app among the two checked
 * packages, so the list holds 0, 2 or 4 items; with none it shows a tip and dismisses at once.
 * Sharing works only when the activity implements DrawGuessShareHost, and the adapter's finish
 * callback dismisses the dialog.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;

import java.util.ArrayList;
import java.util.List;

public class DrawGameShareDialog extends Dialog {

    private View rootView;
    private BaseRecyclerView recyclerView;
    private BaseFragmentActivity activity;


    private String shareText;

    private Bitmap bitmap;

    public DrawGameShareDialog(@NonNull BaseFragmentActivity context, Bitmap bitmap, String shareText) {
        super(context);
        this.activity = context;
        this.bitmap = bitmap;
        this.shareText = shareText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomAnimation);

        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_draw_game_share, null);
        setContentView(rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Sets the width in pixels after setContentView, so the sheet spans the whole display
        // width.
        layoutParams.width = rootView.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);
        initViews();
    }

    private void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.share_content_rv);
        setupShareOptions();
    }


    private void setupShareOptions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(false);
        // Any other activity leaves the list without an adapter, so the dialog shows no options.
        if (activity instanceof DrawGuessShareHost) {
            DrawGameShareAdapter shareAdapter = new DrawGameShareAdapter((DrawGuessShareHost) activity, bitmap, shareText);
            // Each installed package adds two items below, one for each of its platform keys.
            boolean isWechatInstalled = AppUtils.isAppInstalled("com.tencent.mm", activity);
            boolean isQInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq", activity);

            List<ShareItem> shareItems = new ArrayList<>();
            if (isWechatInstalled) {
                shareItems.add(new ShareItem("wechat", activity.getResources().getString(R.string.share_wx_name), R.drawable.draw_pop_share_wechat));
                shareItems.add(new ShareItem("moments", activity.getResources().getString(R.string.share_coment_name), R.drawable.draw_pop_share_moments));
            }
            if (isQInstalled) {
                shareItems.add(new ShareItem("qq", activity.getResources().getString(R.string.qq), R.drawable.draw_pop_share_qq));
                shareItems.add(new ShareItem("qzone", activity.getResources().getString(R.string.share_qzone_name), R.drawable.draw_pop_share_qqzone));
            }

            // With no items the tip is shown and the dialog is dismissed during onCreate, before
            // any adapter is set.
            if (shareItems.size() <= 0) {
                activity.showTip(R.string.live_share_tip);
                dismiss();
                return;
            }
            // Spacing depends on the final item count, so it is computed after the list is built.
            setupSpacing(shareItems);
            recyclerView.setAdapter(shareAdapter);
            // Fires after every share attempt, whether it succeeded or failed, and closes the
            // dialog.
            shareAdapter.setListener(() -> {
                dismiss();
            });
            shareAdapter.setItems(shareItems);
        }
    }

    private void setupSpacing(List<ShareItem> items) {
        int padding = DisplayUtils.dpToPx(activity, 10);
        int width = DisplayUtils.dpToPx(activity, 50);
        int size = items.size();
        // Example with a 1080px short side at density 3: padding 30px and width 150px; four items
        // give (1080 - 30 - 600) / 5 = 90px, and two items give (1080 - 30 - 300) / 3 = 250px.
        int spacing = (ScreenMetrics.getShortSide() - padding - width * size) / (size + 1);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
    }


    /**
     * Gives every item spacing on its right and the first item spacing on its left as well,
     * producing the size + 1 gaps that setupSpacing divides by.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            if(parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
    }


}
