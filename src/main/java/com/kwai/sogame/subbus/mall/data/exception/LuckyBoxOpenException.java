/*
 * Unchecked exception thrown when opening a lucky box fails, with an optional message.
 */
package com.kwai.sogame.subbus.mall.data.exception;

/**
 * lucky box open exception
 */
public class LuckyBoxOpenException extends RuntimeException {

    public LuckyBoxOpenException() {
        super();
    }

    public LuckyBoxOpenException(String msg) {
        super(msg);
    }
}
