/*
 * Its protected constructor gives SceneInfo a type of 0 and a null sceneId.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SceneInfo;

public class PSGameSceneInfoEvent extends SceneInfo {

	protected PSGameSceneInfoEvent() {
		super(0, null);
	}

}
