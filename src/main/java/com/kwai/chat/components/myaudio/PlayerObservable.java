/*
 * Observable that marks itself changed first, so each notifyObservers(Object) call reaches
 * registered observers.
 */
package com.kwai.chat.components.myaudio;

import java.util.Observable;

/**
 * 播放被观察者，做主动通知
 */
public class PlayerObservable extends Observable {
    @Override
    public void notifyObservers(Object data) {
        super.setChanged();
        super.notifyObservers(data);
    }
}
