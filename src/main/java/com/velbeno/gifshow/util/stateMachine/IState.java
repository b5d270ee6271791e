/*
 * A state machine state can be entered, exited and named, and processMessage returns HANDLED to
 * stop the message from being passed any further.
 */
package com.velbeno.gifshow.util.stateMachine;

import android.os.Message;

public interface IState {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    /**
     * 进入该状态
     */
    public void enter();

    /**
     * 退出该状态
     */
    public void exit();

    /**
     * 状态的名字
     */
    public String getName();


    /**
     * @return true 表示已经处理这个消息，不需要再继续传递
     */
    public boolean processMessage(Message msg);
}
