/*
 * Contract for a location source that can be started and released, and that reports through a
 * LocationCallBack.
 */
package com.kwai.chat.components.location.base;

public interface ILocationClient {

    void start();

    void destory();

    void setLocationCallBack(LocationCallBack callBack);
}
