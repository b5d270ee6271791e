/*
 * Holds an image-and-text card (title, description, image and action URLs, width, aspect ratio)
 * copied from its protobuf. toProto writes the same six fields back out for toBytes. A null
 * message leaves all fields at their defaults: null strings, 0 and 0.0f.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessageContent;

public class ImageTextData implements  MessageContent{
    private String title;
    private String description;
    private String imageUrl;
    private String actionUrl;
    private int width;
    private float aspectRatio;

    public ImageTextData(ImMessageContent.ImageTextMessage pb){
        if(pb != null){
            this.title = pb.title;
            this.description = pb.description;
            this.imageUrl = pb.imageUrl;
            this.actionUrl = pb.actionUrl;
            this.width = pb.width;
            this.aspectRatio = pb.aspectRatio;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Builds a new protobuf from the current field values on each call, so later edits to the
     * fields show up in toBytes.
     */
    private ImMessageContent.ImageTextMessage toProto(){
        ImMessageContent.ImageTextMessage msg = new ImMessageContent.ImageTextMessage();
        msg.title = title;
        msg.description = description;
        msg.actionUrl = actionUrl;
        msg.imageUrl = imageUrl;
        msg.width = width;
        msg.aspectRatio = aspectRatio;
        return msg;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("ImageTextData{")
                .append("title='").append(title)
                .append("', desc='").append(description)
                .append("', imageUrl='").append(imageUrl)
                .append("', actionUrl='").append(actionUrl).append("'")
                .append(", width=").append(width)
                .append(", aspectRatio=").append(aspectRatio)
                .append("}");
        return builder.toString();
    }
}
