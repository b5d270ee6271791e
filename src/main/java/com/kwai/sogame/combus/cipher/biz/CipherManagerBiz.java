/*
 * Watches the clipboard for shared cipher text and, when a new one appears, asks the server to
 * match it and shows the result through a view. checkCipher reads the clipboard via
 * getValidCipher, then matchCipherFromServer runs CipherMatchRequest on the network scheduler. The
 * outcome is delivered on the main thread to CipherMatchedConsumer or CipherMatchErrorConsumer.
 * The view is held weakly, so the request is skipped and the dialog is not shown once the view is
 * gone. mPreCipher is the state shared between the clipboard read and the success callback.
 */
package com.kwai.sogame.combus.cipher.biz;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 暗号的业务管理
 *
 */
public class CipherManagerBiz {

    /**
     * The instance hash code in the tag lets log lines from several managers be told apart.
     */
    String TAG = "CipherManagerBiz@" + hashCode();
    /**
     * This is the last cipher matched successfully. It starts empty, so the first valid cipher is
     * always sent. CipherMatchedConsumer updates it only on success.
     */
    String mPreCipher = "";
    /**
     * Weak so a pending match does not keep the view alive; it is read only after isValid confirms
     * it.
     */
    WeakReference<ICipherView> mView;

    public CipherManagerBiz(ICipherView view) {
        mView = new WeakReference<>(view);
    }

    /**
     * 从剪贴板获取有效的暗号，无效或与上次相同时返回空字符串
     *
     * @return
     */
    private String getValidCipher() {
        String cipher = BizUtils.getClipboardString();
        // The marker is searched for anywhere in the clipboard text, not only in the cipher
        // segment.
        if (!TextUtils.isEmpty(cipher) && cipher.contains(GlobalData.app().getString(R.string.cipher_sign))) {
            // 按空行分段，第二段为暗号，去掉其中的制表符和换行符
            String[] cipherList = cipher.split("\n\n");
            // Example, with the marker present: "Join me\n\nAB\tC\nD\n\nlink" splits into three
            // parts, and part [1] "AB\tC\nD" becomes "ABCD". With fewer than two parts, "" is
            // returned.
            if (cipherList != null && cipherList.length >= 2) {
                Matcher matcher = Pattern.compile("\t|\r|\n").matcher(cipherList[1]);
                String realCipher = matcher.replaceAll("");
                // A cipher equal to the last successful match yields "", which checkCipher treats
                // as nothing to do.
                if (!mPreCipher.equals(realCipher)) {
                    return realCipher;
                }
            }
        }
        return "";
    }

    /**
     * 检查暗号
     */
    public boolean checkCipher() {
        // True means a new cipher was found and handed on, not that it matched; the match outcome
        // arrives later on the main thread.
        String cipher = getValidCipher();
        if (!TextUtils.isEmpty(cipher)) {
            matchCipherFromServer(cipher);
            return true;
        }
        return false;
    }

    /**
     * 发给后端
     *
     * @param cipher
     */
    private void matchCipherFromServer(String cipher) {
        // Skips the request when the view has been collected, since there would be nowhere to show
        // the result.
        if (!isValid() || TextUtils.isEmpty(cipher)) {
            return;
        }
        // The send runs on the network scheduler, while both consumers run on the main thread,
        // where the view is called.
        Observable.create(new CipherMatchRequest(this, cipher)).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new CipherMatchedConsumer(this, cipher), new CipherMatchErrorConsumer(this));
    }

    final boolean isValid() {
        return null != mView && null != mView.get();
    }
    public interface ICipherView {
        /**
         * 匹配暗号成功后弹出识别窗口
         *
         * @param cipherMatchInfo
         */
        void onShowIdentificationCipherDialog(CipherMatchInfo cipherMatchInfo);
    }

    /**
     * On success, records the cipher and clears the clipboard so the same text is not picked up
     * again, even if the view is gone. The dialog is shown only while the view is alive.
     */
    static class CipherMatchedConsumer implements Consumer<CipherMatchInfo> {
        final CipherManagerBiz manager;
        final String cipher;

        CipherMatchedConsumer(CipherManagerBiz manager, String cipher) {
            this.manager = manager;
            this.cipher = cipher;
        }

        @Override
        public void accept(CipherMatchInfo cipherMatchInfo) throws Exception {
            manager.mPreCipher = cipher;
            BizUtils.clearClipboardString();
            MyLog.w(manager.TAG, "info =" + (null == cipherMatchInfo ? "null" : cipherMatchInfo.toString()));
            if (manager.isValid()) {
                manager.mView.get().onShowIdentificationCipherDialog(cipherMatchInfo);
            }
        }
    }

    /**
     * Failures are only logged. mPreCipher is left unchanged, so the same clipboard cipher is sent
     * again on the next checkCipher.
     */
    static class CipherMatchErrorConsumer implements Consumer<Throwable> {
        final CipherManagerBiz manager;

        CipherMatchErrorConsumer(CipherManagerBiz cipherManagerBiz) {
            manager = cipherManagerBiz;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            MyLog.e(manager.TAG, "matchCipherFromServer faled=" + throwable);
        }
    }

    /**
     * Runs the match request on the subscribing thread and turns the reply into either one item
     * plus completion or an error.
     */
    static class CipherMatchRequest implements ObservableOnSubscribe<CipherMatchInfo> {
        final CipherManagerBiz manager;
        final String cipher;

        CipherMatchRequest(CipherManagerBiz manager, String cipher) {
            this.manager = manager;
            this.cipher = cipher;
        }

        @Override
        public void subscribe(ObservableEmitter<CipherMatchInfo> e) throws Exception {
            GlobalPBParseResponse rsp = CipherBiz.sendCipherMatchRequest(cipher);
            // If the subscription was disposed while the request was running, the reply is dropped
            // and neither consumer is called.
            if (!e.isDisposed()) {
                if (rsp != null && rsp.isSuccess()) {
                    ((ObservableEmitter) e).onNext(rsp.getData());
                    e.onComplete();
                } else {
                    // A null reply (for example an empty cipher) or a non-success status becomes
                    // an error carrying the code and message, which CipherMatchErrorConsumer logs.
                    e.onError(new Throwable("rsp is " + (null == rsp ? " null" : rsp.getErrorCode() + "_" + rsp.getMsg())));
                }
            }
        }
    }
}
