/*
 * Holds one process-wide AVContext and a login state shared by every caller. start creates the
 * context on first use and starts it only from state 0. It moves to 1 while waiting, then to 2 on
 * success or back to 0 on failure, so calls made while a start is pending are ignored.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;

public class AvContextProxy {

    private static final String TAG = "AvContextProxy";

    private static AvContextProxy instance = new AvContextProxy();

    private AvContextProxy(){

    }

    public static AvContextProxy getInstance(){
        return instance;
    }

    public AVContext avContext;

    /**
     * 0 没有登陆，1 请求登陆中
     * 2 登陆成功
     */
    protected int state = 0;

    public void start(final LoginCallback callback){
        if(avContext == null){
            avContext = AVContext.createInstance(AppContext.getContext());
        }
        // If the state is already 1 or 2, nothing happens and this callback is never invoked.
        if(avContext != null && state == 0){
            state = 1;
            avContext.start(AvConfig.createStartParam(), AvConfig.createLogSetting(), new AVCallback() {
                @Override
                public void onComplete(int i, String message) {
                    Logger.error("AvContextProxy  "+i+"  "+message);
                    if(i == 0){
                        state = 2;
                        Logger.info(TAG,"Login Succ");
                        if(callback != null){
                            callback.onSuccess();
                        }
                    }else{
                        // Resetting to 0 lets the next start call retry; the callback runs only on
                        // success.
                        state = 0;
                    }
                }
            });
        }
    }

    public int getState() {
        return state;
    }

    public AVContext getAvContext(){
        return avContext;
    }

    public void release(){


    }



}
