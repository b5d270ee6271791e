/*
 * Shows the found image in the chat view for the searched keyword, passing its url, width and
 * height, and does nothing once the view is gone. keyword is fixed when search creates the
 * consumer.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.response.ImageResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchResultConsumer implements Consumer {
   final ChatSearchPresenter presenter;
   final String keyword;

   SearchResultConsumer(ChatSearchPresenter presenter, String keyword) {
      this.presenter = presenter;
      this.keyword = keyword;
   }

   public void onSearchResult(@NonNull ImageResponse response) throws Exception {
      if(this.presenter.viewRef != null && this.presenter.viewRef.get() != null){
         this.presenter.viewRef.get().showGiftMessage(keyword, response.getImageUrl(), response.getWidth(), response.getHeight());
      }
   }

   @Override
   public void accept(@NonNull Object o) throws Exception {
      this.onSearchResult((ImageResponse) o);
   }
}
