package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.OnSearchUserParams;

/**
 * H5获取用户mediaId
 *
 */
public class PSGameOnSearchUserEvent extends OnSearchUserParams {
}
