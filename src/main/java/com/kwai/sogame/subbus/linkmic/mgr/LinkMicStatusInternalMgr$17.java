package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

    /**
     * Blocking teardown that waits for endMic before clearing all manager state. It holds its
     * thread for up to 30 seconds.
     */
    class LinkMicStatusInternalMgr$17
        implements Runnable {

        final LinkMicStatusInternalMgr mgr;
        final LinkMicStatusInternalMgr.IEndMicSuccCallback callback;

        LinkMicStatusInternalMgr$17(LinkMicStatusInternalMgr linkmicstatusinternalmgr, LinkMicStatusInternalMgr.IEndMicSuccCallback iendmicsucccallback) {
            mgr = linkmicstatusinternalmgr;
            callback = iendmicsucccallback;
        }

        public void run() {
            CountDownLatch countdownlatch = new CountDownLatch(1);
            // Status const 0 means there is nothing to end, so the latch is released at once.
            if (mgr.mCurStatus.getStatusConst() != 0) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("LinkMicStatusInternalMgr", "end mic");
                }
                mgr.endMic(5, true, new LinkMicStatusInternalMgr$17$1(this, countdownlatch));
            } else {
                countdownlatch.countDown();
            }
            try {
                // await returns after at most 30 seconds. The finally block runs whether endMic
                // answered, the wait timed out, or it threw.
                countdownlatch.await(30L, TimeUnit.SECONDS);
            }
            catch (Exception exception) {
                MyLog.e((new StringBuilder()).append("LinkMicStatusInternalMgr").append(exception).toString());
            }
            finally {
                mgr.mCurrentTalkOrGameTarget = "";
                mgr.mCurrentLinkMicModel = null;
                mgr.mInitParams.resetToDefaults();
                mgr.mMicLightParams.reset();
                mgr.changeStatus(MicStatusNormal.class);
                mgr.disposeIfNecessary();
                mgr.mKeepAliveFailedTime = 0;
                mgr.mLinkmic.unregisterAudioDataCallback();
                EffectSoundCacheInternaleMgr.clear();
                if (callback != null) {
                    callback.onEndMic();
                }
                // This is reset after the callback, so the callback still sees the old invite
                // time.
                mgr.mLastSuccInviteTime = 0L;
            }
        }
    }
