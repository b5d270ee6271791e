/*
 * Loads quick-reply tip messages for a chat that was opened from matching (open-from 2) or from a
 * game result page (open-from 1), and hands them to the bridge. loadData builds an Observable that
 * reads the target's profile on the IO scheduler. It then picks tips by gender, plus either the
 * match path or the game result and game match type, and emits that list or an error. The success
 * consumer passes the list to the bridge on the main thread, and the error consumer passes null.
 * The subscription is kept in disposable so that destory can cancel it before results arrive.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.ShortCutTipMsgBiz;
import com.kwai.sogame.subbus.chat.bridge.IShortCutTipsBridge;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ShortCutTipsDataObj;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShortCutTipsMsgPresenter {

    private static final String TAG = "ShortCutTipsMsgPresente";

    /**
     * Held weakly so the presenter does not keep the bridge alive; every callback checks get()
     * before calling setData.
     */
    WeakReference<IShortCutTipsBridge> mShortCutTipsBridgeWR;

    /**
     * Set by loadData and set back to null by destory after it is disposed.
     */
    private Disposable disposable = null;

    public ShortCutTipsMsgPresenter(IShortCutTipsBridge bridge)
    {
        mShortCutTipsBridgeWR = new WeakReference<>(bridge);
    }


    public void loadData(final ChatTargetInfo chatTargetInfo, final GameResultStartInfo gameResultStartInfo)
    {
        // Only open-from values 1 and 2 lead to tips. A null info or any other value returns
        // without subscribing, so setData is not called at all.
        if(chatTargetInfo == null || (chatTargetInfo.getOpenFrom() != 2 && chatTargetInfo.getOpenFrom() != 1))
        {
            return;
        }

        disposable =  Observable.create(new ObservableOnSubscribe<List<ShortCutTipsDataObj>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShortCutTipsDataObj>> emitter) throws Exception {
                // The target's gender picks the tips. A missing profile goes to the error
                // consumer, which sets null data on the bridge.
                Profile profile = RP.getUserProfile(chatTargetInfo.getEffectiveTargetId(), true);
                if(profile == null)
                {
                    if(!emitter.isDisposed())
                    {
                        emitter.onError(new Throwable(TAG + " loadData ,but profile is null,so cancel "));
                    }
                    return;
                }

                List<ShortCutTipsDataObj> result = null;

                if(chatTargetInfo.getOpenFrom() == 2)
                {//匹配
                    result = ShortCutTipMsgBiz.getShortCutTipMsgByMatchUser(profile.getGender());
                } else if(chatTargetInfo.getOpenFrom() == 1)
                {// 结算页进入的
                    if(gameResultStartInfo == null)
                    {
                        // With no start info, the lookup uses the fixed game result -123456 and
                        // match type 1.
                        result = ShortCutTipMsgBiz.getShortCutTipMsgByGameResult(profile.getGender(), -123456, 1);
                    }else {
                        // The match type comes from the online game info for the game id. If that
                        // is absent, result stays null and the error path below runs.
                        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameResultStartInfo.getGameId());
                        if(gameInfo != null)
                        {
                            result =  ShortCutTipMsgBiz.getShortCutTipMsgByGameResult(profile.getGender(), gameResultStartInfo.getGameResult(), gameInfo.getGameMatchType());
                        }else{
                            MyLog.e(TAG + " loadData cancel,gameInfo is null ");
                        }
                    }
                }

                // Checked after the blocking lookups, so nothing is emitted once destory has
                // disposed the subscription.
                if(emitter.isDisposed())
                {
                    return;
                }
                // A null result becomes an error, and the bridge then gets setData(null). An empty
                // list still goes through onNext.
                if(result == null)
                {
                    emitter.onError(new Throwable(" load data cancel ,result is null"));
                    return;
                }else {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<List<ShortCutTipsDataObj>>() {
                    @Override
                    public void accept(List<ShortCutTipsDataObj> shortCutTipsDataObjs) throws Exception {
                        if(mShortCutTipsBridgeWR != null && mShortCutTipsBridgeWR.get() != null)
                        {
                            mShortCutTipsBridgeWR.get().setData(shortCutTipsDataObjs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(TAG + " " +throwable.toString());
                        if(mShortCutTipsBridgeWR != null && mShortCutTipsBridgeWR.get() != null)
                        {
                            mShortCutTipsBridgeWR.get().setData(null);
                        }
                    }
                });

    }

    public void destory()
    {
        // Disposing here stops both consumers from reaching the bridge if the lookup is still
        // running.
        if(disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
            disposable = null;
        }
    }
}
