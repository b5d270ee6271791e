/*
 * Uses SceneInfo's type, available and name constructor, so sceneId stays null.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SceneInfo;

public class PSGameSceneStateEvent extends SceneInfo {

    public PSGameSceneStateEvent(int type, boolean available, String name) {
        super(type, available, name);
    }

}
