/*
 * Runs two secret-signal server calls for a weakly held view. fetchCipher loads the current signal
 * and reports it through CipherView. sendShareCipher reports a share to the server and calls no
 * view method. Each call builds a stream whose emitter callback runs a blocking SecretSignalBiz
 * call and emits its data or an error. Results are observed on SchedulerProvider.mainScheduler.
 * Each subscription's Disposable goes to the shared disposables field, which dispose then drops.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Description: 两个操作
 *  1. 拉取暗号
 *  2. 分享暗号
 */
public class CipherPresenter {


  /**
   * Log tag for both error consumers.
   */
  private String TAG = "CipherPresenter";
  /**
   * Weak, so a finished view is not kept alive; every view callback checks isViewAttached first.
   */
  private WeakReference<CipherView> viewRef;
  private io.reactivex.disposables.a disposables;

  public CipherPresenter(CipherView view) {
    this.viewRef = new WeakReference<>(view);
    this.disposables = new io.reactivex.disposables.a();
  }

  /**
   * 拉取暗号，失败时回调 onCipherFailed
   */
  public void fetchCipher() {
    Disposable cipherDisposable = io.reactivex.z.a(new io.reactivex.ac<SecretSignalInfo>() {

      @Override
      public void a(io.reactivex.ab<SecretSignalInfo> emitter) throws Exception {

        PbResult<SecretSignalInfo> rsp = SecretSignalBiz.fetchSecretSignal();
        // Checked after the blocking call, so nothing is emitted once the subscription is gone.
        if (!emitter.isDisposed()) {
          if (rsp != null && rsp.isSuccess()) {
            emitter.onNext(rsp.getData());
            emitter.onComplete();
          } else {
            // Null and unsuccessful results both become an error, which goes to handleError and
            // then onCipherFailed.
            emitter.onError(new Throwable("rsp is null"));
          }
        }
      }
    }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
        .b(new ResultConsumer<SecretSignalInfo>() {
          @Override
          public void accept(SecretSignalInfo cipherInfo) throws Exception {
            handleCipher(cipherInfo);
          }

          public void handleCipher(final SecretSignalInfo cipherInfo) throws Exception {
            if (isViewAttached()) {
              // Null data is reported as a failure, the same way an error is.
              if (cipherInfo != null) {
                viewRef.get().onCipherLoaded(cipherInfo);
              } else {
                viewRef.get().onCipherFailed();
              }
            }
          }
        }, new ResultConsumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
          }

          public void handleError(Throwable throwable) throws Exception {
            Logger.e(TAG, "getCipher failed=" + throwable);
            if (isViewAttached()) {
              viewRef.get().onCipherFailed();
            }
          }
        });
    disposables.a(cipherDisposable);
  }

  /**
   * 分享暗号时上报到 server
   */
  public void sendShareCipher(final String secretSignal, final int channel, final String channelUid) {

    // An empty or null signal returns without a request or a log.
    if (TextUtils.isEmpty(secretSignal)) {
      return;
    }

    Disposable cipherDisposable= io.reactivex.z.a(new io.reactivex.ac<Object>() {

      @Override
      public void a(io.reactivex.ab<Object> emitter) throws Exception {

        PbResult<Object> rsp = SecretSignalBiz.shareSecretSignal(secretSignal, channel, channelUid);

        if (!emitter.isDisposed()) {
          if (rsp != null && rsp.isSuccess()) {
            emitter.onNext(rsp.getRawData());
            emitter.onComplete();
          } else {
            // Example: code 5 with message "x" gives the error text "rsp is 5_x"; a null rsp gives
            // "rsp is null".
            String msg = (rsp == null? "null": rsp.getCode() + "_" + rsp.getMessage());
            emitter.onError(new Throwable("rsp is " + msg));
          }
        }
      }
    }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
        .b(new ResultConsumer<Object>() {
          // Success is silent; the raw data is ignored.
          @Override
          public void accept(Object o) throws Exception {
          }
        }, new ResultConsumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
          }

          public void handleError(Throwable throwable) throws Exception {
            // Share failures are only logged; the view is not told.
            Logger.e(TAG, "sendShareCipherToServer failed=" + throwable);
          }
        });
    disposables.a(cipherDisposable);
  }

  public void dispose() {
    // The field is set to null afterwards, so fetchCipher and sendShareCipher must not be called
    // after dispose.
    disposables.a();
    disposables = null;
  }

  private boolean isViewAttached() {
    // True only while the view has not been collected.
    return viewRef != null && viewRef.get() != null;
  }

  public interface CipherView {
    void onCipherLoaded(SecretSignalInfo cipherInfo);
    void onCipherFailed();
  }
}
