/*
 * Lazily created singleton that holds security-SDK state and a snapshot of the login credentials.
 * initImpl registers for events and starts the SDK. Once the SDK reports success, it asks for the
 * device eGid, and the callback stores any non-empty value for getGid to return. Account status
 * events refresh the snapshot in the main process: when logged in they copy the user id and
 * tokens, and otherwise they reset them. cleanupImpl unregisters from events.
 */
package com.kwai.sogame.combus.statistics;

import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kuaishou.android.security.kfree.ISecurityDfpCallback;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.base.BaseManager;
import com.kwai.sogame.combus.base.DeviceIdManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AzerothManager extends BaseManager {

    private static final String TAG = "AzerothManager";
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance; the lock
     * guards only creation, so threads that race still build just one.
     */
    private static volatile AzerothManager sInstance;
    /**
     * Written from the SDK callback after a successful fetch; stays "" if Initialize throws,
     * initialization fails or the eGid request fails.
     */
    protected String mKSGlobalId = "";
    /**
     * mIsLogin, mUserId and the token fields are written only by onEvent, and reset to these
     * defaults on logout.
     */
    protected boolean mIsLogin = false;
    protected long mUserId = 0L;
    protected String mServiceID = "";
    protected String mPassToken = "";
    protected String mServiceToken = "";
    protected String mServiceSecurity = "";


    /** The device's global id from the security SDK (eGid); "" until it has been fetched. */
    public String getGid() {
        return mKSGlobalId;
    }

    private AzerothManager() {

    }

    public static AzerothManager getInstance() {
        if (sInstance == null) {
            synchronized (AzerothManager.class) {
                if (sInstance == null) {
                    sInstance = new AzerothManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void initImpl() {
        // Registration lets onEvent receive account status changes; cleanupImpl undoes it.
        EventBusProxy.register(this);
        initAIO();
    }

    /**
     * 安全sdk一些初始化
     */
    @SuppressWarnings("deprecation")
    private void initAIO() {
        try {
            // Initialize can throw KSException at once, caught below; later outcomes arrive
            // through the error or success method of this callback.
            KSecurity.Initialize(GlobalData.app(), "YOUR_APP_KEY",
                    "YOUR_WB_KEY", "SOGAME", DeviceIdManager.getSoftDeviceId(), new KSecuritySdkILog() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void report(String type, String message) {
                            //获取安全sdk的上报
                            MyLog.d(TAG, "安全sdk上报的一些信息: " + type + " " + message);
                        }

                        @Override
                        public void onSeucrityError(KSException e) {
                            MyLog.d(TAG, "安全sdk初始化失败: " + e.getMessage());
                        }

                        @Override
                        public void onSecuriySuccess() {
                            MyLog.d(TAG, "安全sdk初始化成功");
                            //获取GID
                            KSecurity.getEGidByCallback("SOGAME", new ISecurityDfpCallback() {
                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    MyLog.d(TAG, "获取eGid失败:" + errorMsg);
                                }

                                @Override
                                public void onSuccess(String eGid) {
                                    MyLog.d(TAG, "获取eGid成功: " + eGid);
                                    // An empty eGid is ignored, so an id already held is not
                                    // replaced by an empty one.
                                    if (!TextUtils.isEmpty(eGid)) {
                                        mKSGlobalId = eGid;
                                    }
                                }
                            });

                        }
                    });
        } catch (KSException e) {
            MyLog.e(TAG, "KSecurity errorCode =" + e.getErrorCode());
        }
    }


    @Override
    protected void cleanupImpl() {
        EventBusProxy.unregister(this);
    }

    /**
     * ASYNC delivery runs this on a background thread. It acts only on load-complete or
     * new-account events, and only in the main process; elsewhere the snapshot keeps its defaults.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final MyAccountStatusChangedEvent event) {
        if (event != null &&
                (event.isLoadCompleted() || event.isSetNewAccount())) {
            MyLog.w(TAG, "onEvent MyAccStChangedEvent");

            if (GlobalData.isMainProcess()) {
                if (MyAccountManager.getInstance().isLogin()) {
                    mIsLogin = true;
                    mUserId = MyAccountManager.getInstance().getUserId();
                    mServiceToken = MyAccountManager.getInstance().getServiceToken();
                    mPassToken = MyAccountManager.getInstance().getPassToken();
                    mServiceSecurity = MyAccountManager.getInstance().getsSecurity();
                } else {
                    mIsLogin = false;
                    mUserId = 0;
                    mServiceToken = "";
                    mPassToken = "";
                    mServiceSecurity = "";
                }
            }
        }
    }
}
