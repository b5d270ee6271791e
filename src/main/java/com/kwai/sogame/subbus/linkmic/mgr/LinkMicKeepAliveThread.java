/*
 * Handler thread that runs the link-mic keep-alive loop. Message 1 sends a keep-alive request for
 * the current model's link-mic id and, after a success or a missing reply, queues itself again ten
 * seconds later, so a single message keeps the loop going. Too many missing replies in a row, or
 * any error response, end the room by posting a task to the global UI handler. Message 2 builds an
 * Rx request from the link-mic id carried in the message object, using RxHelper's network and
 * main-thread schedulers and a result consumer.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.os.Message;
import android.text.format.DateUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.Observable;

class LinkMicKeepAliveThread extends CustomHandlerThread {
    LinkMicKeepAliveThread(LinkMicStatusInternalMgr linkMicStatusInternalMgr, String name) {
        super(name);
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    @Override protected void processMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // With no current model, the failure count is cleared and nothing is queued again,
                // so the loop stops until a new keep-alive message arrives.
                if (linkMicStatusInternalMgr.mCurrentLinkMicModel == null) {
                    linkMicStatusInternalMgr.mKeepAliveFailedTime = 0;
                    break;
                }

                GlobalRawResponse rsp = LinkMicBiz.sendKeepAliveRequest(
                        linkMicStatusInternalMgr.mCurrentLinkMicModel.getLinkMicId());
                if (rsp != null && rsp.isSuccess()) {
                    linkMicStatusInternalMgr.mKeepAliveFailedTime = 0;

                    MyLog.v("LinkMicStatusInternalMgr", " send keep alive msg ");
                    // Any pending message 1 is removed before the next one is queued, so a single
                    // keep-alive stays pending.
                    if (getHandler() != null && getHandler().hasMessages(1)) {
                        removeMessage(1);
                    }
                    sendMessageDelayed(linkMicStatusInternalMgr.getKeepAliveMsg(),
                            10 * DateUtils.SECOND_IN_MILLIS);
                } else if (rsp == null) {
                    // 没收到保活回包
                    linkMicStatusInternalMgr.mKeepAliveFailedTime++;
                    // The count grows only on null replies and resets on success. Misses one
                    // through six retry every ten seconds; the seventh exceeds 6 and ends the
                    // room, which is roughly seventy seconds after the last success.
                    if (linkMicStatusInternalMgr.mKeepAliveFailedTime > 6) {
                        MyLog.v("LinkMicStatusInternalMgr", " end room because time out ");
                        GlobalData.getGlobalUIHandler().post(new LinkMicKeepAliveTimeoutTask(this));
                    } else {
                        MyLog.v("LinkMicStatusInternalMgr", " send keep alive msg ");
                        if (getHandler() != null && getHandler().hasMessages(1)) {
                            removeMessage(1);
                        }
                        sendMessageDelayed(linkMicStatusInternalMgr.getKeepAliveMsg(),
                                10 * DateUtils.SECOND_IN_MILLIS);
                    }
                } else {
                    // 服务器返回错误包
                    MyLog.v("LinkMicStatusInternalMgr", " end room because errorcode is " + rsp.getErrorCode());
                    // A non-null response that is not a success ends the room at once, with no
                    // retry.
                    GlobalData.getGlobalUIHandler().post(new LinkMicKeepAliveErrorTask(this));
                }
                break;
            }
            case 2: {
                String linkMicId = (String) msg.obj;
                Observable.create(new LinkMicKeepAliveRequestSource(this, linkMicId)).b(RxHelper.getNetworkScheduler()).a
                        (RxHelper.getMainThreadScheduler()).d(new LinkMicKeepAliveResultConsumer(this));
                break;
            }
            default:
                break;
        }
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

}
