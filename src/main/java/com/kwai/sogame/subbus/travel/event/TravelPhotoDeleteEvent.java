/*
 * Names the photo to remove by id, held in a public field.
 */
package com.kwai.sogame.subbus.travel.event;

/**
 * 照片删除
 */
public class TravelPhotoDeleteEvent {
    public long photoId;

    public TravelPhotoDeleteEvent(long photoId) {
        this.photoId = photoId;
    }
}
