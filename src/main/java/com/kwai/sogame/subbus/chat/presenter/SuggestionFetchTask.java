/*
 * Runs the gif search for a keyword through ShineApi.search with arguments 0 and 100, emitting the
 * response and then completing on success. A null or unsuccessful response signals an error with
 * the message onFail, unless the emitter was already disposed, in which case nothing is signalled.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.shine.ShineApi;
import com.kwai.chat.response.SearchResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SuggestionFetchTask implements ObservableOnSubscribe<SearchResponse> {
   final ChatSearchPresenter presenter;
   final String keyword;

   SuggestionFetchTask(ChatSearchPresenter presenter, String keyword) {
      this.presenter = presenter;
      this.keyword = keyword;
   }

   @Override
   public void subscribe(@NonNull ObservableEmitter<SearchResponse> emitter) throws Exception {
      SearchResponse response = ShineApi.search(keyword, 0, 100);
      if (response != null && response.isSuccess() && !emitter.isDisposed()) {
         emitter.onNext(response);
         emitter.onComplete();
      } else {
         if (!emitter.isDisposed()) {
            emitter.onError(new Throwable("onFail"));
         }

      }
   }

}
