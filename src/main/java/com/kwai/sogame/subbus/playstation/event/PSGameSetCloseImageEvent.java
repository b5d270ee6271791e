package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SetCloseImageParams;

/**
 * 隐藏图片方块通知
 *
 */
public class PSGameSetCloseImageEvent extends SetCloseImageParams {
}
