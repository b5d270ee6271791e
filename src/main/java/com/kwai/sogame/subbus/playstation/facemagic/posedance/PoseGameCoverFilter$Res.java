package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import java.io.Serializable;

/**
 * Declares no members; the names live in the $Img and $Aud classes.
 */
public class PoseGameCoverFilter$Res implements Serializable {
}
