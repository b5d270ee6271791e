/*
 * Shows gif suggestions in the view, then calls showLoading after them; a null list refreshes the
 * list instead. Nothing happens once the view is gone.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class SuggestionResultConsumer implements Consumer {
   final ChatSearchPresenter presenter;

   SuggestionResultConsumer(ChatSearchPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * Runs on the main thread, since searchGifs observes on it.
    */
   public void onSuggestions(@NonNull List<GifEmojiInfo> emojis) throws Exception {
      if(this.presenter.viewRef != null && this.presenter.viewRef.get() != null){
         if (emojis != null) {
            this.presenter.viewRef.get().showGifEmojis(emojis);
            this.presenter.viewRef.get().showLoading();
         } else {
            this.presenter.viewRef.get().refreshList();
         }
      }

   }

   @Override
   public void accept(@NonNull Object o) throws Exception {
      this.onSuggestions((List) o);
   }
}
