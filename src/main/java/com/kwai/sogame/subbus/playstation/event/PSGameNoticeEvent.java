/*
 * Adds nothing to NoticeInfo, giving a parsed notice its own event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.NoticeInfo;

public class PSGameNoticeEvent extends NoticeInfo {

}
