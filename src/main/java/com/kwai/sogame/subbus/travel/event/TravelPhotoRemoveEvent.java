/*
 * Carries the id of a photo to remove, held in a public field.
 */
package com.kwai.sogame.subbus.travel.event;

/**
 * @Description 云相册的时候删除照片
 */
public class TravelPhotoRemoveEvent {

    public long photoId;

    public TravelPhotoRemoveEvent(long photoId) {
        this.photoId = photoId;
    }

}
