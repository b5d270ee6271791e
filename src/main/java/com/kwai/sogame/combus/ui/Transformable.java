/*
 * Declares scale, translate, rotate and reset operations on a content view, plus a callback hook
 * for change notifications.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;

import app.core.RefreshCallback;

/**
 * 缩放拖动所需要实现的接口
 */
public interface Transformable {

    void scale(float scaleX, float scaleY, float postTrans);

    void translate(float startX, float endX);

    void rotate(float from, float mid, float to);

    void reset();

    View getContentView();

    void setOnChangeListener(RefreshCallback refreshCallback);
}
