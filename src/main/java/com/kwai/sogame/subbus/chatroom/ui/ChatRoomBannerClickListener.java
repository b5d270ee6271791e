/*
 * Opens the promotion page for a tapped banner in a web view and reports the click with the
 * banner's id. The banner list is read from the header at click time, not when this listener is
 * created.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.ui.BannerView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import java.util.HashMap;

class ChatRoomBannerClickListener implements BannerView.OnItemClickListener {
    final ChatRoomListHeader header;

    ChatRoomBannerClickListener(ChatRoomListHeader header) {
        this.header = header;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null list or a position that no longer fits the list does nothing, instead of
        // throwing.
        if (this.header.banners != null && position >= 0 && position < this.header.banners.size()) {
            PromotionBanner bannerAdv = this.header.banners.get(position);
            if (bannerAdv != null && !TextUtils.isEmpty(bannerAdv.getUrl())) {
                SogameWebViewActivity.start(this.header.getContext(), bannerAdv.getTitle(), bannerAdv.getUrl(), true, true, null);
                HashMap param = new HashMap<>();
                param.put("id", bannerAdv.getId());
                StatisticsReporter.onEvent("CHATROOM_BANNER_CLICK", param);
            }
        }
    }
}
