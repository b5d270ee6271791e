/*
 * Fetches an image for a keyword through ShineApi.suggest for ChatSearchPresenter.search, emitting
 * the response and completing on success. A null or unsuccessful response becomes an error with
 * the message onFail, and a disposed emitter gets nothing.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.shine.ShineApi;
import com.kwai.chat.response.ImageResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SearchRequestTask implements ObservableOnSubscribe<ImageResponse> {
   final ChatSearchPresenter presenter;
   final String keyword;

   SearchRequestTask(ChatSearchPresenter presenter, String keyword) {
      this.presenter = presenter;
      this.keyword = keyword;
   }

   @Override
   public void subscribe(@NonNull ObservableEmitter<ImageResponse> emitter) throws Exception {
      ImageResponse response = ShineApi.suggest(keyword);
      if (response != null && response.isSuccess() && !emitter.isDisposed()) {
         emitter.onNext(response);
         emitter.onComplete();
         // Logged after onComplete, and only for successful responses.
         Logger.log(response.toString());
      } else if (!emitter.isDisposed()) {
         emitter.onError(new Throwable("onFail"));
      }

   }
}
