/*
 * Handles a failed gif suggestion request by refreshing the view's list while the view is still
 * alive; the error itself is not inspected.
 */
package com.kwai.sogame.subbus.chat.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SuggestionErrorConsumer implements Consumer {
   final ChatSearchPresenter presenter;

   SuggestionErrorConsumer(ChatSearchPresenter presenter) {
      this.presenter = presenter;
   }

   public void onSuggestionError(@NonNull Throwable error) throws Exception {
      if(this.presenter.viewRef != null && this.presenter.viewRef.get() != null){
         this.presenter.viewRef.get().refreshList();
      }

   }

   @Override
   public void accept(@NonNull Object o) throws Exception {
      this.onSuggestionError((Throwable) o);
   }
}
