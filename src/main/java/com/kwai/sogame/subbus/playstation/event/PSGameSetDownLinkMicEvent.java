package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BaseMicParams;

/**
 * H5麦位下麦事件
 *
 */
public class PSGameSetDownLinkMicEvent  extends BaseMicParams {
}
