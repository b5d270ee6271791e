package com.kwai.sogame.subbus.playstation.facemagic.event;

/**
 * 相机打开，预览开始
 */

public class PreviewReadyEvent {
}
