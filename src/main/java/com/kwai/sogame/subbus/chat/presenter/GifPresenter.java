/*
 * Drives the GIF area of a compose screen. When the input changes, dealGifOperation cancels
 * pending work. It then searches remote GIFs or bracketed stickers, or shows an entry for
 * generating a GIF from the text, which genGifByText performs. Each request is an Observable
 * subscribed on the network scheduler and observed on the main thread. Its Disposable is kept in a
 * field, so a newer request or destory cancels the older one. Results reach the weakly held bridge
 * only while it is still alive, and a failure hides the related view.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.weshine.ShineAPI;
import com.kwai.chat.weshine.response.ShineGenGifResponse;
import com.kwai.chat.weshine.response.ShineSearchResponse;
import com.kwai.sogame.combus.config.client.GifConfig;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.bridge.IComposeGifBridge;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GifPresenter {

    /**
     * Weak, so pending requests do not keep the screen reachable. It is checked for null before
     * each callback.
     */
    public WeakReference<IComposeGifBridge> mComposeGiftViewWeakReference;
    /**
     * Handle of the pending generate request. It is disposed before a new generate request and by
     * dealGifOperation and destory.
     */
    protected Disposable mGifGenDispose = null;
    /**
     * Handle of the pending search. It is set in searchGifsByKeyword and disposed on the next
     * input and by destory.
     */
    protected Disposable mGifSearchDispose = null;



    public GifPresenter(IComposeGifBridge iComposeGifBridge){
        mComposeGiftViewWeakReference = new WeakReference<IComposeGifBridge>(iComposeGifBridge);
    }

    /**
     * 根据文字生成GIF
     */
    public void genGifByText(final String text) {

        // Cancelling first means only the newest text's result can reach the view. A later
        // response for older text goes to a disposed subscription.
        if (mGifGenDispose != null) {
            mGifGenDispose.dispose();
        }

        if (mComposeGiftViewWeakReference != null && mComposeGiftViewWeakReference.get() != null) {
            mGifGenDispose = Observable.create(new ObservableOnSubscribe<ShineGenGifResponse>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ShineGenGifResponse> emitter) throws Exception {
                    ShineGenGifResponse shineGenGifResponse = ShineAPI.genGifByText(text);
                    // Emits only a non-null successful response. Anything else errors with a plain
                    // Throwable, which makes the error consumer hide the generate area. The
                    // isDisposed checks keep a cancelled request from emitting.
                    if (null != shineGenGifResponse && shineGenGifResponse.isSuccess() && !emitter
                            .isDisposed()) {
                        emitter.onNext(shineGenGifResponse);
                        emitter.onComplete();
                        MyLog.v(shineGenGifResponse.toString());
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("onFail"));
                    }
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .subscribe(new Consumer<ShineGenGifResponse>() {
                        @Override
                        public void accept(@NonNull ShineGenGifResponse shineGenGifResponse) throws Exception {
                            if (mComposeGiftViewWeakReference != null && mComposeGiftViewWeakReference
                                    .get() != null) {
                                mComposeGiftViewWeakReference.get()
                                        .setGenGifDraweeView(text, shineGenGifResponse.getUrl(),
                                                shineGenGifResponse.getWidth(), shineGenGifResponse.getHeight());

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mComposeGiftViewWeakReference != null && mComposeGiftViewWeakReference
                                    .get() != null) {
                                mComposeGiftViewWeakReference.get().hideGenGifArea();
                            }

                        }
                    });
        }

    }


    /**
     * 根据输入内容搜索GIF或显示生成GIF入口
     **/
    public void dealGifOperation(String str) {

        // Both requests are cancelled on every input change, even when the new input only hides
        // views.
        if (mGifSearchDispose != null) {
            mGifSearchDispose.dispose();
        }
        if (mGifGenDispose != null) {
            mGifGenDispose.dispose();
        }
        if(mComposeGiftViewWeakReference == null || mComposeGiftViewWeakReference.get() == null){
            return;
        }
        // Empty or null input hides both the generate entry and the result list.
        if (TextUtils.isEmpty(str)) {
            mComposeGiftViewWeakReference.get().hideGenGifView();
            mComposeGiftViewWeakReference.get().hideGifsRecyclerView();
        } else {
            //搜索GIF或者动画表情
            if (GifConfig.isInKeywords(str) || isEmojiText(str)) {
                // Text matching a configured keyword searches as type 1. Bracketed text searches
                // as type 2 with brackets removed: "[smile]" becomes "smile". The character class
                // also strips any '|'. Text that is both a keyword and bracketed takes type 2.
                int searchType = 1;//搜索GIF

                //这里是动画表情的情况
                if (isEmojiText(str)) {
                    //去掉[]之后搜索
                    str = str.replaceAll("[\\[|\\]]", "");
                    searchType = 2;//搜索动画表情
                }

                mComposeGiftViewWeakReference.get().setSearchType(searchType);

                mComposeGiftViewWeakReference.get().hideGenGifView();
                searchGifsByKeyword(str);

                Statistics.onEvent("SHANMENG_SEARCH_REQUEST");
            } else{
                // Other non-empty text hides results and offers generation. Generation itself
                // starts only when genGifByText is called.
                mComposeGiftViewWeakReference.get().hideGifsRecyclerView();
                mComposeGiftViewWeakReference.get().showGenGifView();
            }

        }
    }


    /**
     * 搜索与关键词相关的gif信息
     *
     */
    protected void searchGifsByKeyword(final String searchKeyword) {
        MyLog.v("shine start search keweord=" + searchKeyword);
        // Asks for up to 100 results from offset 0, and the map runs on the network scheduler too.
        // An empty list makes parseSearchGifs return null, which RxJava 2's map turns into an
        // error, so the error consumer hides the list.
        mGifSearchDispose = Observable.create(new ObservableOnSubscribe<ShineSearchResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ShineSearchResponse> emitter) throws Exception {
                ShineSearchResponse shineSearchResponse = ShineAPI
                        .searchGifListWithKeyWord(searchKeyword, 0, 100);
                if (null != shineSearchResponse && shineSearchResponse.isSuccess() && !emitter
                        .isDisposed()) {
                    emitter.onNext(shineSearchResponse);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable("onFail"));
                }
            }
        }).map(new Function<ShineSearchResponse, List<GifEmojiInfo>>() {
            @Override
            public List<GifEmojiInfo> apply(@NonNull ShineSearchResponse shineSearchResponse) throws Exception {
                return parseSearchGifs(shineSearchResponse.getSearchGifInfoList());
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<List<GifEmojiInfo>>() {
                    @Override
                    public void accept(@NonNull List<GifEmojiInfo> gifEmojiInfoList) throws Exception {
                        if (mComposeGiftViewWeakReference != null && mComposeGiftViewWeakReference
                                .get() != null) {
                            if (gifEmojiInfoList != null) {

                                mComposeGiftViewWeakReference.get().setDataSource(gifEmojiInfoList);
                                mComposeGiftViewWeakReference.get().showGifsRecyclerView();
                            } else {
                                mComposeGiftViewWeakReference.get().hideGifsRecyclerView();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mComposeGiftViewWeakReference != null && mComposeGiftViewWeakReference
                                .get() != null) {
                            mComposeGiftViewWeakReference.get().hideGifsRecyclerView();
                        }
                    }
                });
    }
    /**
     * 判断是否是动画表情
     *
     * @param str
     * @return true 是动画表情，false 不是动画表情
     */
    private boolean isEmojiText(String str) {
        // True only when the text starts with '[' and its first ']' is the last character. "[ok]"
        // is true. "[a]b]" is false because its first ']' is at index 2, not 4. "ok]" is false
        // because it lacks '['. "[]" also passes.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.length() - 1 == str.indexOf(']') && str.startsWith("[") && str
                .endsWith("]")) {
            return true;
        }
        return false;
    }

    /**
     * 把SearchGifInfo的列表转换成List<GifEmojiInfo>，列表为空时返回null
     */
    final List<GifEmojiInfo> parseSearchGifs(List<ShineSearchResponse.SearchGifInfo> response) {
        // Null or empty input gives null rather than an empty list. Otherwise each item is filled
        // by parseSearchGifInfo and kept in input order.
        if (null != response && !response.isEmpty()) {
            List<GifEmojiInfo> data = new ArrayList<>();
            for (ShineSearchResponse.SearchGifInfo info : response) {
                GifEmojiInfo item = new GifEmojiInfo();
                item.parseSearchGifInfo(info);
                data.add(item);
            }
            return data;
        }
        return null;
    }

    /**
     * Cancels any pending search and generation, so no callback reaches the view after this call.
     */
    public void destory(){
        if(mGifSearchDispose != null){
            mGifSearchDispose.dispose();
        }
        if(mGifGenDispose != null){
            mGifGenDispose.dispose();
        }
    }
}
