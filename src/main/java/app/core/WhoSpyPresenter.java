/*
 * Drives a player's requests in a game room: loading the rules, fetching game status, submitting a
 * description, guessing the word and voting. Each public method checks the weakly held view and
 * wraps one WhoSpyBiz call in Observable.create. The chain passes the computation scheduler to c,
 * the main scheduler and the view's bindLifecycle value to a, and a success consumer plus an error
 * consumer to b. Success consumers check the view again and choose which view method shows the
 * result.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class WhoSpyPresenter extends MultiGamePresenter{

    private static final String TAG = "WhoSpyPresenter";

    /**
     * Kept apart from the view given to the superclass, and weak so a pending request does not
     * keep the view reachable; this is why every callback checks get() for null again.
     */
    private WeakReference<WhoSpyGameView> viewRef6;

    public WhoSpyPresenter(WhoSpyGameView view){
        super(view);
        viewRef6 = new WeakReference<>(view);
    }

    /**
     * Returns with no request when the view is gone; nothing is cached, so each call runs
     * WhoSpyBiz.getRule again.
     */
    public void loadRule(){
        if (viewRef6 == null || viewRef6.get() == null)
            return;
        Observable.create(new ObservableOnSubscribe<PbResult<RuleInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<RuleInfo>> e) throws Exception {
                PbResult<RuleInfo> result = WhoSpyBiz.getRule();
                // Emits and completes only while still subscribed; after disposal the fetched
                // result is dropped.
                if (!e.isDisposed()){
                    e.onNext(result);
                    e.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler()).a(viewRef6.get().bindLifecycle()).b(new ResultConsumer<PbResult<RuleInfo>>(){
                @Override
                public void accept(PbResult<RuleInfo> data) throws Exception {
                    if (viewRef6 == null || viewRef6.get() == null)
                        return;
                    // A null result, or one whose getData() is null, still calls showRule with
                    // null and logs the empty case.
                    if (data != null && data.getData() != null)
                        viewRef6.get().showRule(data.getData());
                    else{
                        // The cast fixes the type the null argument is matched against among
                        // showRule's overloads.
                        viewRef6.get().showRule((RuleInfo)null);
                        Logger.e(TAG, "getRule Empty!");
                    }
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // In every method here the error path only logs, and no view method is called.
                    Logger.e(TAG + " getRule cancel " + throwable.toString());
                }
            });
    }

    /**
     * Unlike describe, guess and voteSpy, roomId is not checked for emptiness before the request.
     */
    public void syncGameStatus(final String roomId){
        if (viewRef6 == null || viewRef6.get() == null)
            return;
        Observable.create(new ObservableOnSubscribe<PbResult<GameStat>>() {
                  @Override
                  public void subscribe(ObservableEmitter<PbResult<GameStat>> e) throws Exception {
                      PbResult<GameStat> stat = WhoSpyBiz.getGameStat(roomId);
                      if (!e.isDisposed()){
                          e.onNext(stat);
                          e.onComplete();
                      }
                  }
              }
            ).c(SchedulerProvider.computationScheduler())
                    .a(SchedulerProvider.mainScheduler())
                    .a(viewRef6.get().bindLifecycle())
                    .b(new ResultConsumer<PbResult<GameStat>>(){
                        @Override
                        public void accept(PbResult<GameStat> stat) throws Exception {
                            if (viewRef6 == null || viewRef6.get() == null)
                                return;
                            // As in loadRule, a missing status still reaches the view as
                            // showGameStat(null), and an error is logged.
                            if (stat != null && stat.getData() != null)
                                viewRef6.get().showGameStat(stat.getData());
                            else{
                                viewRef6.get().showGameStat((GameStat)null);
                                Logger.e(TAG, "syncGameStatus error!");
                            }
                        }
                    }, new ResultConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(TAG + " syncGameStatus  " + throwable);
                        }
                    });
    }

    /**
     * Returns with no request when the view is gone or when roomId or description is empty; for
     * example, describe("r1", "") does nothing.
     */
    public void describe(final String roomId, final String description){
        if (viewRef6 == null || viewRef6.get() == null)
            return;
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(description)){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<UserInfoData>>() {
               @Override
               public void subscribe(ObservableEmitter<PbResult<UserInfoData>> e) throws Exception {
                   PbResult<UserInfoData> describe = WhoSpyBiz.getDescribe(roomId, description);
                   if (!e.isDisposed()){
                       // A null result is not emitted and the stream only completes, so the
                       // success consumer never runs for it and the view gets no call.
                       if (describe != null)
                           e.onNext(describe);
                       e.onComplete();
                   }
               }
           }
        ).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef6.get().bindLifecycle())
                .b(new ResultConsumer<PbResult<UserInfoData>>(){
                           @Override
                           public void accept(PbResult<UserInfoData> result) throws Exception {
                               if (viewRef6 == null || viewRef6.get() == null)
                                   return;
                               // On failure, a non-empty message is shown with showError;
                               // otherwise the view shows the request_client_exception string
                               // through showStage. On success, the result's list goes to
                               // showVoteList.
                               if (!result.isSuccess()){
                                   if (!TextUtils.isEmpty(result.getMessage()))
                                       viewRef6.get().showError(result.getMessage());
                                   else
                                       viewRef6.get().showStage(R.string.request_client_exception);
                               } else
                                   viewRef6.get().showVoteList(result.getList());
                           }
                        }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG + " describe cancel " + throwable);
                    }
                });
    }

    /**
     * Returns with no request when the view is gone or when roomId or word is empty; word is
     * captured so the success consumer can pass it back with the verdict.
     */
    public void guess(final String roomId, final String word){
        if (viewRef6 == null || viewRef6.get() == null)
            return;
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(word)){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult>() {
                   @Override
                   public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
                       PbResult result = WhoSpyBiz.guess(roomId, word);
                       if (!e.isDisposed()){
                           // Same rule as describe: a null result only completes the stream.
                           if (result != null)
                               e.onNext(result);
                           e.onComplete();
                       }
                   }
               }
        ).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef6.get().bindLifecycle())
                .b(new ResultConsumer<PbResult>(){
                    @Override
                    public void accept(PbResult result) throws Exception {
                        if (viewRef6 == null || viewRef6.get() == null)
                            return;
                        if (!result.isSuccess()){
                            if (!TextUtils.isEmpty(result.getMessage()))
                                viewRef6.get().showError(result.getMessage());
                            else
                                viewRef6.get().showStage(R.string.request_client_exception);
                        } else
                            viewRef6.get().showGuessResult(((ImGameWhoSpy.WhoSpyGuessResponse)result.getRawData()).right, word);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG + " guess cancel " + throwable);
                    }
                });
    }

    /**
     * Rejects an empty roomId or a uid of 0 or less before any request; for example, voteSpy("r1",
     * 0) returns at once.
     */
    public void voteSpy(final String roomId, final long uid){
        if (viewRef6 == null || viewRef6.get() == null)
            return;
        if (TextUtils.isEmpty(roomId) || uid <= 0){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<UserInfoData>>() {
                   @Override
                   public void subscribe(ObservableEmitter<PbResult<UserInfoData>> e) throws Exception {
                       PbResult<UserInfoData> describe = WhoSpyBiz.voteSpy(roomId, uid);
                       if (!e.isDisposed()){
                           // A null result only completes the stream, so no view method runs.
                           if (describe != null)
                               e.onNext(describe);
                           e.onComplete();
                       }
                   }
               }
        ).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef6.get().bindLifecycle())
                .b(new ResultConsumer<PbResult<UserInfoData>>(){
                    @Override
                    public void accept(PbResult<UserInfoData> result) throws Exception {
                        if (viewRef6 == null || viewRef6.get() == null)
                            return;
                        // Failure handling matches describe, but a successful vote's list goes to
                        // showDescribeList.
                        if (result.isSuccess())
                            viewRef6.get().showDescribeList(result.getList());
                        else if (!TextUtils.isEmpty(result.getMessage()))
                            viewRef6.get().showError(result.getMessage());
                        else
                            viewRef6.get().showStage(R.string.request_client_exception);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG + " voteSpy cancel " + throwable);
                    }
                });
    }

}
