/*
 * Receives the quick reply and tip entries shown near the input box.
 */
package com.kwai.sogame.subbus.chat.bridge;

import com.kwai.sogame.subbus.chat.db.dataobj.ShortCutTipsDataObj;

import java.util.List;

/**
 * 输入框快捷回复和快捷提示文案数据设置
 */
public interface IShortCutTipsBridge {
    void setData(List<ShortCutTipsDataObj> list);
}
